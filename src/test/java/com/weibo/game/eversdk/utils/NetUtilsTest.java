package com.weibo.game.eversdk.utils;

import static org.junit.Assert.assertEquals;

import com.weibo.game.eversdk.http.VerifyUserRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetUtilsTest {

    /** C2: sorted fields of the class and its superclass (appkey), not the base's api; exclude and nulls skipped. */
    @Test
    public void signsTheParameterFields() throws Exception {
        VerifyUserRequest.VerifyUserParameter p = new VerifyUserRequest.VerifyUserParameter("http://h/distsvc/2/user/verify");
        p.appkey = "k";
        p.uid = "u";
        p.access_token = "t";
        p.signature = "old";
        p.ext = null;
        p.authtype = "1000";
        p.auth_params = "p";
        p.operation = "o";
        p.channel = "c";
        p.deviceid = "d";
        p.devicetype = 1;
        p.ts = 5;
        // md5("access_token=t&appkey=k&auth_params=p&authtype=1000&channel=c&deviceid=d&devicetype=1
        // &operation=o&ts=5&uid=u|" + md5("K" + APPKEY)), APPKEY being "YOUR_APP_KEY"
        assertEquals("96e317dd52056099ec7d9226544911ca", NetUtils.getSign(p, "K", "signature"));
    }
}
