package com.belvovio.editor.internal.c.a.ms.System;

/**
 * Members of System.UInt32 as the ported callers name them; the values are held in a long.
 */
public final class UInt32Extensions
{
    private UInt32Extensions()
    {
    }

    /**
     * The low 32 bits as an unsigned decimal number, as UInt32.ToString() gives it.
     */
    public static String toString(long value)
    {
        return Long.toString(value & 0xFFFFFFFFL);
    }
}
