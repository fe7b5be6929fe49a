/*
 * Sends HTTP requests over one pooled, thread-safe Apache HttpClient built in the constructor, and
 * wraps each 200 response in an HttpResult. get, post and uploadFile lead into sendForm, sendBytes
 * or a multipart path, and each of these picks a proxy from the device network type, turns a
 * relative path into an absolute URI, adds headers and cookies, executes, and rejects non-200
 * statuses. The proxy, the retry handler and the connection pool belong to the shared client, so
 * they apply to every request in flight, while the cookie map belongs to this instance. The
 * checked NetworkException, UrlException and HttpRequestException escape through rethrow although
 * the public methods declare none, so callers can only catch them as Exception or Throwable.
 */
package com.fentetix.android.fentetix.http;

import android.content.Context;

import com.fentetix.android.fentetix.exception.HttpRequestException;
import com.fentetix.android.fentetix.exception.NetworkException;
import com.fentetix.android.fentetix.exception.UrlException;
import com.fentetix.android.fentetix.util.BirthdayFormatter;
import com.fentetix.android.fentetix.util.DeviceUtil;
import com.fentetix.android.fentetix.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpManager {

    /**
     * Pooled client shared by every request of this instance; proxy and retry settings written to
     * it affect every request in flight.
     */
    private DefaultHttpClient client = null;
    private HttpClient httpClient = null;
    /**
     * Cookie names mapped to String values, joined into a single Cookie header by attachCookies;
     * when the map is empty, requests carry no Cookie header.
     */
    private HashMap cookies = new HashMap();
    /**
     * The interceptors and retry handler are static, so every HttpManager instance shares the same
     * objects.
     */
    private static HttpRequestInterceptor requestInterceptor = new RequestInterceptor();
    private static HttpResponseInterceptor responseInterceptor = new ResponseInterceptor();
    private static HttpRequestRetryHandler retryHandler = new RetryHandler();
    private Context context = null;

    /**
     * The context is kept for the network-type lookup in configureProxy; the client is built once
     * here and reused for every request.
     */
    public HttpManager(Context paramContext) {
        this.context = paramContext;
        initClient();
    }

    /**
     * Sets the proxy for the whole client, but configureProxy overwrites or clears it before each
     * send, so a manual setting lasts only until the next request.
     */
    public void setProxy(String address, int port, String scheme) {
        HttpHost proxy = new HttpHost(address, port, scheme);
        client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
    }

    public void clearProxy() {
        client.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
    }

    /**
     * Shuts down the connection manager of the shared client; nothing in this class rebuilds the
     * client afterwards.
     */
    public void shutdown() {
        client.getConnectionManager().shutdown();
    }

    public void clearCookies() {
        this.cookies.clear();
    }

    public HttpResult get(String url) {
        return getWithParams(url, null);
    }

    public HttpResult getWithParams(String s, ArrayList arraylist) {
        return sendForm(s, arraylist, "GET");
    }

    /**
     * Sends the array as the POST body through sendBytes; a null or empty array sends a POST with
     * no body.
     */
    public HttpResult post(String url, byte abyte0[]) {
        return postBytes(url, abyte0, null);
    }

    /**
     * Runs on the pooled client, so the proxy chosen for the current network applies. The "file" part is
     * added only if the file exists, and every value becomes a UTF-8 text part.
     */
    public HttpResult uploadFile(String url, File file, ArrayList values) {
        try {
            Logger.logMessage((new StringBuilder()).append("uploading file to [").append(url).append("]...").toString());
            configureProxy();
            HttpPost httpPost = new HttpPost(toUri(url));
            httpPost.addHeader("Accept-Charset", "UTF-8");
            httpPost.addHeader("Cache-Control", "no-cache");
            MultipartEntity multipartEntity = new MultipartEntity();
            if (file != null && file.exists())
                multipartEntity.addPart("file", new FileBody(file));
            if (values != null && !values.isEmpty()) {
                Iterator values1 = values.iterator();
                do {
                    if (!values1.hasNext())
                        break;
                    Object obj = values1.next();
                    BasicNameValuePair namevaluepair = (BasicNameValuePair) obj;
                    multipartEntity.addPart(namevaluepair.getName(), new StringBody(namevaluepair.getValue(), Charset.forName("UTF-8")));
                } while (true);
            }
            httpPost.setEntity(multipartEntity);
            // This path skips applyDefaults, so the request gets no 30-second timeouts, no
            // Accept-Encoding header and no retry-handler setup.
            attachCookies(httpPost);
            HttpResponse httpResponse = null;
            HttpResult result;
            try {
                httpResponse = client.execute(httpPost);
                result = new HttpResult(httpResponse, httpPost);
            } catch (Exception exception) {
                Logger.logException(exception.getMessage(), exception);
                throw new HttpRequestException(exception.getMessage(), exception);
            }
            // Only status 200 produces a result; any other status throws HttpRequestException.
            if (httpResponse == null || httpResponse.getStatusLine().getStatusCode() != 200) {
                Logger.logException((new StringBuilder()).append("http response from [").append(url).append("] is null...").toString(), null);
                throw new HttpRequestException((new StringBuilder()).append("getting HttpResponse error: ").append(url).toString());
            }
            return result;
        } catch (Throwable throwable) {
            // Rethrows the caught object unchanged, so an HttpRequestException, NetworkException
            // or UrlException from above reaches the caller as itself, not wrapped.
            throw rethrow(throwable);
        }
    }

    public HttpResult postBytes(String url, byte abyte[], File file) {
        return sendBytes(url, abyte, "POST");
    }

    /**
     * For example, sendForm("user/list", null, "GET") resolves the path against the base URL in
     * toUri, builds a bare HttpGet, adds the defaults, and returns a result only if the server
     * answers 200.
     */
    private HttpResult sendForm(String url, ArrayList values, String s1) {
        try {
            Logger.logMessage((new StringBuilder()).append("sending ").append(s1).append(" request to [").append(url).append("]...").toString());
            // The proxy is configured before the request is built so it matches the current
            // network; an unknown network type throws NetworkException and nothing is sent.
            configureProxy();
            HttpUriRequest httpUriRequest = buildFormRequest(s1, toUri(url), values);
            applyDefaults(httpUriRequest);
            HttpResponse httpResponse = null;
            HttpResult result;
            try {
                // Any exception from execute, including IO failures that the retry handler
                // declined to retry, becomes an HttpRequestException with the original as its
                // cause.
                httpResponse = client.execute(httpUriRequest);
                result = new HttpResult(httpResponse, httpUriRequest);
            } catch (Exception exception) {
                Logger.logException(exception.getMessage(), exception);
                throw new HttpRequestException(exception.getMessage(), exception);
            }
            if (httpResponse == null || httpResponse.getStatusLine().getStatusCode() != 200) {
                Logger.logException((new StringBuilder()).append("http response from [").append(url).append("] is null...").toString(), null);
                throw new HttpRequestException((new StringBuilder()).append("getting HttpResponse error: ").append(url).toString());
            }
            return result;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Follows the same steps as sendForm, but the POST body is a raw byte array instead of
     * URL-encoded pairs.
     */
    private HttpResult sendBytes(String url, byte abyte0[], String s1) {
        try {
            Logger.logMessage((new StringBuilder()).append("sending ").append(s1).append(" request to [").append(url).append("]...").toString());
            configureProxy();
            HttpUriRequest httpUriRequest = buildBytesRequest(s1, toUri(url), abyte0);
            applyDefaults(httpUriRequest);
            HttpResponse httpResponse = null;
            HttpResult result;
            try {
                httpResponse = client.execute(httpUriRequest);
                result = new HttpResult(httpResponse, httpUriRequest);
            } catch (Exception exception) {
                Logger.logException(exception.getMessage(), exception);
                throw new HttpRequestException(exception.getMessage(), exception);
            }
            if (httpResponse == null || httpResponse.getStatusLine().getStatusCode() != 200) {
                Logger.logException((new StringBuilder()).append("http response from [").append(url).append("] is null...").toString(), null);
                throw new HttpRequestException((new StringBuilder()).append("getting HttpResponse error: ").append(url).toString());
            }
            return result;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void initClient() {
        BasicHttpParams basicHttpParams = new BasicHttpParams();
        // Caps the pool at 10 open connections across all routes for this client.
        ConnManagerParams.setMaxTotalConnections(basicHttpParams, 10);
        HttpProtocolParams.setVersion(basicHttpParams, HttpVersion.HTTP_1_1);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        // The thread-safe manager lets several threads run requests on the one shared client at
        // the same time.
        ThreadSafeClientConnManager clientConnManager = new ThreadSafeClientConnManager(basicHttpParams, schemeRegistry);
        client = new DefaultHttpClient(clientConnManager, basicHttpParams);
        // Index 0 puts this request interceptor ahead of any the client already has; the response
        // interceptor is appended at the end.
        client.addRequestInterceptor(requestInterceptor, 0);
        client.addResponseInterceptor(responseInterceptor);
    }

    private void configureProxy()
            throws NetworkException {
        // Type 0 clears the proxy, types 1 and 2 each set a different fixed HTTP proxy on port 80,
        // and any other value aborts the send.
        switch (DeviceUtil.getNetworkType(context)) {
            case 0:
                clearProxy();
                break;

            case 1:
                setProxy("10.0.0.172", 80, "http");
                break;

            case 2:
                setProxy("10.0.0.200", 80, "http");
                break;

            default:
                throw new NetworkException("\u65E0\u7F51\u7EDC\u8FDE\u63A5");
        }
    }

    private HttpUriRequest buildFormRequest(String s, URI uri, ArrayList arraylist) {
        try {
            Object obj;
            // The method name is compared without regard to case, and anything other than POST
            // yields a GET without a body. Expect-continue is turned off so the body is sent at
            // once instead of waiting for a 100 Continue reply.
            if ("POST".equalsIgnoreCase(s)) {
                obj = new HttpPost(uri);
                ((HttpRequestBase) obj).getParams().setBooleanParameter("http.protocol.expect-continue", false);
                UrlEncodedFormEntity urlencodedformentity = null;
                try {
                    // A null list leaves the entity null, so the POST goes out without a body; an
                    // encoding failure becomes HttpRequestException.
                    if (arraylist != null)
                        urlencodedformentity = new UrlEncodedFormEntity(arraylist, "UTF-8");
                    ((HttpPost) obj).setEntity(urlencodedformentity);
                } catch (Exception exception) {
                    throw new HttpRequestException(exception.getMessage());
                }
            } else {
                obj = new HttpGet(uri);
            }
            return ((HttpUriRequest) (obj));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private HttpUriRequest buildBytesRequest(String s, URI uri, byte abyte0[]) {
        try {
            Object obj;
            if ("POST".equalsIgnoreCase(s)) {
                obj = new HttpPost(uri);
                ((HttpRequestBase) obj).getParams().setBooleanParameter("http.protocol.expect-continue", false);
                ByteArrayEntity bytearrayentity = null;
                try {
                    // A null or zero-length array leaves the POST without an entity.
                    if (abyte0 != null && abyte0.length > 0)
                        bytearrayentity = new ByteArrayEntity(abyte0);
                    ((HttpPost) obj).setEntity(bytearrayentity);
                } catch (Exception exception) {
                    throw new HttpRequestException(exception.getMessage());
                }
            } else {
                obj = new HttpGet(uri);
            }
            return ((HttpUriRequest) (obj));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private URI toUri(String url)
            throws UrlException {
        try {
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = (new StringBuilder()).append("http://server.example:6652/").append(url).toString();
            return new URI(url);
        } catch (URISyntaxException urisyntaxexception) {
            Logger.logException((new StringBuilder()).append("URL\u683C\u5F0F\u4E0D\u6B63\u786E: ").append(url).toString(), urisyntaxexception);
            throw new UrlException((new StringBuilder()).append("URL\u683C\u5F0F\u4E0D\u6B63\u786E: ").append(url).toString());
        }
    }

    private void applyDefaults(HttpUriRequest httpUriRequest) {
        // Both the connect timeout and the read timeout are 30000 ms, set on this request's own
        // parameters.
        HttpConnectionParams.setConnectionTimeout(httpUriRequest.getParams(), 30000);
        HttpConnectionParams.setSoTimeout(httpUriRequest.getParams(), 30000);
        // The retry handler is installed on the shared client on every call, so it also covers
        // other requests on the same client.
        client.setHttpRequestRetryHandler(retryHandler);
        httpUriRequest.addHeader("Accept-Encoding", "gzip, deflate");
        httpUriRequest.addHeader("Accept-Charset", "UTF-8,*;q=0.5");
        httpUriRequest.addHeader("Cache-Control", "no-cache");
        // Cookies are attached last, after the fixed headers.
        attachCookies(httpUriRequest);
    }

    private void attachCookies(HttpUriRequest httpUriRequest) {
        if (!cookies.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            // The order of the pairs follows HashMap iteration and is unspecified; a map holding
            // sid→a and lang→en gives "sid=a;lang=en;" or "lang=en;sid=a;".
            for (Iterator iterator = cookies.entrySet().iterator(); iterator.hasNext(); ) {
                java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
                stringBuilder.append((String) entry.getKey()).append("=").append((String) entry.getValue()).append(";");
            }

            // The header is added only if BirthdayFormatter.isBlank returns false for the joined
            // string.
            if (!BirthdayFormatter.isBlank(stringBuilder.toString()))
                httpUriRequest.addHeader("Cookie", stringBuilder.toString());
        } else {
            httpUriRequest.removeHeaders("Cookie");
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Never returns normally; the RuntimeException return type lets callers write "throw
        // rethrow(t)", which the compiler accepts as ending the path.
        throw (T) thrown;
    }

    /**
     * Presents a gzip-compressed entity as plain content by putting a GZIPInputStream around the
     * wrapped entity's stream each time getContent is called.
     */
    static class GzipEntity extends HttpEntityWrapper {

        @Override
        public InputStream getContent()
                throws IOException {
            InputStream inputstream = wrappedEntity.getContent();
            return new GZIPInputStream(inputstream);
        }

        @Override
        public long getContentLength() {
            // Returns -1 (unknown length) because the wrapped entity's length counts compressed
            // bytes, not the bytes the decompressing stream produces.
            return -1L;
        }

        public GzipEntity(HttpEntity httpentity) {
            super(httpentity);
        }
    }

}
