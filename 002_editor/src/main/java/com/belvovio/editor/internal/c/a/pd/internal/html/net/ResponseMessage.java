package com.belvovio.editor.internal.c.a.pd.internal.html.net;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * The answer to a {@link RequestMessage}: the HTTP status code, headers, the request it answers and
 * an optional content.
 */
public class ResponseMessage implements Disposable {
    private int statusCode;
    private final MessageHeaders headers = new MessageHeaders();
    private RequestMessage request;
    private Content content;
    private boolean disposed;

    /**
     * A response with the given status code (see {@link HttpStatusCode}).
     */
    public ResponseMessage(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int value) {
        statusCode = value;
    }

    /**
     * Whether the status code is a success code (200 to 299).
     */
    public boolean isSuccess() {
        return statusCode >= 200 && statusCode <= 299;
    }

    /**
     * The response headers.
     */
    public MessageHeaders getHeaders() {
        return headers;
    }

    public RequestMessage getRequest() {
        return request;
    }

    public void setRequest(RequestMessage value) {
        request = value;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content value) {
        content = value;
    }

    @Override
    public final void dispose() {
        if (!disposed) {
            disposed = true;
            dispose(true);
        }
    }

    /**
     * Releases the content; the request stays its owner's.
     */
    protected void dispose(boolean disposing) {
        if (disposing && content != null) {
            content.dispose();
        }
    }

    @Override
    public String toString() {
        return "StatusCode: " + statusCode + (request == null ? "" : ", " + request);
    }
}
