/*
 * Holds the process-wide header map sent with SDK requests. The map is filled once when the class
 * loads with device, channel and app package details. getHeader refreshes the channel entry on
 * each call and returns the same shared map rather than a copy.
 */
package com.weibo.game.eversdk.http;

import com.weibo.game.eversdk.Config;
import com.weibo.game.eversdk.core.EverSDK;
import com.weibo.game.utils.SystemApiUtil;
import com.weibo.game.utils.SystemDevice;

import java.util.HashMap;
import java.util.Map;

public class SinaGameHttpParam {
	public static String host = "http://api.sdkhost.example";
	
	public static Map<String, String> httpHeader = new HashMap<String, String>();
	
	private static final String sdkVersionCode = "1.3.0.0503";
	

    static{
        httpHeader.put("sdk_version", "");
        httpHeader.put("rom_version", SystemDevice.getInstance().SDK_VERSION);
        httpHeader.put("ua", SystemDevice.getInstance().UA);
        httpHeader.put("channelid", Config.CURRENT_CHANEL);
        httpHeader.put("sdk_platform", "a");
        httpHeader.put("sdk_vcode", sdkVersionCode);
        // Package name, version code and signing signature need the EverSDK context; if anything
        // here throws, the error is printed and these three headers are left out.
        try{
            String pkgName = EverSDK.getInstance().getContext().getPackageName();
            int appVersionCode = SystemApiUtil.versionCode(EverSDK.getInstance().getContext().getPackageManager(), pkgName);
            String sign = SystemApiUtil.getSign(EverSDK.getInstance().getContext(), pkgName);
            
            httpHeader.put("packageName", pkgName);
            httpHeader.put("versioncode", "" + appVersionCode);
            httpHeader.put("signature", sign);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
	
	public static Map<String, String> getHeader() {
		httpHeader.put("channelid", Config.CURRENT_CHANEL);
	    return httpHeader;
	}
}
