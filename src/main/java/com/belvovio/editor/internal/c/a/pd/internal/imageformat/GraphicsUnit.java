/*
 * Integer codes for measurement units, 2 through 7 with no 0 or 1 member, registered through
 * EnumRegistration as plain values rather than as flags. The addMember literals repeat the
 * constant values, so a change to one must be made to the other.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imageformat;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class GraphicsUnit extends EnumBase {
    public static final int DOCUMENT = 5;
    public static final int GDI_COMPATIBLE = 7;
    public static final int INCH = 4;
    public static final int MILLIMETER = 6;
    public static final int PIXEL = 2;
    public static final int POINT = 3;

    static {
        Class valueType = Integer.class;
        EnumBase.register(new EnumBase.EnumRegistration(GraphicsUnit.class, valueType) {
            {
                addMember("Document", 5L);
                addMember("GdiCompatible", 7L);
                addMember("Inch", 4L);
                addMember("Millimeter", 6L);
                addMember("Pixel", 2L);
                addMember("Point", 3L);
            }
        });
    }
}
