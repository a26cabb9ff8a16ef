/*
 * Integer codes for the kinds of cache, each also registered with EnumBase under a name whose
 * registered number equals the code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.caching;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// <summary>
/// all possible cache types
/// </summary>

public final class CacheType extends EnumBase {
    /**
     * The codes run from 0 without gaps, and each value must match the number given to its name in
     * the registration below.
     */
    public static final int COLOR_SPACES = 0;
    public static final int CACHES = 1;
    public static final int PREDEFINED_C_MAPS = 2;
    public static final int NEW_TTF_FONTS = 3;
    public static final int SAVED_NEW_TTF_FONTS = 4;
    public static final int PRE_SAVED_NEW_TTF_FONTS = 5;
    public static final int ENCODING = 6;
    public static final int X_OBJECT = 7;
    public static final int FONT_ENCODED_STREAMS = 8;
    public static final int IFONTS = 9;
    public static final int STANDARD_IFONT = 10;
    public static final int IPDFFONTS = 11;
    public static final int PARSED_CONTENTS = 12;
    public static final int COMMAND_PARAMETER = 13;
    public static final int NOT_RESOLVED_NEW_TTF_FONTS = 14;
    public static final int END_INLINE_IMAGE = 15;


    static {
        // The registration lists nineteen names, numbered 0 through 18 as longs, including the
        // three codes declared after this block.
        EnumBase.register(new EnumBase.EnumRegistration(CacheType.class, Integer.class) {
            {
                addConstant("ColorSpaces", 0L);
                addConstant("Caches", 1L);
                addConstant("PredefinedCMaps", 2L);
                addConstant("NewTtfFonts", 3L);
                addConstant("SavedNewTtfFonts", 4L);
                addConstant("PreSavedNewTtfFonts", 5L);
                addConstant("Encoding", 6L);
                addConstant("XObject", 7L);
                addConstant("FontEncodedStreams", 8L);
                addConstant("Ifonts", 9L);
                addConstant("StandardIFont", 10L);
                addConstant("Ipdffonts", 11L);
                addConstant("ParsedContents", 12L);
                addConstant("CommandParameter", 13L);
                addConstant("NotResolvedNewTtfFonts", 14L);
                addConstant("EndInlineImage", 15L);
                addConstant("MultiPageImage", 16L);
                addConstant("PageRectangles", 17L);
                addConstant("PageCommandsTable", 18L);
            }
        });
    }


    /**
     * These last three are compile-time constants, so placing them after the static block does not
     * change their values; they are registered above.
     */
    public static final int MULTI_PAGE_IMAGE = 16;

    public static final int PAGE_RECTANGLES = 17;

    /**
     * Registered above under the name PageCommandsTable.
     */
    public static final int PAGE_COMMAND_TABLE = 18;

    /**
     * The constructor is private so no instances are made, and only the static codes are used.
     */
    private CacheType() {}
}
