/*
 * Reads its handling options from the manager context held by the resource manager, so the same
 * option values decide for every resource it sees. Resources with no MIME type and HTML resources
 * are never accepted, so they are never stopped here. An accepted resource either ends its chain
 * with the restricted flag set or goes on unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resourcehandlers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.manager.ManagerContext;

/// <p>Restricts non-HTML resources whose handling action (the JavaScript one for
/// scripts and styles, the default one otherwise) is 3.</p>
@ApiMember
@DocReference(id = "T:Aspose.Html.Serialization.Manager.Resources.Handlers.IgnoreResourceHandler")
public class IgnoreResourceHandler extends ResourceHandler {

    /// <p>Determines whether the current handler accepts ResourceHandlingContext.</p>
    ///
    /// @param context ResourceHandlingContext.
    /// @return (true/false).
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Manager.Resources.Handlers.IgnoreResourceHandler.Accepts(ResourceHandlingContext)")
    public boolean accepts(final ResourceHandlingContext context) {
        // The null check comes first, so a resource without a MIME type is simply not accepted
        // rather than compared.
        return context.getResource().getMimeType() != null && MimeType.op_Inequality(context.getResource().getMimeType(), DomConstants.MimeTypes.TEXT_HTML);
    }

    /// <p>Invokes the handler.</p>
    ///
    /// @param context ResourceHandlingContext.
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Manager.Resources.Handlers.IgnoreResourceHandler.Invoke(ResourceHandlingContext)")
    public void invoke(final ResourceHandlingContext context) {
        final ManagerContext ctx = context.getResourceManager().getManagerContext();
        final int action;
        final MimeType mime = context.getResource().getMimeType();

        // The choice uses the resource's MIME type, not the response's. With a JavaScript option
        // of 3 and a default option of 0, a stylesheet is restricted while an image continues.
        if (MimeType.op_Equality(mime, DomConstants.MimeTypes.TEXT_JAVASCRIPT) || MimeType.op_Equality(mime, DomConstants.MimeTypes.STYLE_SHEET)) {
            action = ctx.getResourceHandlingOptions().getJavaScript();
        } else {
            action = ctx.getResourceHandlingOptions().getDefault();
        }

        // Returning without invokeNext ends handling for this resource. Any other value, such as 0
        // or 1, lets it go on.
        if (action == 3) {
            context.setWasRestricted(true);

            return;
        }

        invokeNext(context);
    }
}
