/*
 * Copies the fetched response body into the output stream stored on the context and then passes
 * the context on, accepting every context. It expects setOutputStream to have been called earlier.
 * InitSaveHandler makes that call, and HandlerFactory places it ahead of this handler.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resourcehandlers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.MiscUtil;

/// <p>Represents the final resource handler.</p>
@ApiMember
@DocReference(id = "T:Aspose.Html.Serialization.Manager.Resources.Handlers.FlushResourceHandler")
public class FlushResourceHandler extends ResourceHandler {
    /// <p>Determines whether the current handler accepts ResourceHandlingContext.</p>
    ///
    /// @param context ResourceHandlingContext.
    /// @return (true/false).
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Manager.Resources.Handlers.FlushResourceHandler.Accepts(ResourceHandlingContext)")
    public boolean accepts(final ResourceHandlingContext context) {
        return true;
    }

    /// <p>Invokes the handler.</p>
    ///
    /// @param context ResourceHandlingContext.
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Manager.Resources.Handlers.FlushResourceHandler.Invoke(ResourceHandlingContext)")
    public void invoke(final ResourceHandlingContext context) {
        // The whole content stream is copied before invokeNext, so later handlers see the body
        // already written to the output stream.
        MiscUtil.CopyStream(context.getResponseMessage().getContent().readAsStream(), context.getOutputStream());
        invokeNext(context);
    }
}
