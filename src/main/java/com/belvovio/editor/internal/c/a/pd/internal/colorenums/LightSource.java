/*
 * Defines the light source tag values as int constants and registers a name for each with EnumBase
 * in the static block. The numbers are not contiguous: 5 to 8, 16 and 25 to 254 have no constant
 * and no table entry, and 255 stands apart as the other-light-source value. The private
 * constructor keeps the class a constant holder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorenums;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Light Source tag values.
 */
public final class LightSource extends EnumBase {
    /**
     * Unknown.
     */
    public final static int UNKNOWN = 0;
    /**
     * Daylight.
     */
    public final static int DAYLIGHT = 1;
    /**
     * Fluorescent.
     */
    public final static int FLUORESCENT = 2;
    /**
     * Tungsten.
     */
    public final static int TUNGSTEN = 3;
    /**
     * Flash.
     */
    public final static int FLASH = 4;
    /**
     * Fine weather.
     */
    public final static int FINE_WEATHER = 9;
    /**
     * Cloudy weather.
     */
    public final static int CLOUDY_WEATHER = 10;
    /**
     * Shade.
     */
    public final static int SHADE = 11;
    /**
     * Daylight fluorescent.
     */
    public final static int DAYLIGHT_FLUORESCENT = 12;
    /**
     * Day white fluorescent.
     */
    public final static int DAY_WHITE_FLUORESCENT = 13;
    /**
     * Cool white fluorescent.
     */
    public final static int COOL_WHITE_FLUORESCENT = 14;
    /**
     * White fluorescent.
     */
    public final static int WHITE_FLUORESCENT = 15;
    /**
     * Standard light A.
     */
    public final static int STANDARD_LIGHT_A = 17;
    /**
     * Standard light B.
     */
    public final static int STANDARD_LIGHT_B = 18;
    /**
     * Standard light C.
     */
    public final static int STANDARD_LIGHT_C = 19;
    /**
     * D 55.
     */
    public final static int D55 = 20;
    /**
     * D 65.
     */
    public final static int D65 = 21;
    /**
     * D 75.
     */
    public final static int D75 = 22;
    /**
     * D 50.
     */
    public final static int D50 = 23;
    /**
     * ISO studio tungsten.
     */
    public final static int ISO_STUDIO_TUNGSTEN = 24;
    /**
     * Other light source.
     */
    public final static int OTHER_LIGHT_SOURCE = 255;

    static {
        // Runs once when the class is initialized; code that only reads a constant such as
        // DAYLIGHT gets the value inlined at compile time and does not run this block.
        EnumBase.register(new LightSourceTable());
    }

    private LightSource() {
    }

    private static final class LightSourceTable extends ConstantEnumBuilder {
        LightSourceTable() {
            super(LightSource.class, Integer.class);
            // Every entry repeats the number of one constant above; the names differ in case from
            // the constants, for example "Fineweather" for FINE_WEATHER and "ISOstudiotungsten"
            // for ISO_STUDIO_TUNGSTEN, so the registered spellings are exactly these.
            this.addConstant("Unknown", 0L);
            this.addConstant("Daylight", 1L);
            this.addConstant("Fluorescent", 2L);
            this.addConstant("Tungsten", 3L);
            this.addConstant("Flash", 4L);
            this.addConstant("Fineweather", 9L);
            this.addConstant("Cloudyweather", 10L);
            this.addConstant("Shade", 11L);
            this.addConstant("DaylightFluorescent", 12L);
            this.addConstant("DayWhiteFluorescent", 13L);
            this.addConstant("CoolWhiteFluorescent", 14L);
            this.addConstant("WhiteFluorescent", 15L);
            this.addConstant("StandardlightA", 17L);
            this.addConstant("StandardlightB", 18L);
            this.addConstant("StandardlightC", 19L);
            this.addConstant("D55", 20L);
            this.addConstant("D65", 21L);
            this.addConstant("D75", 22L);
            this.addConstant("D50", 23L);
            this.addConstant("ISOstudiotungsten", 24L);
            // 255 is passed as a long like the other values; the table holds 21 entries, one per
            // constant.
            this.addConstant("Otherlightsource", 255L);
        }
    }
}
