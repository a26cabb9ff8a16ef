/*
 * Stateless helpers that turn raw parsed values into renderer objects: packed ints into Color32
 * values, affine matrices into six-value Matrix2 objects, and text, stroke and layout records into
 * font, frame-set and string-format objects. BrushConverter relies on toElement, toElements and
 * convertMatrix.
 */
package com.belvovio.editor.internal.c.a.e.internal.convert;

import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.imaging.AffineMatrix;
import com.belvovio.editor.internal.c.a.e.internal.imaging.ImageFrameSet;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.internal.rendering.DrawingFont;
import com.belvovio.editor.internal.c.a.e.internal.rendering.IntSize2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.StringFormat2;
import com.belvovio.editor.internal.c.a.e.internal.state.GlyphRun;
import com.belvovio.editor.internal.c.a.e.internal.state.IntPoint;
import com.belvovio.editor.internal.c.a.e.internal.state.RectRecord;
import com.belvovio.editor.internal.c.a.e.internal.state.TextRecord;

public class CommonConverter {
    public static Color32 toElement(int color) {
        return Color32.fromArgbValue(color);
    }

    /**
     * Builds a new array of the same length and converts index for index, so an empty input gives
     * an empty result.
     */
    public static Color32[] toElements(int[] values) {
        Color32[] result = new Color32[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = toElement(values[i]);
        }

        return result;
    }

    public static Matrix2 convertMatrix(AffineMatrix matrix) {
        // The arguments go in the order m11, m12, m21, m22, followed by the two offsets.
        return new Matrix2(matrix.getM11(), matrix.getM12(), matrix.getM21(), matrix.getM22(),
                matrix.getOffsetX(), matrix.getOffsetY());
    }

    public static DrawingFont convertPen(TextRecord pen, boolean isEmfPlus) {
        // The fifth argument is always the constant 1; only the flag changes with the caller.
        return new DrawingFont(pen.getText(), pen.getLineSpacing(), pen.getWidth(),
                pen.getTop(), (byte) 1, isEmfPlus);
    }

    public static ImageFrameSet convertStrokePath(RectRecord pen) {
        ImageFrameSet result = new ImageFrameSet();
        // getY is used twice: as the first argument and to set the flag, which is true only when
        // it equals 4. The width int is read as a packed color.
        result.initialize(pen.getY(), Color32.fromArgbValue(pen.getWidth()),
                pen.getY() == 4);
        return result;
    }

    public static StringFormat2 convertPenOptions(GlyphRun options) {
        // The generic typographic preset is the starting point only when every compared field
        // already matches it. Either way, each field is then set from the record, and tab stops
        // are set only when coordinates exist.
        StringFormat2 result = isDefaultPen(options)
                ? StringFormat2.createGenericTypographic()
                : new StringFormat2();
        result.setRange(options.getTag(), options.getOffset());
        if (options.getPath().getCoords() != null) {
            result.setTabStops(options.getAscent(), options.getPath().getCoords());
        }
        result.setTrimming(options.getLength());
        result.setLineAlignment(options.getBaseline());
        result.setRanges(convertEntries(options.getPath().getSegments()));
        result.setAlignment(options.getKerning());
        result.setFormatFlags((int) options.getTimestamp());
        result.setHotkeyPrefix(options.getOrder());
        return result;
    }


    private static boolean isDefaultPen(GlyphRun options) {
        // A fresh preset is created on every call, and all seven comparisons must hold to return
        // true.
        StringFormat2 defaultPen = StringFormat2.createGenericTypographic();
        return options.getTimestamp() == defaultPen.getFormatFlags() &&
                options.getKerning() == defaultPen.getAlignment() &&
                options.getBaseline() == defaultPen.getLineAlignment() &&
                options.getFlags() == defaultPen.getRangeStart() &&
                options.getOffset() == defaultPen.getRangeCount() &&
                options.getLength() == defaultPen.getTrimming() &&
                options.getOrder() == defaultPen.getHotkeyPrefix();
    }

    private static IntSize2[] convertEntries(IntPoint[] points) {
        // A null segment array yields an empty range array rather than null, so setRanges always
        // receives an array.
        if (points == null) {
            return new IntSize2[0];
        }

        IntSize2[] result = new IntSize2[points.length];
        for (int i = 0; i < points.length; i++) {
            result[i] = new IntSize2(points[i].getX(), points[i].getY());
        }

        return result;
    }
}
