/*
 * Turns drawing brushes into PDF pattern resources and writes the pattern dictionary entries they
 * share. Each pattern owns its own PageResources, with a ResourceManager bound to them, and keeps
 * the page base matrix that was in force when it was built. The static createPattern picks a path
 * by brush kind. Hatch and image brushes become a TilingPattern directly. Pattern and shading
 * brushes are first rasterized into a bitmap, wrapped in an ImageBrush, and passed to the
 * context's pattern factory. writeEntries emits the type keys from the subclass's getPatternType,
 * and writeMatrix merges the subclass matrix with the stored base matrix.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pattern2;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrHatchBrush;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.ImageBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.PatternBrush;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.ShadingBrush;
import com.belvovio.editor.internal.foundation.rendering.UnsupportedBrushException;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.pd.internal.instances.GraphicsTransform;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.PathMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.PatternCanvas;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.SurfaceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.visitors.BoundsVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.GraphicsMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.MovetoReturn;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.PathContext;
import com.belvovio.editor.internal.c.a.pd.internal.paint.Brushes;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.resources.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.resources.PageResources;
import com.belvovio.editor.internal.c.a.pd.internal.resources.ResourceObject;
import com.belvovio.editor.internal.c.a.pd.internal.resources.StreamWriter;

/**
 * Abstract PDF pattern.
 */
public abstract class AbstractPattern extends ResourceObject {
    /**
     * Resource dictionary for this pattern's own content, separate from the page's; subclasses
     * write it under /Resources.
     */
    protected PageResources resources;

    /**
     * Registers content into resources on behalf of this pattern, which is passed as the owner.
     */
    protected ResourceManager resourceManager;

    /**
     * Base matrix of the page at construction time, taken through copy(); writeMatrix appends it,
     * and TilingPattern.normalized compares it with the page's current one.
     */
    private final Matrix2 baseMatrix;

    /**
     * Creates pattern.
     *
     * @param context Drawing context.
     */
    public AbstractPattern(DocumentContext context) {
        super(context);

        resources = new PageResources(context);
        // Uses this.context, which super(context) has set, and the resources created just above,
        // so this must come after both.
        resourceManager = new ResourceManager(this.context, resources, this);

        baseMatrix = this.context.getPageContext().getPage().getBaseMatrix().copy();
    }

    /**
     * Writes entries.
     *
     * @param writer Stream writer.
     */
    @Override
    public void writeEntries(StreamWriter writer) {
        writer.writeName("/Type", "/Pattern");
        writer.write("/PatternType", getPatternType());
    }


    /**
     * Creates PDF pattern.
     *
     * @param target Brush instance.
     * @param context Drawing context.
     * @return Created pattern.
     */
    public static AbstractPattern createPattern(Brush2 target, DocumentContext context) {
        // The null matrix matters only for shading brushes; the other kinds never forward this
        // argument.
        return createPattern(target, context, null);
    }

