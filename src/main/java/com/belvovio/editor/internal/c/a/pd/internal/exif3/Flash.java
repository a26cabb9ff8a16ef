/*
 * Flash status codes as int constants, mirrored by the name-to-value pairs registered with
 * EnumBase under Integer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.exif3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Flash extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.EnumRegistration(Flash.class, Integer.class)
        {
            {
                // The codes are sparse because, going by the names, they add up bits. 1 is added
                // when the flash fired, and 4 or 6 when return light was not detected or detected.
                // 8, 16 or 24 give the mode: YesCompulsory is 8 + 1, NoCompulsory is 16 and NoAuto
                // is 24. 32 marks no flash function. For example, YesAutoReturnLightDetected is 24
                // + 6 + 1 = 31.
                addValue("Noflash", 0);
                addValue("Fired", 1);
                addValue("FiredReturnLightNotDetected", 5);
                addValue("FiredReturnLightDetected", 7);
                addValue("YesCompulsory", 9);
                addValue("YesCompulsoryReturnLightNotDetected", 13);
                addValue("YesCompulsoryReturnLightDetected", 15);
                addValue("NoCompulsory", 16);
                addValue("NoDidNotFireReturnLightNotDetected", 20);
                addValue("NoAuto", 24);
                addValue("YesAuto", 25);
                addValue("YesAutoReturnLightNotDetected", 29);
                addValue("YesAutoReturnLightDetected", 31);
                addValue("NoFlashFunction", 32);
            }
        });
    }

    private Flash()
    {
    }

    public static final int Noflash = 0;
    public static final int Fired = 1;
    public static final int FiredReturnLightNotDetected = 5;
    public static final int FiredReturnLightDetected = 7;
    public static final int YesCompulsory = 9;
    public static final int YesCompulsoryReturnLightNotDetected = 13;
    public static final int YesCompulsoryReturnLightDetected = 15;
    public static final int NoCompulsory = 16;
    public static final int NoDidNotFireReturnLightNotDetected = 20;
    public static final int NoAuto = 24;
    public static final int YesAuto = 25;
    public static final int YesAutoReturnLightNotDetected = 29;
    public static final int YesAutoReturnLightDetected = 31;
    public static final int NoFlashFunction = 32;
}
