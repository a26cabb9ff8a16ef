package com.belvovio.editor.internal.c.a.cd.internal.bouncycastle.util;

/**
 * Runtime exception used to indicate an attempt to reset an incompatible Memoable.
 */
public class MemoableResetException
    extends ClassCastException
{
    /**
     * Extends ClassCastException, so it is unchecked and existing ClassCastException handlers also
     * catch it.
     */
    public MemoableResetException(String msg)
    {
        super(msg);
    }
}
