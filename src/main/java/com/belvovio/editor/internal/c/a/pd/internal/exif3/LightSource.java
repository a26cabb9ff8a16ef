/*
 * Light source codes as int constants, with the same names and values registered with EnumBase
 * under Integer when the class initializes. The private constructor keeps the class a holder of
 * constants only.
 */
package com.belvovio.editor.internal.c.a.pd.internal.exif3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class LightSource extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.EnumRegistration(LightSource.class, Integer.class)
        {
            {
                // The codes are not contiguous. 1 to 4 cover the basic sources, 9 to 15 the
                // weather and fluorescent kinds, 17 to 24 the standard lights, and 255 is the
                // catch-all, so 5 to 8, 16 and 25 to 254 have no name here.
                addValue("Unknown", 0);
                addValue("Daylight", 1);
                addValue("Fluorescent", 2);
                addValue("Tungsten", 3);
                addValue("Flash", 4);
                addValue("Fineweather", 9);
                addValue("Cloudyweather", 10);
                addValue("Shade", 11);
                addValue("DaylightFluorescent", 12);
                addValue("DayWhiteFluorescent", 13);
                addValue("CoolWhiteFluorescent", 14);
                addValue("WhiteFluorescent", 15);
                addValue("StandardlightA", 17);
                addValue("StandardlightB", 18);
                addValue("StandardlightC", 19);
                // D55, D65, D75 and D50 run 20 to 23, so their numbers do not follow the digits in
                // their names, and D50 comes last at 23.
                addValue("D55", 20);
                addValue("D65", 21);
                addValue("D75", 22);
                addValue("D50", 23);
                addValue("ISOstudiotungsten", 24);
                addValue("Otherlightsource", 255);
            }
        });
    }

    private LightSource()
    {
    }

    public static final int Unknown = 0;
    public static final int Daylight = 1;
    public static final int Fluorescent = 2;
    public static final int Tungsten = 3;
    public static final int Flash = 4;
    public static final int Fineweather = 9;
    public static final int Cloudyweather = 10;
    public static final int Shade = 11;
    public static final int DaylightFluorescent = 12;
    public static final int DayWhiteFluorescent = 13;
    public static final int CoolWhiteFluorescent = 14;
    public static final int WhiteFluorescent = 15;
    public static final int StandardlightA = 17;
    public static final int StandardlightB = 18;
    public static final int StandardlightC = 19;
    public static final int D55 = 20;
    public static final int D65 = 21;
    public static final int D75 = 22;
    public static final int D50 = 23;
    public static final int ISOstudiotungsten = 24;
    public static final int Otherlightsource = 255;
}