    /**
     * Creates PDF pattern.
     *
     * @param target Brush instance.
     * @param context Drawing context.
     * @param matrix Transformation matrix.
     * @return Created pattern.
     */
    public static AbstractPattern createPattern(Brush2 target, DocumentContext context, Matrix2 matrix) {
        // Kinds 1, 2, 3 and 5 are handled; every other kind reaches the default branch and throws
        // NotSupportedException.
        switch (target.getKind()) {
            case 1: // hatch brush
                return new TilingPattern(context, (DrHatchBrush) target);
            case 2: // image brush
                return new TilingPattern(context, (ImageBrush) target);
            case 3: { // pattern brush
                // maximal pixel count of the rasterized pattern
                final int CANVAS_SIZE = 1024 * 256;

                // get content of pattern brush.
                PatternBrush brush = (PatternBrush) target;
                // CANVAS_SIZE caps the raster at 262144 pixels; patternSize is the brush content's
                // bounding box, and it is used again at the end to restore the brush.
                RectangleF2 patternSize = brush.getContent().getBBox();

                // rasterize content of pattern.
                float scaleX = 1f;
                float scaleY = 1f;
                RectangleF2 bounds = new RectangleF2();
                Matrix2 matrix2 = brush.getMatrix();
                // Oversized content is shrunk by one uniform factor so the pixel area fits the
                // cap. For example, a 1024 x 1024 box gives sqrt(262144 / 1024 / 1024) = 0.5,
                // which yields 512 x 512 bounds with the origin scaled and floored.
                if ((patternSize.getWidth() * patternSize.getHeight()) > CANVAS_SIZE) {
                    // compute scaling factor.
                    scaleX = TypeHelper.castToFloat(MathHelper.sqrt(CANVAS_SIZE / patternSize.getWidth() / patternSize.getHeight()), 14);
                    scaleY = scaleX;

                    // compute bounds of pattern pattern.
                    bounds = new RectangleF2(
                            TypeHelper.castToFloat(Double.valueOf(MathHelper.floor(patternSize.getX() * scaleX)), 14),
                            TypeHelper.castToFloat(Double.valueOf(MathHelper.floor(patternSize.getY() * scaleY)), 14),
                            TypeHelper.castToFloat(Double.valueOf(MathHelper.ceil((double) (patternSize.getWidth() * scaleX))), 14),
                            TypeHelper.castToFloat(Double.valueOf(MathHelper.ceil((double) (patternSize.getHeight() * scaleY))), 14));

                } else {
                    // compute bounds of pattern pattern.
                    bounds = new RectangleF2(
                            TypeHelper.castToFloat(Double.valueOf(MathHelper.floor(patternSize.getX())), 14),
                            TypeHelper.castToFloat(Double.valueOf(MathHelper.floor(patternSize.getY())), 14),
                            TypeHelper.castToFloat(Double.valueOf(MathHelper.ceil((double) patternSize.getWidth())), 14),
                            TypeHelper.castToFloat(Double.valueOf(MathHelper.ceil((double) patternSize.getHeight())), 14));

                    // measure the rotated width with angles other than multiples of 90 reset
                    PathContext path = null;
                    // At full size the origin is floored and the width and height are ceiled on
                    // their own. For example, x 2.3 and width 10.2 become x 2 and width 11.
                    double previousAngle = brush.getAngle();
                    // A surface is built with any non-right angle set to 0, so the top edge can be
                    // measured under the brush's remaining transform; the old angle is put back
                    // afterwards.
                    if (brush.getAngle() % 90.0 != 0.0) {

                        brush.setAngle(0.0);
                    }
                    try {
                        path = (PathContext) SurfaceFactory.create(brush);

                        PointF2[] points = new PointF2[]{
                                new PointF2(bounds.getLeft(), bounds.getTop()),
                                new PointF2(bounds.getRight(), bounds.getTop())
                        };
                        // Measures the top edge of the bounds, then measures it again on the same
                        // array after the path transform has been applied.
                        double before = distance(points[0].toPoint(), points[1].toPoint());

                        path.getPathData().transform(points);
                        double after = distance(points[0].toPoint(), points[1].toPoint());

                        // If the transform lengthens the edge, the raster widens to ceil(after).
                        // For example, width 10 that stretches to 14.1 gives a width of 15.
                        if (before < after) {
                            bounds = new RectangleF2(
                                    TypeHelper.castToFloat(Double.valueOf(MathHelper.floor(patternSize.getX())), 14),
                                    TypeHelper.castToFloat(Double.valueOf(MathHelper.floor(patternSize.getY())), 14),
                                    TypeHelper.castToFloat(Double.valueOf(MathHelper.ceil(after)), 14),
                                    TypeHelper.castToFloat(Double.valueOf(MathHelper.ceil((double) patternSize.getHeight())), 14));
                            // Horizontal scale is now pattern width over raster width, 10 / 15 =
                            // 0.667 in the example above, while scaleY stays 1; the image matrix
                            // later divides this scale back out.
                            scaleX = patternSize.getWidth() / bounds.getWidth();
                        }
                    } finally {
                        if (path != null) {
                            // Disposed in finally, so the measuring surface is released even if
                            // measuring throws.
                            path.dispose();

                        }
                    }
                    // recover angle
                    brush.setAngle(previousAngle);
                }
                brush.setBounds(bounds.getBounds());

                // create canvas and rasterize content.
                ImageDecoder document = new ImageDecoder(
                        TypeHelper.castToInt(Float.valueOf(bounds.getWidth()), 13),
                        TypeHelper.castToInt(Float.valueOf(bounds.getHeight()), 13));
                // The canvas has the size of the bounds, with width and height cast to int.
                PatternCanvas canvas = new PatternCanvas(document);
                try {
                    PathContext path = null;
                    try {
                        // A second surface is built, now with the original angle and the raster
                        // bounds.
                        path = (PathContext) SurfaceFactory.create(brush);
                        MemoryStream2 memory = new MemoryStream2();
                        try {
                            // create pattern.
                            Matrix2 matrix1 = PathMatrix.of(path.getPathData());
                            // The path transform is read out before the matrix is reset to
                            // identity, so the content is drawn untransformed and the transform is
                            // carried by the image brush instead.
                            path.setMatrix(new GraphicsMatrix());

                            // Fills the whole canvas, from 0,0 to the decoder's width and height.
                            canvas.getRenderer().drawTo(path, 0, 0, document.getWidth(), document.getHeight());

                            // create image.
                            ImageBrush imageBrush = new ImageBrush(document.getBitmap());
                            imageBrush.setFill(Brushes.black());

                            // Each call changes matrix1 in place. The steps move to the raster
                            // origin, undo the shrink factor (1 / 0.5 = 2 in the first example),
                            // then shift by minus the content origin, which maps image pixels back
                            // onto the content's coordinates.
                            matrix1.translate(bounds.getX(), bounds.getY(), 1);
                            matrix1.scale(1f / scaleX, 1f / scaleY, 1);
                            matrix1.translate(-patternSize.getX(), -patternSize.getY(), 1);

                            imageBrush.setMatrix(matrix1);

                            // create pattern.
                            brush.setMatrix(matrix2);
                            // Puts back the brush's original matrix (set on the line above) and
                            // its content bounding box, so the brush is left as it was found.
                            brush.setBounds(patternSize.getBounds());
                            // The factory call goes back through createPattern with the image
                            // brush, so the result is a TilingPattern. Here null is passed, not
                            // the caller's matrix.
                            return context.getPatternFactory().createPattern(imageBrush, null);
                        } finally {
                            if (memory != null) {
                                memory.dispose();
                            }
                        }
                    } finally {
                        if (path != null) {

                            path.dispose();
                        }
                    }
                } finally {
                    if (canvas != null) {
                        canvas.dispose();
                    }
                }
            }
            case 5: { // shading brush
                // Shading brushes are rasterized over the bounds of their shape, as measured by
                // BoundsVisitor.
                ShadingBrush brush = (ShadingBrush) target;

                // get size of image
                BoundsVisitor calculator = new BoundsVisitor();
                brush.getShape().accept(calculator);
                RectangleF2 bounds = calculator.getResult().getShape().getBounds();

                // create image to hold shading.
                if (MathHelper.abs(bounds.getWidth()) != 0.0 && MathHelper.abs(bounds.getHeight()) != 0.0) {
                    // Reached only when both the absolute width and the absolute height are
                    // non-zero; those absolute values are cast to int to size the bitmap.
                    Bitmap image = new Bitmap(
                            TypeHelper.castToInt(Double.valueOf(MathHelper.abs(bounds.getWidth())), 14),
                            TypeHelper.castToInt(Double.valueOf(MathHelper.abs(bounds.getHeight())), 14));
                    GraphicsTransform canvas = GraphicsTransform.of(image);
                    try {
                        MovetoReturn path = (MovetoReturn) SurfaceFactory.create(brush);
                        try {
                            MemoryStream2 memory = new MemoryStream2();
                            try {
                                // avoid transformation.
                                Matrix2 matrix1 = brush.getMatrix().copy();
                                // The brush matrix is copied before the path's matrix is reset to
                                // identity, so the shape draws untransformed.
                                path.setMatrix(new GraphicsMatrix());

                                // rasterize the shape.
                                canvas.translate(-bounds.getX(), -bounds.getY());
                                // The canvas translation moves the shape's top-left corner to the
                                // bitmap origin, so a shape at x 50 lands in pixel column 0.
                                canvas.drawTo(path, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());

                                // create image brush.
                                ImageBrush imageBrush = new ImageBrush(image);
                                imageBrush.setFill(Brushes.black());
                                // Translating back by the bounds origin puts the image where the
                                // shape was, under the brush's own matrix.
                                matrix1.translate(bounds.getX(), bounds.getY());
                                imageBrush.setMatrix(matrix1);
                                // The path's mask is attached, and the caller's matrix is passed
                                // on to the factory.
                                imageBrush.setMask(path.getMask());

                                // create pattern from brush.
                                return context.getPatternFactory().createPattern(imageBrush, matrix);
                            } finally {
                                if (memory != null) {

                                    memory.dispose();
                                }
                            }
                        } finally {
                            if (path != null) {
                                path.dispose();
                            }
                        }
                    } finally {
                        if (canvas != null) {

                            canvas.dispose();
                        }
                    }
                } else {
                    // Zero-width or zero-height shading bounds cannot be rasterized, so the brush
                    // is rejected.
                    throw new UnsupportedBrushException(target);
                }
            }
            default:
                // Covers kind 4 and every code not listed above.
                throw new NotSupportedException("Unsupported brush type.");
        }
    }

