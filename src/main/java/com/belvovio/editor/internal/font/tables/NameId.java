/*
 * Declares the integer name ids 0 to 10. When the class is initialized, it registers a SimpleEnum
 * with the Enum registry that pairs each value with a display string.
 */
package com.belvovio.editor.internal.font.tables;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class NameId extends Enum {
    public static final int copyrightNotice = 0;
    public static final int familyName = 1;
    public static final int subFamilyName = 2;
    public static final int fontId = 3;
    public static final int fullFontName = 4;
    public static final int version = 5;
    public static final int postScriptName = 6;
    public static final int trademark = 7;
    public static final int manufacturer = 8;
    public static final int designer = 9;
    public static final int description = 10;

    /**
     * The private constructor prevents instances, so the class is used only through its constants
     * and its registration.
     */
    private NameId() {
    }

    static {
        // This block runs once, at class initialization, so the registration exists before any
        // lookup that loads this class.
        Enum.register(new SimpleEnum(NameId.class, Integer.class) {
            {
                // The registered strings, not the field names, are what the registry pairs with
                // each value.
                addConstant("CopyrightNotice", copyrightNotice);
                addConstant("FamilyName", familyName);
                addConstant("SubFamilyName", subFamilyName);
                addConstant("FontId", fontId);
                addConstant("FullFontName", fullFontName);
                addConstant("Version", version);
                addConstant("PostSciptName", postScriptName);
                addConstant("Trademark", trademark);
                addConstant("Manufacturer", manufacturer);
                addConstant("Designed", designer);
                addConstant("Description", description);
            }
        });
    }
}
