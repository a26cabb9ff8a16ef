/*
 * Declares family-type codes 0 to 5 as byte constants and registers each name and value through
 * Enum.register when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfFamilyType extends Enum {
    /**
     * Shared values with EmfArmStyle and EmfContrast; the family-specific codes run from 2 to 5.
     */
    public static final byte PAN_ANY = 0;
    public static final byte PAN_NO_FIT = 1;
    public static final byte PAN_FAMILY_TEXT_DISPLAY = 2;
    public static final byte PAN_FAMILY_SCRIPT = 3;
    public static final byte PAN_FAMILY_DECORATIVE = 4;
    public static final byte PAN_FAMILY_PICTORIAL = 5;

    static {
        Enum.register(new ConstantRegistration());
    }

    private EmfFamilyType() {
    }

    private static final class ConstantRegistration extends SimpleEnum {
        ConstantRegistration() {
            // Byte.class matches the field type, and the names and numbers added below must mirror
            // the fields.
            super(EmfFamilyType.class, Byte.class);

            addConstant("PAN_ANY", 0L);
            addConstant("PAN_NO_FIT", 1L);
            addConstant("PAN_FAMILY_TEXT_DISPLAY", 2L);
            addConstant("PAN_FAMILY_SCRIPT", 3L);
            addConstant("PAN_FAMILY_DECORATIVE", 4L);
            addConstant("PAN_FAMILY_PICTORIAL", 5L);
        }
    }
}
