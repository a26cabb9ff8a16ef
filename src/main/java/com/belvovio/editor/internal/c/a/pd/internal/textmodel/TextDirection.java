/*
 * Integer constants 0 to 6 for text direction, one horizontal and six vertical variants,
 * registered with EnumBase under display names at class initialization. The private constructor
 * keeps the class a holder of static ints.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textmodel;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class TextDirection extends EnumBase {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int VERTICAL_270 = 2;
    public static final int WORD_ART_VERTICAL = 3;
    public static final int EAST_ASIAN_VERTICAL = 4;
    public static final int MONGOLIAN_VERTICAL = 5;
    public static final int WORD_ART_VERTICAL_RIGHT_TO_LEFT = 6;

    private TextDirection() {
    }

    static {
        // Registered names are the field names in camel case, for example VERTICAL_270 as
        // Vertical270; lookups by name must use these strings.
        EnumBase.register(new EnumBase.EnumRegistration(TextDirection.class,
                Integer.class) {
            {
                addConstant("Horizontal", HORIZONTAL);
                addConstant("Vertical", VERTICAL);
                addConstant("Vertical270", VERTICAL_270);
                addConstant("WordArtVertical", WORD_ART_VERTICAL);
                addConstant("EastAsianVertical", EAST_ASIAN_VERTICAL);
                addConstant("MongolianVertical", MONGOLIAN_VERTICAL);
                addConstant("WordArtVerticalRightToLeft", WORD_ART_VERTICAL_RIGHT_TO_LEFT);
            }
        });
    }

}
