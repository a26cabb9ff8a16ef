package com.belvovio.editor.internal.c.a.pd.internal.openxml;

/**
 * One unsigned 16-bit field of a TrueType table (.NET ushort), as TrueTypeFontReader reads and
 * writes them. A new instance holds 0.
 */
public final class UInt16Value {
    private short value;

    public UInt16Value() {
    }

    /**
     * Wraps the 16-bit value read from the font; bits above the low 16 are dropped.
     */
    public static UInt16Value fromShort(int value) {
        UInt16Value result = new UInt16Value();
        result.value = (short) value;
        return result;
    }

    /**
     * The 16 bits as a Java short, so BinaryWriter.write(short) writes them as two bytes.
     */
    public static short toShort(UInt16Value value) {
        return value.value;
    }
}
