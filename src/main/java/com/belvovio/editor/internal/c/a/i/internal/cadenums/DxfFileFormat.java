/*
 * Tells apart the two DXF file encodings, ascii = 0 and binary = 1, and registers these values
 * under the names Ascii and Binary with the base Enum through a SimpleEnum table.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

/**
 * Specify file format.
 */
public final class DxfFileFormat extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     * ASCII format.
     */
    public static final int ascii = 0;
    /**
     * Binary format.
     */
    public static final int binary = 1;

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new DxfFileFormatValues());
    }

    private DxfFileFormat() {
    }

    private static final class DxfFileFormatValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        public DxfFileFormatValues() {
            super(DxfFileFormat.class, Integer.class);
            addConstant("Ascii", 0L);
            addConstant("Binary", 1L);
        }
    }
}
