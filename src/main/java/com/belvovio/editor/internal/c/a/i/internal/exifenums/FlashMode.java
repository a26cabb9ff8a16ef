/*
 * Defines fourteen flash mode constants and registers each name and value with the Enum base
 * class.
 */
package com.belvovio.editor.internal.c.a.i.internal.exifenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class FlashMode extends Enum {
    public static final int Noflash = 0;
    public static final int Fired = 1;
    /**
     * The values are sparse rather than contiguous (0, 1, 5, 7, 9, 13, 15, 16, 20, 24, 25, 29, 31,
     * 32), so code must not loop over a numeric range or use them as array indices; a value such
     * as 2 or 3 matches no constant.
     */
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

    private FlashMode() {
    }

    static {
        // Every field has a matching addConstant call with the same name and value; adding a field
        // without registering it leaves name lookups out of step with the int constants.
        register(new Enum.SimpleEnum(FlashMode.class, Integer.class) {
            {
                this.addConstant("Noflash", 0L);
                this.addConstant("Fired", 1L);
                this.addConstant("FiredReturnLightNotDetected", 5L);
                this.addConstant("FiredReturnLightDetected", 7L);
                this.addConstant("YesCompulsory", 9L);
                this.addConstant("YesCompulsoryReturnLightNotDetected", 13L);
                this.addConstant("YesCompulsoryReturnLightDetected", 15L);
                this.addConstant("NoCompulsory", 16L);
                this.addConstant("NoDidNotFireReturnLightNotDetected", 20L);
                this.addConstant("NoAuto", 24L);
                this.addConstant("YesAuto", 25L);
                this.addConstant("YesAutoReturnLightNotDetected", 29L);
                this.addConstant("YesAutoReturnLightDetected", 31L);
                this.addConstant("NoFlashFunction", 32L);
            }
        });
    }
}
