/*
 * Holds integer codes 0 to 3 for digit substitution and registers them by name and value with the
 * shared Enum registry during static initialization.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusStringDigitSubstitution extends Enum {

    public static final int StringDigitSubstitutionUser = 0x00000000;
    public static final int StringDigitSubstitutionNone = 0x00000001;
    public static final int StringDigitSubstitutionNational = 0x00000002;
    public static final int StringDigitSubstitutionTraditional = 0x00000003;

    private EmfPlusStringDigitSubstitution() {
    }

    static {
        Enum.register(new StringDigitSubstitutionRegistrar());
    }

    /**
     * Uses SimpleEnum, unlike the flag type in this package, because each code is one of four
     * whole values from 0 to 3 rather than a single bit. The names and values here must match the
     * public fields.
     */
    private static final class StringDigitSubstitutionRegistrar extends Enum.SimpleEnum {
        StringDigitSubstitutionRegistrar() {
            super(EmfPlusStringDigitSubstitution.class, Integer.class);
            addConstant("StringDigitSubstitutionUser", 0L);
            addConstant("StringDigitSubstitutionNone", 1L);
            addConstant("StringDigitSubstitutionNational", 2L);
            addConstant("StringDigitSubstitutionTraditional", 3L);
        }
    }
}
