/*
 * Builds a Pen2 from a pen record. A ColorTable goes through createPenFromPenData, which may
 * produce a gradient, texture or solid pen; a PositionedRecord goes through createSolidPen. Both
 * paths then decode getStart() bit fields into dash style (low nibble), caps (0x0F00) and join
 * (0xF000) through the set helpers. applyScaling adjusts an existing pen's width and brush by a
 * matrix.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ColorTable;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.IntAccessor;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.PositionedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmap.BitmapSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientPen;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Converts pen records to Pen2 objects.
 */
public final class PenConverter {

    /**
     * A null record yields null. nextarrayleft is used only on the ColorTable path, as a gradient
     * pen's second color. ColorTable is tested before PositionedRecord, and an instance of neither
     * throws.
     */
    public static Pen2 createPen(IntAccessor data, int nextarrayleft) {
        if (data == null) {
            return null;
        }

        // When getStart() equals 5, the passed record's end value is set to 0 before conversion,
        // so a solid pen built from it gets color 0.
        if (data.getStart() == 5) {
            data.setEnd(0);
        }

        ColorTable extPen = (ColorTable) TypeHelper.asType(data, ColorTable.class);
        if (extPen != null) {
            return createPenFromPenData(extPen, nextarrayleft);
        }

        PositionedRecord penData = (PositionedRecord) TypeHelper.asType(data, PositionedRecord.class);
        if (penData != null) {
            return createSolidPen(penData);
        }

        throw new ArgumentOutOfRangeException("pen", StringUtils.concat("Unknown pen type: ", TypeResolver.getTypeOf(data).getName()));
    }

    public static void applyScaling(Pen2 pen, Matrix2 matrix) {
        // Only M11 scales the width: width 2 with M11 = 1.5 becomes 3. Any brush is transformed
        // through ImageFactory.applyMatrix.
        pen.setWidth(pen.getWidth() * matrix.getM11());
        if (pen.getBrush() != null) {
            ImageFactory.applyMatrix(pen.getBrush(), matrix);
        }
    }

    private static Pen2 createSolidPen(PositionedRecord penData) {
        if (penData == null) {
            return null;
        }

        float width = asFloat(penData.getPosition().getX(), penData.getStart());
        Pen2 pen = new Pen2(new DrawingColor(penData.getEnd()), width);
        // A zero width gets a compound offset of 1.0 unless getStart() is exactly 5.
        if (width == 0 && penData.getStart() != 5) {
            pen.setCompoundOffset(1.0f);
        }

        // Each mask keeps its bits in place, so start 0x2101 gives dash style 1, cap 0x100 = 256
        // and join 0x2000 = 8192. Cap or join fields other than 0, 256, 512 or 0, 4096, 8192 make
        // those helpers throw.
        setAlignment(pen, penData.getStart() & 0x000F);
        setLineCaps(pen, penData.getStart() & 0x0F00);
        setLineJoin(pen, penData.getStart() & 0xF000);
        return pen;
    }

    private static Pen2 createPenFromPenData(ColorTable extPen, int nextarrayleft) {
        if (extPen == null) {
            return null;
        }

        // A low nibble of 5 returns null before any pen is built, whereas createSolidPen compares
        // the whole getStart() value with 5.
        if ((extPen.getStart() & 0x000F) == 5) {
            return null;
        }

        float width = asFloat(extPen.getWidth(), extPen.getStart());
        Pen2 pen;
        // getHeight() selects the fill. A value of 2 builds a GradientPen from getCapacity(), the
        // getEnd() color and nextarrayleft. A value of 6 serializes the palette into a texture
        // brush with 0 as its second argument. Any other value gives a solid pen of the getEnd()
        // color.
        if (extPen.getHeight() == 2) {
            GradientPen gradientPen = new GradientPen(extPen.getCapacity(), new DrawingColor(extPen.getEnd()), new DrawingColor(nextarrayleft));
            pen = new Pen2(gradientPen, width);
        } else if (extPen.getHeight() == 6) {
            byte[] buffer = BitmapSerializer.serialize(extPen.getPalette());
            TextureBrush2 brush = new TextureBrush2(buffer, 0);
            pen = new Pen2(brush, width);
        } else {
            pen = new Pen2(new DrawingColor(extPen.getEnd()), width);
        }

        if (width == 0 && extPen.getStart() != 5) {
            pen.setCompoundOffset(1.0f);
        }

        setAlignment(pen, extPen.getStart() & 0x000F);
        setLineCaps(pen, extPen.getStart() & 0x0F00);
        setLineJoin(pen, extPen.getStart() & 0xF000);
        return pen;
    }

    private static float asFloat(int value, int style) {
        return (float) value;
    }

    private static void setAlignment(Pen2 pen, int value) {
        // Values 0 through 4 map to the same dash style number. Any other low-nibble value, such
        // as 5, leaves the dash style unchanged rather than throwing.
        switch (value) {
            // SolidColor
            case 0:
                pen.setDashStyle(0);
                break;
            // Dashed
            case 1:
                pen.setDashStyle(1);
                break;
            // Dotted
            case 2:
                pen.setDashStyle(2);
                break;
            // DashDot
            case 3:
                pen.setDashStyle(3);
                break;
            // DashDotDot
            case 4:
                pen.setDashStyle(4);
                break;
            default:
                break;
        }
    }

    private static void setLineCaps(Pen2 pen, int value) {
        int pdfValue;

        // Cap field 0 maps to 2, 256 to 1 and 512 to 0, and the same value becomes both start and
        // end cap. Any other value throws after the dash style was already set.
        switch (value) {
            case 512:
                pdfValue = 0;
                break;

            case 0:
                pdfValue = 2;
                break;

            case 256:
                pdfValue = 1;
                break;

            default:
                throw new ArgumentOutOfRangeException("style", "Unknown pen end cap style.");
        }

        pen.setStartCap(pdfValue);
        pen.setEndCap(pdfValue);
    }

    private static void setLineJoin(Pen2 pen, int value) {
        // Join field 0 maps to 2, 4096 to 1 and 8192 to 0. Any other value throws, so no pen is
        // returned for it.
        switch (value) {
            case 0:
                pen.setLineJoin(2);
                break;
            case 8192:
                pen.setLineJoin(0);
                break;
            case 4096:
                pen.setLineJoin(1);
                break;
            default:
                throw new ArgumentOutOfRangeException("style", "Unknown pen join style.");
        }
    }

    private PenConverter() {
    }
}
