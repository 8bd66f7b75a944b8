/*
 * Forwards each broadcast it receives to the listener given at construction, ignoring the intent's
 * content; which broadcasts arrive depends on how it is registered.
 */
package com.weibo.game.google.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收商店的"购买已更新"广播（com.android.vending.billing.PURCHASES_UPDATED）。
 */
public class IabBroadcastReceiver extends BroadcastReceiver {

    public interface IabBroadcastListener {
        void receivedBroadcast();
    }

    private final IabBroadcastListener mListener;

    public IabBroadcastReceiver(IabBroadcastListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null listener makes the receiver do nothing.
        if (mListener != null) {
            mListener.receivedBroadcast();
        }
    }
}
