/*
 * Holds the state that response handlers share while one resource is processed. The request state
 * and resource writer are fixed at construction. The response message, stream, completion flag and
 * document start empty and are filled in by handlers as the chain runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mhtml;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.resources2.ResourceWriter;
import com.belvovio.editor.internal.c.a.pd.internal.state.UrlState;

public class ResponseContext {
    private UrlState request;
    private ResourceWriter response;
    private ResponseMessage responseMessage;
    private Stream stream;
    private boolean completed;
    private HtmlDocument document;

    /**
     * The request and writer can be set only here because their setters are private, so the
     * context stays bound to one request for its lifetime.
     */
    public ResponseContext(UrlState request, ResourceWriter response) {
        this.setRequest(request);
        this.setResponse(response);
    }

    public UrlState getRequest() {
        return this.request;
    }

    private void setRequest(UrlState request) {
        this.request = request;
    }

    public ResourceWriter getResponse() {
        return this.response;
    }

    private void setResponse(ResourceWriter response) {
        this.response = response;
    }

    /**
     * Null until a handler sets it; MimeTypeHandler treats null as meaning no response and falls
     * back on the requested type.
     */
    public ResponseMessage getResponseMessage() {
        return this.responseMessage;
    }

    public void setResponseMessage(ResponseMessage responseMessage) {
        this.responseMessage = responseMessage;
    }

    public Stream getStream() {
        return this.stream;
    }

    public void setStream(Stream stream) {
        this.stream = stream;
    }

    /**
     * False until some handler marks processing as done.
     */
    public boolean isCompleted() {
        return this.completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public HtmlDocument getDocument() {
        return this.document;
    }

    public void setDocument(HtmlDocument document) {
        this.document = document;
    }
}
