/*
 * Defines int codes 0 through 10 for font name record kinds, such as family name, PostScript name
 * and designer. A static block registers each code under a string name with EnumBase when the
 * class is first initialized. The private constructor means the class is used only through its
 * constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

/**
 * Name ID codes
 */
public final class NameId extends com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase {

    public static final int CopyrightNotice = 0;
    public static final int FamilyName = 1;
    public static final int SubFamilyName = 2;
    public static final int FontId = 3;
    public static final int FullFontName = 4;
    public static final int Version = 5;
    public static final int PostScriptName = 6;
    public static final int Trademark = 7;
    public static final int Manufacturer = 8;
    public static final int Designer = 9;
    public static final int Description = 10;

    static {
        // Registration runs once at class initialization, and each string is paired with its code
        // widened to long.
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase.register(
                new com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase.EnumRegistration
                        (NameId.class, Integer.class) {
                    {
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
        );
    }

    /**
     * No instances are ever made, so callers use only the static int constants.
     */
    private NameId() {
    }
}
