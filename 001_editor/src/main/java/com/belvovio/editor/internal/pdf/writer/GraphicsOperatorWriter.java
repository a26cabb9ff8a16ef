package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage2;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.ColorRange;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.CropInsets;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Writes stroke, fill and image operators for one content stream, routing graphics state changes
 * through the document's object store so each value is written to the same output.
 */
class GraphicsOperatorWriter {

    /**
     * The format string that can be used to execute a xobject.
     */
    private static final String xObjectFormat = "/{0} Do"; //$NON-NLS-1$

    private final DocumentContext context;

    private final StreamObject output;

    private final ColorSpace2 resourceRegistry;

    private static final float[] EMPTY_DASH = new float[0];

    private static final float[] DASH_3_1 = {3.0F, 1.0F};

    private static final float[] DASH_1_1 = {1.0F, 1.0F};

    private static final float[] DASH_3_1_1_1 = {3.0F, 1.0F, 1.0F, 1.0F};

    private static final float[] DASH_3_1_1_1_1_1 = {3.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F};

    GraphicsOperatorWriter(final DocumentContext context, final ColorSpace2 resourceRegistry, final StreamObject output) {
        this.context = context;
        this.resourceRegistry = resourceRegistry;
        this.output = output;
    }

    /**
     * Writes the specified pen to the stream.
     *
     * @param pen The pen.
     */
    void writePen(final Pen2 pen) {
        // The brush is written as the stroking colour, so a non-solid pen brush becomes a stroking
        // pattern.
        this.writeBrush(pen.getBrush(), true, null);
        this.context.getObjectStore().setLineWidth(pen.getWidth(), this.output);
        final int lineCap = GraphicsOperatorWriter.lineCapValue(pen);
        this.context.getObjectStore().setLineCap(lineCap, this.output);
        final int lineJoin = GraphicsOperatorWriter.lineJoinValue(pen);
        this.context.getObjectStore().setLineJoin(lineJoin, this.output);
        // Only pen join 3 writes a miter limit, taken from the dash limit. lineJoinValue maps 3 to
        // 0, so this join writes 0 plus the limit.
        if (pen.getLineJoin() == 3) {
            this.context.getObjectStore().setMiterLimit(pen.getDashLimit(), this.output);
        }

        // a solid dash style writes no dash pattern
        if (pen.getDashStyle() == 0) {
            return;
        }

        // When the start and end caps resolve to 0, the dash cap decides. The line cap is then
        // written a second time, as 0 or 1, and only a dash cap of 2 makes the pattern count as
        // capped.
        int overprint = 0;
        if (lineCap == 0) {
            overprint = GraphicsOperatorWriter.overprintValue(pen);
            this.context.getObjectStore().setLineCap(overprint, this.output);
        }

        final float[] scaledPattern = GraphicsOperatorWriter.buildDashArray(pen, lineCap != 0 || overprint != 0);
        GraphicsOperatorWriter.writeDashPattern(scaledPattern, pen.getDashOffset(), this.output);
    }

    private static void writeDashPattern(final float[] scaledPattern, final float dashOffset, final StreamObject output) {
        // write the values
        output.writeFloats(scaledPattern);

        // write offset
        output.writeText(" ");
        // The offset is written as given and is not scaled by the pen width like the array values.
        output.writeText(ContentWriter.formatFloat(dashOffset));

        // write operator
        output.writeText(" d ");
    }

    /**
     * Writes the specified brush to the stream.
     *
     * @param brush        The brush.
     * @param useStroking  True, if the brush is for stroking.
     * @param fillTransform The transform to apply to the brush.
     */
    void writeBrush(final Brush2 brush, final boolean useStroking, final Matrix2 fillTransform) {
        // The cast to SolidBrush2 relies on type 0 meaning a solid brush. Every other type is
        // written as a pattern.
        if (brush.getType() == 0) { // Solid Brush
            this.writeSolidColor((SolidBrush2) brush, useStroking);
            return;
        }

        // register the brush as a pattern resource
        final BrushPattern pattern = this.resourceRegistry.createPattern(brush, fillTransform);

        // add the pattern color space
        this.context.getObjectStore().setColorSpace(ColorSpace3.getPattern(), useStroking, this.output);

        // set the operator to use the pattern
        this.output.writeOperatorTriple("/{0} {1}", pattern.getResourceName(), useStroking ? "SCN" : "scn");
    }

