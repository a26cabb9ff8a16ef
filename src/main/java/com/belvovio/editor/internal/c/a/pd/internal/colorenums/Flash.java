package com.belvovio.editor.internal.c.a.pd.internal.colorenums;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Flash Mode tag values.
 */
public final class Flash extends EnumBase {
    /**
     * No flash.
     */
    public final static int NO_FLASH = 0;
    /**
     * Flash fired.
     */
    public final static int FIRED = 1;
    /**
     * Flash fired but return light not detected.
     */
    public final static int FIRED_RETURN_LIGHT_NOT_DETECTED = 5;
    /**
     * Flash fired and return light detected.
     */
    public final static int FIRED_RETURN_LIGHT_DETECTED = 7;
    /**
     * Flash on, compulsory.
     */
    public final static int YES_COMPULSORY = 9;
    /**
     * On and return light not detected.
     */
    public final static int YES_COMPULSORY_RETURN_LIGHT_NOT_DETECTED = 13;
    /**
     * Flash on, return light detected.
     */
    public final static int YES_COMPULSORY_RETURN_LIGHT_DETECTED = 15;
    /**
     * Flash off, compulsory.
     */
    public final static int NO_COMPULSORY = 16;
    /**
     * Flash did not fire, return light not detected.
     */
    public final static int NO_DID_NOT_FIRE_RETURN_LIGHT_NOT_DETECTED = 20;
    /**
     * Flash auto off.
     */
    public final static int NO_AUTO = 24;
    /**
     * Flash auto on.
     */
    public final static int YES_AUTO = 25;
    /**
     * Flash auto on, return light not detected.
     */
    public final static int YES_AUTO_RETURN_LIGHT_NOT_DETECTED = 29;
    /**
     * Flash auto on, return light detected.
     */
    public final static int YES_AUTO_RETURN_LIGHT_DETECTED = 31;
    /**
     * No flash function.
     */
    public final static int NO_FLASH_FUNCTION = 32;

    static {
        // Registers the name table when the class is first initialized.
        EnumBase.register(new FlashTable());
    }

    private Flash() {
    }

    private static final class FlashTable extends ConstantEnumBuilder {
        FlashTable() {
            super(Flash.class, Integer.class);
            this.addConstant("Noflash", 0L);
            this.addConstant("Fired", 1L);
            // Values are not contiguous. The return-light variants add 4 or 6 to a fired value:
            // 1+4 = 5, 1+6 = 7, 9+4 = 13, 9+6 = 15, 25+4 = 29, 25+6 = 31.
            this.addConstant("FiredReturnLightNotDetected", 5L);
            this.addConstant("FiredReturnLightDetected", 7L);
            // Compulsory-on and auto-on are 8 and 24 above plain FIRED: 1+8 = 9, 1+24 = 25.
            this.addConstant("YesCompulsory", 9L);
            this.addConstant("YesCompulsoryReturnLightNotDetected", 13L);
            this.addConstant("YesCompulsoryReturnLightDetected", 15L);
            this.addConstant("NoCompulsory", 16L);
            this.addConstant("NoDidNotFireReturnLightNotDetected", 20L);
            // NO_AUTO (24) and YES_AUTO (25) differ only by the fired value 1.
            this.addConstant("NoAuto", 24L);
            this.addConstant("YesAuto", 25L);
            this.addConstant("YesAutoReturnLightNotDetected", 29L);
            this.addConstant("YesAutoReturnLightDetected", 31L);
            // Each number must equal its constant above; 32 stands apart from every other value
            // here.
            this.addConstant("NoFlashFunction", 32L);
        }
    }
}
