/*
 * Paints path-gradient brushes by rendering into an offscreen bitmap, overriding
 * ShapeClipRenderer's paintShape. With wrap mode 4 it fills the brush outline intersected with the
 * fill shape in opaque black. Otherwise it rasterizes the brush path into a mask sized by
 * computeSize and placed by computeTransform, then wraps it in a TextureBrush2 that becomes the
 * paint for the fill shape. isOutsideClip decides whether the path is replaced by triangles built
 * from it and the brush's center point, both for the mask and for the outline.
 */
package com.belvovio.editor.internal.c.a.s.internal.paint;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.drawing5.ImageGraphics;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;
import com.belvovio.editor.internal.paint2.PathTransformer;
import com.belvovio.editor.internal.c.a.s.internal.paths3.PathFactory;
import com.belvovio.editor.internal.c.a.s.internal.variant.TransformUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;

public class ShapeRenderer2 extends ShapeClipRenderer {
    @Override
    protected RasterBitmap paintShape(DrawContext ctx, Rectangle2 rectangle) {
        RasterBitmap createBitmap = createBitmap(rectangle);
        ImageGraphics forImage = ImageGraphics.fromImage(createBitmap);
        try {
            Graphics2D graphics5 = forImage.getGraphics5();
            // Copying the rendering hints gives the offscreen fill the same quality settings as
            // the target Graphics2D.
            graphics5.setRenderingHints(ctx.g2d.getRenderingHints());
            graphics5.setPaint(new Color(0, 0, 0, 255));
            if (((PathGradientBrush2) ctx.brush).getWrapMode() == 4) {
                Shape outlineShape = getOutlineShape(ctx);
                Area area = new Area(outlineShape);
                area.intersect(new Area(ctx.fillShape));
                graphics5.fill(area);
            } else {
                graphics5.setPaint(renderImage(ctx));
                graphics5.fill(ctx.fillShape);
            }
            return createBitmap;
        } finally {
            // Only the ImageGraphics wrapper is disposed here; the bitmap itself is returned to
            // the caller from both branches.
            forImage.dispose();
        }
    }

    private TextureBrush2 renderImage(DrawContext ctx) {
        PathGradientBrush2 pathGradientBrush2 = (PathGradientBrush2) ctx.brush;
        Matrix2 transform11 = pathGradientBrush2.getTransformMatrix();
        GraphicsPath2 path = pathGradientBrush2.getPath();
        // renderShape stays in the path's own coordinates; only its part inside the path bounds,
        // after the brush matrix, feeds computeSize as the target area.
        Shape renderShape = renderShape(ctx);
        Rectangle2D bounds2D = path.getPath().getBounds2D();
        Area area = new Area(bounds2D);
        area.intersect(new Area(renderShape));
        Size2 computeSize = computeSize(bounds2D, TransformUtils.transformShape(transform11, area).getBounds2D(),
                transform11);
        Matrix2 computeTransform = computeTransform(bounds2D, computeSize);
        // The mask receives the shape mapped by computeTransform, so it covers the path bounds at
        // the mask's resolution.
        RasterBitmap mask = renderMask(ctx, computeSize, TransformUtils.transformShape(computeTransform, renderShape));
        return createLayer(pathGradientBrush2.getWrapMode(), mask, computeTransform, transform11);
    }

    private TextureBrush2 createLayer(int i, RasterBitmap image, Matrix2 matrix2, Matrix2 matrix22) {
        // The texture transform inverts the path-to-mask mapping from computeTransform and
        // combines the result with the brush matrix, passing order argument 1, which undoes the
        // scaling used to fit the mask.
        Matrix2 copy = matrix2.copy();
        copy.invert();
        copy.multiply(matrix22, 1);
        TextureBrush2 textureBrush2 = new TextureBrush2(image, i);
        textureBrush2.setTransform13(copy);
        return textureBrush2;
    }

