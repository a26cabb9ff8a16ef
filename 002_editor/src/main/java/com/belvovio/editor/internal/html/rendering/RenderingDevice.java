package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiProperty;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

/**
 * Represents rendering device interface.
 */
@PreservedMember
@ApiMember
@DocReference(enabled = true, origin = "origin", alias = "", template = "", name = "", fullName = "", signature = "T:Aspose.Html.Rendering.IDevice")
public interface RenderingDevice extends Disposable {

    /**
     * Gets general graphic context.
     *
     * @return GraphicContext object.
     */
    @PreservedMember
    @ApiProperty
    @DocReference(enabled = true, origin = "origin", alias = "", template = "",
            name = "", fullName = "", signature = "P:Aspose.Html.Rendering.IDevice.GraphicContext")
    GraphicContext getGraphicContext();

    /**
     * Gets common options.
     *
     * @return RenderingOptions object.
     */
    @PreservedMember
    @ApiProperty
    @DocReference(enabled = true, origin = "origin", alias = "", template = "",
            name = "", fullName = "", signature = "P:Aspose.Html.Rendering.IDevice.Options")
    RenderingOptions getOptions();

    /**
     * Appends a rectangle subpath to the current path of a device.
     *
     * @param rectangle - The rectangle to be appended to the path.
     */
    @PreservedMember
    @DocReference(enabled = true, origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            alias = "", template = "M:Aspose.Html.Rendering.IDevice.AddRect(#1)", name = "M:Aspose.Html.Rendering.IDevice.AddRect",
            fullName = "M:Aspose.Html.Rendering.IDevice.AddRect(RectangleF)",
            signature = "M:Aspose.Html.Rendering.IDevice.AddRect(RectangleF)")
    void addRect(RectangleF rectangle);

    /**
     * Signals that layout rendering is about to begin.
     *
     * @param document - Document.
     */
    @PreservedMember
    @DocReference(enabled = true, origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            alias = "", template = "M:Aspose.Html.Rendering.IDevice.BeginDocument(#1)", name = "M:Aspose.Html.Rendering.IDevice.BeginDocument",
            fullName = "M:Aspose.Html.Rendering.IDevice.BeginDocument(Document)",
            signature = "M:Aspose.Html.Rendering.IDevice.BeginDocument(Document)")
    void beginDocument(HtmlDocument document);

    /**
     * Signals that layout element rendering is about to begin.
     *
     * @param element - Element.
     * @param rectangle - Rectangle.
     * @return boolean value.
     */
    @PreservedMember
    @DocReference(enabled = true, origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            alias = "", template = "M:Aspose.Html.Rendering.IDevice.BeginElement(#2)", name = "M:Aspose.Html.Rendering.IDevice.BeginElement",
            fullName = "M:Aspose.Html.Rendering.IDevice.BeginElement(Element,RectangleF)",
            signature = "M:Aspose.Html.Rendering.IDevice.BeginElement(Element,RectangleF)")
    boolean beginElement(Element element, RectangleF rectangle);

    /**
     * Signals that page rendering is about to begin.
     *
     * @param size - Size.
     */
    @PreservedMember
    @DocReference(enabled = true, origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            alias = "", template = "M:Aspose.Html.Rendering.IDevice.BeginPage(#1)", name = "M:Aspose.Html.Rendering.IDevice.BeginPage",
            fullName = "M:Aspose.Html.Rendering.IDevice.BeginPage(SizeF)", signature = "M:Aspose.Html.Rendering.IDevice.BeginPage(SizeF)")
    void beginPage(SizeF size);

    /**
     * Modifies the current clipping region of a device.
     *
     * @param fillMode - Determines how to fill shaped areas.
     */
    @PreservedMember
    @DocReference(enabled = true, origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            alias = "", template = "M:Aspose.Html.Rendering.IDevice.Clip(#1)", name = "M:Aspose.Html.Rendering.IDevice.Clip",
            fullName = "M:Aspose.Html.Rendering.IDevice.Clip(FillMode)", signature = "M:Aspose.Html.Rendering.IDevice.Clip(FillMode)")
    void clip(int fillMode);

