/*
 * Four integer codes for symbol kinds, 0 to 3, registered by name with the shared Enum registry
 * when the class is initialised.
 */
package com.belvovio.editor.internal.c.a.i.internal.lossless;

public final class SymbolKind extends com.belvovio.editor.internal.c.a.i.system.Enum {
    public static final int literal = 0;
    public static final int cacheIdx = 1;
    public static final int copy = 2;
    public static final int none = 3;

    private SymbolKind() {
    }

    static {
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new SymbolKind.SymbolKindTable());
    }

    private static final class SymbolKindTable extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum {
        SymbolKindTable() {
            // The names here mirror the int fields one for one, so any change to the codes must be
            // made in both places.
            super(SymbolKind.class, Integer.class);
            this.addConstant("Literal", 0L);
            this.addConstant("CacheIdx", 1L);
            this.addConstant("Copy", 2L);
            this.addConstant("None", 3L);
        }
    }
}
