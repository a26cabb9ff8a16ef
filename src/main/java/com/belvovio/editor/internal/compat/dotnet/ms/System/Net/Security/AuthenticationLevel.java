package com.belvovio.editor.internal.compat.dotnet.ms.System.Net.Security;

/**
 * Specifies Secure Sockets Layer (SSL) authentication requirements.
 * 
 * 
 */
public final class AuthenticationLevel extends com.belvovio.editor.internal.c.a.e.system.Enum {

    /**
     * Mutual authentication is not requested.
     */
    public static final int None = 0;

    /**
     * Mutual authentication is requested.
     */
    public static final int MutualAuthRequested = 1;

    /**
     * Mutual authentication is required.
     */
    public static final int MutualAuthRequired = 2;

    private AuthenticationLevel() {
    }

    static {
        // Registers the names with the Enum base. The values 0 to 2 must match the constants
        // above.
        register(new SimpleEnum(AuthenticationLevel.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("MutualAuthRequested", 1L);
                addConstant("MutualAuthRequired", 2L);
            }
        });
    }

}
