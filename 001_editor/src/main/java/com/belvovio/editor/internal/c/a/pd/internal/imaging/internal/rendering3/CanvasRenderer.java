package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.canvas.CanvasContext2D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.canvas.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.brushes.BrushFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dashing.PenRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Shading2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawingutil.CssFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawingutil.EnumCodeMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawingutil.GlyphTextUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawingutil.ImageBytesUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.scripting.ImageCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.scripting.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.callbacks.Callbacks.DrawAction;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Provides rendering functionality.
 */
public class CanvasRenderer {

    private final ImageCache imageSource;
    private final CanvasContext2D canvasContext;

    private final BrushFactory styleProvider;
    private final PenRenderer penRenderer;
    private final BackgroundPainter backgroundPainter;

    /**
     * All three arguments are required. The brush factory, pen renderer and background painter all
     * draw on the same context, so a style one of them sets stays in effect for the next fill or
     * stroke made here. The background painter draws its tile back through this renderer.
     */
    public CanvasRenderer(RenderContext2 javaScriptBody,
                          CanvasElement canvas,
                          CanvasContext2D canvasContext) {
        if (javaScriptBody == null) {
            throw new ArgumentNullException("javaScriptBody");
        }
        if (canvas == null) {
            throw new ArgumentNullException("canvas");
        }
        if (canvasContext == null) {
            throw new ArgumentNullException("canvasContext");
        }

        this.imageSource = javaScriptBody.getImageCache();
        this.canvasContext = canvasContext;
        this.styleProvider = new BrushFactory(imageSource, canvasContext);
        this.penRenderer = new PenRenderer(styleProvider, canvasContext);
        this.backgroundPainter = new BackgroundPainter(
                canvas,
                canvasContext,
                this,
                penRenderer);
    }

    /**
     * Draws a polyline on the canvas.
     */
    public final void drawPolyline(ObjectList<PointF2> polylinePoints, int startFigureState) {
        // An empty list adds nothing to the path, not even a move. A null list throws a
        // NullPointerException here.
        if (polylinePoints.size() == 0) {
            return;
        }

        final PointF2 firstPoint = polylinePoints.get_Item(0).copy();

        // Move to the first point if this is the start of a new figure.
        if (startFigureState == 0) {
            canvasContext.moveTo(firstPoint.getX(), firstPoint.getY());
        } else {
            // With any nonzero state the first point continues the current figure with a line from
            // the current point.
            canvasContext.lineTo(firstPoint.getX(), firstPoint.getY());
        }

        // Index 0 was handled above.
        for (int index = 1; index < polylinePoints.size(); index++) {
            final PointF2 point = polylinePoints.get_Item(index).copy();
            canvasContext.lineTo(point.getX(), point.getY());
        }
    }

    /**
     * Draws a Bezier segment on the canvas.
     */
    public final void drawCurve(BezierSegment2 segment, int startFigureState) {
        // Move to the first point if this is the start of a new figure.
        if (startFigureState == 0) {
            canvasContext.moveTo(
                    segment.getStartPoint().getX(),
                    segment.getStartPoint().getY());
        }

        // When the figure is already started, the curve begins at the current point and the
        // segment's start point is not used.
        canvasContext.bezierCurveTo(
                segment.getControl1().getX(),
                segment.getControl1().getY(),
                segment.getControl2().getX(),
                segment.getControl2().getY(),
                segment.getEndPoint().getX(),
                segment.getEndPoint().getY());
    }

    /**
     * Draws an image on the canvas.
     */
    public final void drawBitmap(PointF2 position,
                                 SizeF2 targetSize,
                                 byte[] imageData) {
        // The bytes are decoded only to read the image's pixel size. The undecoded bytes are what
        // reach the canvas, through the image cache.
        final Image2 image = ImageBytesUtil.loadImage(imageData);

        // Handle flipped images (negative height).
        boolean isFlipped = isFlipped(targetSize);

        // The source rectangle covers the whole image at its natural size.
        drawFlippedBitmap(imageData, position,
                        Size2.toSizeF(image.getSize()),
                        targetSize,
                        isFlipped);
    }

    /**
     * Draws a styled text shape on the canvas.
     */
    public final void drawShape(StyledText glyphs) {
        final String text = GlyphTextUtil.glyphsToText(glyphs);
        // Glyphs that give an empty string draw nothing and leave the font unchanged.
        if (!StringUtils.equals(text, StringUtils.EMPTY)) {
            // Set up font.
            applyPathState(glyphs.getFont());

            // Render filled text if fill style exists.
            fillShape(text, glyphs);

            // Render outlined text if stroke style exists.
            strokeShape(text, glyphs);
        }
    }

    /**
     * Paints the canvas background.
     */
    public final void drawBackground() {
        backgroundPainter.render();
    }

