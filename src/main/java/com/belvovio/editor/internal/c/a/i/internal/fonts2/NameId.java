/*
 * Names the numeric identifiers of a font's name table as int constants 0 to 10, and registers the
 * same values under string names so the Enum base can convert between names and numbers.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts2;

public final class NameId extends com.belvovio.editor.internal.c.a.e.system.Enum {
    static {
        register(new NameIdDefinition());
    }

    public static final int COPYRIGHT_NOTICE = 0;

    /**
     Arial, Gill Sans, etc.
    */
    public static final int FAMILY_NAME = 1;

    /**
     Bold, Italic, BoldItalic, etc.
    */
    public static final int SUB_FAMILY_NAME = 2;

    /**
     Unique font identifier.
    */
    public static final int FONT_ID = 3;

    /**
     Arial MT, GillSans Regular, etc.
    */
    public static final int FULL_FONT_NAME = 4;

    /**
     For example: "Version 1.4"
    */
    public static final int VERSION = 5;

    /**
     ArialMT, GillSans-Regular, etc.
    */
    public static final int POST_SCRIPT_NAME = 6;
    public static final int TRADEMARK = 7;
    public static final int MANUFACTURER = 8;
    public static final int DESIGNED = 9;
    public static final int DESCRIPTION = 10;

    /**
     * Each name here must keep the value of its matching constant above; these strings, such as
     * PostSciptName, are the names the Enum base works with.
     */
    private static final class NameIdDefinition extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        NameIdDefinition() {
            super (NameId.class, Integer.class);
            addConstant("CopyrightNotice", 0L);
            addConstant("FamilyName", 1L);
            addConstant("SubFamilyName", 2L);
            addConstant("FontId", 3L);
            addConstant("FullFontName", 4L);
            addConstant("Version", 5L);
            addConstant("PostSciptName", 6L);
            addConstant("Trademark", 7L);
            addConstant("Manufacturer", 8L);
            addConstant("Designed", 9L);
            addConstant("Description", 10L);
        }
    }

    /**
     * With no instances, the constants serve as plain ints. NameTable keeps strings only for 1, 2,
     * 4 and 6, and its setName drops values for any other id.
     */
    private NameId() {
    }
}
