/*
 * Integer option codes for CCITT data. Unknown is -1, and the other three are the distinct bits 1,
 * 2 and 4, so a combined value such as 1 | 4 = 5 can be formed from them.
 */
package com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec;

final class CcittOptions extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final int UNKNOWN = -1;
    public static final int ENCODING_2D = 1;
    public static final int UNCOMPRESSED = 2;
    public static final int FILLBITS = 4;

    private CcittOptions() {
    }

    static {
        // Registers each name with its value once, when the class is initialized.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new CcittOptions.CcittOptionsValues());
    }

    private static final class CcittOptionsValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        CcittOptionsValues() {
            super(CcittOptions.class, Integer.class);
            this.addConstant("Unknown", -1L);
            this.addConstant("Encoding2D", 1L);
            this.addConstant("Uncompressed", 2L);
            this.addConstant("Fillbits", 4L);
        }
    }
}
