/*
 * Holds the encrypted cdata string a server answer carries; EverOrder extends it.
 */
package com.weibo.game.eversdk.core;

/**
 * 服务端返回的加密数据(cdata)
 */
public class Cdata {

    private String cdata;

    public String getCdata() {
        return cdata;
    }

    public void setCdata(String cdata) {
        this.cdata = cdata;
    }
}
