/*
 * Turns a brush into a PDF pattern object. The create method dispatches on the brush type: texture
 * brushes are wrapped in a TexturePattern, and linear gradients are rasterized into a bitmap that
 * is registered with the document catalog as a texture brush. For a gradient, createShading builds
 * a LinearGradientBrush2, which fills a canvas. The image is saved to bytes and stored in a
 * GraphicsState together with a matrix that maps the bitmap back onto the gradient rectangle.
 * Instances write the /Type, /PatternType and /Matrix entries, and subclasses supply the pattern
 * type and matrix.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.FloatPairBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PathBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.TransformMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.ILinearGradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.ITextureBrush;
import com.belvovio.editor.internal.html.rendering.TextureBrushImpl;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.BrushPatternBase;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PatternState;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.MatrixConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.RasterImage2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Base class for PDF patterns that are built from brushes.
 */
public abstract class BrushPattern extends BrushPatternBase {
    protected PatternState state;
    protected PdfPainter painter;

    /**
     * Builds the pattern state and a PdfPainter over the inherited brush, then keeps a copy of the
     * brush owner's transformation matrix for writeMatrix.
     */
    public BrushPattern(DocumentContext context) {
        super(context);
        this.state = new PatternState(context);
        this.painter = new PdfPainter(brush, this.state, this);
        this.inverseMatrix = MatrixConverter.toMatrixData(brush.getOwner().getTransformationMatrix().copy());
    }

    /**
     * Owner transform taken at construction; writeMatrix multiplies the subclass matrix by it.
     */
    private final Matrix2 inverseMatrix;

    /**
     * Packs the brush blend curve into a FloatPairBuffer, with the blend factors as the Ys and the
     * blend positions as the Xs.
     */
    private static FloatPairBuffer createBlendSettings(ILinearGradientBrush brush) {
        FloatPairBuffer blend = new FloatPairBuffer();
        blend.setYs(brush.getBlendFactors());
        blend.setXs(brush.getBlendPositions());

        return blend;
    }

    /**
     * Fills parallel arrays of equal length, so stop i pairs colors[i] with positions[i].
     */
    private static PathBuffer createColorStops(ILinearGradientBrush brush, boolean rect) {
        Color2[] colors = ((Color2[]) (Array2.getDataOf(Array2.createOneDim(TypeHelper.typeOf(Color2.class), brush.getInterpolationColors().length))));
        float[] positions = new float[brush.getInterpolationColors().length];
        for (int i = 0; i < brush.getInterpolationColors().length; i++) {
            brush.getInterpolationColors()[i].getColor().copyTo(colors[i]);
            positions[i] = brush.getInterpolationColors()[i].getPosition();
        }

        PathBuffer stops = new PathBuffer();
        stops.setSegments(colors);
        stops.setValues(positions);

        return stops;
    }

    /**
     * Builds the gradient from the explicit start and end points, or from the rectangle and angle
     * when either point is empty. It then applies the brush transform and wrap mode.
     */
    private static LinearGradientBrush2 createShading(ILinearGradientBrush brush, float angle, Rectangle2 rect) {
        LinearGradientBrush2 gradient;
        if ((!brush.getStartPoint().isEmpty()) && (!brush.getEndPoint().isEmpty())) {
            gradient = new LinearGradientBrush2(brush.getStartPoint().toPointF2(),
                    brush.getEndPoint().toPointF2(),
                    brush.getStartColor().toColor2(),
                    brush.getEndColor().toColor2());
        } else {
            // A zero height or width is raised to 1 before the brush is built; this writes into
            // the rectangle that was passed in.
            if (rect.getHeight() == 0) {
                rect.setHeight(1F);
            }
            if (rect.getWidth() == 0) {
                rect.setWidth(1F);
            }

            gradient = new LinearGradientBrush2(rect.toRectangle(),
                    brush.getStartColor().toColor2(),
                    brush.getEndColor().toColor2(),
                    angle, false);
        }

        gradient.multiplyTransform(brush.getTransformationMatrix());
        gradient.setWrapMode(brush.getWrapMode());

        // Blend and interpolation colors are each optional and are set only when the brush returns
        // a non-null array.
        if (brush.getBlendFactors() != null) {
            gradient.setBlend(createBlendSettings(brush));
        }
        if (brush.getInterpolationColors() != null) {
            gradient.setInterpolationColors(createColorStops(brush, false));
        }

        return gradient;
    }

