/*
 * Runs Request objects against an HttpServer on loopback. The server echoes the method, the sorted
 * query string and the sorted body, or returns the fixed answer and status a test sets. Param's
 * HttpReq fields, one of them inherited from Base, decide which values go in the query or the body
 * and how nulls are sent. Every call goes through run, which checks that onStart ran before excute
 * returned and that the final callback came on the main looper thread.
 */
package com.weibo.game.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.weibo.game.NetLibrary;
import com.weibo.game.annotation.HttpReq;
import com.weibo.game.cache.CacheManager;
import com.weibo.game.network.exception.HttpException;
import com.weibo.game.network.other.ErrorObject;
import com.weibo.game.network.other.HttpAsyncListener;
import com.weibo.game.network.request.Request;
import com.weibo.game.network.request.annotation.BaseHttpParameter;
import com.weibo.game.network.request.annotation.HttpParameterApi;
import com.weibo.game.network.request.annotation.StringHttpParameterApi;
import com.weibo.game.testing.SdkTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.TreeSet;

/** Requests through Request, HttpCore and the parameter annotations against a server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class HttpCoreTest {

    private HttpServer server;
    /**
     * Status for every reply; 304 is sent with no body.
     */
    private volatile int status = 200;
    /**
     * When set, replaces the echo as the reply body.
     */
    private volatile String answer;

    /**
     * Declares appkey in a superclass, so the tests show that inherited HttpReq fields are sent
     * too, under the name appkey.
     */
    public static class Base extends BaseHttpParameter {
        @HttpReq(httpParams = "appkey")
        public String appkey = "k";

        public Base(String api) {
            super(api);
        }
    }

    public static class Param extends Base {
        @HttpReq
        public String q;
        /**
         * Left out while null, as the first GET shows, and sent once set.
         */
        @HttpReq(needAddEmptyValue = false)
        public String skip;
        /**
         * Sent as dflt while null.
         */
        @HttpReq(httpDefaultValue = "dflt")
        public String d;
        /**
         * Sent under the name n, as 7.
         */
        @HttpReq(httpParams = "n")
        public int num = 7;
        /**
         * Goes in the body; left out while null, and once set the request becomes a POST, as the
         * second call shows.
         */
        @HttpReq(httpType = HttpReq.HttpType.Post, needAddEmptyValue = false)
        public String text;

        public Param(String api) {
            super(api);
        }
    }

    static class EchoRequest extends Request<Param, String> {
        EchoRequest(String url) {
            super(null, new Param(url));
        }

        @Override
        public API<Param, String> createAPI() {
            return new StringHttpParameterApi<Param>(parameter);
        }
    }

    /**
     * Records the callbacks; done is volatile because the test thread polls it while callbacks
     * arrive on the main looper thread.
     */
    static class Result implements HttpAsyncListener<String> {
        boolean started;
        volatile boolean done;
        String value;
        ErrorObject error;
        Thread thread;

        public void onStart() {
            started = true;
        }

        public void onSuccess(String s) {
            value = s;
            end();
        }

        public void onFailure(ErrorObject e) {
            error = e;
            end();
        }

        private void end() {
            thread = Thread.currentThread();
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        NetLibrary.init(RuntimeEnvironment.getApplication());
        // Empties the cache so one test's cached replies cannot answer another's requests.
        CacheManager.getInstance().clear();
        // Port 0 picks a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Sorting the parameters makes the echo independent of the order in which fields are
            // sent.
            byte[] out = (answer != null ? answer : ex.getRequestMethod() + " "
                    + sorted(ex.getRequestURI().getRawQuery()) + " " + sorted(body)).getBytes(StandardCharsets.UTF_8);
            // A 304 must have no body, so its length is given as -1 and nothing is written.
            ex.sendResponseHeaders(status, status == 304 ? -1 : out.length);
            if (status != 304) {
                ex.getResponseBody().write(out);
            }
            ex.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static String sorted(String s) {
        // Null, for a request with no query string, becomes empty; for example b=2&a=1 becomes
        // a=1&b=2.
        return s == null ? "" : String.join("&", new TreeSet<>(Arrays.asList(s.split("&"))));
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    private static Result run(Request<Param, String> request, API<Param, String> api) {
        Result result = new Result();
        request.excute(api, result);
        assertTrue(result.started);
        SdkTestSupport.await(() -> result.done);
        // Success and failure are delivered on the main looper thread, not on the network thread.
        assertSame(Looper.getMainLooper().getThread(), result.thread);
        return result;
    }

    @Test
    public void getThenPostOnTheSameRequest() {
        EchoRequest request = new EchoRequest(url());
        // GET: superclass field, null sent empty or with its default, or left out; no body
        assertEquals("GET appkey=k&d=dflt&n=7&q= ", run(request, null).value);
        request.getParameter().text = "a b&c";
        request.getParameter().skip = "s";
        // text is form-encoded in the body: the space becomes + and & becomes %26.
        assertEquals("POST appkey=k&d=dflt&n=7&q=&skip=s text=a+b%26c", run(request, null).value);
    }

    @Test
    public void failuresReachTheListener() throws Exception {
        EchoRequest request = new EchoRequest(url());
        // Each status here, 304 included, reaches onFailure with that status as the error code.
        for (int code : new int[] {304, 404, 503}) {
            status = code;
            ErrorObject error = run(request, null).error;
            assertEquals(code, error.getError_code());
        }
        status = 200;
        // An HttpException thrown while parsing a 200 reply reaches onFailure with its code and
        // message.
        ErrorObject refused = run(request, new HttpParameterApi<Param, String>(request.getParameter()) {
            @Override
            public String parseOut(String response) throws Exception {
                throw new HttpException(10013, "token");
            }
        }).error;
        assertEquals("ErrorObject [error_code=10013, error=token]", refused.toString());
        // Opening and closing a socket on port 0 yields a port with nothing listening, so the
        // connection is refused.
        ServerSocket free = new ServerSocket(0);
        free.close();
        Result down = run(new EchoRequest("http://127.0.0.1:" + free.getLocalPort() + "/api"), null);
        // A refused connection is reported as code -1 with no value.
        assertEquals(-1, down.error.getError_code());
        assertNull(down.value);
    }

    @Test
    public void cacheAnswersOnlyAFailedRequestWithThePolicy() {
        EchoRequest cached = new EchoRequest(url());
        // While requests succeed, each fresh answer replaces the cached one, so v2 is what remains
        // cached.
        cached.setmHttpCachePolicy(HttpCachePolicy.Cache_Policy_UseCacheWhenFailed);
        answer = "v1";
        assertEquals("v1", run(cached, null).value);
        answer = "v2";
        assertEquals("v2", run(cached, null).value);
        assertTrue(cached.hasCached());
        status = 503;
        // The 503 is answered from the cache with the last good value, v2.
        assertEquals("v2", run(cached, null).value);
        // A new request without the policy gets the 503 as a failure, even though a cached value
        // exists.
        Result never = run(new EchoRequest(url()), null);
        assertEquals(503, never.error.getError_code());
    }
}
