/*
 * The request object is mutable: every property can be changed after construction, and the headers
 * object is created with it and is never replaced. INetwork.fetchFont builds one request per font
 * and disposes it in a finally block once the response has been read, and dispose releases the
 * attached content at most once.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.net;

import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.CookieContainer;

/**
 * A request sent through the network: the address, the method (GET unless set), headers and an
 * optional content.
 */
public class RequestMessage implements Disposable {
    private Url requestUri;
    /**
     * GET by default, so a plain page or font fetch needs no method set.
     */
    private HttpMethod method = HttpMethod.getGet();
    private final MessageHeaders headers = new MessageHeaders();
    private Content content;
    private boolean preAuthenticate;
    private CookieContainer cookieContainer;
    private boolean disposed;

    /**
     * A request for the given address, parsed as a {@link Url}.
     */
    public RequestMessage(String requestUri) {
        this(new Url(requestUri));
    }

    public RequestMessage(Url requestUri) {
        // A null address is rejected only here; setRequestUri accepts null, and toString and the
        // message filters check for a null address.
        if (requestUri == null) {
            throw new IllegalArgumentException("requestUri");
        }
        this.requestUri = requestUri;
    }

    public Url getRequestUri() {
        return requestUri;
    }

    public void setRequestUri(Url value) {
        requestUri = value;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public void setMethod(HttpMethod value) {
        method = value;
    }

    /**
     * The request headers.
     */
    public MessageHeaders getHeaders() {
        return headers;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content value) {
        content = value;
    }

    public boolean getPreAuthenticate() {
        return preAuthenticate;
    }

    public void setPreAuthenticate(boolean value) {
        preAuthenticate = value;
    }

    public CookieContainer getCookieContainer() {
        return cookieContainer;
    }

    public void setCookieContainer(CookieContainer value) {
        cookieContainer = value;
    }

    @Override
    public final void dispose() {
        // The flag makes repeated dispose calls harmless, because the content is disposed only on
        // the first call.
        if (!disposed) {
            disposed = true;
            dispose(true);
        }
    }

    /**
     * Releases the content; a subclass that keeps a caller's stream overrides this.
     */
    protected void dispose(boolean disposing) {
        if (disposing && content != null) {
            content.dispose();
        }
    }

    @Override
    public String toString() {
        // Gives the method's name, a space, then the href; a missing method or address is left out
        // rather than printed as null.
        return (method == null ? "" : method.getName() + " ") + (requestUri == null ? "" : requestUri.getHref());
    }
}