    /**
     * Returns a TexturePattern for type 1, and for type 2 whatever the catalog's register call
     * returns for the rasterized gradient; any other type reaches the NotSupportedException2.
     */
    public static BrushPattern create(IBrush brush, DocumentContext context) {
        switch (brush.getType()) {
            case 1:
                return new TexturePattern(context, (ITextureBrush) brush);
            case 2: {
                // Upper bound for the pixel count of the rasterized gradient.
                final int maxArea = 512 * 512;

                ILinearGradientBrush linear = (ILinearGradientBrush) brush;
                Rectangle2 rect = linear.getRect().toRectangle();
                Rectangle2 scaled = new Rectangle2();

                Matrix2 matrix = MatrixConverter.toMatrixData(linear.getTransformationMatrix());

                Rectangle2 boundaries;

                float scaledX, scaledY;

                // Large gradients are scaled down uniformly so the bitmap holds about maxArea
                // pixels. A 1024 by 1024 rectangle gives sqrt(262144 / 1048576) = 0.5, so the
                // bitmap is 512 by 512.
                if (rect.getWidth() * rect.getHeight() > maxArea) {
                    scaledX = scaledY = (float) MathUtil.sqrt(maxArea / rect.getWidth() / rect.getHeight());
                    boundaries = new Rectangle2((float) MathUtil.floor(rect.getX() * scaledX),
                            (float) MathUtil.floor(rect.getY() * scaledY),
                            (float) MathUtil.round((double) (rect.getWidth() * scaledX)),
                            (float) MathUtil.round((double) (rect.getHeight() * scaledY)));
                } else {
                    boundaries = new Rectangle2((float) MathUtil.floor(rect.getX()),
                            (float) MathUtil.floor(rect.getY()),
                            (float) MathUtil.round((double) rect.getWidth()),
                            (float) MathUtil.round((double) rect.getHeight()));

                    scaledY = 1F;
                    scaledX = 1F;

                    // The shading used to measure stretch keeps the angle only when it is a
                    // multiple of 90 and otherwise uses 0.
                    float angle = linear.getAngle();
                    if (angle % 90 != 0) {
                        angle = 0;
                    }

                    LinearGradientBrush2 shading = createShading(linear, angle, linear.getRect().toRectangle());
                    try {

                        // Measures the bitmap's top edge before and after the shading transform to
                        // find out whether the transform stretches it horizontally.
                        PointF2[] points = new PointF2[]{new PointF2(boundaries.getLeft(), boundaries.getTop()), new PointF2(boundaries.getRight(), boundaries.getTop())};

                        double linearLenBefore = distance(points[0].copy(), points[1].copy());

                        shading.getTransform().transformPoints(points);

                        double linearLenAfter = distance(points[0].copy(), points[1].copy());

                        // When the edge grows, the bitmap is widened to the transformed length and
                        // scaledX records the factor to undo later. Width 100 stretched to about
                        // 141 gives a 141-pixel bitmap and scaledX = 100 / 141, about 0.71.
                        if (linearLenBefore < linearLenAfter) {
                            boundaries = new Rectangle2((float) MathUtil.floor(rect.getX()), (float) MathUtil.floor(rect.getY()), (float) MathUtil.round(linearLenAfter), (float) MathUtil.round((double) rect.getHeight()));
                            scaledX = rect.getWidth() / boundaries.getWidth();
                        }
                    } finally {
                        shading.dispose();
                    }
                }

                // A zero size is raised to 1 so the raster image has at least one pixel in each
                // direction.
                if (boundaries.getWidth() == 0) {
                    boundaries.setWidth(1F);
                }
                if (boundaries.getHeight() == 0) {
                    boundaries.setHeight(1F);
                }

                RasterImage2 rasterImage = new RasterImage2(TypeHelper.castToInt(Float.valueOf(boundaries.getWidth()), 13),
                        TypeHelper.castToInt(Float.valueOf(boundaries.getHeight()), 13));
                try {
                    Canvas canvas = new Canvas(rasterImage);
                    try {
                        LinearGradientBrush2 shading = createShading(linear, linear.getAngle(), boundaries.toRectangle());
                        try {

                            MemoryStream2 stream = new MemoryStream2();
                            try {

                                // The gradient transform is moved into matrix and the shading gets
                                // a fresh TransformMatrix. The fill then draws the gradient in
                                // bitmap space, and the transform is carried by the GraphicsState
                                // instead.
                                matrix = MatrixConverter.toMatrixData(shading.getTransform());

                                shading.setTransform(new TransformMatrix());

                                canvas.getContext().fillWithPaint(shading, 0, 0, rasterImage.getWidth(), rasterImage.getHeight());
                                rasterImage.saveToStream(stream, 5);

                                byte[] data = stream.toArray();

                                GraphicsState state = new GraphicsState(data);

                                // Maps bitmap space back to the gradient rectangle: shift by the
                                // bitmap origin, enlarge by the inverse scale factors (0.5 becomes
                                // 2), then shift by the negated rectangle origin.
                                matrix.translate(boundaries.getX(), boundaries.getY(), 1);
                                matrix.scale(1 / scaledX, 1 / scaledY, 1);
                                matrix.translate(-(rect.getX()), -(rect.getY()), 1);

                                state.setContext(matrix);

                                // The nested finally blocks release the stream, shading, canvas
                                // and raster image in reverse order of creation, even when
                                // register throws.
                                return context.getCatalogInfo().register(new TextureBrushImpl(state));
                            } finally {
                                stream.dispose();
                            }
                        } finally {
                            shading.dispose();
                        }
                    } finally {
                        canvas.dispose();
                    }
                } finally {
                    rasterImage.dispose();
                }
            }
        }

        throw new NotSupportedException2("Unsupported brush type.");
    }

