/*
 * Dialog anchored at the bottom of the screen with four text options. Tapping one of the first
 * three reports 1, 2 or 3 to the public listener, and every tap then dismisses the dialog, so the
 * fourth option works as a cancel. The caller must assign listener before the dialog can be
 * tapped, because onClick calls it directly.
 */
package com.norrero.moon.me;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import io.rong.imkit.R;

public class SeduxBoostsCircleFragment extends DialogFragment implements View.OnClickListener {
	/**
	 * Assigned by whoever shows the dialog; it receives 1, 2 or 3 from onClick.
	 */
	public SeduxTextureDownloading listener;
	private TextView tvOne,tvTwo, tvThree, tvFour;
	private Dialog dialog;

	@Override
	public void onClick(View view) {
		// The option ids come from io.rong.imkit's R, matching the ids looked up in
		// onCreateDialog.
		switch (view.getId()) {
			case R.id.tv_1:
				// Handle tvOne click
				listener.onSelect(1);
				break;
			case R.id.tv_2:
				// Handle tvTwo click
				listener.onSelect(2);
				break;
			case R.id.tv_3:
				// Handle tvThree click
				listener.onSelect(3);
				break;
			case R.id.tv_4:
				break;
		}

		// dismiss runs after every click, including tv_4, which reports nothing.
		dismiss();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// A fresh dialog is built each time, inflating the options layout without a parent and
		// allowing a touch outside to cancel it.
		dialog = new Dialog(getActivity(), R.style.surfaceRead);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View localView = View.inflate(getActivity(), com.sedux.freyr.R.layout.sedux_number, null);
		dialog.setContentView(localView);
		dialog.setCanceledOnTouchOutside(true);
		//设置弹出和退出动画
		dialog.getWindow().getAttributes().windowAnimations = R.style.factoryMoprofileDivide;
		Window window = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Window settings: bottom gravity, full screen width, fully opaque content and a 0.5 dim
		// behind it, which takes effect through FLAG_DIM_BEHIND.
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.alpha = 1.0f;
		layoutParams.dimAmount = 0.5f;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(layoutParams);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		tvOne = localView.findViewById(R.id.tv_1);
		tvTwo = localView.findViewById(R.id.tv_2);
		tvThree = localView.findViewById(R.id.tv_3);
		tvFour = localView.findViewById(R.id.tv_4);
		tvOne.setOnClickListener(this);
		tvTwo.setOnClickListener(this);
		tvThree.setOnClickListener(this);
		tvFour.setOnClickListener(this);

		return dialog;
	}
	/**
	 * Callback for the chosen option; onClick only ever passes 1, 2 or 3.
	 */
	public interface SeduxTextureDownloading{
		void onSelect(int number);
	}
}
