/*
 * Integer-backed enum of two compression modes, Compressed 0 and NonCompressed 1, registered by
 * name with the shared Enum registry when the class loads.
 */
package com.belvovio.editor.internal.c.a.i.internal.compression;

public final class CompressionMode extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final int compressed = 0;

    public static final int nonCompressed = 1;

    private static final class Registrar extends SimpleEnum {
        Registrar() {
            super(CompressionMode.class, Integer.class);
            // Registered values must match the int fields above.
            addConstant("Compressed", 0L);
            addConstant("NonCompressed", 1L);
        }
    }
    static {
        register(new Registrar());
    }

    private CompressionMode() {
    }
}
