/*
 * Expands a compact run of deltas into big-endian 16-bit values. decode reads a 16-bit count. For
 * each value it reads a marker byte that selects how the delta is stored, adds the delta to a
 * running short sum, and writes that sum high byte first. The output is therefore always twice the
 * count in bytes, and a count of zero reads nothing more.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class DeltaDecoder {
    /**
     * Markers below this value are the delta itself; it is also the step size multiplied in both
     * extended ranges.
     */
    private static final short threshold = TypeHelper.toShort(Byte.valueOf((byte) -18), 6);

    /**
     * Decodes a count-prefixed run of delta-encoded 16-bit values
     * into big-endian bytes of their running sums.
     */
    public static byte[] decode(byte[] bytes) {
        ByteReader reader = new ByteReader(bytes);
        int length = TypeHelper.toInt(Integer.valueOf(reader.readUInt16()), 8);
        byte[] retval = new byte[length * 2];
        short sum = 0;

        for (int i = 0; i < retval.length; i += 2) {
            short delta;
            byte marker = reader.readByte();

            if (TypeHelper.toInt(Byte.valueOf(marker), 6) < threshold) {
                delta = TypeHelper.toShort(Byte.valueOf(marker), 6);
            } else {
                if ((TypeHelper.toInt(Byte.valueOf(marker), 6) >= TypeHelper.toInt(Byte.valueOf((byte) -8), 6)) &&
                        (TypeHelper.toInt(Byte.valueOf(marker), 6) <= TypeHelper.toInt(Byte.valueOf((byte) -1), 6))) {
                    // Upper range: one extra byte plus steps of threshold, one step for the
                    // range's first marker, two for the next, and so on.
                    delta = (short) (TypeHelper.toShort(Byte.valueOf(reader.readByte()), 6) +
                            (TypeHelper.toInt(Byte.valueOf(marker), 6)
                                    - TypeHelper.toInt(Byte.valueOf((byte) -8), 6) + 1) * threshold);
                } else {
                    if ((TypeHelper.toInt(Byte.valueOf(marker), 6) >= TypeHelper.toInt(Byte.valueOf((byte) -17), 6)) &&
                            (TypeHelper.toInt(Byte.valueOf(marker), 6) <= TypeHelper.toInt(Byte.valueOf((byte) -9), 6))) {
                        // Middle range gives a negative value and starts at zero steps, so its
                        // first marker negates the next byte alone.
                        delta = (short) -(TypeHelper.toShort(Byte.valueOf(reader.readByte()), 6) +
                                (TypeHelper.toInt(Byte.valueOf(marker), 6)
                                        - TypeHelper.toInt(Byte.valueOf((byte) -17), 6)) * threshold);
                    } else {
                        // Any other marker is followed by a full signed 16-bit delta.
                        delta = reader.readInt16();
                    }
                }
            }

            sum = (short) (delta + sum);
            retval[i] = (byte) ((sum >> 8) & 0xFF);
            retval[i + 1] = (byte) (sum & 0xFF);
        }

        return retval;
    }
}