    /**
     * Writes matrix.
     *
     * @param writer Stream writer.
     */
    protected void writeMatrix(StreamWriter writer) {
        Matrix2 result;
        // With no subclass matrix, a uniform scale matrix from MathUtils.scale(1.0) is written and
        // the base matrix is not applied. Otherwise the base matrix is appended to a copy of the
        // subclass matrix.
        if (getMatrix() == null) {
            float value = (float) MathUtils.scale(1.0);
            result = new Matrix2(value, 0f, 0f, value, 0f, 0f);
        } else {
            result = getMatrix().copy();
            result.append(baseMatrix, 1);
        }
        writer.write("/Matrix", result);
    }

    /**
     * Gets pattern type.
     *
     * @return Pattern type.
     */
    protected abstract int getPatternType();

    /**
     * Gets pattern transformation matrix.
     *
     * @return Transformation matrix.
     */
    protected abstract Matrix2 getMatrix();

    /**
     * Gets kind of pattern.
     *
     * @return Pattern kind.
     */
    @Override
    public int getPatternKind() {
        // All patterns report kind 2 unless a subclass overrides this.
        return 2;
    }

    /**
     * Gets base matrix of of pattern object.
     *
     * @return Base matrix.
     */
    protected Matrix2 getBaseMatrix() {
        return baseMatrix;
    }

    /**
     * Compute distance between two points.
     *
     * @param pt1 First point.
     * @param pt2 Second point.
     * @return Result distance.
     */
    static double distance(PointF2 pt1, PointF2 pt2) {
        // Euclidean distance; for example, (0,0) and (3,4) give sqrt(9 + 16) = 5.
        double x = (pt1.getX() - pt2.getX());
        double y = (pt1.getY() - pt2.getY());
        double result = x * x + y * y;
        return MathHelper.sqrt(result);
    }
}
