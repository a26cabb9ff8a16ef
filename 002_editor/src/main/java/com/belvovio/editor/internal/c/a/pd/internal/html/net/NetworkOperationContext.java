package com.belvovio.editor.internal.c.a.pd.internal.html.net;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.PropertyAccessor;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PublicMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Exported;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.NetMapping;

/**
 * Contains information that describes the current network request.
 */
@NetMapping(reference = "T:Aspose.Html.Net.NetworkOperationContext")
@Exported
public class NetworkOperationContext
        implements INetworkOperationContext {
    /**
     * The request.
     */
    private RequestMessage request;
    /**
     * The response.
     */
    private ResponseMessage response;

    /**
     * Gets the request.
     *
     * @return The request.
     */
    @Override
    @NetMapping(reference = "P:Aspose.Html.Net.NetworkOperationContext.Request")
    @PropertyAccessor
    @PublicMember
    public final RequestMessage getRequest() {
        // Network.send sets this before the message handlers run.
        return request;
    }

    /**
     * Sets the request.
     *
     * @param value The request.
     */
    @Override
    @NetMapping(reference = "P:Aspose.Html.Net.NetworkOperationContext.Request")
    @PropertyAccessor
    @PublicMember
    public final void setRequest(RequestMessage value) {
        request = value;
    }

    /**
     * Gets the response.
     *
     * @return The response.
     */
    @Override
    @NetMapping(reference = "P:Aspose.Html.Net.NetworkOperationContext.Response")
    @PropertyAccessor
    @PublicMember
    public final ResponseMessage getResponse() {
        // Null until a handler sets it. Network.send replaces a null response with 501 Not
        // Implemented.
        return response;
    }

    /**
     * Sets the response.
     *
     * @param value The response.
     */
    @Override
    @NetMapping(reference = "P:Aspose.Html.Net.NetworkOperationContext.Response")
    @PropertyAccessor
    @PublicMember
    public final void setResponse(ResponseMessage value) {
        // The value is not checked. Each call overwrites the earlier response, so the last call
        // wins.
        response = value;
    }
}
