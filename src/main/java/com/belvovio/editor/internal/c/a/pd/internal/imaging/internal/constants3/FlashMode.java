/*
 * Defines int flash codes and registers each, under a capitalised name, with EnumBase once when
 * the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FlashMode extends EnumBase {
    /**
     * The values are not a count: every FIRED or YES value has bit 0x1 set and every NO value has
     * it clear, as 0x9 against 0x10 and 0x19 against 0x18.
     */
    public static final int NO_FLASH = 0x0;
    public static final int FIRED = 0x1;
    /**
     * Each RETURN_LIGHT_NOT_DETECTED value here and below adds 0x4 to its base, and each
     * RETURN_LIGHT_DETECTED value adds 0x6: 0x1 plus 0x4 gives 0x5, and 0x1 plus 0x6 gives 0x7.
     */
    public static final int FIRED_RETURN_LIGHT_NOT_DETECTED = 0x5;
    public static final int FIRED_RETURN_LIGHT_DETECTED = 0x7;
    /**
     * COMPULSORY values carry 0x8 with YES or 0x10 with NO, AUTO values carry 0x18, and
     * NO_FLASH_FUNCTION alone carries 0x20.
     */
    public static final int YES_COMPULSORY = 0x9;
    public static final int YES_COMPULSORY_RETURN_LIGHT_NOT_DETECTED = 0xD;
    public static final int YES_COMPULSORY_RETURN_LIGHT_DETECTED = 0xF;
    public static final int NO_COMPULSORY = 0x10;
    public static final int NO_DID_NOT_FIRE_RETURN_LIGHT_NOT_DETECTED = 0x14;
    public static final int NO_AUTO = 0x18;
    public static final int YES_AUTO = 0x19;
    public static final int YES_AUTO_RETURN_LIGHT_NOT_DETECTED = 0x1D;
    public static final int YES_AUTO_RETURN_LIGHT_DETECTED = 0x1F;
    public static final int NO_FLASH_FUNCTION = 0x20;

    private FlashMode() {
    }

    static {
        // The registered names must be kept in step with the fields by hand; the casts pass each
        // int value as a long, as the other registrations do.
        EnumBase.register(new ConstantEnumBuilder(FlashMode.class, Integer.class) {
            {
                addConstant("Noflash", (long) 0x0);
                addConstant("Fired", (long) 0x1);
                addConstant("FiredReturnLightNotDetected", (long) 0x5);
                addConstant("FiredReturnLightDetected", (long) 0x7);
                addConstant("YesCompulsory", (long) 0x9);
                addConstant("YesCompulsoryReturnLightNotDetected", (long) 0xD);
                addConstant("YesCompulsoryReturnLightDetected", (long) 0xF);
                addConstant("NoCompulsory", (long) 0x10);
                addConstant("NoDidNotFireReturnLightNotDetected", (long) 0x14);
                addConstant("NoAuto", (long) 0x18);
                addConstant("YesAuto", (long) 0x19);
                addConstant("YesAutoReturnLightNotDetected", (long) 0x1D);
                addConstant("YesAutoReturnLightDetected", (long) 0x1F);
                addConstant("NoFlashFunction", (long) 0x20);
            }
        });
    }
}
