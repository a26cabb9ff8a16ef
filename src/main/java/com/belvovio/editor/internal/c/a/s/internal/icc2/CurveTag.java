/*
 * Reads a curve tag (signature, reserved word, a 32-bit entry count, then that many 16-bit
 * fixed-point entries) into the inherited table, and evaluates it. evaluate clamps the input to
 * [0,1] and then picks one of three cases: an empty table returns the input unchanged, a single
 * entry is used as a gamma exponent, and more entries are linearly interpolated. isLinear tests
 * the same three cases. read must run before evaluate or isLinear, because table starts out null.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc2;

import com.belvovio.editor.internal.c.a.s.internal.errors4.ConfigException;
import com.belvovio.editor.internal.c.a.s.internal.icc.ColorUtils;
import com.belvovio.editor.internal.c.a.s.internal.icc3.IccReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Arrays;

public class CurveTag extends ToneCurveTag {

    /**
     * Cap on entries requested per read, so a large declared count is read piece by piece instead
     * of being allocated up front.
     */
    private static final int READ_CHUNK_ENTRIES = 4096;

    public void read(IccReader reader) {
        signature = (int)reader.readUInt32();
        checkSignature();
        reserved = reader.readUInt32();
        this.table = readCurveTable(reader, reader.readUInt32());
    }

    /**
     * A count that is negative or above Integer.MAX_VALUE throws ConfigException. The array
     * doubles as needed but never grows past the count. For a count of 10000, the array starts at
     * 4096, grows to 8192 on the second chunk and to 10000 on the third (1808 entries). An empty
     * chunk stops the loop, and the array is trimmed to the entries actually read. A count of 0
     * returns an empty array.
     */
    private static float[] readCurveTable(IccReader reader, long count) {
        if (count < 0 || count > Integer.MAX_VALUE) {
            throw new ConfigException();
        }
        int total = (int)count;
        float[] result = new float[Math.min(total, READ_CHUNK_ENTRIES)];
        int read = 0;
        while (read < total) {
            float[] chunk = reader.readU16Fixed16Array(Math.min(total - read, READ_CHUNK_ENTRIES));
            if (chunk.length == 0) {
                break;
            }
            if (read + chunk.length > result.length) {
                long grown = Math.max((long)result.length * 2, (long)read + chunk.length);
                result = Arrays.copyOf(result, (int)Math.min((long)total, grown));
            }
            System.arraycopy(chunk, 0, result, read, chunk.length);
            read += chunk.length;
        }
        return read == result.length ? result : Arrays.copyOf(result, read);
    }

    @Override
    public float evaluate(float x) {
        x = ColorUtils.clamp01(x);
        if (table.length == 0) {
            return x;
        } else if (table.length == 1) {
            // A single entry is turned back into an exponent by multiplying by 65535 and dividing
            // by 256, so an entry of 512/65535 squares the input.
            return (float)MathHelper.pow(x, (float)((table[0] * 65535d) / 256d));
        } else {
            // With 5 entries and x = 0.6 the position is 2.4; if index comes out as 2, the weight
            // is 0.4 and the result is table[2] + 0.4 * (table[3] - table[2]), capped at 1.
            int index = TypeHelper.toInt(x * (table.length - 1), 13);
            if (index != (table.length - 1)) {
                // Linear interpolate into the table
                float tableWeight = (x * (table.length - 1)) - index;
                float value = table[index] + (tableWeight * (table[index + 1] - table[index]));
                if (value > 1.0f)
                    return 1.0f;
                else
                    return value;
            } else {
                // At the last index there is no next entry to interpolate toward, so the last
                // entry is returned directly.
                return table[index];
            }
        }
    }

    @Override
    public boolean isLinear() {
        if (getTable().length == 0) {
            return true;
        } else if (getTable().length == 1) {
            // Uses the same exponent conversion as evaluate, so the curve is linear when that
            // exponent is near one.
            return ColorUtils.isNearOne(table[0] * 65535f / 256f);
        } else {
            // Check equispaced points down the line
            int steps = table.length - 1;
            for (int s = 0; s < table.length; s++) {
                // Check if the line is linear
                if (MathHelper.abs(table[s] - s / (float)steps) > 1.0E-7f) {
                    return false;
                }
            }

            // Gone through all the steps, so it must be linear
            return true;
        }
    }
    
    @Override
    protected void checkSignature() {
        if (signature != 0x63757276) { // 'curv'
            throw new ConfigException();
        }
    }

}
