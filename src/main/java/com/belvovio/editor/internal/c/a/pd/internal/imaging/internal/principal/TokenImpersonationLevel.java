/*
 * Defines five impersonation levels as consecutive ints from 0 to 4 and registers them with
 * EnumBase under display names. These are levels, not bit flags.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.principal;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class TokenImpersonationLevel extends EnumBase
{
    public static final int ANONYMOUS = 1;
    public static final int DELEGATION = 4;
    public static final int IDENTIFICATION = 2;
    public static final int IMPERSONATION = 3;
    /**
     * Zero is the default value of an int field in Java, so an unset level reads as NONE.
     */
    public static final int NONE = 0;
    
    // static constructor
    static
    {
        // Registration order differs from numeric order; each value must match its field above.
        EnumBase.register(new EnumBase.ConstantEnumBuilder(TokenImpersonationLevel.class, Integer.class)
                {
                    {
                        addConstant("Anonymous", 1L);
                        addConstant("Delegation", 4L);
                        addConstant("Identification", 2L);
                        addConstant("Impersonation", 3L);
                        addConstant("None", 0L);
                    }
                });
    }
    
    // private constructor to prevent instantiation of TokenImpersonationLevel
    private TokenImpersonationLevel() {}
}
