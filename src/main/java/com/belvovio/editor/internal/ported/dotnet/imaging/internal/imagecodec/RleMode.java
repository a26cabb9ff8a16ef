/*
 * Integer constants for RLE mode, 0 for none, 1 for byte and 2 for word, registered under the
 * names No, Byte and Word.
 */
package com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec;

public final class RleMode extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final int NO = 0;
    public static final int BYTE = 1;
    public static final int WORD = 2;

    private RleMode() {
    }

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new RleMode.RleModeValues());
    }

    private static final class RleModeValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        RleModeValues() {
            super(RleMode.class, Integer.class);
            this.addConstant("No", 0L);
            this.addConstant("Byte", 1L);
            this.addConstant("Word", 2L);
        }
    }
}
