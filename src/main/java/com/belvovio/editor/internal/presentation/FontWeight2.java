/*
 * Declares a fixed set of named values by registering, when the class loads, one ValueInfo of
 * Integer type that maps twelve names to consecutive numbers from 0 to 11.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

final class FontWeight2 extends EnumHelper
{
    /**
     * Private, so no instances can be made outside the class.
     */
    private FontWeight2()
    {
    }
    
    static 
    {
        register(new ValueInfo(FontWeight2.class, Integer.class)
        {
            {
                addConstant("Any", 0L);
                addConstant("NoFit", 1L);
                addConstant("VeryLight", 2L);
                addConstant("Light", 3L);
                addConstant("Thin", 4L);
                addConstant("Book", 5L);
                addConstant("Medium", 6L);
                addConstant("Demi", 7L);
                addConstant("Bold", 8L);
                addConstant("Heavy", 9L);
                addConstant("Black", 10L);
                addConstant("ExtraBlackINord", 11L);
            }
        });
    }
}
