/*
 * Defines the two byte-order codes as plain int constants and registers matching names with
 * EnumBase once, when the class loads, so 0 is named LittleEndian and 1 BigEndian.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.endianbinary;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Byte order of BitConverter or reader/writer.
 *
 */
final class ByteOrder2 extends EnumBase {
    public static final int LITTLE_ENDIAN = 0;
    public static final int BIG_ENDIAN = 1;

    static {
        register(new ByteOrder2.ByteOrderInfo());
    }

    private ByteOrder2() {
    }

    private static final class ByteOrderInfo extends EnumBase.ConstantEnumBuilder {
        ByteOrderInfo() {
            super(ByteOrder2.class, Integer.class);
            // These registered values must stay equal to LITTLE_ENDIAN and BIG_ENDIAN above, or
            // the names and constants fall out of step.
            addConstant("LittleEndian", 0L);
            addConstant("BigEndian", 1L);
        }
    }
}
