/*
 * Turns page drawing requests (paths, curves, images, text fragments and clips) into calls on one
 * CanvasRenderingContext2D. The constructor builds helpers that share that context: a
 * BrushConverter backed by the render context's image cache, a PenChanger that uses it for stroke
 * styles, and a DifferenceRenderer that calls back into this renderer. The path methods only add
 * to the current path; it is later stroked through applyPen or filled through drawClipped. flush
 * saves the state and clips, and finish restores it, so the two are called as a pair around
 * clipped drawing.
 */
package com.belvovio.editor.internal.canvasdraw;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing2.EnumMapper;
import com.belvovio.editor.internal.c.a.i.internal.drawing2.CssFormatter;
import com.belvovio.editor.internal.c.a.i.internal.drawing2.GlyphTextHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing2.ImageHelper;
import com.belvovio.editor.internal.vendor.graphics.engine.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.StyleBase;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.canvascontext.Canvas;
import com.belvovio.editor.internal.canvascontext.CanvasRenderingContext2D;
import com.belvovio.editor.internal.imaging.internal.script.ImageCache;
import com.belvovio.editor.internal.imaging.internal.script.RenderContext2;
import com.belvovio.editor.internal.c.a.i.internal.brushconvert.BrushConverter;
import com.belvovio.editor.internal.vendor.graphics.engine.internal.pen.PenChanger;
import com.belvovio.editor.internal.c.a.i.internal.layout.ControlPoints;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.FormatDetector;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/// <summary>
/// Draws page objects on a Canvas2DRenderingContext.
/// </summary>

public class CanvasRenderer {
    /**
     * Image cache from the render context; each drawn bitmap is added here and the result is
     * passed to the context's drawImage.
     */
    private final ImageCache imageCache;
    private final CanvasRenderingContext2D context;
    private final BrushConverter brushes;
    private final PenChanger pens;
    /**
     * Handles paint(); it gets this renderer so region images can be drawn through drawImage.
     */
    private final DifferenceRenderer painter;

    /**
     * All three arguments are required; any null throws before a field is assigned.
     */
    public CanvasRenderer(RenderContext2 renderContext, Canvas canvas, CanvasRenderingContext2D canvasContext) {
        if (renderContext == null) {
            throw new ArgumentNullException("javaScriptBody");
        }

        if (canvas == null) {
            throw new ArgumentNullException("canvas");
        }

        if (canvasContext == null) {
            throw new ArgumentNullException("canvasContext");
        }

        imageCache = renderContext.getImageCache();
        context = canvasContext;
        brushes = new BrushConverter(imageCache, canvasContext);
        pens = new PenChanger(brushes, canvasContext);
        // Passing this lets the difference renderer draw region bitmaps through the byte-array
        // drawImage overload.
        painter = new DifferenceRenderer(canvas, canvasContext, this, pens);
    }

    /// <summary>
    /// Draw a object path.
    /// </summary>
    /// <param name="points">The path points.</param>
    /// <param name="pathState">0 - initial point.</param>
    public final void drawPath(List<PointF2> points, int pathState) {
        // An empty list leaves the context's path untouched.
        if (points.size() == 0)
            return;

        PointF2 initial = points.get_Item(0);

        // State 0 starts a new subpath at the first point; any other value joins the first point
        // to the existing path, so a 3-point list in state 1 produces three lineTo calls.
        if (pathState == 0)
            context.moveTo(initial.getX(), initial.getY());
        else
            context.lineTo(initial.getX(), initial.getY());

        for (int i = 1; i < points.size(); i++) {
            PointF2 point = points.get_Item(i);
            context.lineTo(point.getX(), point.getY());
        }
    }

    /// <summary>
    /// Draw curve.
    /// </summary>
    /// <param name="cpoints">The quad points.</param>
    /// <param name="pathState">The quad path draw state, 0 - initial point.</param>
    public final void drawQuad(ControlPoints cpoints, int pathState) {
        // A nonzero state continues from the current pen position, and the start point is ignored.
        if (pathState == 0)
            context.moveTo(cpoints.start().getX(), cpoints.start().getY());

        // Emits a cubic curve through both control points.
        context.bezierCurveTo(cpoints.control1().getX(), cpoints.control1().getY(), cpoints.control2().getX(), cpoints.control2().getY(), cpoints.end().getX(), cpoints.end().getY());
    }

    /// <summary>
    /// Draw image.
    /// </summary>
    /// <param name="location">The location.</param>
    /// <param name="size">The size.</param>
    /// <param name="imgStream">The image stream.</param>
    public final void drawImage(PointF2 location, SizeF2 size, Stream imgStream) {
        BaseImage img = ImageHelper.readImage(imgStream);
        // The flip is only needed when the current transform mirrors Y and the target height is
        // also negative.
        boolean invertedY = this.needsFlip(size);
        this.drawBitmap(FormatDetector.readBytes(imgStream), location, Extent2D.copyOf(img.getSizeF()), size, invertedY);
    }

    /// <summary>
    /// Draw image.
    /// </summary>
    /// <param name="location">The location.</param>
    /// <param name="size">The size.</param>
    /// <param name="buffer">The image data buffer.</param>
    public final void drawImage(PointF2 location, SizeF2 size, byte[] buffer) {
        // The buffer is decoded only to learn the source size; the same bytes are then drawn.
        BaseImage img = ImageHelper.decodeImage(buffer);
        boolean invertedY = this.needsFlip(size);
        this.drawBitmap(buffer, location, Extent2D.copyOf(img.getSizeF()), size, invertedY);
    }

