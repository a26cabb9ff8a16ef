/*
 * Integer constants for name-record ids 0 to 10 of a font name table, also registered with
 * EnumBase under display names so the values can be handled as an enumeration. Each field below
 * has the same number as one registered name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class NameIds extends EnumBase
{
    static
    {
        // Registration runs once, when the class is initialized; the registered values 0 to 10
        // match the fields one for one.
        EnumBase.register(new EnumBase.ConstantEnumBuilder(
                NameIds.class, Integer.class)
                                  {{
                                          addConstant("CopyrightNotice", 0);
                                          addConstant("FamilyName", 1);
                                          addConstant("SubFamilyName", 2);
                                          addConstant("FontId", 3);
                                          addConstant("FullFontName", 4);
                                          addConstant("Version", 5);
                                          addConstant("PostSciptName", 6);
                                          addConstant("Trademark", 7);
                                          addConstant("Manufacturer", 8);
                                          addConstant("Designed", 9);
                                          addConstant("Description", 10);
                                      }});
    }

    /**
     * Private, so the class only holds constants and is never instantiated.
     */
    private NameIds()
    {
    }

    public static final int COPYRIGHT_NOTICE = 0;
    public static final int FAMILY_NAME = 1;
    public static final int SUB_FAMILY_NAME = 2;
    public static final int FONT_ID = 3;
    public static final int FULL_FONT_NAME = 4;
    public static final int VERSION = 5;
    public static final int POST_SCRIPT_NAME = 6;
    public static final int TRADEMARK = 7;
    public static final int MANUFACTURER = 8;
    public static final int DESIGNER = 9;
    public static final int DESCRIPTION = 10;
}
