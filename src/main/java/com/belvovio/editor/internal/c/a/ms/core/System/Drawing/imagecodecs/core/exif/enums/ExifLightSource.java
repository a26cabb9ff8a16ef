/*
 * Lists twenty-one named int codes for kinds of light source and registers every one, by name and
 * value, with a SimpleEnum when the class initializes. The values are not contiguous: they run 0
 * to 4, then 9 to 15, then 17 to 24, and finally 255. As a result, 5 to 8, 16 and 25 to 254 are
 * not registered here.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifLightSource extends Enum
{
    /**
     * Unknown
     */
    public static final int Unknown = 0;

    /**
     * Daylight
     */
    public static final int Daylight = 1;

    /**
     * Fluorescent
     */
    public static final int Fluorescent = 2;

    /**
     * Tungsten
     */
    public static final int Tungsten = 3;

    /**
     * Flash
     */
    public static final int Flash = 4;

    /**
     * Fineweather
     */
    public static final int Fineweather = 9;

    /**
     * Cloudyweather
     */
    public static final int Cloudyweather = 10;

    /**
     * Shade
     */
    public static final int Shade = 11;

    /**
     * DaylightFluorescent
     */
    public static final int DaylightFluorescent = 12;

    /**
     * DayWhiteFluorescent
     */
    public static final int DayWhiteFluorescent = 13;

    /**
     * CoolWhiteFluorescent
     */
    public static final int CoolWhiteFluorescent = 14;

    /**
     * WhiteFluorescent
     */
    public static final int WhiteFluorescent = 15;

    /**
     * StandardlightA
     */
    public static final int StandardlightA = 17;

    /**
     * StandardlightB
     */
    public static final int StandardlightB = 18;

    /**
     * StandardlightC
     */
    public static final int StandardlightC = 19;

    /**
     * D55
     */
    public static final int D55 = 20;

    /**
     * D65
     */
    public static final int D65 = 21;

    /**
     * D75
     */
    public static final int D75 = 22;

    /**
     * D50
     */
    public static final int D50 = 23;

    /**
     * ISO studio tungsten
     */
    public static final int ISOstudiotungsten = 24;

    /**
     * Other light source
     */
    public static final int Otherlightsource = 255;

    static
    {
        // Each addConstant call repeats one public field, so a new code needs both a field and a
        // matching call here, or the fields and the registered set drift apart.
        register(new SimpleEnum(ExifLightSource.class, Integer.class)
        {
            {
                addConstant("Unknown", 0L);
                addConstant("Daylight", 1L);
                addConstant("Fluorescent", 2L);
                addConstant("Tungsten", 3L);
                addConstant("Flash", 4L);
                // Numbering resumes at 9 after Flash at 4, so 5 through 8 have no name here.
                addConstant("Fineweather", 9L);
                addConstant("Cloudyweather", 10L);
                addConstant("Shade", 11L);
                addConstant("DaylightFluorescent", 12L);
                addConstant("DayWhiteFluorescent", 13L);
                addConstant("CoolWhiteFluorescent", 14L);
                addConstant("WhiteFluorescent", 15L);
                // Value 16 is skipped between WhiteFluorescent at 15 and StandardlightA at 17.
                addConstant("StandardlightA", 17L);
                addConstant("StandardlightB", 18L);
                addConstant("StandardlightC", 19L);
                addConstant("D55", 20L);
                addConstant("D65", 21L);
                addConstant("D75", 22L);
                // D50 comes after D75 because entries follow ascending value, 20 to 23, not the
                // number in the name.
                addConstant("D50", 23L);
                addConstant("ISOstudiotungsten", 24L);
                // 255 is the largest value and stands apart from the 0 to 24 block.
                addConstant("Otherlightsource", 255L);
            }
        });
    }

    private ExifLightSource()
    {
    }
}
