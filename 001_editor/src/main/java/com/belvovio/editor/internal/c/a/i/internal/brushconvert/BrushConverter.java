package com.belvovio.editor.internal.c.a.i.internal.brushconvert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.canvascontext.CanvasGradient;
import com.belvovio.editor.internal.c.a.i.internal.canvascontext.CanvasPattern;
import com.belvovio.editor.internal.c.a.i.internal.canvascontext.CanvasRenderingContext2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing2.CssFormatter;
import com.belvovio.editor.internal.c.a.i.internal.drawing2.GradientHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing2.ImageHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.BrushBase;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.CustomLineCapValue;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.HatchBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.imaging.internal.expression.Expression;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.internal.script.ImageCache;

/**
 Creates sources that affect the color of pixels on a canvas.
 */
public class BrushConverter {

    private final ImageCache imageCache;
    private final CanvasRenderingContext2 canvasContext;


    /**
     Creates a brush creator.

     @param imageCache    A cache of images for brush creation.
     @param canvasContext The rendering context for creation of a canvas.
     */
    public BrushConverter(ImageCache imageCache, CanvasRenderingContext2 canvasContext) {
        if (imageCache == null)
            throw new ArgumentNullException("imageCache");
        if (canvasContext == null)
            throw new ArgumentNullException("canvasContext");

        this.imageCache = imageCache;
        this.canvasContext = canvasContext;
    }


    /**
     * Maps a brush to a canvas fill value: a CSS color string, a pattern, or a linear or radial
     * gradient.
     */
    public final Object createBrush(Brush2 brush) {
        if (brush == null)
            throw new ArgumentNullException("brush");

        // Kind codes 0 to 4 pick the subclass cast. If a kind does not match the brush's actual
        // class, the cast throws ClassCastException.
        switch (brush.getKind()) {
            case 0:
                return createSolidBrush((SolidBrush2) brush);
            case 1:
                // Hatch and texture brushes both become bitmap patterns; only the rasterizing step
                // differs.
                return this.createGradientBrush((HatchBrush2) brush);
            case 2:
                return this.createTextureBrush((TextureBrush2) brush);
            case 3:
                return this.createPatternBrush((CustomLineCapValue) brush);
            case 4:
                return this.createPathBrush((PathGradientBrush2) brush);
            default:
                throw new NotSupportedException(
                        StringHelper.format("Brush type {0} is not supported",
                                new Object[]{TypeHelper.getType(BrushBase.class).getName()}));
        }
    }


    /**
     Retrieves a CSS definition for a solid color.

     @param brush The brush to format.
     @return A CSS color definition.
     */
    private static Object createSolidBrush(SolidBrush2 brush) {
        return CssFormatter.colorToCss(brush.getColor());
    }


    /**
     Retrieves an image pattern for a hatch brush.

     @param brush The brush to convert.
     @return A pattern for the cached image that can be applied to the canvas.
     */
    private Object createGradientBrush(HatchBrush2 brush) {
        Bitmap2 raster = BrushRasterizer.rasterizeGradient(brush);
        return this.convertBitmap(raster);
    }


    /**
     Retrieves an image pattern for a texture.

     @param brush The brush to convert.
     @return A pattern for the cached image that can be applied to the canvas.
     */
    private Object createTextureBrush(TextureBrush2 brush) {
        Bitmap2 image = BrushRasterizer.rasterizeTexture(brush);
        return this.convertBitmap(image);
    }


    /**
     Retrieves a linear canvas gradient for the brush.

     @param brush The brush to convert.
     @return A color stop collection that can be applied to the canvas.
     */
    private Object createPatternBrush(CustomLineCapValue brush) {
        PointF2 start = brush.getStartPoint();
        PointF2 end = brush.getEndPoint();
        // If either point is empty, both points are derived from the angle and the rectangle, so a
        // given start is never paired with a computed end.
        if (start.isEmpty() || end.isEmpty()) {
            start = GradientHelper.getEdgePoint(brush.getAngle(), brush.getBounds());
            end = GradientHelper.getRadialPoint(brush.getAngle(), brush.getBounds());
        }
        CanvasGradient gradient = this.canvasContext.createLinearGradient(start.getX(), start.getY(), end.getX(), end.getY());
        GradientHelper.addRangeStops(gradient, brush);
        return gradient;
    }


    /**
     Retrieves a radial canvas gradient for the brush.

     @param brush The brush to convert.
     @return A color stop collection that can be applied to the canvas.
     */
    private Object createPathBrush(PathGradientBrush2 brush) {
        float radius = GradientHelper.getBrushRadius(brush);
        // The first circle has the full radius and the second circle has radius 0 at the same
        // center, so stop offset 0 lies at the outer edge and 1 at the center.
        CanvasGradient gradient = this.canvasContext.createRadialGradient(brush.getCenterPoint().getX(), brush.getCenterPoint().getY(), radius,
                brush.getCenterPoint().getX(), brush.getCenterPoint().getY(), 0F);
        GradientHelper.addLinearStops(gradient, brush);
        return gradient;
    }


    /**
     Caches an image and retrieves a pattern for it.

     @param image The image to convert.
     @return A pattern for the cached image that can be applied to the canvas.
     */
    private CanvasPattern convertBitmap(Bitmap2 image) {
        // Every call encodes and caches a new BMP. The pattern refers to the cache entry through
        // the returned expression, not to the bytes.
        byte[] buffer = ImageHelper.encodeBmp(image);
        Expression identifier = this.imageCache.addImage(buffer);
        return this.canvasContext.createPattern(identifier);
    }

}
