/*
 * Defines the two byte order codes and, when the class loads, registers an enum definition that
 * names them LittleEndian and BigEndian.
 */
package com.belvovio.editor.internal.c.a.i.internal.endian;

/**
 * Byte order constants used by the endian-aware converters.
 */
final class Endianness extends com.belvovio.editor.internal.c.a.i.system.Enum {

    public static final int LITTLE_ENDIAN = 0;

    /**
     * BigEndianBitConverter returns this value from getEndianness.
     */
    public static final int BIG_ENDIAN = 1;

    private Endianness() {
    }

    static {
        register(new EndiannessEnumDefinition());
    }


    private static final class EndiannessEnumDefinition extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum {

        EndiannessEnumDefinition() {
            super(Endianness.class, Integer.class);
            addConstant("LittleEndian", LITTLE_ENDIAN);
            addConstant("BigEndian", BIG_ENDIAN);
        }
    }
}
