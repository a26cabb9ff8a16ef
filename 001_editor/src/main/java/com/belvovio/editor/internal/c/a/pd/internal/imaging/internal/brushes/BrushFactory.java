/*
 * Turns a Brush2 into the value a 2D canvas context takes as a fill or stroke style. createPaint
 * picks a builder from the brush's integer type. A solid brush becomes a CSS color value, and
 * linear and path brushes become CanvasGradient objects built on the shared canvas context. Pen
 * and texture brushes are first rasterized by BrushRasterizer into a bitmap, whose encoded bytes
 * are registered in the image cache and wrapped in a CanvasPattern. The cache and context are
 * fixed at construction and shared by every call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.brushes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.canvas.CanvasContext2D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.canvas.CanvasGradient;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.canvas.CanvasPattern;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawingutil.CssFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawingutil.GradientUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawingutil.ImageBytesUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.BrushType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientPen;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.expressions.Expression;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.scripting.ImageCache;

public class BrushFactory {

    /**
     * Receives every rasterized brush image; its returned Expression becomes the pattern source.
     */
    private final ImageCache imageCache;
    /**
     * Context on which all gradients and patterns are created.
     */
    private final CanvasContext2D canvasContext;

    /**
     * Both collaborators are required; a null for either throws ArgumentNullException before any
     * field is set.
     */
    public BrushFactory(ImageCache imageCache, CanvasContext2D canvasContext) {
        if (imageCache == null) {
            throw new ArgumentNullException("imageCache");
        }
        if (canvasContext == null) {
            throw new ArgumentNullException("canvasContext");
        }

        this.imageCache = imageCache;
        this.canvasContext = canvasContext;
    }

    /**
     * The result is a color value, a CanvasGradient or a CanvasPattern, so callers get Object and
     * must pass it on as a style without assuming one type. Each cast relies on getType() agreeing
     * with the brush's runtime class; if they disagree, the cast throws ClassCastException.
     */
    public final Object createPaint(Brush2 brush) {
        if (brush == null) {
            throw new ArgumentNullException("brush");
        }

        // Codes 0 to 4 map to solid, pen tile, texture, linear gradient and path gradient; any
        // other code reaches the default branch and throws NotSupportedException.
        switch (brush.getType()) {
            case 0:
                return createSolidPaint((SolidBrush2) brush);
            case 1:
                return this.createTilePaint((GradientPen) brush);
            case 2:
                return this.createPatternPaint((TextureBrush2) brush);
            case 3:
                return this.createLinearGradientPaint((LinearGradientBrush2) brush);
            case 4:
                return this.createRadialGradientPaint((PathGradientBrush2) brush);
            default:
                throw new NotSupportedException(StringUtils.format(
                    "Brush type {0} is not supported",
                    new Object[]{TypeHelper.typeOf(BrushType.class).getName()})
                );
        }
    }

    /**
     * Static because it needs neither the cache nor the context; only the brush color is
     * formatted.
     */
    private static Object createSolidPaint(SolidBrush2 brush) {
        return CssFormatter.toCssColor(brush.getColor());
    }

    /**
     * The pen is rasterized into a fixed DEFAULT_SIZE square tile, so the repeating cell is 256 by
     * 256 pixels whatever the pen width.
     */
    private Object createTilePaint(GradientPen brush) {
        return this.createImagePaint(BrushRasterizer.rasterizeTile(brush));
    }

    private Object createPatternPaint(TextureBrush2 brush) {
        return this.createImagePaint(BrushRasterizer.rasterizeBrush(brush));
    }

    private Object createLinearGradientPaint(LinearGradientBrush2 brush) {

        PointF2 edgePoint1 = brush.getStartPoint().getPoint();
        PointF2 edgePoint2 = brush.getEndPoint().getPoint();

        // If either stored point is empty, both are replaced, so the gradient never pairs a stored
        // point with a derived one; the replacement pair comes from the brush angle and transform.
        if (edgePoint1.isEmpty() || edgePoint2.isEmpty()) {
            edgePoint1 = GradientUtil.getEdgePoint(brush.getAngle(), brush.getTransform());
            edgePoint2 = GradientUtil.getPointOnAngle(brush.getAngle(), brush.getTransform());
        }

        CanvasGradient gradient = this.canvasContext.createLinearGradient(
            edgePoint1.getX(),
            edgePoint1.getY(),
            edgePoint2.getX(),
            edgePoint2.getY()
        );

        // Stops are added only after the gradient exists, and they take their colors from the
        // brush.
        GradientUtil.addTwoColorStops(gradient, brush);

        return gradient;
    }

    private Object createRadialGradientPaint(PathGradientBrush2 brush) {
        // The brush half size becomes the radius of the outer circle.
        float halfSize = GradientUtil.getBrushHalfSize(brush);

        // The start circle has radius halfSize and the end circle radius 0, both at the brush
        // centre, so in canvas terms stop offset 0 lies on the rim and offset 1 at the centre. For
        // example, halfSize 50 at (100,100) runs from the circle of radius 50 in to the point
        // (100,100).
        CanvasGradient gradient = this.canvasContext.createRadialGradient(
            brush.getCenterPoint().getX(), brush.getCenterPoint().getY(), halfSize,
            brush.getCenterPoint().getX(), brush.getCenterPoint().getY(), 0.0F
        );

        GradientUtil.addLinearStops(gradient, brush);

        return gradient;
    }

    /**
     * The bitmap is encoded, stored in the image cache, and the Expression returned by the cache
     * is used as the pattern source, so the pattern refers to the cached image entry rather than
     * to the bitmap object.
     */
    private CanvasPattern createImagePaint(Bitmap2 pathBitmap) {
        byte[] imageBytes = ImageBytesUtil.renderToBytes(pathBitmap);
        Expression actualSource = imageCache.addImage(imageBytes);
        return this.canvasContext.createPattern(actualSource);
    }
}