    /**
     * Writes the color of the brush to the stream.
     *
     * @param solidBrush  The solid brush.
     * @param useStroking True, if the brush is for stroking.
     */
    private void writeSolidColor(final SolidBrush2 solidBrush, final boolean useStroking) {
        // get color from brush
        Color2 color = solidBrush.getColor();

        // translucent colors are flattened when the context requires it
        if (this.context.isCompressed() && solidBrush.getColor().getAlpha() < 255) {
            // flatten color against white
            color = Color2.composite(color, new Color2(255, 255, 255, 255));
        }

        // write the current fill and stroke color
        this.context.getObjectStore().setColor(color, useStroking, this.output);
    }

    /**
     * Draws an image with the optional crop rectangle at a location.
     *
     * @param encoding The raw encoding of the image.
     * @param cropping The crop rectangle. (Optional.)
     * @param rectangle The location of the image.
     * @param colorRange The color range.
     * @param isImageFlippedY Flag indicating if the image is flipped
     * @param colorInfo The color Info
     */
    void drawImage(byte[] encoding, CropInsets cropping, RectangleF2 rectangle, ColorRange colorRange,
                   boolean isImageFlippedY, RasterImage2 colorInfo) {
        final GraphicsStateTracker tracker = this.context.getObjectStore();

        // save the canvas graphics state
        tracker.saveState(this.output);

        // Image space is the unit square, so this matrix stretches it onto the rectangle. When
        // flipped, the height is negated and the origin moves to the top edge. For example, (10,
        // 20, 100, 50) flipped gives [100 0 0 -50 10 70], which keeps the image inside the same
        // rectangle.
        Matrix2 trans;
        if (isImageFlippedY) {
            trans = new Matrix2(rectangle.getWidth(), 0.0f, 0.0f, -rectangle.getHeight(), rectangle.getX(),
                    rectangle.getY() + rectangle.getHeight());
        } else {
            trans = new Matrix2(rectangle.getWidth(), 0.0f, 0.0f, rectangle.getHeight(), rectangle.getX(), rectangle.getY());
        }

        // concatenate the transform to the current matrix
        tracker.writeTransform(trans, this.output);

        // set the image
        final ImageObject2 image = this.resourceRegistry.createImage(encoding, cropping, colorRange, colorInfo);

        // draw the image
        this.output.writeOperatorPair(GraphicsOperatorWriter.xObjectFormat, image.getResourceName());

        // restore the canvas graphics state
        tracker.restoreState(this.output);
    }

    /**
     * Same steps as drawImage, but the image resource is built from several encodings.
     */
    final void drawImageSet(byte[][] images, CropInsets cropping, RectangleF2 rectangle, ColorRange colorRange,
                                   boolean isImageFlippedY, RasterImage2 colorInfo) {
        // save the canvas graphics state
        this.context.getObjectStore().saveState(this.output);

        Matrix2 trans;
        if (isImageFlippedY) {
            trans = new Matrix2(rectangle.getWidth(), 0.0f, 0.0f, -rectangle.getHeight(), rectangle.getX(),
                    rectangle.getY() + rectangle.getHeight());
        } else {
            trans = new Matrix2(rectangle.getWidth(), 0.0f, 0.0f, rectangle.getHeight(), rectangle.getX(), rectangle.getY());
        }

        // concatenate the transform to the current matrix
        this.context.getObjectStore().writeTransform(trans, this.output);

        // set the image
        final ImageObject2 image = this.resourceRegistry.createImage(images, cropping, colorRange, colorInfo);

        // draw the image
        this.output.writeOperatorPair(GraphicsOperatorWriter.xObjectFormat, image.getResourceName());

        // restore the canvas graphics state
        this.context.getObjectStore().restoreState(this.output);
    }

    /**
     * Same steps as drawImage, but the image resource is built from an image source.
     */
    final void drawImageSource(ImageSource imageSource, CropInsets cropping, RectangleF2 rectangle, ColorRange colorRange,
                                      boolean isImageFlippedY, RasterImage2 colorInfo) {
        // save the canvas graphics state
        this.context.getObjectStore().saveState(this.output);

        Matrix2 trans;
        if (isImageFlippedY) {
            trans = new Matrix2(rectangle.getWidth(), 0.0f, 0.0f, -rectangle.getHeight(), rectangle.getX(),
                                        rectangle.getY() + rectangle.getHeight());
        } else {
            trans = new Matrix2(rectangle.getWidth(), 0.0f, 0.0f, rectangle.getHeight(), rectangle.getX(), rectangle.getY());
        }

        // concatenate the transform to the current matrix
        this.context.getObjectStore().writeTransform(trans, this.output);

        // set the image
        final ImageObject2 image = this.resourceRegistry.createImage(imageSource, cropping, colorRange, colorInfo);

        // draw the image
        this.output.writeOperatorPair(GraphicsOperatorWriter.xObjectFormat, image.getResourceName());

        // restore the canvas graphics state
        this.context.getObjectStore().restoreState(this.output);
    }


