package com.belvovio.editor.internal.paint2;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;
import com.belvovio.editor.internal.c.a.s.internal.stroke.BaseRenderer;
import com.belvovio.editor.internal.c.a.s.internal.paths3.PathFactory;
import com.belvovio.editor.internal.c.a.s.internal.variant.TransformUtils;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.util.List;

/**
 * Draws path and applies clip mask. Creates texture brush taking into account the image placement.
 */
public class ClipMaskRenderer
{
    /**
     * Placement being rendered; deep-cloned in render() before its transform and center are
     * changed, so this object is never modified.
     */
    private final PathGradientBrush2 source;
    private final Matrix2 transform;
    private final BaseRenderer clipper;
    private final RenderingHints renderingHints;

    /**
     * Ctor.
     *
     * @param source Image placement to render.
     * @param clipper Renderer used to adjust the mask shape.
     * @param transform User transform.
     * @param renderingHints Rendering hints for the mask.
     */
    ClipMaskRenderer(PathGradientBrush2 source, BaseRenderer clipper, AffineTransform transform, RenderingHints renderingHints)
    {
        this.source = source;
        this.clipper = clipper;
        // Copied before wrapping so that the in-place multiply below leaves the caller's
        // AffineTransform unchanged.
        this.transform = Matrix2.wrap(new AffineTransform(transform));
        // The combined user and placement transform is used for mask sizing, flatness tolerance
        // and the final brush transform.
        this.transform.multiply(source.getTransformMatrix()); // Order matters: first transform then apply position and rotation
        this.renderingHints = renderingHints;
    }

    /**
     * Renders the background image with the mask.
     *
     * @return Texture brush with clip mask applied.
     */
    public TextureBrush2 render()
    {
        // Cache initial path and center point
        GraphicsPath2 path = source.getPath();
        // The center is read before the view transform is built and then mapped through that
        // transform, so it stays aligned with the transformed clip path.
        PointF2 focus = source.getCenterPoint();

        // Create clip path outline
        Shape shape = clipShape(path);

        // Compute local texture size
        Rectangle2D bounds2D = shape.getBounds2D();
        Rectangle2D transformedBounds = transformedBounds(shape);
        // The texture is sized from both local and on-screen bounds so its resolution roughly
        // follows device pixels.
        Size2 size = computeImageSize(bounds2D, transformedBounds, this.transform);

        // Transform coordinates into local space
        Matrix2 viewTransform = computeViewTransform(bounds2D, size);
        // The path and shape now lie in bitmap pixel space with the bounds origin at (0,0), so
        // rendering needs no further transform.
        GraphicsPath2 clipPath = PathTransformer.transformPath(path, viewTransform);
        PointF2 center = PointMath.transformPoint(focus, viewTransform);
        Shape viewShape = TransformUtils.transformShape(viewTransform, shape);

        // Reset transform and set the center point before rendering the path
        PathGradientBrush2 placement = (PathGradientBrush2)source.deepClone();
        // Identity, because clipPath and center are already in view space; keeping the placement
        // transform would apply it twice.
        placement.setTransformMatrix(new Matrix2());
        placement.setCenterPoint(center);

        // Paint to the image context
        RasterBitmap bitmap = paintShape(size, placement, clipPath, this.renderingHints);

        // Apply to destination composite alpha mask (src alpha will be used in output blending)
        applyAlphaMask(bitmap, renderMask(size, viewShape, this.renderingHints));

        // The brush maps bitmap pixels back through the inverse view transform, so the texture
        // lands where the original shape was.
        return createResult(bitmap, viewTransform, this.transform);
    }

    /**
     * Shape the the clip path based on the drawing mode.
     * @param path The image path.
     * @return Mask shape.
     */
    private Shape clipShape(GraphicsPath2 path)
    {
        Shape shape = getClipArea();

        // Wrap mode 4 uses the full clip area; every other mode clips it to the path's bounding
        // box.
        if (source.getWrapMode() == 4)
        {
            // Wrap mode 4 keeps the path untrimmed
            return shape;
        }

        Rectangle2D bounds = path.getPath().getBounds2D();

        // Trim the path with bounds
        Area area = new Area(shape);
        // The bounding rectangle is used rather than the path itself, so any non-rectangular
        // trimming still comes from the mask.
        area.intersect(new Area(bounds));
        return area;
    }

    /**
     * Computes the transformed bounds rectangle.
     *
     * @param shape Shape to transform.
     * @return Bounds of the transformed shape.
     */
    private Rectangle2D transformedBounds(Shape shape)
    {
        // Used by computeImageSize when the transform has no shear component.
        return TransformUtils.transformShape(this.transform, shape).getBounds2D();
    }

    /**
     * Applies the mask to the image.
     *
     * @param target Background image.
     * @param mask Mask to apply.
     */
    private void applyAlphaMask(RasterBitmap target, RasterBitmap mask)
    {
        // The context is disposed in finally so it is released even if drawing fails.
        RenderContext2 context = RenderContext2.forImage(target);

        try
        {
            // Apply to destination composite alpha mask (src alpha will be used in output blending)
            context.getGraphics5().setComposite(AlphaComposite.DstIn);
            // DstIn keeps the painted pixels only where the mask is opaque and scales their alpha
            // by the mask alpha. Mask colour is ignored.
            context.getGraphics5().drawImage(mask.getBufferedImage(), 0, 0, null);
        }
        finally
        {
            context.dispose();
        }
    }

