/*
 * Forms a chain of disposable rendering contexts, each pairing a rendering device with a document.
 * The static create builds a root with no parent. createContext builds a child that draws on a new
 * device, shares its parent's document and links back to it, so the chain can be walked upward
 * through getParentContext. The clip-path flag belongs to each instance alone. Dispose only drops
 * references and never disposes the device, the document or the parent.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgrendering;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;

@DocReference(
    name = "T:Aspose.Html.Dom.Svg.Rendering.RenderingContext")
public class RenderingContext implements IRenderingContext
{
    private RenderingDevice device;
    private HtmlDocument document;
    /**
     * Starts false in every new context, children included, because neither constructor copies it
     * from the parent.
     */
    private boolean inClipPath;
    private IRenderingContext parentContext;

    @Override
    @ApiOverride
    @ApiMember
    @ApiExposed
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.RenderingContext.Device")
    public RenderingDevice getDevice()
    {
        return device;
    }

    @ApiOverride
    @ApiMember
    @ApiExposed
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.RenderingContext.Device")
    private void setDevice(RenderingDevice value)
    {
        device = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @ApiExposed
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.RenderingContext.Document")
    public HtmlDocument getDocument()
    {
        return document;
    }

    @ApiOverride
    @ApiMember
    @ApiExposed
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.RenderingContext.Document")
    private void setDocument(HtmlDocument value)
    {
        document = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.RenderingContext.InClipPath")
    public final boolean isInClipPath()
    {
        return inClipPath;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.RenderingContext.InClipPath")
    public final void setInClipPath(boolean value)
    {
        inClipPath = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.RenderingContext.ParentContext")
    public final IRenderingContext getParentContext()
    {
        return parentContext;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.RenderingContext.ParentContext")
    private void setParentContext(IRenderingContext value)
    {
        parentContext = value;
    }

    /**
     * Private, so instances come only from create or createContext; the parent link stays null
     * here.
     */
    @DocReference(
        name = "M:Aspose.Html.Dom.Svg.Rendering.RenderingContext.#ctor(IDevice,Document)")
    private RenderingContext(RenderingDevice device, HtmlDocument document)
    {
        this.setDevice(device);
        this.setDocument(document);
    }

    @DocReference(
        name = "M:Aspose.Html.Dom.Svg.Rendering.RenderingContext.#ctor(IRenderingContext,IDevice)")
    private RenderingContext(IRenderingContext context, RenderingDevice device)
    {
        // The child takes the parent's document at construction time and keeps its own reference,
        // so disposing the parent later does not clear it here.
        this(device, context.getDocument());
        this.setParentContext(context);
    }

    @ApiMember
    @ApiStatic
    @DocReference(
        name = "M:Aspose.Html.Dom.Svg.Rendering.RenderingContext.Create(IDevice,Document)")
    public static RenderingContext create(RenderingDevice device, HtmlDocument document)
    {
        return new RenderingContext(device, document);
    }

    @Override
    @ApiMember
    @DocReference(
        name = "M:Aspose.Html.Dom.Svg.Rendering.RenderingContext.CreateContext(IDevice)")
    public final IRenderingContext createContext(RenderingDevice device)
    {
        // Each call makes a fresh child; two calls with the same device give two distinct contexts
        // that share this parent.
        return new RenderingContext(this, device);
    }

    @Override
    @ApiMember
    @DocReference(
        name = "M:Aspose.Html.Dom.Svg.Rendering.RenderingContext.Dispose()")
    public final void dispose()
    {
        // Runs the cleanup with the disposing flag set, then tells GC not to finalize this object.
        this.disposeResources(true);
        GC.suppressFinalize(this);
    }

    @ApiExposed
    @ConstructorMarker
    @DocReference(
        name = "M:Aspose.Html.Dom.Svg.Rendering.RenderingContext.Dispose(bool)")
    protected void disposeResources(boolean disposing)
    {
        // The disposing flag is not read; device, document and parent are cleared the same way
        // whichever value is passed, and a subclass may override this method to release more.
        if (this.getDevice() != null)
        {
            this.setDevice((RenderingDevice)null);
        }

        if (this.getDocument() != null)
        {
            this.setDocument((HtmlDocument)null);
        }

        // Only the link is cleared; the parent context itself is left untouched and is not
        // disposed.
        if (this.getParentContext() != null)
        {
            this.setParentContext((IRenderingContext)null);
        }

    }
}
