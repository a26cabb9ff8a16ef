/*
 * Wraps s and context in a new o7; context must really be an eb, or the cast throws
 * ClassCastException.
 */
package com.belvovio.editor.internal.c.a.s.internal.eb;

public class kx
{
    public final com.belvovio.editor.internal.c.a.s.internal.ut.zy w9(com.belvovio.editor.internal.c.a.s.internal.mp.kx s, wm context)
    {
        return new o7(s, (eb)context);
    }
}
