/*
 * Limits how deep linked HTML pages are followed, using a counter kept on the manager context,
 * which the resource manager provides to every handler. Non-HTML resources are not accepted. An
 * instance built with true also raises that counter after the check passes. HandlerFactory puts a
 * non-raising instance before UrlHandler and a raising one after it, so the limit is checked twice
 * but counted once.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resourcehandlers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.manager.ManagerContext;

/// <p>The LinkDepthFilterHandler class.</p>
@ApiMember
@DocReference(id = "T:Aspose.Html.Serialization.Manager.Resources.Handlers.LinkDepthFilterHandler")
public class LinkDepthFilterHandler extends ResourceHandler {

    /**
     * Fixed at construction. When true, each HTML resource that passes the limit check adds one to
     * the shared link depth.
     */
    @ApiField
    @FieldMarker
    @DocReference(id = "F:Aspose.Html.Serialization.Manager.Resources.Handlers.LinkDepthFilterHandler.increaseDepth")
    private final boolean increaseDepth;

    /// <p>Initializes a new instance of the LinkDepthFilterHandler class.</p>
    ///
    /// @param increaseDepth The increase depth flag.
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Manager.Resources.Handlers.LinkDepthFilterHandler.#ctor(bool)")
    public LinkDepthFilterHandler(final boolean increaseDepth) {
        this.increaseDepth = increaseDepth;
    }

    /// <p>Determines whether the current handler accepts ResourceHandlingContext.</p>
    ///
    /// @param context ResourceHandlingContext.
    /// @return (true/false).
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Manager.Resources.Handlers.LinkDepthFilterHandler.Accepts(ResourceHandlingContext)")
    public boolean accepts(final ResourceHandlingContext context) {
        return MimeType.op_Equality(context.getResource().getMimeType(), DomConstants.MimeTypes.TEXT_HTML);
    }

    /// <p>Invokes the handler.</p>
    ///
    /// @param context ResourceHandlingContext.
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Manager.Resources.Handlers.LinkDepthFilterHandler.Invoke(ResourceHandlingContext)")
    public void invoke(final ResourceHandlingContext context) {
        final ManagerContext ctx = context.getResourceManager().getManagerContext();

        // A maximum of -1 turns the check off. Otherwise the test is strictly greater-than, so
        // with a maximum of 1 a depth of 1 passes and a depth of 2 is restricted and goes no
        // further.
        if (ctx.getResourceHandlingOptions().getMaxHandlingDepth() != -1 && ctx.getLinkDepth() > ctx.getResourceHandlingOptions().getMaxHandlingDepth()) {
            context.setWasRestricted(true);
            return;
        }

        if (increaseDepth) {
            // Nothing in this class lowers the counter. For example, a depth of 1 becomes 2, and
            // the next HTML resource checked against a maximum of 1 is restricted.
            ctx.setLinkDepth(ctx.getLinkDepth() + 1);
        }

        invokeNext(context);
    }
}