    /**
     * Closes the current figure.
     */
    @PreservedMember
    @DocReference(enabled = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", template = "",
            name = "M:Aspose.Html.Rendering.IDevice.ClosePath",
            fullName = "M:Aspose.Html.Rendering.IDevice.ClosePath",
            signature = "M:Aspose.Html.Rendering.IDevice.ClosePath()")
    void closePath();

    /**
     * Adds a cubic Bezier curve from the last point to the supplied point.
     *
     * @param control1 - First control point.
     * @param control2 - Second control point.
     * @param destination - Destination.
     */
    @PreservedMember
    @DocReference(enabled = true, origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            alias = "", template = "M:Aspose.Html.Rendering.IDevice.CubicBezierTo(#3)", name = "M:Aspose.Html.Rendering.IDevice.CubicBezierTo",
            fullName = "M:Aspose.Html.Rendering.IDevice.CubicBezierTo(PointF,PointF,PointF)",
            signature = "M:Aspose.Html.Rendering.IDevice.CubicBezierTo(PointF,PointF,PointF)")
    void cubicBezierTo(PointF control1, PointF control2, PointF destination);

    /**
     * Draws image.
     *
     * @param imageData - image data.
     * @param imageType - image type.
     * @param rectangle - The rectangle to fill.
     */
    @PreservedMember
    @DocReference(enabled = true, origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            alias = "", template = "M:Aspose.Html.Rendering.IDevice.DrawImage(#3)", name = "M:Aspose.Html.Rendering.IDevice.DrawImage",
            fullName = "", signature = "M:Aspose.Html.Rendering.IDevice.DrawImage(byte[],ImageType,RectangleF)")
    void drawImage(byte[] imageData, int imageType, RectangleF rectangle);

    /**
     * Signals that layout rendering is finished.
     */
    @PreservedMember
    @DocReference(enabled = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", template = "",
            name = "M:Aspose.Html.Rendering.IDevice.EndDocument",
            fullName = "M:Aspose.Html.Rendering.IDevice.EndDocument",
            signature = "M:Aspose.Html.Rendering.IDevice.EndDocument()")
    void endDocument();

    /**
     * Signals that layout element rendering is finished.
     *
     * @param element - Element.
     */
    @PreservedMember
    @DocReference(enabled = true, origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            alias = "", template = "M:Aspose.Html.Rendering.IDevice.EndElement(#1)", name = "M:Aspose.Html.Rendering.IDevice.EndElement",
            fullName = "M:Aspose.Html.Rendering.IDevice.EndElement(Element)", signature = "M:Aspose.Html.Rendering.IDevice.EndElement(Element)")
    void endElement(Element element);

    /**
     * Signals that page rendering is finished.
     */
    @PreservedMember
    @DocReference(enabled = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", template = "",
            name = "M:Aspose.Html.Rendering.IDevice.EndPage",
            fullName = "M:Aspose.Html.Rendering.IDevice.EndPage",
            signature = "M:Aspose.Html.Rendering.IDevice.EndPage()")
    void endPage();

    /**
     * Fills the interior of the current path.
     *
     * @param fillMode - Determines how to fill shaped areas.
     */
    @PreservedMember
    @DocReference(enabled = true, origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            alias = "", template = "M:Aspose.Html.Rendering.IDevice.Fill(#1)", name = "M:Aspose.Html.Rendering.IDevice.Fill",
            fullName = "M:Aspose.Html.Rendering.IDevice.Fill(FillMode)", signature = "M:Aspose.Html.Rendering.IDevice.Fill(FillMode)")
    void fill(int fillMode);

    /**
     * Fills text.
     *
     * @param text - Text to be filled.
     * @param location - Location, where text fits.
     */
    @PreservedMember
    @DocReference(enabled = true, origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            alias = "", template = "M:Aspose.Html.Rendering.IDevice.FillText(#2)", name = "M:Aspose.Html.Rendering.IDevice.FillText",
            fullName = "", signature = "M:Aspose.Html.Rendering.IDevice.FillText(string,PointF)")
    void fillText(String text, PointF location);