    /// <summary>
    /// Draw glyph.
    /// </summary>
    /// <param name="element">The glyph element.</param>
    public final void drawElement(TextFragment2 element) {
        String text = GlyphTextHelper.getText(element);
        // Empty text is skipped, so no font, fill or stroke state changes for it.
        if (!StringHelper.areEqual(text, StringHelper.EMPTY)) {
            // The font must be set before drawLabel and drawOutline, because both measure and draw
            // using the context's current font.
            this.applyFont(element.getFont());
            this.drawLabel(text, element);
            this.drawOutline(text, element);
        }
    }

    /// <summary>
    /// Paints current page.
    /// </summary>
    public final void paint() {
        painter.render();
    }

    /// <summary>
    /// Draw clipped path.
    /// </summary>
    /// <param name="brush">The clip path brush.</param>
    /// <param name="fillMode">The clip fill mode.</param>
    public final void drawClipped(Brush2 brush, final int fillMode) {
        // The fill mode is mapped to the context's fill-rule value before it is captured by the
        // callback.
        final int rule = EnumMapper.toggle(fillMode);
        // Computed before the fill style is set; it may be an identity matrix, a combined matrix,
        // or null (see createLayer).
        Matrix2 transform = this.createLayer(brush);
        this.applyFill(brush);
        // The fill runs under the computed transform rather than the context's current one.
        context.runWithTransform(transform, new com.belvovio.editor.internal.c.a.i.internal.delegates2.Actions.Action0() {
            @Override
            public void invoke() {
                context.fillWithRule(rule);
            }
        });
    }

    /// <summary>
    /// Apply pen changes.
    /// </summary>
    /// <param name="pen">The new pen.</param>
    public final void applyPen(Pen2 pen) {
        // Styles are applied first so the stroke uses the new width, dash and colour.
        pens.applyPen(pen);
        context.stroke();
    }

    /// <summary>
    /// Sets the current transform.
    /// </summary>
    /// <param name="transform">The affine transform to apply.</param>
    public final void applyBrush(Matrix2 transform) {
        context.setTransform(transform);
    }

    /// <summary>
    /// Saves the context state and clips to the current path.
    /// </summary>
    public final void flush() {
        // Saving before clipping lets finish() remove the clip again with restore.
        context.save();
        context.clip();
    }

    /**
     * Undoes the save and clip made by flush; calls must be balanced with flush.
     */
    public final void finish() {
        context.restore();
    }

    private void applyFont(FontInfo2 font) {
        context.setFont(CssFormatter.fontToCss(font));
    }

    private void applyFill(Brush2 brush) {
        context.setFillStyle(brushes.convertBitmap(brush));
    }

    private Matrix2 createLayer(Brush2 brush) {
        // Brush type 1 uses an identity matrix.
        if (brush.getType() == 1)
            return new Matrix2();

        StyleBase styleProvider = TypeHelper.as(brush, StyleBase.class);
        // Other brushes get the current transform multiplied by their layout matrix, but only when
        // both the transform and a StyleBase layout exist.
        if (context.getTransform() != null && styleProvider != null && styleProvider.getLayout() != null) {
            Matrix2 transform = context.getTransform().copy();
            transform.multiply(styleProvider.getLayout());
            return transform;
        }

        // Null when the brush is not a StyleBase, has no layout, or the context has no transform.
        return null;
    }

    private void drawLabel(String text, TextFragment2 element) {
        // Filling uses the fragment's left-bound brush and draws at the matrix translation.
        if (GlyphTextHelper.hasRenderableGlyphs(element)) {
            this.applyFill(element.getLeftBound());
            context.fillText(text, element.getMatrix().getOffsetX(), element.getMatrix().getOffsetY());
        }
    }

    private void drawOutline(String text, TextFragment2 element) {
        // The outline is stroked over the filled text with the pen taken from the fragment's
        // bounds.
        if (GlyphTextHelper.hasOutline(element)) {
            pens.applyPen(element.getBounds());
            context.strokeText(text, element.getMatrix().getOffsetX(), element.getMatrix().getOffsetY());
        }
    }

    private boolean needsFlip(SizeF2 size) {
        // For example, a scaleY of -1 and a height of -50 gives true, while a positive height with
        // the same transform gives false.
        return context.getTransform() != null && context.getTransform().getScaleY() < 0.0F && size.getHeight() < 0.0F;
    }

    private void drawBitmap(byte[] buffer, PointF2 location, SizeF2 imgSize, SizeF2 size, boolean invertedY) {
        // Flipping Y here cancels the mirrored transform for this draw.
        if (invertedY) {
            size.setWidth(size.getHeight() * -1.0F);
            context.scale(1.0F, -1.0F);
        }

        // Copies the whole source image (0,0 to its size) into the destination rectangle at
        // location.
        context.drawImage(imageCache.addImage(buffer), 0.0F, 0.0F, imgSize.getWidth(), imgSize.getHeight(), location.getX(), location.getY(), size.getWidth(), size.getHeight());
        // A second scale(1, -1) cancels the first, so the transform is as it was before the call.
        if (invertedY)
            context.scale(1.0F, -1.0F);
    }
}
