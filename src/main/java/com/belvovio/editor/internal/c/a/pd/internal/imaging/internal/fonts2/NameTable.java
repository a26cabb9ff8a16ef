/*
 * Names the font name-record identifiers 0 to 10 as int constants and registers each with a
 * display name through EnumBase. The private constructor means the class only groups the constants
 * and is never instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class NameTable extends EnumBase {
    public static final int COPYRIGHT_NOTICE = 0;
    public static final int FAMILY_NAME = 1;
    public static final int SUB_FAMILY_NAME = 2;
    public static final int FONT_ID = 3;
    public static final int FULL_FONT_NAME = 4;
    public static final int VERSION = 5;
    public static final int POST_SCRIPT_NAME = 6;
    public static final int TRADEMARK = 7;
    public static final int MANUFACTURER = 8;
    public static final int DESIGNED = 9;
    public static final int DESCRIPTION = 10;

    private NameTable() {
    }

    static {
        // The static block runs once, at class initialization, and is the only place the
        // registration happens.
        register(new NameIdRegistration());
    }

    private static final class NameIdRegistration extends ConstantEnumBuilder {
        NameIdRegistration() {
            // Integer.class is passed as the value type while each constant is widened to long for
            // addConstant; the constants above and these registrations must list the same numbers.
            super(NameTable.class, Integer.class);
            addConstant("CopyrightNotice", (long) COPYRIGHT_NOTICE);
            addConstant("FamilyName", (long) FAMILY_NAME);
            addConstant("SubFamilyName", (long) SUB_FAMILY_NAME);
            addConstant("FontId", (long) FONT_ID);
            addConstant("FullFontName", (long) FULL_FONT_NAME);
            addConstant("Version", (long) VERSION);
            addConstant("PostSciptName", (long) POST_SCRIPT_NAME);
            addConstant("Trademark", (long) TRADEMARK);
            addConstant("Manufacturer", (long) MANUFACTURER);
            addConstant("Designed", (long) DESIGNED);
            addConstant("Description", (long) DESCRIPTION);
        }
    }
}
