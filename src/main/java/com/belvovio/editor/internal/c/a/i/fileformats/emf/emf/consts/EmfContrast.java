/*
 * Declares contrast codes 0 through 9 as byte constants and registers each name and value through
 * Enum.register when the class is initialized, following the same pattern as the other PAN_ byte
 * classes here.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfContrast extends Enum {
    /**
     * These two leading values repeat those in EmfArmStyle and EmfFamilyType; the
     * contrast-specific codes start at 2.
     */
    public static final byte PAN_ANY = 0;
    public static final byte PAN_NO_FIT = 1;
    public static final byte PAN_CONTRAST_NONE = 2;
    public static final byte PAN_CONTRAST_VERY_LOW = 3;
    public static final byte PAN_CONTRAST_LOW = 4;
    public static final byte PAN_CONTRAST_MEDIUM_LOW = 5;
    public static final byte PAN_CONTRAST_MEDIUM = 6;
    public static final byte PAN_CONTRAST_MEDIUM_HIGH = 7;
    public static final byte PAN_CONTRAST_HIGH = 8;
    public static final byte PAN_CONTRAST_VERY_HIGH = 9;

    static {
        // Accessing a constant field alone does not trigger this block, since compile-time
        // constants are inlined by the compiler.
        Enum.register(new ConstantRegistration());
    }

    private EmfContrast() {
    }

    private static final class ConstantRegistration extends SimpleEnum {
        ConstantRegistration() {
            // Byte.class matches the field type; the largest value here, 9, fits easily in a
            // signed byte.
            super(EmfContrast.class, Byte.class);

            addConstant("PAN_ANY", 0L);
            addConstant("PAN_NO_FIT", 1L);
            addConstant("PAN_CONTRAST_NONE", 2L);
            addConstant("PAN_CONTRAST_VERY_LOW", 3L);
            addConstant("PAN_CONTRAST_LOW", 4L);
            addConstant("PAN_CONTRAST_MEDIUM_LOW", 5L);
            addConstant("PAN_CONTRAST_MEDIUM", 6L);
            addConstant("PAN_CONTRAST_MEDIUM_HIGH", 7L);
            addConstant("PAN_CONTRAST_HIGH", 8L);
            addConstant("PAN_CONTRAST_VERY_HIGH", 9L);
        }
    }
}
