package com.weibo.game.facebook.view;

import android.content.Context;
import android.view.View;

/**
 * A dialog showing the given view; PromptManager gives it the transparent theme.
 */
public class CustomTransParentDialog extends CustomDialog {

	public CustomTransParentDialog(Context context, int theme, View view) {
		super(context, theme, view);
	}
}
