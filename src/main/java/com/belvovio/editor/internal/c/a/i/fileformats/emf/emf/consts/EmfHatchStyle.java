/*
 * Declares hatch-style codes 0 through 11 as int constants and registers each name and value
 * through Enum.register when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfHatchStyle extends Enum {
    public static final int HS_HORIZONTAL = 0;
    public static final int HS_VERTICAL = 1;
    public static final int HS_FDIAGONAL = 2;
    public static final int HS_BDIAGONAL = 3;
    public static final int HS_CROSS = 4;
    public static final int HS_DIAGCROSS = 5;
    /**
     * Codes continue without gaps after HS_DIAGCROSS, so all twelve values run 0..11 in
     * declaration order.
     */
    public static final int HS_SOLIDCLR = 6;
    public static final int HS_DITHEREDCLR = 7;
    public static final int HS_SOLIDTEXTCLR = 8;
    public static final int HS_DITHEREDTEXTCLR = 9;
    public static final int HS_SOLIDBKCLR = 10;
    public static final int HS_DITHEREDBKCLR = 11;

    static {
        // Reading a constant field does not run this block, because compile-time constants are
        // inlined.
        Enum.register(new ConstantRegistration());
    }

    private EmfHatchStyle() {
    }

    private static final class ConstantRegistration extends SimpleEnum {
        ConstantRegistration() {
            // Integer.class matches the int type of the fields.
            super(EmfHatchStyle.class, Integer.class);

            // The twelve calls below must stay in step with the twelve fields above, name for name
            // and number for number.
            addConstant("HS_HORIZONTAL", 0L);
            addConstant("HS_VERTICAL", 1L);
            addConstant("HS_FDIAGONAL", 2L);
            addConstant("HS_BDIAGONAL", 3L);
            addConstant("HS_CROSS", 4L);
            addConstant("HS_DIAGCROSS", 5L);
            addConstant("HS_SOLIDCLR", 6L);
            addConstant("HS_DITHEREDCLR", 7L);
            addConstant("HS_SOLIDTEXTCLR", 8L);
            addConstant("HS_DITHEREDTEXTCLR", 9L);
            addConstant("HS_SOLIDBKCLR", 10L);
            addConstant("HS_DITHEREDBKCLR", 11L);
        }
    }
}
