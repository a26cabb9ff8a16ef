/*
 * Base for single-target delegates: every invocation-list, combine and remove request throws
 * NotSupportedException3, while the static equality helpers compare two delegates through equals
 * with null handled.
 */
package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.dotnet.System2.Delegate2;

public abstract class MulticastDelegate2 extends Delegate2 {

    @Override
    public final Delegate2[] getInvocationList() {
        throw new com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3();
    }

    @Override
    protected Delegate2 combineImpl(Delegate2 d) {
        throw new com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3();
    }

    @Override
    protected final Delegate2 removeImpl(Delegate2 d) {
        throw new com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3();
    }

    /**
     * Two nulls are equal, one null against a non-null is not, and otherwise a.equals(b) decides.
     */
    public static boolean op_Equality(MulticastDelegate2 a, MulticastDelegate2 b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean op_Inequality(MulticastDelegate2 a, MulticastDelegate2 b) {
        return a == null ? b != null : !a.equals(b);
    }

}
