/*
 * Defines the integer codes for the Gregorian calendar's display variants, both as named constants
 * and as an enum registration that maps each display name to the same value. The codes are not
 * contiguous, with 3 to 8 unused.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@Attribute2
public final class GregorianCalendarType extends EnumBase {

    static {
        // Registers the names with their numeric values so EnumBase can translate between them;
        // each value must stay equal to the matching constant below.
        register(new ConstantEnumBuilder(GregorianCalendarType.class, Integer.class) {
            {
                addConstant("Localized", 1L);
                addConstant("USEnglish", 2L);
                addConstant("MiddleEastFrench", 9L);
                addConstant("Arabic", 10L);
                addConstant("TransliteratedEnglish", 11L);
                addConstant("TransliteratedFrench", 12L);
            }
        });
    }

    /**
     * Private so that only the static codes are used and no instances are made.
     */
    private GregorianCalendarType() {
    }

    public static final int LOCALIZED = 1;
    public static final int US_ENGLISH = 2;
    public static final int MIDDLE_EAST_FRENCH = 9;
    public static final int ARABIC = 10;
    public static final int TRANSLITERATED_ENGLISH = 11;
    public static final int TRANSLITERATED_FRENCH = 12;
}
