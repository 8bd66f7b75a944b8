/*
 * Holds one activity in a static field that SpUtil reads when first loaded.
 */
package com.weibo.game.google;

import android.app.Activity;

public class GloableParam {

    public static Activity context;
    public GloableParam(){}
}
