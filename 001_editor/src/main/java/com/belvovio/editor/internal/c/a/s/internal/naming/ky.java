package com.belvovio.editor.internal.c.a.s.internal.naming;

import com.belvovio.editor.internal.c.a.s.internal.graphics.h2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.kx;
import com.belvovio.editor.internal.c.a.s.internal.render4.po;
import com.belvovio.editor.internal.c.a.s.internal.records5.ya;

/**
 * Base class of the handlers that the registry in this package maps to record types.
 *
 */
public abstract class ky
{

    /**
     * Implementations produce the result for one record, given the context and device passed in.
     */
    public abstract com.belvovio.editor.internal.c.a.s.internal.ih.w9 w9(ya record, kx context, po device);

    /**
     * Returns the same dst instance it was given, so the call can be chained.
     */
    public final h2 w9(h2 dst, h2 src)
    {
        dst.w9(src.it());
        return dst;
    }
}
