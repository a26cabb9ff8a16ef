/*
 * Declares CCITT variant codes as int constants and registers their names with EnumBase at class
 * load. Two pairs share values, 3 for Fax3 and Tiff4 and 4 for Fax4 and Tiff6, and each value is
 * registered under both names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class CcittVariant extends EnumBase
{
    /**
     * CCITT RLE
     */
    public static final int CCITT_RLE = 2;

    /**
     * CCITT Group3 fax
     */
    public static final int CCITT_FAX3 = 3;

    /**
     * CCITT T.4
     */
    public static final int CCITT_TIFF4 = CCITT_FAX3;

    /**
     * CCITT Group4 fax
     */
    public static final int CCITT_FAX4 = 4;

    /**
     * CCITT T.6
     */
    public static final int CCITT_TIFF6 = CCITT_FAX4;

    /**
     * CCITT RLE
     */
    public static final int CCITT_RLE_W = 32771;

    static
    {
        EnumBase.register(new EnumBase.EnumRegistration(CcittVariant.class, Integer.class) {

            {
                addConstant("CcittRle", 2L);
                addConstant("CcittFax3", 3L);
                addConstant("CcittTiff4", 3L);
                addConstant("CcittFax4", 4L);
                addConstant("CcittTiff6", 4L);
                // 32771 gets its own name and value, separate from the value 2 of CcittRle, even
                // though both constants carry the same description.
                addConstant("CcittRleW", 32771L);
            }
        });
    }

    private CcittVariant()
    {
    }
}
