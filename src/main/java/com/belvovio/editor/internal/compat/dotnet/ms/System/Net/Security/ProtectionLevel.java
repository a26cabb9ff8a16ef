package com.belvovio.editor.internal.compat.dotnet.ms.System.Net.Security;

/**
 * Specifies security services available to the client or server.
 * 
 * 
 */
public final class ProtectionLevel extends com.belvovio.editor.internal.c.a.e.system.Enum {

    /**
     * Data is neither signed nor encrypted.
     */
    public static final int None = 0;

    /**
     * Data is signed.
     */
    public static final int Sign = 1;

    /**
     * Data is signed and encrypted.
     */
    public static final int EncryptAndSign = 2;

    private ProtectionLevel() {
    }

    static {
        // Registers the names with the Enum base. The values 0 to 2 must match the constants
        // above.
        register(new SimpleEnum(ProtectionLevel.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("Sign", 1L);
                addConstant("EncryptAndSign", 2L);
            }
        });
    }

}
