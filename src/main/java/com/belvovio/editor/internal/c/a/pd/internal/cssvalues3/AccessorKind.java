package com.belvovio.editor.internal.c.a.pd.internal.cssvalues3;

/**
 * The kind of a property accessor: a data property, a getter or a setter (names.AccessorNames
 * names each code).
 */
public final class AccessorKind {
    private AccessorKind() {
    }

    public static final int DATA = 0;
    public static final int GET = 1;
    public static final int SET = 2;
}
