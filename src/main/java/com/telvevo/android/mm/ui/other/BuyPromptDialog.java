/*
 * Prompt dialog with a title, a message, up to three action buttons and a cancel button. The
 * constructor only stores the texts, the button count and the three click listeners. onCreate
 * inflates the layout, binds the stored values to the views and wires cancel to dismiss. It then
 * shows as many buttons as showBtnNumber allows, in order. Listeners are attached to all three
 * buttons even when some stay hidden.
 */
package com.telvevo.android.mm.ui.other;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.telvevo.android.mm.R;

public class BuyPromptDialog extends AlertDialog{
	
	private String mTitle;
	private String mContent;
	private int    mShowBtnNumber;
	private String mOneTitle;
	private String mTwoTitle;
	private String mThreeTitle;
	
	private TextView mTitleTev;
	private TextView mContentTev;
	private View     mOneBtn;
	private View     mTwoBtn;
	private View     mThreeBtn;
	private TextView mOneTev;
	private TextView mTwoTev;
	private TextView mThreeTev;
	private View     mCancelBtn;
	
	private View.OnClickListener mOneBtnOnClickListener;
	private View.OnClickListener mTwoBtnOnClickListener;
	private View.OnClickListener mThreeBtnOnClickListener;
	
	public BuyPromptDialog(Activity context,String title, String content, int showBtnNumber, 
			String oneTitle, View.OnClickListener oneOnClickListener,
			String twoTitle, View.OnClickListener twoOnClickListener, 
			String threeTitle, View.OnClickListener threeOnClickListener) {
		
		super(context);
				
		// Values are only stored here, because the views exist only once onCreate has inflated the
		// layout.
		mTitle = title;
		mContent = content;
		mShowBtnNumber = showBtnNumber;
		mOneTitle = oneTitle;
		mTwoTitle = twoTitle;
		mThreeTitle = threeTitle;
		
		mOneBtnOnClickListener = oneOnClickListener;
		mTwoBtnOnClickListener = twoOnClickListener;
		mThreeBtnOnClickListener = threeOnClickListener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buyprompt);
        
        mTitleTev = (TextView)findViewById(R.id.title_tev);
        mContentTev = (TextView)findViewById(R.id.content_tev);
        mOneBtn = findViewById(R.id.one_btn);
        mTwoBtn = findViewById(R.id.two_btn);
        mThreeBtn = findViewById(R.id.three_btn);
        mOneTev = (TextView)findViewById(R.id.one_tev);
        mTwoTev = (TextView)findViewById(R.id.two_tev);
        mThreeTev = (TextView)findViewById(R.id.three_tev);
        mCancelBtn = findViewById(R.id.cancel_btn);
        
        mTitleTev.setText(mTitle);
        mContentTev.setText(mContent);
        mOneTev.setText(mOneTitle);
        mTwoTev.setText(mTwoTitle);
        mThreeTev.setText(mThreeTitle);
        
        // Listeners go on the button views, while the titles go into the separate TextViews set
        // above.
        mOneBtn.setOnClickListener(mOneBtnOnClickListener);
        mTwoBtn.setOnClickListener(mTwoBtnOnClickListener);
        mThreeBtn.setOnClickListener(mThreeBtnOnClickListener);
        // Cancel only dismisses the dialog and takes no listener from the caller.
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BuyPromptDialog.this.dismiss();
			}
		});
        
        // All three buttons start hidden, then the cascading checks reveal them from the first one
        // on. For example, showBtnNumber 2 shows buttons one and two, 0 or less shows none, and 3
        // or more shows all three.
        mOneBtn.setVisibility(View.GONE);
        mTwoBtn.setVisibility(View.GONE);
        mThreeBtn.setVisibility(View.GONE);
        
        if(mShowBtnNumber > 0){
        	mOneBtn.setVisibility(View.VISIBLE);
        }
        if(mShowBtnNumber > 1){
        	mTwoBtn.setVisibility(View.VISIBLE);
        }
        if(mShowBtnNumber > 2){
        	mThreeBtn.setVisibility(View.VISIBLE);
        }
	}
}
