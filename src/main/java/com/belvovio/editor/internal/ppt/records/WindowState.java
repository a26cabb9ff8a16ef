/*
 * Registers the window states Minimized, Restored and Maximized with the Enum registry as
 * Integer-backed constants 0, 1 and 2.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
Specifies the state of the application window.
*/
public final class WindowState extends Enum
{
    static
    {
        Enum.register(new Enum.SimpleEnum(WindowState.class, Integer.class)
        {
            {
                addConstant("Minimized", 0L);
                addConstant("Restored", 1L);
                addConstant("Maximized", 2L);
            }
        });
    }
    
    /**
     * Private, so no instance can be created outside this class.
     */
    private WindowState()
    {
        
    }
}
