/*
 * Lists arm-style codes 0 through 11 as byte constants and, when the class is initialized,
 * registers each name with its value through Enum.register so the name and the number are declared
 * together in one place.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfArmStyle extends Enum {
    /**
     * PAN_ANY and PAN_NO_FIT appear with the same values 0 and 1 in EmfContrast and EmfFamilyType
     * too; each class declares its own copies.
     */
    public static final byte PAN_ANY = 0;
    public static final byte PAN_NO_FIT = 1;
    public static final byte PAN_STRAIGHT_ARMS_HORZ = 2;
    public static final byte PAN_STRAIGHT_ARMS_WEDGE = 3;
    public static final byte PAN_STRAIGHT_ARMS_VERT = 4;
    public static final byte PAN_STRAIGHT_ARMS_SINGLE_SERIF = 5;
    public static final byte PAN_STRAIGHT_ARMS_DOUBLE_SERIF = 6;
    public static final byte PAN_BENT_ARMS_HORZ = 7;
    public static final byte PAN_BENT_ARMS_WEDGE = 8;
    public static final byte PAN_BENT_ARMS_VERT = 9;
    public static final byte PAN_BENT_ARMS_SINGLE_SERIF = 10;
    public static final byte PAN_BENT_ARMS_DOUBLE_SERIF = 11;

    static {
        // Reading one of these fields does not run this block, because Java inlines compile-time
        // constants; registration happens only when the class itself is initialized.
        Enum.register(new ConstantRegistration());
    }

    /**
     * Private so the class is never instantiated; it only holds constants.
     */
    private EmfArmStyle() {
    }

    private static final class ConstantRegistration extends SimpleEnum {
        ConstantRegistration() {
            // Byte.class matches the field type, and every value added stays within 0..11, well
            // inside the signed byte range of -128..127.
            super(EmfArmStyle.class, Byte.class);

            addConstant("PAN_ANY", 0L);
            addConstant("PAN_NO_FIT", 1L);
            addConstant("PAN_STRAIGHT_ARMS_HORZ", 2L);
            addConstant("PAN_STRAIGHT_ARMS_WEDGE", 3L);
            addConstant("PAN_STRAIGHT_ARMS_VERT", 4L);
            addConstant("PAN_STRAIGHT_ARMS_SINGLE_SERIF", 5L);
            addConstant("PAN_STRAIGHT_ARMS_DOUBLE_SERIF", 6L);
            addConstant("PAN_BENT_ARMS_HORZ", 7L);
            addConstant("PAN_BENT_ARMS_WEDGE", 8L);
            addConstant("PAN_BENT_ARMS_VERT", 9L);
            addConstant("PAN_BENT_ARMS_SINGLE_SERIF", 10L);
            addConstant("PAN_BENT_ARMS_DOUBLE_SERIF", 11L);
        }
    }
}
