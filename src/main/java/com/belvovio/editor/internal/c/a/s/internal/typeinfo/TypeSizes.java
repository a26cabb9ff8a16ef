package com.belvovio.editor.internal.c.a.s.internal.typeinfo;

/**
 * Byte sizes of the primitive value kinds, indexed by kind: the unsigned integers of 8, 16, 32 and
 * 64 bits at 2 to 5, the signed ones at 7 to 10, then single and double precision floats.
 */
public final class TypeSizes {

    private static final int[] SIZE_TABLE = {
        0,  // object reference: no fixed value size
        1,  // boolean
        1,  // unsigned 8-bit
        2,  // unsigned 16-bit
        4,  // unsigned 32-bit
        8,  // unsigned 64-bit
        2,  // char
        1,  // signed 8-bit
        2,  // signed 16-bit
        4,  // signed 32-bit
        8,  // signed 64-bit
        4,  // single
        8,  // double
    };

    private TypeSizes() {
    }

    public static int[] getSizeTable() {
        return SIZE_TABLE;
    }
}
