/*
 * Turns drawing operations into calls on a canvas context that is backed by a script runtime. The
 * operations are paths, Bézier curves, images, glyph runs, filled layers and pen strokes. The
 * constructor wires a StyleConverter and a PenChanger to the same context, and builds a PageDrawer
 * that draws back through this renderer's drawImage. Callers bracket work with beginFrame, which
 * saves the context, and restoreState, which finishes and restores it. drawPath and drawCurve only
 * extend the current path; the path is painted later by drawLayer's fill or applyPaint's stroke.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.bundled.rendering.imaging.internal.conversion.GlyphText;
import com.belvovio.editor.internal.bundled.rendering.imaging.internal.conversion.ImageCodec;
import com.belvovio.editor.internal.bundled.rendering.imaging.internal.operations.TextOperationArgs;
import com.belvovio.editor.internal.bundled.rendering.imaging.internal.paint.ClipInfo;
import com.belvovio.editor.internal.bundled.rendering.imaging.internal.paint.FontData2;
import com.belvovio.editor.internal.bundled.rendering.imaging.internal.paint.GlyphTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.bundled.rendering.imaging.internal.paint.TransformedClipInfo;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.bundled.rendering.imaging.internal.primitives.RasterImage;
import com.belvovio.editor.internal.bundled.rendering.imaging.internal.primitives.SizeConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PageRenderer {
    private final com.belvovio.editor.internal.bundled.rendering.imaging.internal.script.ScriptContext script;
    private final com.belvovio.editor.internal.bundled.rendering.imaging.internal.canvas.CanvasContext context;
    private final com.belvovio.editor.internal.bundled.rendering.imaging.internal.styling.StyleConverter glyphPainter;
    private final com.belvovio.editor.internal.bundled.rendering.imaging.internal.pens.PenChanger penChanger;
    /**
     * the drawer is handed this renderer, so renderContent goes to the drawer and the drawer's
     * image comes back through drawImage here.
     */
    private final PageDrawer contentDrawer;

    public PageRenderer(com.belvovio.editor.internal.bundled.rendering.imaging.internal.script.JavaScriptBody javaScriptBody, com.belvovio.editor.internal.bundled.rendering.imaging.internal.canvas.Canvas canvas, com.belvovio.editor.internal.bundled.rendering.imaging.internal.canvas.CanvasContext canvasContext) {
        if (javaScriptBody == null) {
            throw new ArgumentNullException("javaScriptBody");
        }

        if (canvas == null) {
            throw new ArgumentNullException("canvas");
        }

        if (canvasContext == null) {
            throw new ArgumentNullException("canvasContext");
        }

        // only the script is kept from the body; it later turns image streams into images the
        // context can draw.
        this.script = javaScriptBody.getScript();
        this.context = canvasContext;
        this.glyphPainter = new com.belvovio.editor.internal.bundled.rendering.imaging.internal.styling.StyleConverter(this.script, canvasContext);
        this.penChanger = new com.belvovio.editor.internal.bundled.rendering.imaging.internal.pens.PenChanger(this.glyphPainter, canvasContext);
        this.contentDrawer = new PageDrawer(canvas, canvasContext, this, this.penChanger);
    }


    /**
     * mode 0 starts a new subpath at the first point, and any other mode joins the first point to
     * the current path with a line. An empty list adds nothing. E.g. points (0,0),(10,0),(10,10)
     * in mode 0 give one moveTo and two lineTo calls.
     */
    public final void drawPath(List<PointF2> points, int pathDrawMode) {
        if (points.isEmpty()) {
            return;
        }

        PointF2 point = points.get_Item(0);
        if (pathDrawMode == 0) {
            this.context.moveTo(point.getX(), point.getY());
        } else {
            this.context.lineTo(point.getX(), point.getY());
        }

        for (int i = 1; i < points.size(); i++) {
            point = points.get_Item(i);
            this.context.lineTo(point.getX(), point.getY());
        }
    }

    /**
     * unlike drawPath, a non-zero mode adds no segment to the start point: the curve begins
     * wherever the current path ends, and the curve's start point is not used.
     */
    public final void drawCurve(com.belvovio.editor.internal.bundled.rendering.imaging.internal.operations.BezierCurveArgs curve, int drawMode) {
        if (drawMode == 0) {
            this.context.moveTo(curve.getStart().getX(), curve.getStart().getY());
        }

        this.context.bezierCurveTo(curve.getControl1().getX(), curve.getControl1().getY(), curve.getControl2().getX(), curve.getControl2().getY(), curve.getEnd().getX(), curve.getEnd().getY());
    }

    /**
     * the bytes are decoded here only to learn the pixel size, which becomes the source rectangle;
     * the same bytes are then drawn, scaled to the requested size.
     */
    public final void drawImage(PointF2 location, SizeF2 size, byte[] bytes) {
        RasterImage image = ImageCodec.fromBytes(bytes);
        boolean flipped = this.needsFlip(size);
        SizeF2 imageSize = SizeConverter.toSizeF(image.getSize());
        this.drawImage(bytes, location, imageSize, size, flipped);
    }

    /**
     * works like the byte overload, but the one stream is passed both to the decoder for the size
     * and on to be loaded for drawing.
     */
    public final void drawImage(PointF2 location, SizeF2 size, Stream stream) {
        RasterImage image = ImageCodec.fromStream(stream);
        boolean flipped = this.needsFlip(size);
        SizeF2 imageSize = SizeConverter.toSizeF(image.getSize());
        this.drawImage(stream, location, imageSize, size, flipped);
    }

    /**
     * empty text skips everything, including the font change. Fill runs before stroke, so when
     * both apply the outline is drawn over the fill.
     */
    public final void drawGlyphs(TextOperationArgs glyphs) {
        String text = GlyphText.getText(glyphs);
        if (!StringFormatter.areEqual(text, StringFormatter.EMPTY)) {
            this.setFont(glyphs.getFont());
            this.fillGlyphs(text, glyphs);
            this.strokeGlyphs(text, glyphs);
        }
    }

    public final void renderContent() {
        this.contentDrawer.drawFirstFit();
    }

    public final void drawLayer(ClipInfo clipInfo, int drawMode) {
        // drawMode 0 maps to fill mode 1; any other value maps to 0.
        final int fillMode = drawMode == 0 ? 1 : 0;
        // the layer matrix is computed from the context transform before the fill style is set.
        // withTransform confines that matrix to this one fill.
        final Matrix2 layerTransform = this.createLayerTransform(clipInfo);
        this.applyTransform(clipInfo);
        this.context.withTransform(layerTransform, new Runnable() {
            public void run() {
                PageRenderer.this.context.fill(fillMode);
            }
        });
    }

    /**
     * strokes whatever path drawPath and drawCurve have built, using the given brush as the pen.
     */
    public final void applyPaint(FontData2 brush) {
        this.penChanger.apply(brush);
        this.context.stroke();
    }

    public final void setTransform(Matrix2 matrix) {
        this.context.setTransform(matrix);
    }

    /**
     * finishState is called before restore; this pairs with the save done in beginFrame.
     */
    public final void restoreState() {
        this.context.finishState();
        this.context.restore();
    }

    public final void beginFrame() {
        this.context.save();
    }

    private void setFont(GlyphTransform font) {
        if (font == null) {
            throw new ArgumentNullException("font");
        }

        String italic = font.isItalic() ? "italic " : StringFormatter.EMPTY;
        String bold = font.isBold() ? "bold " : StringFormatter.EMPTY;
        // a size of zero falls back to 16px
        float size = font.getSize() == 0 ? 16 : font.getSize();
        // the style words each carry a trailing space, so an absent one leaves no gap, e.g. italic
        // but not bold gives "italic ", then the size, "px", a space and the family.
        this.context.setFont(StringFormatter.format("{0}{1}{2}px {3}", new Object[]{italic, bold, size, font.getFamily()}));
    }

    /**
     * despite the name, this sets only the fill style, from the clip info as converted by the
     * StyleConverter; no transform changes.
     */
    private void applyTransform(ClipInfo clipInfo) {
        this.context.setFillStyle(this.glyphPainter.convert(clipInfo));
    }

    private Matrix2 createLayerTransform(ClipInfo clipInfo) {
        // type 1 yields an identity matrix. Otherwise the context transform is copied, so the live
        // matrix is not altered, and multiplied by the clip's own transform. Null results when the
        // context has no transform, or the clip is not a TransformedClipInfo, or the clip has no
        // transform.
        if (clipInfo.getType() == 1) {
            return new Matrix2();
        }

        TransformedClipInfo transformed = TypeHelper.<TransformedClipInfo>tryCast(clipInfo, TransformedClipInfo.class);
        if (this.context.getTransform() != null && transformed != null && transformed.getTransform() != null) {
            Matrix2 transform = this.context.getTransform().copy();
            transform.multiply(transformed.getTransform());
            return transform;
        }

        return null;
    }

    private void fillGlyphs(String text, TextOperationArgs glyphs) {
        if (glyphs == null) {
            throw new ArgumentNullException("glyphs");
        }

        // render mode 1 or 3 fills and, in strokeGlyphs, 2 or 3 strokes, so mode 3 does both and
        // any other value draws nothing.
        boolean fills = glyphs.getRenderMode() == 1 || glyphs.getRenderMode() == 3;
        if (fills && glyphs.getFill() != null) {
            this.applyTransform(glyphs.getFill());
            this.context.fillText(text, glyphs.getOrigin().getX(), glyphs.getOrigin().getY());
        }
    }

    private void strokeGlyphs(String text, TextOperationArgs glyphs) {
        if (glyphs == null) {
            throw new ArgumentNullException("glyphs");
        }

        boolean strokes = glyphs.getRenderMode() == 2 || glyphs.getRenderMode() == 3;
        // a stroke whose width is zero or negative is skipped.
        if (strokes && glyphs.getStroke() != null && glyphs.getStroke().getWidth() > 0) {
            this.penChanger.apply(glyphs.getStroke());
            this.context.strokeText(text, glyphs.getOrigin().getX(), glyphs.getOrigin().getY());
        }
    }

    private boolean needsFlip(SizeF2 size) {
        // both signs must be negative, e.g. context scaleY -1 with a requested height of -20
        // flips, but a height of 20 does not.
        return this.context.getTransform() != null && this.context.getTransform().getScaleY() < 0 && size.getHeight() < 0;
    }

    private void drawImage(byte[] bytes, PointF2 location, SizeF2 imageSize, SizeF2 desiredSize, boolean isFlipped) {
        // location and sizes are copied so the height negation in the stream overload never
        // touches the caller's objects.
        this.drawImage(new MemoryStream(bytes), location.copy(), imageSize.copy(), desiredSize.copy(), isFlipped);
    }

    private void drawImage(Stream stream, PointF2 location, SizeF2 imageSize, SizeF2 desiredSize, boolean isFlipped) {
        // the negative height is made positive and the Y axis is mirrored. The second scale(1, -1)
        // after drawing undoes the mirror, so the two calls must stay paired, e.g. a height of -20
        // is drawn as 20 in the mirrored space.
        if (isFlipped) {
            desiredSize.setHeight(desiredSize.getHeight() * -1);
            this.context.scale(1, -1);
        }

        // the source rectangle is the whole image from (0,0); the destination is at the given
        // location with the desired size.
        this.context.drawImage(this.script.loadImage(stream), 0, 0, imageSize.getWidth(), imageSize.getHeight(), location.getX(), location.getY(), desiredSize.getWidth(), desiredSize.getHeight());
        if (isFlipped) {
            this.context.scale(1, -1);
        }
    }
}