    /**
     * Computes the image size based on the bounds and transformation.
     *
     * @param bounds Shape bounds to compute size.
     * @param transformedBounds Transformed shape bounds.
     * @param transform Transform applied to the image.
     * @return Image size for the mask image.
     */
    private Size2 computeImageSize(Rectangle2D bounds, Rectangle2D transformedBounds, Matrix2 transform)
    {
        // Below we calculate size of image so one pixel of image will be approx. equals on pixel of the screen.
        double maxSize = 256;

        double width = maxSize;
        double height = maxSize;

        // Удержи пропорции оригинала
        double aspect = bounds.getWidth() / bounds.getHeight();
        // Keeps the long side at 256. Example: aspect 2 gives 256x128 and a wanted area of 32768.
        if (aspect > 1)
            height = height / aspect;
        else
            width = aspect * width;

        // Холст площадью 256*256 или 256*(256/aspect), но нам нужно пересчитать его исходя из площади получившегося изображения,
        // а не из площади ограничивающего прямоугольника. Причем при наклоне прямоугольник растёт, поэтому высчитываем площадь достаточно
        // сложно.
        double wantedArea = width * height;

        double actualArea = 0;
        // Exact comparison with zero; any nonzero shear, however small, takes the vector path.
        if (transform.getAffineTransform().getShearX() == 0 && transform.getAffineTransform().getShearY() == 0)
        {
            // Простой случай - без наклона
            actualArea = transformedBounds.getWidth() * transformedBounds.getHeight();
        }
        else
        {
            // Сложный случай - с наклоном, неизвестно какая длина одной из сторон, но можно понять используя вектора точек
            PointF2 p1 = PointMath.transformPoint(new PointF2((float)bounds.getMinX(), (float)bounds.getMaxY()), transform);
            PointF2 p2 = PointMath.transformPoint(new PointF2((float)bounds.getMaxX(), (float)bounds.getMaxY()), transform);
            PointF2 p3 = PointMath.transformPoint(new PointF2((float)bounds.getMinX(), (float)bounds.getMinY()), transform);

            // Lengths of the two transformed edges leaving the corner (minX, maxY), taken as the
            // on-screen side lengths.
            actualArea = PointMath.distance(p1, p2) * PointMath.distance(p1, p3);
        }

        // The size only shrinks and never grows past 256. Example: wanted 32768 and actual 8192
        // give num 4, so 256x128 becomes 128x64.
        if (wantedArea > actualArea)
        {
            double num = wantedArea / actualArea;
            width = width / Math.sqrt(num);
            height = height / Math.sqrt(num);
        }

        // Each side is at least 1 pixel. A zero actual area makes num infinite, so width and
        // height round to 0 and are raised to 1.
        return new Size2(Math.max(1, (int)Math.round(width)), Math.max(1, (int)Math.round(height)));
    }

    /**
     * Computes the transform to apply to the paint image and path to fit the requested size.
     *
     * @param bounds Shape bounds.
     * @param size Requested image size.
     * @return Transform matrix.
     */
    private Matrix2 computeViewTransform(Rectangle2D bounds, Size2 size)
    {
        // Scale path so it will fit into image size
        double zoom = Math.max(size.getWidth(), size.getHeight()) / Math.max(bounds.getWidth(), bounds.getHeight());

        // Translate path to image coordinates
        double x = -bounds.getX();
        double y = -bounds.getY();

        // Convert from user to view coordinate system
        Matrix2 viewTransform = new Matrix2();
        viewTransform.scale((float)zoom, (float)zoom);
        viewTransform.translate((float)x, (float)y);

        return viewTransform;
    }

    /**
     * Paints the shape into image.
     *
     * @param size Image size
     * @param placement The image placement to render.
     * @param path Path to paint.
     * @return Bitmap with the painted shape.
     */
    private RasterBitmap paintShape(Size2 size, PathGradientBrush2 placement, GraphicsPath2 path, RenderingHints hints)
    {
        // Both this bitmap and the one in renderMask use the same size and format, so the mask
        // aligns pixel for pixel in applyAlphaMask.
        RasterBitmap bitmap = new RasterBitmap(size.getWidth(), size.getHeight(), 2498570);
        RenderContext2 context = RenderContext2.forImage(bitmap);
        // ShapePaint gives its context an identity matrix because the path and placement center
        // are already in bitmap space.
        context.getGraphics5().setPaint(new ShapePaint(placement, path));
        context.getGraphics5().fill(new java.awt.Rectangle(0, 0, size.getWidth(), size.getHeight()));

        return bitmap;
    }