    /**
     * Fills the current path with the brush. The transform passed on may be null when the brush
     * has no pattern transform. The fill style is set before the deferred fill action runs,
     * because the fill uses whatever style is current.
     */
    public final void drawGroup(Brush2 fillBrush, int fillRule) {
        // This is final so that the anonymous action can capture it.
        final int mapped = EnumCodeMapper.flipBinary(fillRule);

        // Apply pattern transform with the current transform if one exists
        final Matrix2 transform
                = getBrushTransform(fillBrush);

        applyBrushStyle(fillBrush);
        canvasContext.drawWithTransform(
                transform,
                new DrawAction() {
                    @Override
                    public void execute() {
                        canvasContext.fillWithRule(mapped);
                    }
                });
    }

    /**
     * Applies pen settings and draws a stroke on the canvas.
     */
    public final void applyPen(Pen2 pen) {
        // This strokes the current path, not a new one.
        penRenderer.applyPen(pen);
        canvasContext.stroke();
    }

    /**
     * Applies a transform to the canvas.
     */
    public final void applyTransform(Matrix2 transform2d) {
        canvasContext.setTransform(transform2d);
    }

    /**
     * Begins drawing an object.
     */
    public final void beginFrame() {
        // Save context to restore later.
        canvasContext.save();
        canvasContext.clip();
    }

    /**
     * Ends drawing of an object.
     */
    public final void endFrame() {
        // This undoes the save and clip made by the matching beginFrame.
        canvasContext.restore();
    }

    /// Applies the font to the canvas context.
    /// The font to apply.
    private void applyPathState(FontMetrics2 font) {
        canvasContext.setFont(CssFormatter.toCssFont(font));
    }

    /// Applies the brush style.
    /// The brush style to apply.
    private void applyBrushStyle(Brush2 brush) {
        canvasContext.setFillStyle(styleProvider.createPaint(brush));
    }

    /// Gets the transform to use with the brush.
    /// The brush to process.
    private Matrix2 getBrushTransform(Brush2 brush) {
        // Brush type 1 always gets an identity matrix, whatever the current transform is.
        if (brush.getType() == 1) {
            return new Matrix2();
        }

        final Shading2 pattern = TypeHelper.cast(brush, Shading2.class);

        // Null is returned unless the context has a transform and the brush is a shading with its
        // own transform.
        if (canvasContext.getTransform() != null
                && pattern != null && pattern.getTransform() != null) {
            // Make new matrix for apply pattern transform
            // with the current transform.
            final Matrix2 result
                = canvasContext.getTransform().copy();
            result.multiply(
                pattern.getTransform());
            return result;
        }

        return null;
    }

    /// Draws filled text if a fill style is set.
    /// The text to render.
    /// The styled text object.
    private void fillShape(String text, StyledText glyphs) {
        if (GlyphTextUtil.hasFillPaint(glyphs)) {
            applyBrushStyle(glyphs.getFillBrush());
            canvasContext.fillText(
                    text,
                    glyphs.getOrigin().getX(),
                    glyphs.getOrigin().getY());
        }
    }

    /// Draws outlined text if a stroke style is set.
    /// The text to render.
    /// The styled text object.
    private void strokeShape(String text, StyledText glyphs) {
        if (GlyphTextUtil.hasStrokePaint(glyphs)) {
            // This only sets the stroke settings. The text is outlined after the fill, so the
            // outline is drawn over it.
            penRenderer.applyPen(glyphs.getStrokePen());
            canvasContext.strokeText(
                    text,
                    glyphs.getOrigin().getX(),
                    glyphs.getOrigin().getY());
        }
    }

    /**
     * This is true only when the context's Y scale and the target height are both negative.
     */
    private boolean isFlipped(SizeF2 targetSize) {
        return canvasContext.getTransform() != null
                && canvasContext.getTransform().getScaleY() < 0f
                && targetSize.getHeight() < 0f;
    }

    private void drawFlippedBitmap(byte[] imageData,
                                   PointF2 position,
                                   SizeF2 imageSize,
                                   SizeF2 targetSize,
                                   boolean isFlipped) {
        if (isFlipped) {
            targetSize.setWidth(targetSize.getHeight() * -1f);

            // scale(1, -1) is its own inverse, so the second call below undoes this one after
            // drawing.
            canvasContext.scale(1f, -1f);
        }

        canvasContext.drawImage(
                imageSource.addImage(imageData),
                0f,
                0f,
                imageSize.getWidth(),
                imageSize.getHeight(),
                position.getX(),
                position.getY(),
                targetSize.getWidth(),
                targetSize.getHeight());

        if (isFlipped) {
            canvasContext.scale(1f, -1f);
        }
    }
}
