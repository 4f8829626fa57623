/*
 * Shows a wheel picker over a string array with cancel and OK buttons; OK reports the chosen index
 * and string to an ISelectListener together with the requestId given at construction, so one
 * listener can tell several dialogs apart.
 */
package com.telvevo.android.mm.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.widget.wheel.ArrayWheelAdapter;
import com.telvevo.android.mm.widget.wheel.WheelView;

public class WheelDialog extends AlertDialog {

	private String mRequestId;
	private ISelectListener mListener;
	private TextView mCancelTev;
	private TextView mOkTev;
	private WheelView mWheelView;

	private String[] mStrArray;
	/**
	 * Number of visible wheel rows; the constructor keeps the default of 5 when rows is zero or
	 * negative.
	 */
	private int mRows = 5;

	public WheelDialog(Activity context) {
		super(context);
	}

	public WheelDialog(Activity context, int theme) {
		super(context, theme);
	}

	public WheelDialog(Activity context, String requestId, ISelectListener listener, String[] strArray, int rows) {
		super(context);
		mRequestId = requestId;
		mListener = listener;
		mStrArray = strArray;
		if (rows > 0)
			mRows = rows;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_wheel);

		// 滚轮选择件
		mWheelView = (WheelView) findViewById(R.id.wheel_widget);

		mCancelTev = (TextView) findViewById(R.id.cancelTev);
		mOkTev = (TextView) findViewById(R.id.okTev);

		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(getContext(), mStrArray);
		adapter.setTextColor(Color.BLACK);
		mWheelView.setViewAdapter(adapter);

		mWheelView.setVisibleItems(mRows);

		mCancelTev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dismiss();
			}
		});

		mOkTev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int index = mWheelView.getCurrentItem();
				// Bounds check against the array so an out-of-range wheel position never indexes
				// past it; in that case no callback fires but the dialog still closes.
				if (index >= 0 && index < mStrArray.length) {
					String value = mStrArray[mWheelView.getCurrentItem()];
					if (mListener != null)
						mListener.onSelect(mRequestId, index, value);
				}
				dismiss();
			}
		});

	}

	/**
	 * Implemented by callers that need the selection; requestId echoes the value passed to the
	 * constructor.
	 */
	public interface ISelectListener {
		public void onSelect(String requestId, int index, String value);
	}

}
