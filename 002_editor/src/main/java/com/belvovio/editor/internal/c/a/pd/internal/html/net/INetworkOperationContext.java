package com.belvovio.editor.internal.c.a.pd.internal.html.net;

/**
 * The request and response of one network operation, handed along the message handlers.
 */
public interface INetworkOperationContext {
    RequestMessage getRequest();

    void setRequest(RequestMessage value);

    ResponseMessage getResponse();

    void setResponse(ResponseMessage value);
}
