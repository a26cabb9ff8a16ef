/*
 * Hooks around a REST call: rewriting the URL, and seeing the request and then the response
 * together with their body streams.
 */
package com.belvovio.editor.internal.c.a.i.internal.rest;

import com.belvovio.editor.internal.thirdparty.media.drawing.internal.http.HttpRequest;
import com.belvovio.editor.internal.thirdparty.media.drawing.internal.http.HttpResponse;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public interface RestClientHandler {
    String transformUrl(String url);
    void handleRequest(HttpRequest request, Stream body);
    void handleResponse(HttpResponse response, Stream body);
}
