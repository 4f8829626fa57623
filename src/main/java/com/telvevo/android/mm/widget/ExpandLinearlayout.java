/*
 * A LinearLayout whose first child acts as a header. setDetailText appends a hidden detail view
 * holding the given text and hands clicks on the first child to an ExpandClickListener bound to
 * this layout.
 */
package com.telvevo.android.mm.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevo.android.mm.R;

/**
 * 自定义展开的布局
 */
public class ExpandLinearlayout extends LinearLayout {
    
    private Context context ;
    private LayoutInflater inflater ;
    View expandView ;
    private View expandContainer ;
    private TextView expandTextView ;
    @SuppressLint("NewApi")
    public ExpandLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context ;
    }
    
    public ExpandLinearlayout(Context context){
        super(context);
        this.context = context ;
    }
    
    public void setDetailText(String detailText){ 
        // A second child is taken to be the detail view from an earlier call and is removed, so
        // repeated calls replace it rather than add more.
        if(getChildCount() > 1){
            this.removeView(expandView) ; 
        }
        // With no children there is no header to attach to, and the call does nothing.
        if(getChildCount()>0){
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;
            expandContainer = inflater.inflate(R.layout.widget_expandtextdetail, null) ;
            expandView = expandContainer.findViewById(R.id.expand_text_view) ;
            expandTextView = (TextView)expandContainer.findViewById(R.id.expand_text_tev) ; 
            expandView.setVisibility(View.GONE) ; 
            expandTextView.setText(detailText) ; 
            
            addView(expandView) ; 
            
            this.getChildAt(0).setOnClickListener(new ExpandClickListener(this)) ;
            
        }
    }

}
