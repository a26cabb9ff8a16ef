/*
 * Registers the font name identifiers 0 through 10 under string names with the EnumBase registry
 * in a static block, and exposes the same numbers as int constants. The private constructor
 * prevents instances.
 */
package com.belvovio.editor.internal.font.truetype;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FontNameId extends EnumBase {
    static {
        register(new EnumBase.EnumRegistration(FontNameId.class, Integer.class) {
            {
                add("CopyrightNotice", 0L);
                add("FamilyName", 1L);
                add("SubFamilyName", 2L);
                add("FontId", 3L);
                add("FullFontName", 4L);
                add("Version", 5L);
                add("PostSciptName", 6L);
                add("Trademark", 7L);
                add("Manufacturer", 8L);
                add("Designed", 9L);
                add("Description", 10L);
            }
        });
    }

    private FontNameId() {
    }

    /**
     * Each constant equals the value registered for the matching name above, so a value changed in
     * one place must be changed in the other.
     */
    public static final int copyrightNotice = 0;
    public static final int familyName = 1;
    public static final int subFamilyName = 2;
    public static final int fontId = 3;
    public static final int fullFontName = 4;
    public static final int version = 5;
    public static final int postScriptName = 6;
    public static final int trademark = 7;
    public static final int manufacturer = 8;
    public static final int designed = 9;
    public static final int description = 10;
}
