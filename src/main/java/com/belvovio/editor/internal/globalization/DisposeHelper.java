package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;

/**
 * write and flush ignore their input and have empty bodies.
 */
public class DisposeHelper
{

    public static void write(Object content)
    {
    }
    
    public static void flush()
    {
    }

    /** GC.SuppressFinalize: marks the object as needing no finalization. */
    public static void suppressFinalize(Object obj)
    {
        GC.suppressFinalize(obj);
    }
}
