/*
 * A non-cancelable loading dialog with a text label and a spinning image. When the delay option is
 * set, the content starts invisible and is revealed with its rotation 700 ms after show, but only
 * if the dialog is still open. A load that finishes sooner therefore never flashes the spinner.
 * Exceptions from show and dismiss are printed rather than thrown.
 */
package com.weibo.game.eversdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.weibo.game.eversdk.utils.ResUtil;

public class SinaGameLoadingDialog extends Dialog {
	// 文本对象
	private TextView mContentTv;
	// 动画时间
	private static final long ANIMATION_DUR = 900;
	// 转动动画对象
	private RotateAnimation roateanimation;

	// 加载图片
	private ImageView mDialogIv;

	// 创建Handler对象
	private Handler mHandler = new Handler();

	// dialog显示延迟
	private boolean mShowDelay = true;
	// 用来控制显示的延迟时间
	private static final long mShowDelayTime = 700;

	/**
	 * Holds the visible content; it stays invisible during the show delay.
	 */
	private View mViewContainer;

	public SinaGameLoadingDialog(Context context, boolean showDelay) {
		super(context, android.R.style.Theme_Dialog);
		mShowDelay = showDelay;
		setContentView(ResUtil.getLayout(context,
				"sina_game_ever_loadingdialog"));
		mContentTv = (TextView) findViewById(ResUtil.getId(context,
				"sina_game_loadingmsg_tv"));
		mViewContainer = findViewById(ResUtil.getId(context,
				"sina_game_progress_dlg_layout"));
		mDialogIv = (ImageView) findViewById(ResUtil.getId(context,
				"sina_game_progressdialog_iv"));
		mContentTv.setText(ResUtil.getStringID(context,
				"sina_game_loadding"));
		// 安卓里的控件转向动画

		roateanimation = new RotateAnimation(0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// 设置动画的持续时间
		roateanimation.setDuration(ANIMATION_DUR);
		// 设置动画重复
		roateanimation.setRepeatCount(Animation.INFINITE);
		// 设置是否按时间线性转动
		roateanimation.setInterpolator(new LinearInterpolator());
		// 自定义的弹出dialog属性设置
		setDialogParamete(context);

	}

	/** dialog属性设置 */
	private void setDialogParamete(Context context) {

		// The dim flag is added with zero dim amount, so the window behind is not darkened.
		getWindow().getAttributes().dimAmount = 0;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);// 背景色透明
		// Because the dialog cannot be cancelled, the back press handled below does not close it;
		// only dismiss does.
		setCancelable(false);
	}

	/** 设置提示文本 */
	public void setContent(String content) {
		mContentTv.setText(content);
	}

	public void setContent(int contentResId) {
		mContentTv.setText(contentResId);
	}

	@Override
	public void dismiss() {
		// Failures here, for example when the window is already gone, are only printed.
		try {
			super.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void show() {
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With the delay, a dialog dismissed within 700 ms never shows its content or starts the
		// animation.
		if (mShowDelay) {
			// 设置不显示
			mViewContainer.setVisibility(View.INVISIBLE);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// This guards against revealing content after the dialog has already been
					// dismissed during the delay.
					if (isShowing()) {
						// 设置显示
						mViewContainer.setVisibility(View.VISIBLE);
						mDialogIv.startAnimation(roateanimation);

					}
				}
			}, mShowDelayTime);
		} else {
			// 设置显示
			mViewContainer.setVisibility(View.VISIBLE);
			// 启动动画效果
			mDialogIv.startAnimation(roateanimation);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