    /**
     * Euclidean distance; (0, 0) to (3, 4) gives 5.
     */
    private static double distance(PointF2 a, PointF2 b) {
        double dx = a.getX() - b.getX();
        double dy = a.getY() - b.getY();

        return MathUtil.sqrt(dx * dx + dy * dy);
    }

    /**
     * Writes only the entries common to every brush pattern; the pattern type comes from the
     * subclass.
     */
    @Override
    public void writeDictionary(PdfWriter writer) {
        writer.writeNameEntry("/Type", "/Pattern");
        writer.writeEntry("/PatternType", getPatternType());
    }

    /**
     * With no subclass matrix, one pattern unit is scaled to one pixel expressed in points, with
     * no translation. Otherwise a copy of the subclass matrix is multiplied by the owner transform
     * taken at construction.
     */
    protected void writeMatrix(PdfWriter writer) {
        Matrix2 matrix;
        if (getMatrix() == null) {
            float pixelSize = (float) UnitConverter.pixelsToPoints(1.0);
            matrix = new Matrix2(pixelSize, 0F, 0F, pixelSize, 0F, 0F);
        } else {
            matrix = getMatrix().copy();
            matrix.multiply(inverseMatrix, 1);
        }

        writer.writeEntry("/Matrix", matrix);
    }

    protected abstract int getPatternType();

    protected abstract Matrix2 getMatrix();

    /**
     * Fixed at 2 for this class.
     */
    @Override
    public int getShadingType() {
        return 2;
    }
}
