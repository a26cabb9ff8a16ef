package com.belvovio.editor.internal.c.a.ms.System.ComponentModel;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies whether a member is designed
 * for use in one-way binding, or both read and
 * write binding.
*/
public final class BindingDirection 
    extends Enum
{
    /**
    The member is designed for use in one-way binding.
    */
    public static final int OneWay = 0;
    
    /**
    The member is designed for use in two-way binding.
    */
    public static final int TwoWay = 1;

    /**
     * Registers OneWay=0 and TwoWay=1 with the Enum machinery. These values must stay equal to the
     * public constants above.
     */
    static
    {
        Enum.register(new Enum.SimpleEnum(BindingDirection.class, Integer.class) 
        {
            {
                addConstant("OneWay", 0L);
                addConstant("TwoWay", 1L);
            }            
        });
    }
}
