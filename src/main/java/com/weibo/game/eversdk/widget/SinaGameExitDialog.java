/*
 * A confirm/cancel exit dialog. The two buttons and any cancel by back press or outside touch all
 * close it through dismiss. dismiss then reports the outcome once to the registered listener,
 * using a flag that records whether the confirm button was pressed.
 */
package com.weibo.game.eversdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weibo.game.eversdk.utils.ResUtil;

public class SinaGameExitDialog extends Dialog {
	private TextView mExitMsgTv; // 介绍信息
	private Button mConfirmButton;
	private Button mCancelButton;

	/**
	 * Chooses which callback dismiss fires; it is cleared on every show and set only by the
	 * confirm button.
	 */
	private boolean confirm = false;

	public SinaGameExitDialog(Context context) {
		super(context, android.R.style.Theme_Dialog);
		setContentView(ResUtil.getLayout(context,"sina_game_ever_exit_dialog"));
		initView();
		setParameter();
	}

	private void initView() {
		mExitMsgTv = (TextView) findViewById(ResUtil.getId(getContext(),
				"sina_game_exit_confirmtext_view"));
		mConfirmButton = (Button) findViewById(ResUtil.getId(getContext(),
				"sina_game_exit_confirm_button"));
		mCancelButton = (Button) findViewById(ResUtil.getId(getContext(),
				"sina_game_exit_cancel_button"));
		// 设置文本
		mExitMsgTv.setText(ResUtil.getStringID(getContext(),
				"sina_game_exit_confirm"));
		mConfirmButton.setText(ResUtil.getString(getContext(),
				"sina_game_exit_button_exit"));
		mCancelButton.setText(ResUtil.getStringID(getContext(),
				"sina_game_exit_button_cancel"));

		mConfirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is set before dismiss so that dismiss sees it and calls onConfirm.
				confirm = true;
				dismiss();
			}
		});

		mCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	public static interface SinaGameExitListener {
		public void onConfirm();
		public void onCancel();
	}

	private SinaGameExitListener sinaGameExitListener;

	public void setSinaGameExitListener(SinaGameExitListener sinaGameExitListener) {
		this.sinaGameExitListener = sinaGameExitListener;
	}

	private void setParameter() {

		// A back press or outside touch cancels the dialog, which ends in dismiss with confirm
		// still false, so it reports onCancel.
		setCancelable(true);
		setCanceledOnTouchOutside(true);

				getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);// 背景色透明
				
				// 非竖屏时对话框宽度取屏幕宽度的一半
				if (getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
						// The width is set to half the screen, for example 960 px on a 1920 px
						// wide landscape screen.
						LinearLayout linearLayout = (LinearLayout) findViewById(ResUtil.getId(getContext(), "sina_game_exit_dialog_linerlayout"));
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout
								.getLayoutParams();
						params.width = (int) (getContext().getResources()
								.getDisplayMetrics().widthPixels * 0.5);
						linearLayout.setLayoutParams(params);
				}
		
		
	
	}

	@Override
	public void dismiss() {
		// Checking this first means a second dismiss on a dialog that is already closed fires no
		// second callback.
		boolean wasShowing = isShowing();
		super.dismiss();
		if (!wasShowing) {
			return;
		}

		// Callbacks run after the window is dismissed, once per show; with no listener set nothing
		// is reported.
		if (confirm) {
			// 这里把第三方退出
			if (sinaGameExitListener != null) {
				sinaGameExitListener.onConfirm();
			}
		} else {
			if (sinaGameExitListener != null) {
				sinaGameExitListener.onCancel();
			}
		}
	}

	@Override
	public void show() {
		super.show();
		// The flag is reset on each show so that a confirm from an earlier showing does not carry
		// over.
		confirm = false;
	}

}
