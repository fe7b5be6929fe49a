/*
 * Looks at each response entity's content encoding and, if gzip is listed, replaces the entity
 * with HttpManager.GzipEntity. Responses without an entity or without an encoding pass through
 * unchanged.
 */
package com.fentetix.android.fentetix.http;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Wraps a gzip-encoded reply in a GzipEntity, so callers read the plain body.
 */
class ResponseInterceptor implements HttpResponseInterceptor {

    public void process(HttpResponse response, HttpContext context) throws HttpException {
        HttpEntity entity = response.getEntity();
        Header encoding = entity == null ? null : entity.getContentEncoding();
        if (encoding != null) {
            for (HeaderElement element : encoding.getElements()) {
                // Content-Encoding can list several codings; the first gzip element causes the
                // wrap, and the method returns so the entity is wrapped only once.
                if (element.getName().equalsIgnoreCase("gzip")) {
                    response.setEntity(new HttpManager.GzipEntity(entity));
                    return;
                }
            }
        }
    }
}
