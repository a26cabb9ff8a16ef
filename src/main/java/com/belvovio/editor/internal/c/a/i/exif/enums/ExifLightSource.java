/*
 * Names the light source codes as int constants and registers a table of them with Enum when the
 * class is initialized. The codes are not contiguous, so a value cannot be checked by its range
 * alone.
 */
package com.belvovio.editor.internal.c.a.i.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifLightSource extends Enum {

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
     * Fine weather
     */
    public static final int Fineweather = 9;
    /**
     * Cloudy weather
     */
    public static final int Cloudyweather = 10;
    /**
     * Shade
     */
    public static final int Shade = 11;
    /**
     * Daylight fluorescent (D 5700 - 7100K)
     */
    public static final int DaylightFluorescent = 12;
    /**
     * Day white fluorescent (N 4600 - 5400K)
     */
    public static final int DayWhiteFluorescent = 13;
    /**
     * Cool white fluorescent (W 3900 - 4500K)
     */
    public static final int CoolWhiteFluorescent = 14;
    /**
     * White fluorescent (WW 3200 - 3700K)
     */
    public static final int WhiteFluorescent = 15;
    /**
     * Standard light A
     */
    public static final int StandardlightA = 17;
    /**
     * Standard light B
     */
    public static final int StandardlightB = 18;
    /**
     * Standard light C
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

    static {
        Enum.register(new ConstantTable());
    }

    /**
     * No instances are made; the class only carries the constants and the registration in its
     * static block.
     */
    private ExifLightSource() {
    }

    private static final class ConstantTable extends Enum.SimpleEnum {

        ConstantTable() {
            super(ExifLightSource.class, Integer.class);
            // The values run 0 to 4, 9 to 15 and 17 to 24, then 255; 5 to 8 and 16 have no
            // constant here and are not added to the table.
            addConstant("Unknown", Unknown);
            addConstant("Daylight", Daylight);
            addConstant("Fluorescent", Fluorescent);
            addConstant("Tungsten", Tungsten);
            addConstant("Flash", Flash);
            addConstant("Fineweather", Fineweather);
            addConstant("Cloudyweather", Cloudyweather);
            addConstant("Shade", Shade);
            addConstant("DaylightFluorescent", DaylightFluorescent);
            addConstant("DayWhiteFluorescent", DayWhiteFluorescent);
            addConstant("CoolWhiteFluorescent", CoolWhiteFluorescent);
            addConstant("WhiteFluorescent", WhiteFluorescent);
            addConstant("StandardlightA", StandardlightA);
            addConstant("StandardlightB", StandardlightB);
            addConstant("StandardlightC", StandardlightC);
            // D55, D65, D75 and D50 take 20 to 23 in that order, so the number in each name does
            // not follow its code: D50 is 23 while D55 is 20.
            addConstant("D55", D55);
            addConstant("D65", D65);
            addConstant("D75", D75);
            addConstant("D50", D50);
            addConstant("ISOstudiotungsten", ISOstudiotungsten);
            // Otherlightsource is 255, well above the other codes, which end at 24 with
            // ISOstudiotungsten; it is added last, in declaration order like the rest.
            addConstant("Otherlightsource", Otherlightsource);
        }
    }
}
