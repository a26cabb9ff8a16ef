package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Flash data
*/
public final class ExifFlash extends Enum {
    /**
     No flash
    */
    public static final int Noflash = 0;

    /**
     Fired
    */
    public static final int Fired = 1;

    /**
     Fired, Return light not detected
    */
    public static final int FiredReturnLightNotDetected = 5;

    /**
     Fired, Return light detected
    */
    public static final int FiredReturnLightDetected = 7;

    /**
     On, Fired
    */
    public static final int YesCompulsory = 9;

    /**
     On, Return light not detected
    */
    public static final int YesCompulsoryReturnLightNotDetected = 13;

    /**
     On, Return light detected
    */
    public static final int YesCompulsoryReturnLightDetected = 15;

    /**
     Off, Did not fire
    */
    public static final int NoCompulsory = 16;

    /**
     Off, Did not fire, Return light not detected
    */
    public static final int NoDidNotFireReturnLightNotDetected = 20;

    /**
     Auto, No
    */
    public static final int NoAuto = 24;

    /**
     Auto, Yes
    */
    public static final int YesAuto = 25;

    /**
     Auto, Fired, Return light not detected
    */
    public static final int YesAutoReturnLightNotDetected = 29;

    /**
     Auto, Fired, Return light detected
    */
    public static final int YesAutoReturnLightDetected = 31;

    /**
     No flash function
    */
    public static final int NoFlashFunction = 32;

    static {
        // The values are bit sums, not a sequence: 1 fired, 4 or 6 return light not detected or
        // detected, 8 compulsory on, 16 compulsory off, 24 auto, 32 no flash function. For
        // example, 29 = 24 + 4 + 1, which is auto, fired, return light not detected. Only the
        // listed combinations are registered, so other sums have no name.
        Enum.register(new SimpleEnum(ExifFlash.class, Integer.class) {
            {
                addConstant("Noflash", 0L);
                addConstant("Fired", 1L);
                addConstant("FiredReturnLightNotDetected", 5L);
                addConstant("FiredReturnLightDetected", 7L);
                addConstant("YesCompulsory", 9L);
                addConstant("YesCompulsoryReturnLightNotDetected", 13L);
                addConstant("YesCompulsoryReturnLightDetected", 15L);
                addConstant("NoCompulsory", 16L);
                addConstant("NoDidNotFireReturnLightNotDetected", 20L);
                addConstant("NoAuto", 24L);
                addConstant("YesAuto", 25L);
                addConstant("YesAutoReturnLightNotDetected", 29L);
                addConstant("YesAutoReturnLightDetected", 31L);
                addConstant("NoFlashFunction", 32L);
            }
        });
    }

    private ExifFlash() {
    }

}
