/*
 * Checks that SinaGameSDKJSONParse passes a normal JSON body to opreateJSON and returns what that
 * method returns, and that a body holding error_code is turned into an HttpException instead.
 */
package com.weibo.game.eversdk.http;

import com.weibo.game.network.exception.HttpException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class SinaGameSDKJSONParseTest {

    @Test
    public void successBodyGoesToOpreateJSONAndErrorBodyThrows() throws Exception {
        // Both constructor arguments are passed as shown; opreateJSON here just returns the "uid"
        // field, so the result shows which body reached it.
        SinaGameSDKJSONParse<Object, String> parse = new SinaGameSDKJSONParse<Object, String>(null, true) {
            @Override
            public String opreateJSON(JSONObject json) {
                return json.optString("uid");
            }
        };
        assertEquals("100001", parse.parseOut("{\"uid\":\"100001\",\"access_token\":\"t\"}"));
        try {
            // An error body must throw, with error_code as the exception's code and the "error"
            // text as its message.
            parse.parseOut("{\"error_code\":10013,\"error\":\"access_token invalid\"}");
            fail("an error body must fail");
        } catch (HttpException e) {
            assertEquals(10013, e.getErrorCode());
            assertEquals("access_token invalid", e.getMessage());
        }
    }
}
