/*
 * Expands a compactly coded list of 16-bit values into big-endian bytes: a leading count, then for
 * each value a code byte plus zero to two more bytes giving a delta added to the running value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.threading2.Assert;

class DeltaShortDecoder {
    private static final byte MARKER_FF = -1;
    private static final byte MARKER_F8 = -8;
    private static final byte MARKER_F7 = -9;
    private static final byte MARKER_F0 = -16;
    private static final byte MARKER_EF = -17;
    private static final byte MARKER_EE = -18;
    private static final short SHORT_LIMIT = 238;

    public static byte[] decode(byte[] data) {
        BigEndianReader reader = new BigEndianReader(data);
        byte[] decoded = new byte[(reader.readUInt16() & '\uffff') * 2];
        short last = 0;

        for (int pos = 0; pos < decoded.length; pos += 2) {
            short current;
            byte code = reader.readByte();
            // Codes below 238 are the delta itself; codes 248 to 255 add (code-247)*238 to the
            // next byte, so 250 then 10 gives 724; codes 239 to 247 negate the next byte plus
            // (code-239)*238; code 238 reads a signed 16-bit delta.
            if ((code & 255) < 238) {
                current = (short) (code & 255);
            } else if ((code & 255) >= 248 && (code & 255) <= 255) {
                current = (short) (reader.readByte() & 255);
                Assert.check(current >= 0 && current < 238);
                current = (short) (current + ((code & 255) - 248 + 1) * 238);
            } else if ((code & 255) >= 239 && (code & 255) <= 247) {
                current = (short) (reader.readByte() & 255);
                Assert.check(current >= 0 && current < 238);
                current = (short) (-(current + ((code & 255) - 239) * 238));
            } else {
                Assert.check(code == -18);
                current = reader.readInt16();
            }

            // The running value wraps as a 16-bit short.
            last = (short) (current + last);
            decoded[pos] = (byte) (last >> 8 & 255);
            decoded[pos + 1] = (byte) (last & 255);
        }

        return decoded;
    }
}
