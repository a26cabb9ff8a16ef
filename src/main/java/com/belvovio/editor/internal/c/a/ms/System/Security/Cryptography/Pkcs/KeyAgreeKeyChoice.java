package com.belvovio.editor.internal.c.a.ms.System.Security.Cryptography.Pkcs;

/**
 * Specifies the key agreement algorithm's key choice.
 */
public final class KeyAgreeKeyChoice extends com.belvovio.editor.internal.c.a.ms.System.Enum {
    /**
     * Unknown
     */
    public static final int Unknown = 0;
    /**
     * Ephemeral Key
     */
    public static final int EphemeralKey = 1;
    /**
     * Static Key
     */
    public static final int StaticKey = 2;
    
    /**
     * The members of this class are static.
     */
    private KeyAgreeKeyChoice() {
    }
    
    static {
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.SimpleEnum(KeyAgreeKeyChoice.class, Integer.class) {
            {
                addConstant("Unknown", 0L);
                addConstant("EphemeralKey", 1L);
                addConstant("StaticKey", 2L);
            }
        });
    }
}
