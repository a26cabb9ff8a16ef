/*
 * Holds integer codes 0 to 6 for measurement units and registers them by name and value with the
 * shared Enum registry during static initialization.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusUnitType extends Enum {

    public static final int UnitTypeWorld = 0x00000000;
    public static final int UnitTypeDisplay = 0x00000001;
    public static final int UnitTypePixel = 0x00000002;
    public static final int UnitTypePoint = 0x00000003;
    public static final int UnitTypeInch = 0x00000004;
    public static final int UnitTypeDocument = 0x00000005;
    public static final int UnitTypeMillimeter = 0x00000006;

    private EmfPlusUnitType() {
    }

    static {
        Enum.register(new UnitTypeRegistrar());
    }

    /**
     * Registers seven constants whose long values 0 to 6 equal the int fields above. Integer.class
     * matches the int type of those fields.
     */
    private static final class UnitTypeRegistrar extends Enum.SimpleEnum {
        UnitTypeRegistrar() {
            super(EmfPlusUnitType.class, Integer.class);
            addConstant("UnitTypeWorld", 0L);
            addConstant("UnitTypeDisplay", 1L);
            addConstant("UnitTypePixel", 2L);
            addConstant("UnitTypePoint", 3L);
            addConstant("UnitTypeInch", 4L);
            addConstant("UnitTypeDocument", 5L);
            addConstant("UnitTypeMillimeter", 6L);
        }
    }
}
