/*
 * Packs four-character codes into big-endian ints and converts between those ints, their four
 * bytes and ASCII text. The Tag constants are built with fourCc when the class loads. DigestReader
 * packs the first four stream bytes with fromBytes and compares them against Tag01, and isKnownTag
 * accepts two of the constants.
 */
package com.belvovio.editor.internal.c.a.s.internal.digest;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ObjectFactory;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class FourCc {
    public static final int Tag01 = fourCc(new char[]{});

    public static final int Tag02 = fourCc(new char[]{});

    public static final int Tag03 = fourCc(new char[]{});

    public static final int Tag04 = fourCc(new char[]{});

    public static final int Tag05 = fourCc(new char[]{});

    public static final int Tag06 = fourCc(new char[]{});

    public static final int Tag07 = fourCc(new char[]{});

    public static final int Tag08 = fourCc(new char[]{});

    public static final int Tag09 = fourCc(new char[]{});

    public static final int Tag10 = fourCc(new char[]{});

    public static final int Tag11 = fourCc(new char[]{});

    public static final int Tag12 = fourCc(new char[]{});

    public static final int Tag13 = fourCc(new char[]{});

    public static final int Tag14 = fourCc(new char[]{});

    public static final int Tag15 = fourCc(new char[]{});

    public static final int Tag16 = fourCc(new char[]{});

    public static final int Tag17 = fourCc(new char[]{});

    public static final int Tag18 = fourCc(new char[]{});

    public static final int Tag19 = fourCc(new char[]{});

    public static final int Tag20 = fourCc(new char[]{});

    public static final int Tag21 = fourCc(new char[]{});

    public static final int Tag22 = fourCc(new char[]{});

    public static final int Tag23 = fourCc(new char[]{});

    public static final int Tag24 = fourCc(new char[]{});

    public static final int Tag25 = fourCc(new char[]{});

    public static final int Tag26 = fourCc(new char[]{});

    public static final int Tag27 = fourCc(new char[]{});

    public static final int Tag28 = fourCc(new char[]{});

    public static final int Tag29 = fourCc(new char[]{});

    public static final int Tag30 = fourCc(new char[]{});

    public static final int Tag31 = fourCc(new char[]{});

    public static final int Tag32 = fourCc(new char[]{});

    public static final int Tag33 = fourCc(new char[]{});

    public static final int Tag34 = fourCc(new char[]{});

    public static final int Tag35 = fourCc(new char[]{});

    public static final int Tag36 = fourCc(new char[]{});

    public static final int Tag37 = fourCc(new char[]{});

    public static final int Tag38 = fourCc(new char[]{});

    public static final int Tag39 = fourCc(new char[]{});

    public static final int Tag40 = fourCc(new char[]{});

    public static final int Tag41 = fourCc(new char[]{});

    public static final int Tag42 = fourCc(new char[]{});

    public static final int Tag43 = fourCc(new char[]{});

    public static final int Tag44 = fourCc(new char[]{});

    public static final int Tag45 = fourCc(new char[]{});

    public static final int Tag46 = fourCc(new char[]{});

    public static final int Tag47 = fourCc(new char[]{});

    public static final int Tag48 = fourCc(new char[]{});

    /**
     * Takes the low byte of each of the first four chars, with the first char in the top byte.
     * Codes 0x41, 0x42, 0x43, 0x44 give 0x41424344, and any chars past the fourth are ignored.
     */
    public static int fourCc(char[] chars) {
        return (((int) chars[0] & 0xFF) << 24)
                | (((int) chars[1] & 0xFF) << 16)
                | (((int) ((int) chars[2]) & 0xFF) << 8)
                | (((int) chars[3]) & 0xFF);
    }

    /**
     * Uses the same packing for bytes, so fromBytes(toBytes(v)) returns v. The 0xFF masks stop
     * negative bytes from sign-extending, so byte -1 contributes 0xFF rather than 0xFFFFFFFF.
     */
    public static int fromBytes(byte[] bytes) {
        return ((int) bytes[0] & 0xFF) << 24 |
                ((int) bytes[1] & 0xFF) << 16 |
                ((int) bytes[2] & 0xFF) << 8
                | ((int) bytes[3]) & 0xFF;
    }

    /**
     * Splits the int most significant byte first, so 0x41424344 becomes 0x41, 0x42, 0x43, 0x44.
     * The mask makes the arithmetic shift harmless for negative values.
     */
    public static byte[] toBytes(int value) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (0xFF & (value >> 24));
        bytes[1] = (byte) (0xFF & (value >> 16));
        bytes[2] = (byte) (0xFF & (value >> 8));
        bytes[3] = (byte) (0xFF & value);
        return bytes;
    }


    public static String toAsciiString(int tag) {
        String s;
        try {
            // The four bytes from toBytes are decoded with the object ObjectFactory returns for
            // the name us-ascii.
            s = ObjectFactory.createFromString("us-ascii").decode(toBytes(tag));

        } catch (ArgumentException e) {
            // An ArgumentException from that lookup or decode yields StringHelper.EMPTY instead of
            // propagating to the caller.
            s = StringHelper.EMPTY;

        }
        return s;
    }

    public static boolean isKnownTag(int tag) {
        boolean result;
        // Only Tag03 and Tag46 give true.
        if (tag == Tag03 || tag == Tag46) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

}
