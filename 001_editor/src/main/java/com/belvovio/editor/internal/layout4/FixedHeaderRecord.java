/*
 * Writes a fixed record of constants through the inherited writer: three 32-bit integers, then
 * nine groups of four bytes. Nothing depends on input or state, so each call writes the same
 * sequence.
 */
package com.belvovio.editor.internal.layout4;

final class FixedHeaderRecord extends BinaryRecord {

    @Override
    final void write() throws Exception {
        getWriter().writeInt32(1413564248);
        // 0x30 is 48, which equals the bytes this method writes: 12 from the three integers plus
        // 36 from the nine groups.
        getWriter().writeInt32(0x30);
        getWriter().writeInt32(1);

        // The next eight groups share a shape: a distinct first byte, a second byte of 1 (2 in the
        // last), a single-bit third byte, then zero.
        getWriter().writeByte((byte) 1);
        getWriter().writeByte((byte) 1);
        getWriter().writeByte((byte) 1);
        getWriter().writeByte((byte) 0);

        getWriter().writeByte((byte) 2);
        getWriter().writeByte((byte) 1);
        getWriter().writeByte((byte) 2);
        getWriter().writeByte((byte) 0);

        getWriter().writeByte((byte) 3);
        getWriter().writeByte((byte) 1);
        getWriter().writeByte((byte) 4);
        getWriter().writeByte((byte) 0);

        getWriter().writeByte((byte) 4);
        getWriter().writeByte((byte) 1);
        getWriter().writeByte((byte) 8);
        getWriter().writeByte((byte) 0);

        getWriter().writeByte((byte) 21);
        getWriter().writeByte((byte) 1);
        getWriter().writeByte((byte) 16);
        getWriter().writeByte((byte) 0);

        getWriter().writeByte((byte) 22);
        getWriter().writeByte((byte) 1);
        getWriter().writeByte((byte) 32);
        getWriter().writeByte((byte) 0);

        getWriter().writeByte((byte) 23);
        getWriter().writeByte((byte) 1);
        getWriter().writeByte((byte) 64);
        getWriter().writeByte((byte) 0);

        getWriter().writeByte((byte) 6);
        getWriter().writeByte((byte) 2);
        // (byte) -128 has the bit pattern 0x80, continuing the doubling 1, 2, 4 ... 64 of the
        // earlier third bytes.
        getWriter().writeByte((byte) -128);
        getWriter().writeByte((byte) 0);

        // The closing group breaks the pattern: three zeros, then 1.
        getWriter().writeByte((byte) 0);
        getWriter().writeByte((byte) 0);
        getWriter().writeByte((byte) 0);
        getWriter().writeByte((byte) 1);
    }
}