    // Fits the mask into 512x512 keeping the path's aspect ratio, shrinking it further
    // when the transformed area is smaller than that.
    private Size2 computeSize(Rectangle2D rectangle2D, Rectangle2D rectangle2D2, Matrix2 matrix2) {
        double max;
        double max2;
        double max3 = 512.0d;
        // Example: path bounds 200 by 100 give ratio 2, so width 512 and height 256, area 131072.
        // A transformed area of 100 by 50 (5000) is smaller, so both sides divide by sqrt(131072 /
        // 5000) = 5.12, giving 100 by 50; an area of 500000 would keep 512 by 256.
        double width = rectangle2D.getWidth() / rectangle2D.getHeight();
        if (width > 1.0d) {
            max = 512.0d / width;
            max2 = 512.0d;
        } else {
            max = 512.0d;
            max2 = width * 512.0d;
        }
        double d = max2 * max;
        // When the brush matrix has shear, the area is instead the product of the transformed
        // lengths of the bounds' bottom edge and left edge, taken from the untransformed path
        // bounds rather than rectangle2D2.
        double width2 = (matrix2.getAffineTransform().getShearX() == 0.0d
                && matrix2.getAffineTransform().getShearY() == 0.0d)
                        ? rectangle2D2.getWidth() * rectangle2D2.getHeight()
                        : PointMath
                                .distance(
                                        PointMath.transformPoint(
                                                new PointF2((float) rectangle2D.getMinX(), (float) rectangle2D.getMaxY()),
                                                matrix2),
                                        PointMath.transformPoint(
                                                new PointF2((float) rectangle2D.getMaxX(), (float) rectangle2D.getMaxY()),
                                                matrix2))
                                * PointMath
                                        .distance(
                                                PointMath.transformPoint(
                                                        new PointF2((float) rectangle2D.getMinX(), (float) rectangle2D.getMaxY()),
                                                        matrix2),
                                                PointMath.transformPoint(
                                                        new PointF2((float) rectangle2D.getMinX(), (float) rectangle2D.getMinY()),
                                                        matrix2));
        if (d <= width2) {
            max3 = max;
        } else {
            double sqrt = d / width2;
            max3 = max / Math.sqrt(sqrt);
            max2 /= Math.sqrt(sqrt);
        }
        // Each side is rounded and kept at least 1, so a flat path whose ratio drives one side
        // toward 0 still yields a one-pixel side.
        return new Size2(Math.max(1, (int) Math.round(max2)), Math.max(1, (int) Math.round(max3)));
    }

    private Matrix2 computeTransform(Rectangle2D rectangle2D, Size2 size2) {
        // Builds a uniform scale from the larger mask side over the larger bounds side: bounds 200
        // by 100 at (50, 20) with a 100 by 50 mask give scale 0.5 and translation (-50, -20).
        double max = Math.max(size2.getWidth(), size2.getHeight())
                / Math.max(rectangle2D.getWidth(), rectangle2D.getHeight());
        double x = -rectangle2D.getX();
        double y = -rectangle2D.getY();
        Matrix2 matrix2 = new Matrix2();
        matrix2.scale((float) max, (float) max);
        matrix2.translate((float) x, (float) y);
        return matrix2;
    }

    private RasterBitmap renderMask(DrawContext ctx, Size2 size2, Shape shape) {
        RasterBitmap rasterBitmap = new RasterBitmap(size2.getWidth(), size2.getHeight(), 2498570);
        ImageGraphics forImage = ImageGraphics.fromImage(rasterBitmap);
        forImage.getGraphics5().setRenderingHints(ctx.g2d.getRenderingHints());
        forImage.getGraphics5().setPaint(new Color(0, 0, 0, 255));
        // The shape passes through shapeFactory before filling, the same step getOutlineShape
        // applies to its outline.
        forImage.getGraphics5()
                .fill(ctx.shapeFactory.transformShape(null, shape));
        return rasterBitmap;
    }

