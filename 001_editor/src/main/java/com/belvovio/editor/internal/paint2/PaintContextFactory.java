/*
 * Chooses how a path-gradient brush is rasterized for one paint request. When the hints carry a
 * path adjuster, and either the graphics clip limited to the device bounds covers at most
 * 1024*1024 pixels or the transformed path has at most 512 points, it returns a ShapePaintContext
 * that shades each pixel from the path directly. Otherwise it falls back to ClipMaskRenderer,
 * which paints a masked bitmap and returns the context of the resulting TextureBrush2. Without a
 * path adjuster hint the mask route is always taken.
 */
package com.belvovio.editor.internal.paint2;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.drawing5.RenderingKeys;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;
import com.belvovio.editor.internal.c.a.s.internal.stroke.BaseRenderer;

import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * Factory to create the PaintContext, based on the rendering hints.
 */
public class PaintContextFactory
{
    private final PathGradientBrush2 source;

    /**
     * The brush is held by reference; its path, transform and center are read on each
     * createPaintContext call.
     */
    public PaintContextFactory(PathGradientBrush2 source)
    {
        this.source = source;
    }

    /**
     * hints is dereferenced straight away, so it must not be null; only the presence of the
     * PATH_ADJUSTER key decides the route here.
     */
    public PaintContext createPaintContext(ColorModel colorModel,
                                           Rectangle deviceBounds,
                                           Rectangle2D userBounds,
                                           AffineTransform userTransform,
                                           RenderingHints hints)
    {
        if (hints.containsKey(RenderingKeys.PATH_ADJUSTER))
        {
            return createFastContext(colorModel, deviceBounds, userBounds, userTransform, hints);
        }

        return createDefaultContext(colorModel, deviceBounds, userBounds, userTransform, hints);
    }

    /**
     * Creates fast PaintContext, preserve path shape.
     */
    private PaintContext createFastContext(ColorModel colorModel,
                                           Rectangle deviceBounds,
                                           Rectangle2D userBounds,
                                           AffineTransform userTransform,
                                           RenderingHints hints)
    {
        // userTransform is copied first, so the multiply on the next line works on that copy and
        // leaves the caller's transform as it was.
        Matrix2 matrix = Matrix2.wrap(new AffineTransform(userTransform));
        matrix.multiply(this.source.getTransformMatrix()); // Order matters: first transform then apply position and rotation
        // Through PathTransformer the path is deep-cloned, put into device space and flattened at
        // 0.25, so the point count tested below counts flattened points.
        GraphicsPath2 path = PathTransformer.transformPath(this.source.getPath(), matrix);
        if (hints.containsKey(RenderingKeys.GRAPHICS))
        {
            RenderContext2 graphics = (RenderContext2)hints.get(RenderingKeys.GRAPHICS);
            // Example: a clip of 2000x2000 at the origin with device bounds of 800x600 intersects
            // to 800x600, and 480000 is at most 1048576, so the direct context is returned.
            java.awt.Rectangle rect = graphics.getClipShape().getBounds();
            // Limit the clip bounds to the device bounds
            rect = rect.intersection(deviceBounds);
            if (rect.getWidth() * rect.getHeight() <= 1024 * 1024)
            {
                return new ShapePaintContext(this.source, matrix, path);
            }
        }

        // Paths with few points are rendered directly too
        if (path.getPoints().length <= 512)
        {
            // Reached when there is no GRAPHICS hint or the clipped area is too large; a path of
            // up to 512 points is still shaded directly.
            return new ShapePaintContext(this.source, matrix, path);
        }

        // A large area combined with a long path goes through the bitmap mask instead.
        return createDefaultContext(colorModel, deviceBounds, userBounds, userTransform, hints);
    }

    /**
     * Creates default PaintContext, flatten path.
     */
    private PaintContext createDefaultContext(ColorModel colorModel,
                                              Rectangle deviceBounds,
                                              Rectangle2D userBounds,
                                              AffineTransform userTransform,
                                              RenderingHints hints)
    {
        // Stays null when no GRAPHICS hint is given; the new BaseRenderer below is then built with
        // null.
        RenderContext2 renderContext = null;
        if (hints.containsKey(RenderingKeys.GRAPHICS))
        {
            renderContext = (RenderContext2)hints.get(RenderingKeys.GRAPHICS);
        }

        Object raw = null;
        BaseRenderer renderer = null;
        if (hints.containsKey(RenderingKeys.PATH_ADJUSTER))
        {
            // The PATH_ADJUSTER value must be a BaseRenderer, or the cast fails; when this method
            // is called from createFastContext this key is always present.
            renderer = (BaseRenderer)hints.get(RenderingKeys.PATH_ADJUSTER);
        }
        else
        {
            renderer = new BaseRenderer(renderContext);
        }

        // The renderer gets the untouched userTransform and composes the brush transform itself,
        // in the same order as createFastContext.
        ClipMaskRenderer clipRenderer = new ClipMaskRenderer(source, renderer, userTransform, hints);
        TextureBrush2 brush = clipRenderer.render();

        // The brush already carries the transform, so an identity transform is passed
        return brush.createContext(colorModel, deviceBounds, userBounds, new AffineTransform(), hints);
    }
}
