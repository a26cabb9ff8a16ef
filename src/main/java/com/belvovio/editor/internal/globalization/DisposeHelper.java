package com.belvovio.editor.internal.globalization;

/**
 * Both methods ignore their input and have empty bodies.
 */
public class DisposeHelper
{

    public static void write(Object content)
    {
    }
    
    public static void flush()
    {
    }
}
