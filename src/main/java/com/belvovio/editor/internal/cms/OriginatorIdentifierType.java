/*
 * Integer constants for originator identifier kinds, registered with the shared Enum registry so
 * that each value maps to a name. The private constructor allows no instances.
 */
package com.belvovio.editor.internal.cms;

/**
 * Kinds of originator identifier.
 */
public final class OriginatorIdentifierType extends com.belvovio.editor.internal.c.a.e.system.Enum {

    /**
     * The originator type is unknown.
     */
    public static final int UNKNOWN = 0;

    /**
     * An ephemeral key.
     */
    public static final int EPHEMERAL_KEY = 1;

    /**
     * A static key.
     */
    public static final int STATIC_KEY = 2;

    private OriginatorIdentifierType() {
    }

    static {
        // Runs once when the class loads. Each registered name must pair with the same number as
        // its constant, for example EphemeralKey with 1.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(OriginatorIdentifierType.class, Integer.class) {
            {
                this.addConstant("Unknown", 0L);
                this.addConstant("EphemeralKey", 1L);
                this.addConstant("StaticKey", 2L);
            }
        });
    }
}
