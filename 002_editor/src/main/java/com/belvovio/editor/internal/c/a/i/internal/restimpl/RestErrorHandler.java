/*
 * Records each request's HTTP method and turns unexpected response status codes into ApiException.
 * handleRequest must run before handleResponse for the same call, because the method is kept in a
 * field between the two. The URL is passed through unchanged.
 */
package com.belvovio.editor.internal.c.a.i.internal.restimpl;

import com.belvovio.editor.internal.thirdparty.media.drawing.internal.api.ApiErrorCode;
import com.belvovio.editor.internal.thirdparty.media.drawing.internal.api.ApiErrorResponse;
import com.belvovio.editor.internal.thirdparty.media.drawing.internal.api.ApiException;
import com.belvovio.editor.internal.thirdparty.media.drawing.internal.http.HttpRequest;
import com.belvovio.editor.internal.thirdparty.media.drawing.internal.http.HttpResponse;
import com.belvovio.editor.internal.thirdparty.media.drawing.internal.json.JsonSerializer;
import com.belvovio.editor.internal.c.a.i.internal.rest.RestClientHandler;
import com.belvovio.editor.internal.thirdparty.media.drawing.internal.runtime.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;

public class RestErrorHandler implements RestClientHandler {
    /**
     * Set in handleRequest and read in handleResponse. It stays null until the first request, and
     * then none of the method-specific exemptions match.
     */
    private String method;

    @Override
    public final String transformUrl(String url) {
        return url;
    }

    @Override
    public final void handleRequest(HttpRequest request, Stream body) {
        this.method = request.getMethod();
    }

    /**
     * Status 200 is accepted for every method. Beyond that, only DELETE with 204, and POST or PUT
     * with 201, are accepted. For example, a DELETE answered with 200 passes, but a POST answered
     * with 204 throws.
     */
    @Override
    public final void handleResponse(HttpResponse response, Stream body) {
        if ("DELETE".equals(this.method) && response.getStatusCode() == 204) {
            return;
        }

        if ("POST".equals(this.method) && response.getStatusCode() == 201) {
            return;
        }

        if ("PUT".equals(this.method) && response.getStatusCode() == 201) {
            return;
        }

        if (response.getStatusCode() != 200) {
            throwFromResponse(response, body);
        }
    }

    // Reads the error body and throws the exception it describes, or a generic one if it cannot be parsed
    private static void throwFromResponse(HttpResponse response, Stream body) {
        // ApiException can be thrown from this method without a throws clause, so it is unchecked.
        try {
            // An empty body leaves nothing to parse, so the status description becomes the
            // exception message.
            if (body.getLength() == 0L) {
                throw new ApiException(response.getStatusDescription(), ApiErrorCode.DEFAULT.getValue(), response.getStatusCode());
            } else {
                // The body is rewound to position 0, because earlier reading may have left the
                // stream at its end.
                body.setPosition(0L);
                StreamReader r = new StreamReader(body);

                try {
                    String s = r.readToEnd();
                    ApiErrorResponse fault = (ApiErrorResponse) JsonSerializer.deserialize(s, TypeHelper.typeOf(ApiErrorResponse.class));
                    // If the JSON holds no error object, the raw body text becomes the message of
                    // a default-coded ApiException.
                    if (fault == null || fault.getError() == null) {
                        fault = new ApiErrorResponse();
                        fault.setError(new ApiException(s, ApiErrorCode.DEFAULT.getValue(), response.getStatusCode()));
                    }

                    throw fault.getError();
                } finally {
                    r.dispose();
                }
            }
        } catch (ApiException apiException) {
            throw apiException;
        } catch (RuntimeException e) {
            throw new ApiException(response.getStatusDescription(), ApiErrorCode.DEFAULT.getValue(), response.getStatusCode());
        }
    }
}
