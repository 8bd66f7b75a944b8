package tw.com.mycard.paymentsdk.https;

/*
 * Stand-in for the MyCard payment SDK's HTTP helper: a plain form POST, answering the body.
 */
import android.content.ContentValues;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class CustomHttpURLConnection {

    public static String postByHttpURLConnection(String url, ContentValues values) throws Exception {
        StringBuilder form = new StringBuilder();
        for (String key : values.keySet()) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(values.get(key)), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            in.close();
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
