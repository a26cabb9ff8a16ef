/*
 * CCITT compression codes as int constants, registered with EnumBase under display names through
 * the builder below.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class CcittCompression extends EnumBase {
    public static final int CCITT_RLE = 2;
    public static final int CCITT_FAX3 = 3;
    /**
     * CCITT_TIFF4 shares 3 with CCITT_FAX3, and CCITT_TIFF6 shares 4 with CCITT_FAX4. A stored
     * value alone therefore cannot tell which name was meant.
     */
    public static final int CCITT_TIFF4 = 3;
    public static final int CCITT_FAX4 = 4;
    public static final int CCITT_TIFF6 = 4;
    public static final int CCITT_RLE_W = 32771;

    static {
        register(new CcittCompressionBuilder());
    }

    private CcittCompression() {
    }

    private static final class CcittCompressionBuilder extends ConstantEnumBuilder {
        CcittCompressionBuilder() {
            super(CcittCompression.class, Integer.class);
            // These literals repeat the field values rather than reading the fields, so both must
            // be kept equal.
            addConstant("CcittRle", 2L);
            addConstant("CcittFax3", 3L);
            addConstant("CcittTiff4", 3L);
            addConstant("CcittFax4", 4L);
            addConstant("CcittTiff6", 4L);
            addConstant("CcittRleW", 32771L);
        }
    }
}