    /**
     * The image is always flipped vertically and placed at the origin, scaled to bounds. rect only
     * supplies the pixel bounds to the resource.
     */
    final void drawSoftMaskedImage(int bitsPerColor, Extent2D rect, SizeF2 bounds,
                                          TypedDelegate<Stream> encodeColor, TypedDelegate<Stream> encodeAlpha) {
        // save the canvas graphics state
        this.context.getObjectStore().saveState(this.output);

        // Bounds of 200 x 100 give [200 0 0 -100 0 100].
        final Matrix2 trans = new Matrix2(bounds.getWidth(), 0.0f, 0.0f, -bounds.getHeight(), 0.0f, bounds.getHeight());

        // concatenate the transform to the current matrix
        this.context.getObjectStore().writeTransform(trans, this.output);

        // set the image
        final ImageObject image = this.resourceRegistry.createSoftMaskedImage(bitsPerColor, rect.getBounds(), encodeColor,
                encodeAlpha);

        // draw the image
        this.output.writeOperatorPair(GraphicsOperatorWriter.xObjectFormat, image.getResourceName());

        // restore the canvas graphics state
        this.context.getObjectStore().restoreState(this.output);
    }

    /**
     * Resolves the line cap from the start cap, falling back to the end cap.
     */
    private static int lineCapValue(final Pen2 pen) {
        // The start cap wins whenever it is 1 or 2. The end cap is read only otherwise, and
        // anything else gives 0. Values 1 and 2 swap between the pen's numbering and the one
        // written.
        switch (pen.getStartCap()) {
            case 1:
                return 2;
            case 2:
                return 1;
        }

        switch (pen.getEndCap()) {
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Resolve line join style
     */
    private static int lineJoinValue(final Pen2 pen) {
        // determine line join style
        switch (pen.getLineJoin()) {
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Resolves the line cap used for dashes from the pen's dash cap.
     */
    private static int overprintValue(final Pen2 pen) {
        if (pen.getDashCap() == 2) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Builds the dash array for the pen's dash style, scaled by the pen width.
     */
    private static float[] buildDashArray(final Pen2 pen, final boolean hasLineCaps) {
        // fetch the pattern
        final float[] pattern;

        // Style 5 takes the pen's own pattern. Any style outside 0 to 5 throws instead of writing
        // a pattern.
        switch (pen.getDashStyle()) {
            case 0:
                pattern = EMPTY_DASH;
                break;
            case 1:
                pattern = DASH_3_1;
                break;
            case 2:
                pattern = DASH_1_1;
                break;
            case 3:
                pattern = DASH_3_1_1_1;
                break;
            case 4:
                pattern = DASH_3_1_1_1_1_1;
                break;
            case 5:
                pattern = pen.getDashPattern();
                break;
            default:
                throw new InvalidOperationException("Unknown dash style.");
        }

        // scale the pattern
        final float[] scaledPattern = pattern.clone();
        // Scaling works on the clone, so the shared static arrays and the pen's pattern are never
        // modified.
        GraphicsOperatorWriter.scaleDashArray(pen, scaledPattern, hasLineCaps);
        return scaledPattern;
    }

    private static void scaleDashArray(final Pen2 pen, final float[] scaledPattern, final boolean hasLineCaps) {
        // Widths below 1 scale as 1, so thin pens keep the unscaled pattern lengths.
        final float penWidth = MathUtils.max(pen.getWidth(), 1.0f);

        for (int index = 0; index < scaledPattern.length; index++) {
            // Even indexes are dash lengths and odd indexes are gap lengths.
            if (StreamUtil2.isEvenIndex(index)) {
                // add 1 when the dash has caps
                if (hasLineCaps) {
                    // With caps, DASH_3_1 at width 2 becomes {8, 0}, since (3 + 1) × 2 = 8 and (1
                    // - 1) × 2 = 0. Without caps it becomes {6, 2}.
                    scaledPattern[index] = (scaledPattern[index] + 1) * penWidth;
                } else {
                    // multiply by width
                    scaledPattern[index] *= penWidth;
                }
            } else {
                // subtract 1 when the dash has caps
                if (hasLineCaps) {
                    // A gap of 1, as in every built-in pattern, becomes 0 when capped.
                    scaledPattern[index] = (scaledPattern[index] - 1) * penWidth;
                } else {
                    // multiply by width
                    scaledPattern[index] *= penWidth;
                }
            }
        }
    }

}
