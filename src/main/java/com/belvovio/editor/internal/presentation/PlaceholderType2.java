/*
 * Registers, when the class loads, an Integer-typed ValueInfo that maps three names to the numbers
 * 0, 1 and 2.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

final class PlaceholderType2 extends EnumHelper
{
    /**
     * Private, so no instances can be made outside the class.
     */
    private PlaceholderType2()
    {
    }
    
    static 
    {
        register(new ValueInfo(PlaceholderType2.class, Integer.class)
        {
            {
                addConstant("Placeholder", 0L);
                addConstant("HFPlaceholder", 1L);
                addConstant("NewPlaceholder", 2L);
            }
        });
    }
}
