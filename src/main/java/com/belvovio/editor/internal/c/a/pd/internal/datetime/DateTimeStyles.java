/*
 * Defines bit-flag constants for date and time styles. Apart from NONE and one combined value,
 * each is a single power of two, so they can be joined with bitwise OR. The static block registers
 * every value by name with EnumBase through FlagsInfo.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datetime;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@FlagsAttribute
@MarkerAttribute
public final class DateTimeStyles extends EnumBase {

    public static final int NONE = 0;
    public static final int ALLOW_LEADING_WHITE = 1;
    public static final int ALLOW_TRAILING_WHITE = 2;
    public static final int ALLOW_INNER_WHITE = 4;
    /**
     * 7 is 1 | 2 | 4, the three white-space flags together. Testing with & against 7 therefore
     * matches any one of them, while an equality test needs all three.
     */
    public static final int ALLOW_WHITE_SPACES = 7;
    public static final int NO_CURRENT_DATE_DEFAULT = 8;
    public static final int ADJUST_TO_UNIVERSAL = 16;
    public static final int ASSUME_LOCAL = 32;
    public static final int ASSUME_UNIVERSAL = 64;
    public static final int ROUNDTRIP_KIND = 128;

    static {
        EnumBase.register(new EnumBase.FlagsInfo(DateTimeStyles.class, Integer.class) {
            {
                addValue("None", NONE);
                addValue("AllowLeadingWhite", ALLOW_LEADING_WHITE);
                addValue("AllowTrailingWhite", ALLOW_TRAILING_WHITE);
                addValue("AllowInnerWhite", ALLOW_INNER_WHITE);
                addValue("AllowWhiteSpaces", ALLOW_WHITE_SPACES);
                addValue("NoCurrentDateDefault", NO_CURRENT_DATE_DEFAULT);
                addValue("AdjustToUniversal", ADJUST_TO_UNIVERSAL);
                addValue("AssumeLocal", ASSUME_LOCAL);
                addValue("AssumeUniversal", ASSUME_UNIVERSAL);
                addValue("RoundtripKind", ROUNDTRIP_KIND);
            }
        });
    }

}