    /**
     * Flushes the current device.
     */
    @PreservedMember
    @DocReference(enabled = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", template = "",
            name = "M:Aspose.Html.Rendering.IDevice.Flush",
            fullName = "M:Aspose.Html.Rendering.IDevice.Flush",
            signature = "M:Aspose.Html.Rendering.IDevice.Flush()")
    void flush();

    /**
     * Adds a line from the last point in the current path to the specified point.
     *
     * @param destination - Destination.
     */
    @PreservedMember
    @DocReference(enabled = true, origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            alias = "", template = "M:Aspose.Html.Rendering.IDevice.LineTo(#1)", name = "M:Aspose.Html.Rendering.IDevice.LineTo",
            fullName = "M:Aspose.Html.Rendering.IDevice.LineTo(PointF)", signature = "M:Aspose.Html.Rendering.IDevice.LineTo(PointF)")
    void lineTo(PointF destination);

    /**
     * Sets the specified point to the current position.
     *
     * @param destination - Destination.
     */
    @PreservedMember
    @DocReference(enabled = true, origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            alias = "", template = "M:Aspose.Html.Rendering.IDevice.MoveTo(#1)", name = "M:Aspose.Html.Rendering.IDevice.MoveTo",
            fullName = "M:Aspose.Html.Rendering.IDevice.MoveTo(PointF)", signature = "M:Aspose.Html.Rendering.IDevice.MoveTo(PointF)")
    void moveTo(PointF destination);

    /**
     * Restores the graphic context.
     */
    @PreservedMember
    @DocReference(enabled = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", template = "",
            name = "M:Aspose.Html.Rendering.IDevice.RestoreGraphicContext",
            fullName = "M:Aspose.Html.Rendering.IDevice.RestoreGraphicContext",
            signature = "M:Aspose.Html.Rendering.IDevice.RestoreGraphicContext()")
    void restoreGraphicContext();

    /**
     * Saves the graphic context.
     */
    @PreservedMember
    @DocReference(enabled = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", template = "",
            name = "M:Aspose.Html.Rendering.IDevice.SaveGraphicContext",
            fullName = "M:Aspose.Html.Rendering.IDevice.SaveGraphicContext",
            signature = "M:Aspose.Html.Rendering.IDevice.SaveGraphicContext()")
    void saveGraphicContext();

    /**
     * Strokes the current path.
     */
    @PreservedMember
    @DocReference(enabled = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", template = "",
            name = "M:Aspose.Html.Rendering.IDevice.Stroke",
            fullName = "M:Aspose.Html.Rendering.IDevice.Stroke",
            signature = "M:Aspose.Html.Rendering.IDevice.Stroke()")
    void stroke();

    /**
     * Strokes and fills the current path.
     *
     * @param fillMode - Determines how to fill shaped areas.
     */
    @PreservedMember
    @DocReference(enabled = true, origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            alias = "", template = "M:Aspose.Html.Rendering.IDevice.StrokeAndFill(#1)", name = "M:Aspose.Html.Rendering.IDevice.StrokeAndFill",
            fullName = "M:Aspose.Html.Rendering.IDevice.StrokeAndFill(FillMode)", signature = "M:Aspose.Html.Rendering.IDevice.StrokeAndFill(FillMode)")
    void strokeAndFill(int fillMode);

    /**
     * Strokes text.
     *
     * @param text - Text to be stroked.
     * @param location - Location, where text fits.
     */
    @PreservedMember
    @DocReference(enabled = true, origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            alias = "", template = "M:Aspose.Html.Rendering.IDevice.StrokeText(#2)", name = "M:Aspose.Html.Rendering.IDevice.StrokeText",
            fullName = "", signature = "M:Aspose.Html.Rendering.IDevice.StrokeText(string,PointF)")
    void strokeText(String text, PointF location);

}
