/*
 * Defines twelve fixed ligature kinds, codes 0 to 11, each with a label, and indexes them by code
 * in a static dictionary for labelOf and values. Only kind4 has its own label, fi; the other
 * eleven share Strings.EMPTY.
 */
package com.belvovio.editor.internal.latex.fix;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

final class LigatureKind {
    static final LigatureKind kind0 = new LigatureKind(0,  Strings.EMPTY);
    static final LigatureKind kind1 = new LigatureKind(1,  Strings.EMPTY);
    static final LigatureKind kind2 = new LigatureKind(2,  Strings.EMPTY);
    static final LigatureKind kind3 = new LigatureKind(3,  Strings.EMPTY);
    static final LigatureKind kind4 = new LigatureKind(4,  "fi");
    static final LigatureKind kind5 = new LigatureKind(5,  Strings.EMPTY);
    static final LigatureKind kind6 = new LigatureKind(6,  Strings.EMPTY);
    static final LigatureKind kind7 = new LigatureKind(7,  Strings.EMPTY);
    static final LigatureKind kind8 = new LigatureKind(8,  Strings.EMPTY);
    static final LigatureKind kind9 = new LigatureKind(9,  Strings.EMPTY);
    static final LigatureKind kind10 = new LigatureKind(10,  Strings.EMPTY);
    static final LigatureKind kind11 = new LigatureKind(11,  Strings.EMPTY);

    /**
     * Declared after the instances but before the static block, so in text-order static
     * initialisation the map exists when register runs; the instances themselves do not register.
     */
    private static final Dictionary2<Integer, LigatureKind> byCode = new Dictionary2<Integer, LigatureKind>();
    private final int code;
    private final String label;

    private LigatureKind(int code, String label) {
        this.code = code;
        this.label = label;
    }

    int getCode() {
        return code;
    }

    String getLabel() {
        return label;
    }

    static String labelOf(int code) {
        // Resolves through byCode, so only codes 0 to 11 registered below are known.
        return byCode.get_Item(code).label;
    }

    private static void register(LigatureKind kind) {
        byCode.addItem(kind.code, kind);
    }

    static {
        // Each code is registered exactly once here.
        register(kind0);
        register(kind1);
        register(kind2);
        register(kind3);
        register(kind4);
        register(kind5);
        register(kind6);
        register(kind7);
        register(kind8);
        register(kind9);
        register(kind10);
        register(kind11);
    }

    static IGenericEnumerator<LigatureKind> values() {
        // Iterates the dictionary's values instead of a fixed array, so it yields exactly the
        // registered kinds.
        return byCode.getValues().iterator();
    }
}
