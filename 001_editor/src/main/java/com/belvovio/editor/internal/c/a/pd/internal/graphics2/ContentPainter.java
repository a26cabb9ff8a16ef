/*
 * Translates pen, brush and image requests into content-stream operators. Every operator goes to
 * the one stream held in `writer`. State-changing operators go through the context's helper
 * (`saveState`, `setColor`, `setLineCap` and so on), while dash patterns and image and pattern
 * names are written directly. `applyGraphicsState` writes the stroking color, then width, cap,
 * join, miter limit and dash, in that order, because a later step can override an earlier one.
 * Images and pattern brushes are first registered with `resources`, and the stream then names the
 * resource that comes back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.ColorRange;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.CropRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.image2.ImageObject;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.OperandFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfStreamObject;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfVersion;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriteContext;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class ContentPainter {
    private final PdfWriteContext context;
    private final PdfVersion resources;
    private final PdfStreamObject     writer;

    /**
     * These preset arrays are shared by every painter; `getDashArray` clones whichever one it
     * picks before scaling, so the presets keep their unit values.
     */
    private static final float[] EMPTY_DASH = new float[] { };
    private static final float[] DASH_3_1 = new float[] { 3, 1 };
    private static final float[] DASH_1_1 = new float[] { 1, 1 };
    private static final float[] DASH_3_1_1_1 = new float[] { 3, 1, 1, 1 };
    private static final float[] DASH_3_1_1_1_1_1 = new float[] { 3, 1, 1, 1, 1, 1 };

    public ContentPainter(PdfWriteContext context, PdfVersion resources, PdfStreamObject writer) {
        this.context = context;
        this.resources = resources;
        this.writer = writer;
    }

    /**
     * The pen's brush becomes the stroking color, and the pen's cap and join codes are mapped to
     * operator values before being written.
     */
    public void applyGraphicsState(Pen2 pen) {
        writeColor(pen.getBrush(), true);
        context.getHelper().setLineWidth(pen.getWidth(), writer);

        int lineCap = getLineCap(pen);
        context.getHelper().setLineCap(lineCap, writer);

        int lineJoin = getLineJoin(pen);
        context.getHelper().setLineJoin(lineJoin, writer);

        // A pen join of 3 falls to the default branch of `getLineJoin` and is written as join 0;
        // the miter limit is written only in that case.
        if (pen.getLineJoin() == 3 ) {
            context.getHelper().setMiterLimit(pen.getMiterLimit(), writer);
        }

        // With no dash style the dash operator is skipped entirely. If the mapped cap is 0, the
        // dash cap can replace it with a second cap operator; either a nonzero cap or that
        // replacement switches on dash adjustment.
        if (pen.getDashStyle() != 0) {
            int strokeAdjust = 0;
            if (lineCap == 0) {
                strokeAdjust = getStrokeAdjust(pen);
                context.getHelper().setLineCap(strokeAdjust, writer);
            }
            writeDashPattern(getDashArray(pen, lineCap != 0 || strokeAdjust != 0), pen.getDashOffset(), writer);
        }
    }

    /**
     * Emits "<array> <offset> d", with the array already scaled by the pen width.
     */
    private static void writeDashPattern(float[] dashArray, float dashOffset, PdfStreamObject writer) {
        writer.write(dashArray);
        writer.write(" ");
        writer.write(OperandFormatter.formatFloat(dashOffset));
        writer.write(" d ");
    }

    /**
     * Brush type 0 is written as a plain color. Any other type is registered as a pattern
     * resource, the Pattern color space is selected, and the resource is named with SCN for
     * strokes or scn for fills.
     */
    public void writeColor(Brush2 brush, boolean strokingOperation) {
        switch (brush.getBrushType()) {
            case 0:
                writeSolidColor((SolidBrush2) brush, strokingOperation);
                break;
            default:
                PatternResource pattern = resources.addPattern(brush);
                context.getHelper().setColorSpace(ColorSpace2.getPattern(), strokingOperation, writer);

                writer.writeLine("/{0} {1}", pattern.getResourceName(), strokingOperation ? "SCN" : "scn");
                break;
        }
    }

    private void writeSolidColor(SolidBrush2 brush, boolean strokingOperation) {
        Color2 color = brush.getColor();
        // In optimized mode a color with alpha below 255 is blended against opaque white.
        if (context.isOptimized() && (brush.getColor().getA() < 255)) {
            color = Color2.blend(color, new Color2(255, 255, 255, 255)); // Always white
        }
        context.getHelper().setColor(color, strokingOperation, writer);
    }

    /**
     * The save and restore bracket the cm, so the image transform, and the cached state the helper
     * keeps, are undone after the Do.
     */
    public void drawImage(byte[] image, CropRegion cropRegion, Rectangle2 rectangle, ColorRange colorRange, boolean alpha) {
        context.getHelper().saveState(writer);

        Matrix2 matrix;
        // With `alpha` set, the unit square is flipped vertically. Unit point (0,0) lands at (x,
        // y+h) and (0,1) lands at (x, y), where the unflipped matrix gives (x, y) and (x, y+h).
        if (alpha) {
            matrix = new Matrix2(rectangle.getWidth(), 0, 0, -rectangle.getHeight(), rectangle.getX(), rectangle.getY() + rectangle.getHeight());
        } else {
            matrix = new Matrix2(rectangle.getWidth(), 0, 0, rectangle.getHeight(), rectangle.getX(), rectangle.getY());
        }

        context.getHelper().setTransform(matrix, writer);

        ImageObject img = resources.addImage(image, cropRegion, colorRange);

        writer.writeLine("/{0} Do", img.getResourceName());

        context.getHelper().restoreState(writer);
    }

    /**
     * The start cap decides the result; the end cap is consulted only when the start cap is
     * neither 1 nor 2. Pen code 2 maps to 1, pen code 1 maps to 2, and anything else maps to 0.
     */
    private static int getLineCap(Pen2 pen) {
        switch (pen.getStartCap()) {
            case 2:
                return 1;
            case 1:
                return 2;
            default:
                switch (pen.getEndCap()) {
                    case 2:
                        return 1;
                    case 1:
                        return 2;
                    default:
                        return 0;
                }
        }
    }

    /**
     * Pen join 2 maps to 1 and pen join 1 maps to 2; every other code, including 3, maps to 0.
     */
    private static int getLineJoin(Pen2 pen) {
        switch(pen.getLineJoin()) {
            case 2:
                return 1;
            case 1:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Only dash cap 2 yields a nonzero cap (1); every other value leaves the cap at 0.
     */
    private static int getStrokeAdjust(Pen2 pen) {
        switch (pen.getDashCap()) {
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Styles 1 to 4 use the presets, and style 5 uses the pen's own pattern. Any other value
     * throws, while style 0 only yields an empty array, which `applyGraphicsState` never requests.
     */
    private static float[] getDashArray(Pen2 pen, boolean adjustNulls) {
        float[] array;
        switch (pen.getDashStyle()) {
            case 0:
                array = EMPTY_DASH;
                break;
            case 4:
                array = DASH_3_1_1_1_1_1;
                break;
            case 3:
                array = DASH_3_1_1_1;
                break;
            case 2:
                array = DASH_1_1;
                break;
            case 1:
                array = DASH_3_1;
                break;
            case 5:
                array = pen.getDashPattern();
                break;
            default:
                throw new InvalidOperationException2("Unknown dash style.");
        }

        // Cloning keeps `scaleDashArray`, which writes in place, from altering the shared presets
        // or the pen's pattern.
        array = array.clone();
        scaleDashArray(pen, array, adjustNulls);

        return array;
    }

    // Dashes (even indices) grow and gaps shrink by one unit when adjusted, then all scale by the pen width
    private static void scaleDashArray(Pen2 pen, float[] array, boolean adjustNulls) {
        // Widths below 1 scale by 1. For example, with width 2 and style 1 the array [3,1] becomes
        // [6,2], or [8,0] when adjusted; with width 0.5 it stays [3,1].
        float scale = MathUtil.max(pen.getWidth(), 1F);
        for (int i = 0; i < array.length; i++) {
            if (ConversionUtils2.isEven(i)) {
                float value = array[i];

                if (adjustNulls) {
                    value++;
                }

                array[i] = scale * value;
            } else {
                float value = array[i];

                if (adjustNulls) {
                    value--;
                }

                array[i] = scale * value;
            }
        }
    }
}
