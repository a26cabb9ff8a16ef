/*
 * Declares four digit substitution values, 0 through 3, as int constants and registers them as a
 * SimpleEnum backed by Integer under names prefixed with StringDigitSubstitution.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class StringDigitSubstitution extends Enum {

    /**
     * user is 0, so an int field left at its Java default reads as this value.
     */
    public static final int user = 0;

    public static final int none = 1;

    public static final int national = 2;

    public static final int traditional = 3;

    static {
        Enum.register(new SimpleEnum(StringDigitSubstitution.class, Integer.class) {
            {
                addConstant("StringDigitSubstitutionUser", 0L);
                addConstant("StringDigitSubstitutionNone", 1L);
                addConstant("StringDigitSubstitutionNational", 2L);
                addConstant("StringDigitSubstitutionTraditional", 3L);
            }
        });
    }

    private StringDigitSubstitution() {}
}