    private Shape renderShape(DrawContext ctx) {
        PathGradientBrush2 pathGradientBrush2 = (PathGradientBrush2) ctx.brush;
        Matrix2 transform11 = pathGradientBrush2.getTransformMatrix();
        GraphicsPath2 path = pathGradientBrush2.getPath();
        boolean isOutsideClip = isOutsideClip(path, pathGradientBrush2.getCenterPoint());
        // Flatness is 0.25 divided by the larger scale factor of the brush matrix: a scale of 4
        // gives 0.0625, so segments stay fine once the matrix enlarges them; non-positive scales
        // fall back to 1, avoiding a zero divisor or a negative tolerance.
        float max = (float) Math.max(transform11.getAffineTransform().getScaleX(),
                transform11.getAffineTransform().getScaleY());
        if (max <= 0.0f) {
            max = 1.0f;
        }
        GraphicsPath2 transformPathWithFlatness = PathTransformer.transformPathWithFlatness(path, null, 0.25f / max);
        if (isOutsideClip) {
            List createTriangles = PathFactory.createTriangles(transformPathWithFlatness,
                    pathGradientBrush2.getCenterPoint());
            Area area = new Area();
            Iterator it = createTriangles.iterator();
            while (it.hasNext()) {
                area.add(new Area((Shape) it.next()));
            }
            return area;
        }
        return GraphicsPath2.toShape(transformPathWithFlatness);
    }

    private Shape getOutlineShape(DrawContext ctx) {
        PathGradientBrush2 pathGradientBrush2 = (PathGradientBrush2) ctx.brush;
        Matrix2 transform11 = pathGradientBrush2.getTransformMatrix();
        GraphicsPath2 path = pathGradientBrush2.getPath();
        // The clip test uses the untransformed path and center, while the triangles below are
        // built from their transformed copies.
        boolean isOutsideClip = isOutsideClip(path, pathGradientBrush2.getCenterPoint());
        GraphicsPath2 transformPath = PathTransformer.transformPath(path, transform11);
        PointF2 transformPoint = PointMath.transformPoint(pathGradientBrush2.getCenterPoint(), transform11);
        if (!isOutsideClip) {
            return ctx.shapeFactory.transformShape(null, GraphicsPath2.toShape(transformPath));
        }
        List createTriangles = PathFactory.createTriangles(transformPath, transformPoint);
        Area area = new Area();
        Iterator it = createTriangles.iterator();
        while (it.hasNext()) {
            Shape transformShape = ctx.shapeFactory.transformShape(null, (Shape)it.next());
            // With a single triangle its transformed shape is returned as is, skipping the Area
            // union.
            if (createTriangles.size() == 1) {
                return transformShape;
            }
            area.add(new Area(transformShape));
        }
        return area;
    }

    private boolean isOutsideClip(GraphicsPath2 graphicsPath2, PointF2 pointF2) {
        // A center point outside the path always takes the triangle route.
        if (!graphicsPath2.getPath().contains(pointF2.getX(), pointF2.getY())) {
            return true;
        }
        Area area = new Area(graphicsPath2.getPath());
        Iterator it = PathFactory.createBezierPaths(graphicsPath2, pointF2).iterator();
        while (it.hasNext()) {
            // XOR with each bezier path from the center removes what it shares with the path; any
            // area left over means they differ and selects triangles.
            area.exclusiveOr(new Area((Shape)it.next()));
        }
        if (!isEmptyArea(area)) {
            return true;
        }
        return false;
    }

    private boolean isEmptyArea(Area area) {
        Rectangle2D bounds2D = area.getBounds2D();
        // Bounds narrower or lower than 1e-5 count as empty, so hairline slivers left by XOR
        // rounding do not select triangles.
        if (area.isEmpty() || bounds2D.getWidth() < 1.0E-5d) {
            return true;
        }
        return bounds2D.getHeight() < 1.0E-5d;
    }

}
