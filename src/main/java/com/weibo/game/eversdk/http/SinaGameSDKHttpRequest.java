package com.weibo.game.eversdk.http;

import com.weibo.game.network.API;
import com.weibo.game.network.request.Request;
import com.weibo.game.network.request.annotation.HttpParameterApi;
import com.weibo.game.network.utils.HttpFactory;

import java.lang.reflect.ParameterizedType;
import java.util.Map;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * Base of every SDK request: the server address, the parameter object and the SDK headers.
 *
 * @param <P> 请求参数，需有(String url)构造函数
 * @param <T> 响应结果
 */
public abstract class SinaGameSDKHttpRequest<P, T> extends Request<P, T> {

    /**
     * Read once, when this class is loaded, so SinaGameHttpParam.host must be set before the
     * first request class is used. Always ends with one "/".
     */
    public static final String BaseUrl = SinaGameHttpParam.host.endsWith("/") ? SinaGameHttpParam.host
        : SinaGameHttpParam.host + "/";

    /**
     * Creates the parameter object as a P through its (String url) constructor; P is the first
     * type argument the subclass gives this class.
     */
    @SuppressWarnings("unchecked")
    public SinaGameSDKHttpRequest(String url) {
        try {
            Class<P> clazz = (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
            parameter = clazz.getConstructor(String.class).newInstance(url);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create parameter of " + getClass().getName(), e);
        }
    }

    @Override
    public API<P, T> createAPI() {
        return createParser(parameter);
    }

    /**
     * 创建参数与响应的解析对象
     */
    public abstract HttpParameterApi<P, T> createParser(P parameter);

    /**
     * Every SDK request carries SinaGameHttpParam's headers.
     */
    @Override
    protected AbstractHttpClient createHttpClient() {
        AbstractHttpClient client = HttpFactory.createHttpClient();
        client.addRequestInterceptor(new HttpRequestInterceptor() {
            @Override
            public void process(HttpRequest request, HttpContext context) {
                for (Map.Entry<String, String> header : SinaGameHttpParam.getHeader().entrySet()) {
                    request.addHeader(header.getKey(), header.getValue());
                }
            }
        });
        return client;
    }
}
