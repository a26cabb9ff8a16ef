package com.belvovio.editor.internal.c.a.pd.internal.svgrendering;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.rendering.GraphicContext;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.html.rendering.RenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.common.platform.dotnet.internal.collections.Stack2;

/**
 * This class is designed to clip some elements by the clip path.
 */
@DocReference(reference = "T:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter")
public class ClipDeviceAdapter implements RenderingDevice {
    /**
     * The current state stack
     */
    @DocReference(reference = "F:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.contextStack")
    private Stack2<GraphicContext> contextStack;

    /**
     * The <see cref="IDevice"/>.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.realDevice")
    private RenderingDevice realDevice;

    /**
     * Holds 1 from construction until clip stores the rule it is given.
     */
    private int clipRule;

    /**
     * Gets the clip rule.
     *
     * @return The clip rule.
     */
    @ApiOverride
    @ApiType
    @DocReference(reference = "P:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.ClipRule")
    public final int getClipRule() {
        return this.clipRule;
    }

    @ApiOverride
    @ApiType
    @DocReference(reference = "P:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.ClipRule")
    public final void setClipRule(int value) {
        this.clipRule = value;
    }

    /**
     * Gets the graphic context.
     *
     * @return The graphic context.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.GraphicContext")
    public final GraphicContext getGraphicContext() {
        // The stack always has at least one entry here. The constructor pushes a base context, and
        // restoreGraphicContext never pops the last one.
        return this.contextStack.peek();
    }

    /**
     * Gets the rendering options.
     *
     * @return The rendering options.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.Options")
    public final RenderingOptions getOptions() {
        // Options come from the wrapped device, so this adapter has none of its own.
        return this.realDevice.getOptions();
    }

    /**
     * Initializes a new instance of the <see cref="ClipDeviceAdapter" /> class.
     *
     * @param realDevice The real device for drawing.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.#ctor(IDevice)")
    public ClipDeviceAdapter(RenderingDevice realDevice) {
        this.realDevice = realDevice;
        // A base context is pushed immediately, so getGraphicContext works before any
        // saveGraphicContext call.
        this.contextStack = new Stack2<GraphicContext>();
        this.contextStack.push(new GraphicContext());
        // moveTo, lineTo and cubicBezierTo read this matrix without a null check, so it has to be
        // set before any path call.
        this.getGraphicContext().setTransformationMatrix(new Matrix2());
        // The default clip rule applies until clip is called.
        this.setClipRule(1);
    }

    /**
     * Adds the rect to path.
     *
     * @param rect The rectangle.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.AddRect(RectangleF)")
    public final void addRect(RectangleF2 rect) {
    }

    /**
     * Begins the document.
     *
     * @param document The document.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.BeginDocument(Document)")
    public final void beginDocument(HtmlDocument document) {
    }

    /**
     * Begins the element.
     *
     * @param element The DOM element
     * @param rect    The render rectangle
     * @return <b>false</b> if the element should not be rendered.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.BeginElement(Element,RectangleF)")
    public final boolean beginElement(Element element, RectangleF2 rect) {
        // Always true, so the geometry of every element reaches this adapter.
        return true;
    }

    /**
     * Begins the page.
     *
     * @param size The size.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.BeginPage(SizeF)")
    public final void beginPage(Size2 size) {
    }

    /**
     * Clips by current path.
     *
     * @param rule The fill rule.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.Clip(FillMode)")
    public final void clip(int rule) {
        // Only records the rule, which getClipRule returns. Nothing is forwarded to the wrapped
        // device here.
        this.setClipRule(rule);
    }

    /**
     * Close the current path.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.ClosePath()")
    public final void closePath() {
        // This is forwarded without a transform, because closing a path carries no points.
        this.realDevice.closePath();
    }

    /**
     * Adds the cubic Bezier curve.
     *
     * @param point1 The first control point.
     * @param point2 The second control point.
     * @param point3 The end point.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.CubicBezierTo(PointF,PointF,PointF)")
    public final void cubicBezierTo(PointF2 point1, PointF2 point2, PointF2 point3) {
        // The points are packed into an array because the matrix transforms them in that array.
        // All three are read back from it afterwards.
        PointF2[] points = new PointF2[]{point1, point2, point3};
        this.getGraphicContext().getTransformationMatrix().transform(points);
        this.realDevice.cubicBezierTo(points[0].toPointF(), points[1].toPointF(), points[2].toPointF());
    }

    /**
     * Performs application-defined tasks associated with freeing, releasing, or resetting unmanaged resources.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.Dispose()")
    public final void dispose() {
        // The wrapped device is only released here, not disposed.
        if (this.realDevice != null) {
            this.realDevice = null;
        }

        // The contexts are cleared before the stack is dropped. The null checks make a second
        // dispose call harmless.
        if (this.contextStack != null) {
            this.contextStack.clear();
            this.contextStack = null;
        }
    }

    /**
     * Draws the content of image.
     *
     * @param content   The image content.
     * @param imageType Type of the image.
     * @param size      The size.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.DrawImage(byte[],ImageType,RectangleF)")
    public final void drawImage(byte[] content, int imageType, RectangleF2 size) {
    }

    /**
     * Ends the document.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.EndDocument()")
    public final void endDocument() {
    }

    /**
     * Ends the element.
     *
     * @param element The DOM element.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.EndElement(Element)")
    public final void endElement(Element element) {
    }

    /**
     * Ends the page.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.EndPage()")
    public final void endPage() {
    }

    /**
     * Fills the current path by current color. Should reset the path.
     *
     * @param rule The fill rule to use.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.Fill(FillMode)")
    public final void fill(int rule) {
    }

    /**
     * Outputs the text at the specified point using current color.
     *
     * @param text  The text to draw.
     * @param point The start point.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.FillText(string,PointF)")
    public final void fillText(String text, PointF2 point) {
    }

    /**
     * Flushes this instance.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.Flush()")
    public final void flush() {
    }

    /**
     * Adds line segment to the current path.
     *
     * @param point The end point of the segment.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.LineTo(PointF)")
    public final void lineTo(PointF2 point) {
        // The point goes through the top context's matrix before reaching the wrapped device, the
        // same way as in cubicBezierTo.
        PointF2[] points = new PointF2[]{point};
        this.getGraphicContext().getTransformationMatrix().transform(points);
        this.realDevice.lineTo(points[0].toPointF());
    }

    /**
     * Moves to.
     *
     * @param point The <see cref="PointF" />.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.MoveTo(PointF)")
    public final void moveTo(PointF2 point) {
        // This is the same transform-then-forward path as lineTo. The start point is mapped by the
        // current matrix.
        PointF2[] points = new PointF2[]{point};
        this.getGraphicContext().getTransformationMatrix().transform(points);
        this.realDevice.moveTo(points[0].toPointF());
    }

    /**
     * Restores the graphic context.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.RestoreGraphicContext()")
    public final void restoreGraphicContext() {
        // The base context is never popped. An unmatched restore is ignored, so getGraphicContext
        // still has a top entry.
        if (this.contextStack.size() > 1) {
            this.contextStack.pop();
        }
    }

    /**
     * Saves the graphic context.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.SaveGraphicContext()")
    public final void saveGraphicContext() {
        // Pushes a deepClone of the current top rather than the same instance.
        // restoreGraphicContext then pops back to the previous entry.
        this.contextStack.push(this.contextStack.peek().deepClone());
    }

    /**
     * Strokes the current path. Should reset the path.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.Stroke()")
    public final void stroke() {
    }

    /**
     * Performs both stroke and fill.
     *
     * @param rule The fill rule to use.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.StrokeAndFill(FillMode)")
    public final void strokeAndFill(int rule) {
    }

    /**
     * Outputs the text at the specified point using stroke color.
     *
     * @param text  The text to draw.
     * @param point The start point.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Rendering.ClipDeviceAdapter.StrokeText(string,PointF)")
    public final void strokeText(String text, PointF2 point) {
    }
}
