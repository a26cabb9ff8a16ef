package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the user override of the digit substitution.
 */
public final class StringDigitSubstitution extends EnumBase
{
    /**
     * Specifies that the digit substitution is determined by the LOCALE_USER_DEFAULT
     * setting in the user's locale.
     */
    public static final int digitSubstitutionUser = 0;

    /**
     * Specifies that European digits (0-9) are used.
     */
    public static final int digitSubstitutionNone = 1;

    /**
     * Specifies that the digit substitution is determined by the digit
     * substitution method that is considered to be appropriate for the locale.
     */
    public static final int digitSubstitutionNational = 2;

    /**
     * Specifies that the digit substitution is determined by the default
     * digit substitution method for the language of the text range.
     */
    public static final int digitSubstitutionTraditional = 3;

    private StringDigitSubstitution()
    {
    }

    static
    {
        // Registration runs at class initialization, and reading the compile-time constant fields
        // does not trigger it.
        EnumBase.register(new StringDigitSubstitutionInfo());
    }

    private static final class StringDigitSubstitutionInfo extends EnumBase.ConstantEnumBuilder
    {
        StringDigitSubstitutionInfo()
        {
            // Integer.class matches the int fields.
            super(StringDigitSubstitution.class, Integer.class);

            // User, 0, defers to the locale setting, while None, 1, always uses digits 0 to 9.
            // Registered values must match the fields.
            addConstant("StringDigitSubstitutionUser", 0L);
            addConstant("StringDigitSubstitutionNone", 1L);
            addConstant("StringDigitSubstitutionNational", 2L);
            addConstant("StringDigitSubstitutionTraditional", 3L);
        }
    }
}
