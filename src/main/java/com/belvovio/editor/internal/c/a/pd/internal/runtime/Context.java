package com.belvovio.editor.internal.c.a.pd.internal.runtime;

/**
 * Marker handed to the constructors that skip their own initialisation (a subclass calls
 * super(Context.EMPTY) and then runs its static init itself). EMPTY is the only instance.
 */
public final class Context {

    public static final Context EMPTY = new Context();

    private Context() {
    }
}
