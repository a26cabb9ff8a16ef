package com.belvovio.editor.internal.c.a.pd.internal.svgrendering;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * @dr.c T:Aspose.Html.Dom.Svg.Rendering.IRenderingContext
 */
@DocReference(name = "T:Aspose.Html.Dom.Svg.Rendering.IRenderingContext")
public interface IRenderingContext extends Disposable {

    /**
     * @dr.c P:Aspose.Html.Dom.Svg.Rendering.IRenderingContext.Device
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.IRenderingContext.Device")
    RenderingDevice getDevice();

    /**
     * @dr.c P:Aspose.Html.Dom.Svg.Rendering.IRenderingContext.Document
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.IRenderingContext.Document")
    HtmlDocument getDocument();

    /**
     * @dr.c P:Aspose.Html.Dom.Svg.Rendering.IRenderingContext.InClipPath
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.IRenderingContext.InClipPath")
    boolean isInClipPath();

    /**
     * @param value inClipPath
     * @dr.c P:Aspose.Html.Dom.Svg.Rendering.IRenderingContext.InClipPath
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.IRenderingContext.InClipPath")
    void setInClipPath(boolean value);

    /**
     * @dr.c P:Aspose.Html.Dom.Svg.Rendering.IRenderingContext.ParentContext
     */
    @ApiOverride
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.IRenderingContext.ParentContext")
    IRenderingContext getParentContext();

    /**
     * @dr.c M:Aspose.Html.Dom.Svg.Rendering.IRenderingContext.CreateContext(IDevice)
     */
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.IRenderingContext.CreateContext(IDevice)")
    IRenderingContext createContext(RenderingDevice device);
}
