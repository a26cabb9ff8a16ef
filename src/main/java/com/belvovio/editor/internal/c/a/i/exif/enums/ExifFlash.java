package com.belvovio.editor.internal.c.a.i.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifFlash extends Enum {

    /**
     * No flash
     */
    public static final int Noflash = 0;
    /**
     * Fired
     */
    public static final int Fired = 1;
    /**
     * Fired, Return light not detected
     */
    public static final int FiredReturnLightNotDetected = 5;
    /**
     * Fired, Return light detected
     */
    public static final int FiredReturnLightDetected = 7;
    /**
     * Yes, compulsory
     */
    public static final int YesCompulsory = 9;
    /**
     * Yes, compulsory, Return light not detected
     */
    public static final int YesCompulsoryReturnLightNotDetected = 13;
    /**
     * Yes, compulsory, Return light detected
     */
    public static final int YesCompulsoryReturnLightDetected = 15;
    /**
     * No, compulsory
     */
    public static final int NoCompulsory = 16;
    /**
     * No, did not fire, Return light not detected
     */
    public static final int NoDidNotFireReturnLightNotDetected = 20;
    /**
     * No, auto
     */
    public static final int NoAuto = 24;
    /**
     * Yes, auto
     */
    public static final int YesAuto = 25;
    /**
     * Yes, auto, Return light not detected
     */
    public static final int YesAutoReturnLightNotDetected = 29;
    /**
     * Yes, auto, Return light detected
     */
    public static final int YesAutoReturnLightDetected = 31;
    /**
     * No flash function
     */
    public static final int NoFlashFunction = 32;

    static {
        Enum.register(new ConstantTable());
    }

    private ExifFlash() {
    }

    private static final class ConstantTable extends Enum.SimpleEnum {

        ConstantTable() {
            super(ExifFlash.class, Integer.class);
            addConstant("Noflash", Noflash);
            addConstant("Fired", Fired);
            addConstant("FiredReturnLightNotDetected", FiredReturnLightNotDetected);
            addConstant("FiredReturnLightDetected", FiredReturnLightDetected);
            addConstant("YesCompulsory", YesCompulsory);
            addConstant("YesCompulsoryReturnLightNotDetected", YesCompulsoryReturnLightNotDetected);
            addConstant("YesCompulsoryReturnLightDetected", YesCompulsoryReturnLightDetected);
            addConstant("NoCompulsory", NoCompulsory);
            addConstant("NoDidNotFireReturnLightNotDetected", NoDidNotFireReturnLightNotDetected);
            addConstant("NoAuto", NoAuto);
            addConstant("YesAuto", YesAuto);
            addConstant("YesAutoReturnLightNotDetected", YesAutoReturnLightNotDetected);
            addConstant("YesAutoReturnLightDetected", YesAutoReturnLightDetected);
            addConstant("NoFlashFunction", NoFlashFunction);
        }
    }
}
