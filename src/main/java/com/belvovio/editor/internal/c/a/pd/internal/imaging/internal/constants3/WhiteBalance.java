/*
 * Integer white balance constants, kept as int fields in hex and registered with EnumBase under
 * the same hex values and capitalized names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class WhiteBalance extends EnumBase {

    private WhiteBalance() {
        // do nothing
    }

    public static final int unknown = 0x00;
    public static final int daylight = 0x01;
    public static final int fluorescent = 0x02;
    public static final int tungsten = 0x03;
    public static final int flash = 0x04;
    /**
     * The values jump from 0x04 to 0x09, so 5 through 8 have no name.
     */
    public static final int fineweather = 0x09;
    public static final int cloudyweather = 0x0a;
    public static final int shade = 0x0b;
    public static final int daylightFluorescent = 0x0c;
    public static final int dayWhiteFluorescent = 0x0d;
    public static final int coolWhiteFluorescent = 0x0e;
    public static final int whiteFluorescent = 0x0f;
    /**
     * 0x10 (16) is skipped between whiteFluorescent and standardlightA.
     */
    public static final int standardlightA = 0x11;
    public static final int standardlightB = 0x12;
    public static final int standardlightC = 0x13;
    public static final int d55 = 0x14;
    public static final int d65 = 0x15;
    public static final int d75 = 0x16;
    public static final int d50 = 0x17;
    /**
     * The field is iSOstudiotungsten, while the registered name is ISOstudiotungsten. Likewise d55
     * registers as D55.
     */
    public static final int iSOstudiotungsten = 0x18;
    /**
     * 0xff is 255, so 0x19 through 0xfe (25 to 254) are unregistered.
     */
    public static final int otherlightsource = 0xff;
    static {
        // The same double-brace pattern registers all 21 constants in ascending order while the
        // builder is constructed.
        register(new ConstantEnumBuilder(WhiteBalance.class, Integer.class) {{
            addConstant("Unknown", 0x00L);
            addConstant("Daylight", 0x01L);
            addConstant("Fluorescent", 0x02L);
            addConstant("Tungsten", 0x03L);
            addConstant("Flash", 0x04L);
            addConstant("Fineweather", 0x09L);
            addConstant("Cloudyweather", 0x0aL);
            addConstant("Shade", 0x0bL);
            addConstant("DaylightFluorescent", 0x0cL);
            addConstant("DayWhiteFluorescent", 0x0dL);
            addConstant("CoolWhiteFluorescent", 0x0eL);
            addConstant("WhiteFluorescent", 0x0fL);
            addConstant("StandardlightA", 0x11L);
            addConstant("StandardlightB", 0x12L);
            addConstant("StandardlightC", 0x13L);
            addConstant("D55", 0x14L);
            addConstant("D65", 0x15L);
            addConstant("D75", 0x16L);
            addConstant("D50", 0x17L);
            addConstant("ISOstudiotungsten", 0x18L);
            addConstant("Otherlightsource", 0xffL);
        }});
    }
}