    /**
     * Renders clip area into image.
     *
     * @param size Image size
     * @param shape Shape to render.
     * @param hints Render hints.
     * @return Bitmap contains only mask in alpha channel.
     */
    private RasterBitmap renderMask(Size2 size, Shape shape, RenderingHints hints)
    {
        RasterBitmap bitmap = new RasterBitmap(size.getWidth(), size.getHeight(), 2498570);
        RenderContext2 context = RenderContext2.forImage(bitmap);
        // Apply the renderer's hints to the mask
        context.getGraphics5().setRenderingHints(hints);

        // Just fill area with alpha color, we don't need path in output
        context.getGraphics5().setPaint(new Color(0, 0, 0, 255));

        // The clipper adjusts the mask outline, such as stroke or pixel snapping, to match how the
        // destination renderer draws shapes.
        Shape adjustedShape = this.clipper.transformShape(null, shape);
        context.getGraphics5().fill(adjustedShape);

        return bitmap;
    }

    /**
     * Creates the result brush with image placement transformations.
     *
     * @param bitmap Rendered image.
     * @param matrix View transform used to render the image.
     * @param viewTransform Transform of the image placement.
     * @return Texture brush for the image.
     */
    private TextureBrush2 createResult(RasterBitmap bitmap, Matrix2 matrix, Matrix2 viewTransform)
    {
        // Copied so that invert() does not change the view transform held by render().
        Matrix2 brushTransform = matrix.copy(); // Clone matrix
        brushTransform.invert();
        brushTransform.multiply(viewTransform, 1);

        // The brush takes the placement's wrap mode, which is the same value clipShape checks.
        TextureBrush2 brush = new TextureBrush2(bitmap, source.getWrapMode());
        brush.setTransform13(brushTransform);
        return brush;
    }

    /**
     * Handles the paint context for any objects
     */
    private static class ShapePaint implements Paint
    {
        private PathGradientBrush2 source;
        private GraphicsPath2 path;

        ShapePaint(PathGradientBrush2 source, GraphicsPath2 path)
        {
            this.source = source;
            this.path = path;
        }

        @Override
        public PaintContext createContext(ColorModel colorModel,
                                          Rectangle deviceBounds,
                                          Rectangle2D userBounds,
                                          AffineTransform xform,
                                          RenderingHints hints)
        {
            ShapePaintContext context;

            context = new ShapePaintContext(source, new Matrix2(), path);

            return context;
        }

        @Override
        public int getTransparency()
        {
            // Translucent, because pixels outside the path are written as transparent black.
            return TRANSLUCENT;
        }
    }

    /**
     * Gets the flatness tolerance for the image placement path.
     *
     * @return The number of tolerance pixels.
     */
    private float getFlatnessTolerance()
    {
        // The tolerance is divided by the larger scale so curves stay within about 0.25 device
        // pixels. Example: scale 2 gives 0.125 user units.
        float scale = (float) Math.max(this.transform.getAffineTransform().getScaleX(), this.transform.getAffineTransform().getScaleY());
        // A non-positive scale, for example from mirroring on both axes, falls back to the plain
        // 0.25.
        if (scale <= 0.0f)
            scale = 1.0f;

        return 0.25f / scale;
    }

    /**
     * Gets the bounding area for the image.
     *
     * @return Bounding area.
     */
    private Shape getClipArea()
    {
        GraphicsPath2 path = source.getPath();

        PointF2 center = source.getCenterPoint().copy();

        // Важно, если путь не требует полигонизации, то вернем Path
        boolean requiresPolygon = requiresComplexClip(path, center);

        path = PathTransformer.transformPathWithFlatness(path, null, getFlatnessTolerance());
        if (requiresPolygon)
        {
            // Разбиваем путь на треугольники
            List<Shape> list = PathFactory.createTriangles(path, center);
            // The triangles are unioned into one Area so overlapping pieces do not leave seams or
            // double coverage.
            Area area = new Area();
            for (Shape shape : list)
            {
                area.add(new Area(shape));
            }

            return area;
        }

        // Flattened with the transform-aware tolerance but kept in user space, without applying a
        // transform.
        return GraphicsPath2.toShape(path);
    }

    /**
     * Determines whether the path has to be split into triangles.
     *
     * @param path The GraphicsPath2.
     * @param center The center point to check.
     * @return True if the center is outside the path or the remaining area is not degenerate.
     */
    private boolean requiresComplexClip(GraphicsPath2 path, PointF2 center)
    {
        // Are in path?
        if (!path.getPath().contains(center.getX(), center.getY()))
            return true;

        Area area = new Area(path.getPath());
        // Exclusively combine the bezier paths with the fill area
        for (Shape shape : PathFactory.createBezierPaths(path, center))
        {
            // XOR removes the regions covered by the bezier pieces. A non-degenerate leftover
            // means the path is not fully described by them.
            area.exclusiveOr(new Area(shape));
        }

        return !isDegenerate(area);
    }

    private boolean isDegenerate(Area area)
    {
        // Too small path, degenerated to line or point
        double threshold = 0.00001d;

        Rectangle2D bounds2D = area.getBounds2D();

        return area.isEmpty() || bounds2D.getWidth() < threshold || bounds2D.getHeight() < threshold;
    }
}
