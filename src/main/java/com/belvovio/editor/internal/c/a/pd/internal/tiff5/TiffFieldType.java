/*
 * Integer codes for TIFF field types, numbered as in a directory entry's type field.
 * TiffIfdEntry.getType accepts only 1 to 5, and TiffConverter reads values only for BYTE, SHORT
 * and LONG. The static block registers each name with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff5;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class TiffFieldType extends EnumBase {
    public static final int BYTE = 1;
    public static final int ASCII = 2;
    public static final int SHORT = 3;
    public static final int LONG = 4;
    public static final int RATIONAL = 5;

    private TiffFieldType() {
    }

    static {
        EnumBase.register(new EnumBase.EnumRegistration(TiffFieldType.class, Integer.class) {
            {
                addConstant("BYTE", 1L);
                addConstant("ASCII", 2L);
                addConstant("SHORT", 3L);
                addConstant("LONG", 4L);
                addConstant("RATIONAL", 5L);
            }
        });
    }
}
