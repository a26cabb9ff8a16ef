package com.belvovio.editor.internal.c.a.pd.internal.tags2;

import com.belvovio.editor.internal.c.a.pd.internal.icc.IccStreamReader;
import com.belvovio.editor.internal.c.a.s.internal.icc.InvalidTagException;
import com.belvovio.editor.internal.c.a.pd.internal.color3.FloatUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

import java.util.Arrays;

/**
 * 
 * The TagType is 'curv'
 *
 */
public class CurveTag extends TransferCurve {
    /**
     * Reads the data from a stream.
     * @param reader The stream reader.
     */
    @Override
    public void read(IccStreamReader reader) {
        // The order of these reads follows the tag layout: signature, reserved word, entry count,
        // then the entries.
        super.type = (int) reader.readUInt32();
        checkType();
        reserved = reader.readUInt32();
        values = readValues(reader, reader.readUInt32());
    }

    /**
     * Reads the curve entries in blocks so that storage grows with the data actually present.
     */
    private static float[] readValues(IccStreamReader reader, long count) {
        // The count is an unsigned 32-bit value held in a long. Anything beyond int range is
        // rejected before allocation.
        if (count < 0 || count > Integer.MAX_VALUE) {
            throw new InvalidTagException();
        }
        final int total = (int) count;
        final int block = 4096;
        // A count of 0 gives an empty array, which evaluate treats as identity.
        float[] result = new float[Math.min(total, block)];
        int read = 0;
        while (read < total) {
            int n = Math.min(block, total - read);
            float[] part = reader.readNormalizedUInt16s(n);
            if (read + n > result.length) {
                // The array doubles, capped at total, so storage stays within about twice the
                // entries read. For example, with 10000 entries the sizes go 4096, 8192, then
                // 10000.
                result = Arrays.copyOf(result, (int) Math.min((long) total, Math.max(2L * result.length, (long) read + n)));
            }
            System.arraycopy(part, 0, result, read, n);
            read += n;
        }
        return result;
    }

    /**
     * Evaluates the curve for the given value.
     *
     * @param input normalized input value
     * @return The normalized output value of the curve.
     */
    @Override
    public float evaluate(float input) {
        // An empty table is the identity, and a single entry is a gamma.
        float color = FloatUtil.clamp(input);
        if (super.getValues().length == 0) {
            return color;
        } else if (super.getValues().length == 1) {
            // Multiplying by 65535 recovers the raw 16-bit entry, which is read as 8.8 fixed
            // point. A raw 563, for example, gives a gamma of 563 / 256 = 2.199.
            return (float) MathUtil.pow(color, (float) (values[0] * 65535.0 / 256.0));
        } else {
            int max = super.getValues().length - 1;
            int ix = TypeHelper.castToInt32(color * max, 13);
            // An input at the top gives ix == max and returns the last entry, so values[ix + 1] is
            // never read past the end.
            if (ix != max) {
                float fraction = color * max - ix;
                // Linear interpolation is used. With 3 entries and an input of 0.75, for example,
                // ix = 1 and the result is the midpoint of values[1] and values[2].
                color = values[ix] + fraction * (values[ix + 1] - values[ix]);
                if (color > 1.0F) {
                    color = 1.0F;
                }
                return color;
            } else {
                return values[ix];
            }
        }
    }

    /**
     * Gets a boolean value indicating whether the curve is the identity curve.
     * @return true if the curve is the identity curve; otherwise, false
     */
    @Override
    public boolean isIdentity() {
        if (super.getValues().length == 0) {
            return true;
        } else if (super.getValues().length == 1) {
            return FloatUtil.isUnity((float) (values[0] * 65535.0F / 256.0F));
        } else {
            int max = super.getValues().length - 1;
            for (int i = 0; i < super.getValues().length; ++i) {
                // A table counts as identity only if every entry is within 1e-7 of i / max.
                if (MathUtil.abs(super.getValues()[i] - ((float) i / max)) > 1e-07F) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    protected void checkType() {
        if (super.type != TagTypes.CurveType) {
            throw new InvalidTagException();
        }
    }
}
