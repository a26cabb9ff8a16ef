/*
 * Translates pens, brushes, images and shadings into PDF content-stream operators written to one
 * shared PdfStream. Every graphics-state change goes through the context's GraphicsStateWriter,
 * which suppresses operators whose value is already current. Non-solid brushes, raw images and
 * shadings become named resources through the ResourceCollector, and the stream refers to them by
 * name. Image and shading draws wrap their placement matrix in a q/Q pair so the transform does
 * not leak into later drawing. setStrokeStyle writes width, cap, join, an optional miter limit and
 * then the dash, in that order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.ColorRange;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.MarginInsets;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;
import com.belvovio.editor.internal.io.streams.Stream2;

class ContentPainter {
    private final ContentContext context;
    private final PdfStream writer;
    private final ResourceCollector resourceRegistry;

    /**
     * Base dash patterns in units of pen width; getDashArray clones them before scaling, so these
     * shared arrays are never modified.
     */
    private static final float[] NO_DASH = new float[0];
    private static final float[] DASH_3_1 = new float[] {3, 1};
    private static final float[] DASH_1_1 = new float[] {1, 1};
    private static final float[] DASH_3_1_1_1 = new float[] {3, 1, 1, 1};
    private static final float[] DASH_3_1_1_1_1_1 = new float[] {3, 1, 1, 1, 1, 1};

    ContentPainter(ContentContext context, ResourceCollector resourceRegistry, PdfStream writer) {
        this.context = context;
        this.resourceRegistry = resourceRegistry;
        this.writer = writer;
    }

    /**
     * Maps the pen's cap and join codes to PDF values through getLineCap and getLineJoin (0 butt
     * or miter, 1 round, 2 projecting or bevel) before writing them.
     */
    void setStrokeStyle(Pen2 pen) {
        applyColor(pen.getBrush(), true, null);
        this.context.getGraphicsStateWriter().setLineWidth(pen.getWidth(), this.writer);

        int lineCap = getLineCap(pen);
        this.context.getGraphicsStateWriter().setLineCap(lineCap, this.writer);

        int lineJoin = getLineJoin(pen);
        this.context.getGraphicsStateWriter().setLineJoin(lineJoin, this.writer);

        // The miter limit only affects miter joins, so it is written only for pen join code 3,
        // which getLineJoin maps to PDF join 0.
        if (pen.getLineJoin() == 3) {
            this.context.getGraphicsStateWriter().setMiterLimit(pen.getMiterLimit(), this.writer);
        }

        // A pen with dash style 0 writes no d operator, leaving the dash state as it was.
        if (pen.getDashStyle() == 0) {
            return;
        }

        int dashCap;
        // With butt caps the dash cap comes from the pen alignment instead: alignment 2 gives
        // round caps (1), and any other alignment keeps butt. When either cap is non-butt, the
        // dash lengths are adjusted for the cap.
        if (lineCap == 0) {
            dashCap = getAlternateLineCap(pen);
            this.context.getGraphicsStateWriter().setLineCap(dashCap, this.writer);
        } else {
            dashCap = 0;
        }

        float[] dashArray = getDashArray(pen, lineCap != 0 || dashCap != 0);
        float dashOffset = pen.getDashOffset();
        writeDashPattern(dashArray, dashOffset, this.writer);
    }

    /**
     * Writes the dash array, a space, the formatted offset and then the d operator.
     */
    private static void writeDashPattern(float[] dashArray, float dashOffset, PdfStream writer) {
        writer.writeFloats(dashArray);
        writer.writeText(" ");
        writer.writeText(Section2.formatFloat(dashOffset));
        writer.writeText(" d ");
    }

    /**
     * Solid brushes (type 0) become a device colour. Every other brush type is registered as a
     * pattern resource keyed by the brush and transform, and is selected by switching to the
     * Pattern colour space and then naming it with SCN for strokes or scn for fills.
     */
    void applyColor(Brush2 brush2, boolean stroking, Matrix2 transform) {
        if (brush2.getType() == 0) {
            applySolidColor((SolidBrush2) brush2, stroking);
        } else {
            PatternResource resource = this.resourceRegistry.getOrCreateImage(brush2, transform);
            this.context.getGraphicsStateWriter().setColorSpace(ColorSpace2.getPattern(), stroking, this.writer);
            this.writer.writeEntries("/{0} {1}",
                resource.getResourceName(),
                stroking ? "SCN" : "scn");
        }
    }

    private void applySolidColor(SolidBrush2 brush2, boolean stroking) {
        DrawingColor color = brush2.getColor();
        // When the context supports alpha, a partially transparent colour is blended with opaque
        // white before it is handed to setColor.
        if (this.context.supportsAlpha() && brush2.getColor().getAlpha() < 255) {
            color = DrawingColor.blend(color, new DrawingColor(255, 255, 255, 255));
        }

        this.context.getGraphicsStateWriter().setColor(color, stroking, this.writer);
    }

    /**
     * Places an image by mapping the unit square onto bounds with cm and drawing the registered
     * XObject with Do. The final restore scopes the matrix to this one image.
     */
    void drawImage(byte[] rawData, MarginInsets padding, RectangleF2 bounds, ColorRange indexedColors, boolean whiteIsTransparent, BitmapShape maskPattern) {
        GraphicsStateWriter state = this.context.getGraphicsStateWriter();
        state.saveState(this.writer);

        Matrix2 imageMatrix;
        // With whiteIsTransparent set, the matrix flips the image vertically: bounds x=10, y=20,
        // w=100, h=50 give (100, 0, 0, -50, 10, 70), so unit y 0 lands on 70 and y 1 lands on 20.
        if (whiteIsTransparent) {
            imageMatrix = new Matrix2(bounds.getWidth(), 0, 0, -bounds.getHeight(), bounds.getX(), bounds.getY() + bounds.getHeight());
        } else {
            imageMatrix = new Matrix2(bounds.getWidth(), 0, 0, bounds.getHeight(), bounds.getX(), bounds.getY());
        }

        state.concatMatrix(imageMatrix, this.writer);
        ImageXObject image = this.resourceRegistry.getOrCreateXObject(rawData, padding, indexedColors, maskPattern);
        this.writer.writeEntry("/{0} Do", image.getResourceName());
        state.restoreState(this.writer);
    }

    /**
     * Draws a shading image scaled by scale and flipped vertically: a scale of 200x100 gives (200,
     * 0, 0, -100, 0, 100), mapping unit y 0 to 100 and y 1 to 0. The size is copied before it is
     * handed to the registry.
     */
    final void drawShading(int shadingType, Size2 size, SizeF2 scale, TaskAction<Stream2> shadingStreamAction, TaskAction<Stream2> imageStreamAction) {
        this.context.getGraphicsStateWriter().saveState(this.writer);

        Matrix2 imageMatrix = new Matrix2(scale.getWidth(), 0, 0, -scale.getHeight(), 0, scale.getHeight());
        this.context.getGraphicsStateWriter().concatMatrix(imageMatrix, this.writer);

        ImageObject shadingObject = this.resourceRegistry.getOrCreateColorSpace(shadingType, size.copy(), shadingStreamAction, imageStreamAction);
        this.writer.writeEntry("/{0} Do", shadingObject.getResourceName());
        this.context.getGraphicsStateWriter().restoreState(this.writer);
    }

    /**
     * The start cap wins, and the end cap is consulted only when the start cap code is neither 1
     * nor 2. Pen code 1 maps to PDF projecting cap 2, code 2 maps to round cap 1, and anything
     * else maps to butt 0.
     */
    private static int getLineCap(Pen2 pen) {
        switch (pen.getStartCap()) {
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                switch (pen.getEndCap()) {
                    case 1:
                        return 2;
                    case 2:
                        return 1;
                    default:
                        return 0;
                }
        }
    }

    private static int getLineJoin(Pen2 pen) {
        switch (pen.getLineJoin()) {
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    private static int getAlternateLineCap(Pen2 pen) {
        return (pen.getAlignment() == 2) ? 1 : 0;
    }

    /**
     * Case 5 takes the pen's own array; any style outside 0 to 5 throws InvalidOperationException.
     */
    private static float[] getDashArray(Pen2 pen, boolean adjustForLineCap) {
        float[] dashArray;
        switch (pen.getDashStyle()) {
            case 0:
                dashArray = NO_DASH;
                break;
            case 1:
                dashArray = DASH_3_1;
                break;
            case 2:
                dashArray = DASH_1_1;
                break;
            case 3:
                dashArray = DASH_3_1_1_1;
                break;
            case 4:
                dashArray = DASH_3_1_1_1_1_1;
                break;
            case 5:
                dashArray = pen.getDashArray();
                break;
            default:
                throw new InvalidOperationException("Unknown dash style.");
        }

        // Cloning keeps the shared constants and the pen's own array untouched by the in-place
        // scaling below.
        float[] copy = dashArray.clone();
        scaleDashArray(pen, copy, adjustForLineCap);
        return copy;
    }

    /**
     * Multiplies each entry by the pen width, floored at 1 so thin pens keep at least the unit
     * pattern. With the cap adjustment, entries accepted by isDashSegment grow by one and the
     * others shrink by one before scaling: at width 2, a 3 becomes (3+1)*2 = 8 and a 1 becomes
     * (1-1)*2 = 0.
     */
    private static void scaleDashArray(Pen2 pen, float[] dashes, boolean adjustForLineCap) {
        float scale = ExtendedMath.max(pen.getWidth(), 1);

        for (int i = 0; i < dashes.length; i++) {
            if (AttributeFilter.isDashSegment(i)) {
                float value = dashes[i];
                if (adjustForLineCap) {
                    value += 1;
                }
                dashes[i] = value * scale;
            } else {
                float value = dashes[i];
                if (adjustForLineCap) {
                    value -= 1;
                }
                dashes[i] = value * scale;
            }
        }
    }
}
