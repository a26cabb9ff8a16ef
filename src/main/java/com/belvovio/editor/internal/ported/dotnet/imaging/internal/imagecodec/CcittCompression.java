/*
 * Integer codes for CCITT compression kinds. Two pairs are aliases: CCITT_TIFF4 shares the value 3
 * with CCITT_FAX3, and CCITT_TIFF6 shares 4 with CCITT_FAX4, so a comparison cannot tell the
 * members of a pair apart.
 */
package com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec;

public final class CcittCompression extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final int CCITT_RLE = 2;
    public static final int CCITT_FAX3 = 3;
    public static final int CCITT_TIFF4 = 3;
    public static final int CCITT_FAX4 = 4;
    public static final int CCITT_TIFF6 = 4;
    public static final int CCITT_RLE_W = 32771;

    private CcittCompression() {
    }

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new CcittCompression.CcittCompressionValues());
    }

    private static final class CcittCompressionValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        CcittCompressionValues() {
            super(CcittCompression.class, Integer.class);
            this.addConstant("CcittRle", 2L);
            this.addConstant("CcittFax3", 3L);
            // Both names in each alias pair are registered with the same value.
            this.addConstant("CcittTiff4", 3L);
            this.addConstant("CcittFax4", 4L);
            this.addConstant("CcittTiff6", 4L);
            this.addConstant("CcittRleW", 32771L);
        }
    }
}
