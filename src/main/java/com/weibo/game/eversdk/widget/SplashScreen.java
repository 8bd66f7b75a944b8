/*
 * A full-screen splash view drawn from a drawable. It adds itself to the Activity content and
 * later fades from opaque to transparent. When the fade ends it removes itself from its parent.
 * With the defaults, the splash stays for 2500 ms and fades over 300 ms, so it is gone about 2800
 * ms after showOneTime.
 */
package com.weibo.game.eversdk.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class SplashScreen extends View {

    // 延时时间
    public long delayMillis = 2500;

    // 消失动画时间
    public long durationMillis = 300;

    private Context mContext;

    public SplashScreen(Context context, int drawable) {
        super(context);
        setBackgroundResource(drawable);
        mContext = context;
    }

    public SplashScreen(Context context, int drawable, long delayMillis, long durationMillis) {
        super(context);
        setBackgroundResource(drawable);
        mContext = context;
        this.delayMillis = delayMillis;
        this.durationMillis = durationMillis;
    }

    public void show() {
        // The context is cast to Activity, so it must be one. The view is added only when it is
        // not already shown.
        if (!isShown()) {
            ((Activity) mContext).addContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismissDelayed() {
        // The Handler is bound to the calling thread, which must have a Looper; the fade starts
        // after delayMillis.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AlphaAnimation alphaMove = new AlphaAnimation(1, 0);
                alphaMove.setDuration(durationMillis);
                alphaMove.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            // If the view is no longer shown, it is left in place; any error
                            // during removal is only printed.
                            if (isShown()) {
                                setVisibility(View.GONE);
                                ((ViewGroup) getParent()).removeView(SplashScreen.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                startAnimation(alphaMove);
            }
        }, delayMillis);
    }

    /**
     * 显示闪屏，停留delayMillis时间后淡出
     */
    public void showOneTime() {
        show();
        dismissDelayed();
    }

}
