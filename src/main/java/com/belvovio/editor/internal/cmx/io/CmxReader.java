/*
 * Reads CMX primitives from a stream wrapped in an OffsetStream, using EndianReader's integer and
 * double reads. The caller sets precision, scale, units and compactRect first. Angle, coordinate
 * and matrix reads then pick 16- or 32-bit fields or divisors by precision, and pass lengths
 * through convertUnits, which applies scale and units. Precision 0 makes readAngle, readCoordinate
 * and scaleValue throw NotSupportedException, and so do units other than 0 and 1 in convertUnits.
 */
package com.belvovio.editor.internal.cmx.io;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.fileformats.cmx.objectmodel.enums.Units;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.i.internal.streams2.OffsetStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class CmxReader extends EndianReader {
    private int precision;
    private float scale;
    private int units;
    private boolean compactRect;
    private static final String UNKNOWN_PRECISION_MESSAGE = "Unknown type of precision";

    public CmxReader(Stream stream) {
        super(wrapStream(stream));
    }

    /**
     * An existing OffsetStream is used as is, so it is not wrapped twice.
     */
    private static Stream wrapStream(Stream stream) {
        if (TypeHelper.isInstanceOf(stream, OffsetStream.class)) {
            return stream;
        }

        return new OffsetStream(stream);
    }

    public final int getPrecision() {
        return precision;
    }

    public final void setPrecision(int value) {
        precision = value;
    }

    public final float getScale() {
        return scale;
    }

    public final void setScale(float value) {
        scale = value;
    }


    public final boolean isCompactRect() {
        return compactRect;
    }

    public final void setCompactRect(boolean value) {
        compactRect = value;
    }

    public final int getUnits() {
        return units;
    }

    public final void setUnits(int value) {
        this.units = value;
    }

    /**
     * Precision 1 reads a 16-bit value where 1800 means π, so 900 gives π/2. Higher precision
     * reads 32 bits, where 180000000 means π.
     */
    public final float readAngle() {
        if (precision == 0) {
            throw new NotSupportedException(UNKNOWN_PRECISION_MESSAGE);
        } else if (precision == 1) {
            return (float) Math.PI * readInt16() / 1800.0f;
        } else {
            return (float) Math.PI * readInt32() / 180000000f;
        }
    }

    public final RectangleF readRectangle() {
        RectangleF rect = new RectangleF();

        // The compact form reads four 32-bit values whatever the precision and keeps only the
        // size. width = |dx1| + |dx2|, so -5 and 5 give 10, and the origin is 0,0.
        if (compactRect) {
            float dx1 = convertUnits((float) readInt32());
            float dy1 = convertUnits((float) readInt32());
            float dx2 = convertUnits((float) readInt32());
            float dy2 = convertUnits((float) readInt32());

            float width = MathUtils.abs(dx1) + MathUtils.abs(dx2);
            float height = MathUtils.abs(dy1) + MathUtils.abs(dy2);
            rect = new RectangleF(0.0f, 0.0f, width, height);
        } else {
            // The full form reads left, top, right and bottom as coordinates, so precision applies
            // here.
            rect.setX(readCoordinate());
            rect.setY(readCoordinate());
            rect.setRight(readCoordinate());
            rect.setBottom(readCoordinate());
        }
        return rect;
    }

    public final float readCoordinate() {
        if (this.precision == 0) {
            throw new NotSupportedException(UNKNOWN_PRECISION_MESSAGE);
        } else if (this.precision == 1) {
            return convertUnits((float) readInt16());
        } else {
            return convertUnits((float) readInt32());
        }
    }

    /**
     * The precision parameter hides the field. Precision 1 divides by 1000 and skips convertUnits,
     * so scale and units do not apply.
     */
    public final float scaleValue(float value, int precision) {
        switch (precision) {
            case 0:
                throw new NotSupportedException(UNKNOWN_PRECISION_MESSAGE);
            case 1:
                return value / 1000;
            default:
                return convertUnits(value);
        }
    }

    public final Matrix readMatrix() {
        Matrix matrix = new Matrix();

        // Type values 0 and 1 read nothing more and give the default Matrix. Above 1, six doubles
        // (48 bytes) follow.
        if ((readUInt16() & 0xFFFF) > 1) {
            float m11 = (float) readDouble();
            float m12 = (float) readDouble();
            float m21 = (float) readDouble();
            float m22 = (float) readDouble();
            float dx = (float) readDouble();
            float dy = (float) readDouble();

            float converted_dx;
            float converted_dy;
            switch (precision) {
                case 1:
                    converted_dx = dx / 1000.0f;
                    converted_dy = dy / 1000.0f;
                    break;

                case 2:
                    converted_dx = convertUnits(dx);
                    converted_dy = convertUnits(dy);
                    break;

                default:
                    // Unknown precision still returns the default Matrix after the six doubles are
                    // consumed, so the stream stays aligned.
                    return new Matrix();
            }

            matrix = new Matrix(m11, m12, m21, m22, converted_dx, converted_dy);
        }
        return matrix;
    }

    public final float convertUnits(float value) {
        // Units 0 multiplies by scale, and units 1 also divides by 0.0254. For example, value 254
        // with scale 0.0001 gives 1.0.
        switch (units) {
            case 0:
                return value * scale;

            case 1:
                return (value * scale) / 0.0254f;

            default:
                throw new NotSupportedException(StringHelper.format("Units '{0}' is not supported",
                        new Object[]{EnumExtensions.toString(Units.class, units)}));
        }
    }

    public final String readString() {
        // The length prefix is an unsigned 16-bit byte count, so 0..65535.
        return readStringAt(readUInt16() & 0xffff);
    }

    public final String readStringAt(int size) {
        // Exactly size bytes are consumed whatever the text holds. They are decoded with the
        // default encoding, and trailing NUL chars are trimmed.
        byte[] data = readBytes(size);
        char[] delim = {'\0'};
        String resultString = TextEncodings.getDefault().getString(data);
        return StringHelper.trimEnd(resultString, delim);
    }

    public final double readFixed() {
        int intPart = readInt32();

        // 16.16 fixed point: the high half is sign-extended through the short cast, and the low
        // half is divided by 65535. For example, 0x00018000 gives 1 + 32768/65535 ≈ 1.5, and
        // 0xFFFF0000 gives -1.
        return (short) ((intPart & 0xffff0000L) >> 16) + (intPart & 0x0000ffff) / 65535.0;
    }
}
