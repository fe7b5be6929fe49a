/*
 * Sends one URL-encoded POST through a throwaway client and returns the body as a string, without
 * HttpManager's pooled client, proxy or cookies.
 */
package com.fentetix.android.fentetix.http;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
    public HttpUtils() {
    }

    public static String postForm(String url, Map nameValuePair) {
        ArrayList params = new ArrayList();
        if (nameValuePair != null) {
            for (Object key : nameValuePair.keySet()) {
                // Keys and values go through String.valueOf, so a null value is sent as the text
                // "null".
                params.add(new BasicNameValuePair(String.valueOf(key), String.valueOf(nameValuePair.get(key))));
            }
        }
        // The result stays "" for any non-200 status, any exception or an OutOfMemoryError; errors
        // are only printed.
        String resultStr = "";
        DefaultHttpClient httpclient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse response = httpclient.execute(httpPost);
            if(response.getStatusLine().getStatusCode() == 200) {
                // EntityUtils.toString decodes using the charset in the response's content type,
                // or ISO-8859-1 when none is given.
                resultStr = EntityUtils.toString(response.getEntity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            System.gc();
            error.printStackTrace();
        } finally {
            // The client is shut down in every case, so each call opens and closes its own
            // connections.
            httpclient.getConnectionManager().closeIdleConnections(0L, TimeUnit.SECONDS);
            httpclient.getConnectionManager().shutdown();
        }

        return resultStr;
    }
}
