/*
 * Integer constants for a three-way binding choice, registered with the shared Enum registry under
 * their names.
 */
package com.belvovio.editor.internal.c.a.ms.System.ComponentModel;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies whether a member supports binding.
*/
public final class BindableSupport 
    extends Enum
{
    /**
    Indicate no.
    */
    public static final int No = 0;
    
    /**
    Indicate yes.
    */
    public static final int Yes = 1;

    /**
    Indicate default.
    */
    public static final int Default = 2;
    
    /**
     * Runs on class load; the registered values must stay equal to the int fields above.
     */
    static
    {
        Enum.register(new Enum.SimpleEnum(BindableSupport.class, Integer.class) 
        {
            {
                addConstant("No", 0L);
                addConstant("Yes", 1L);
                addConstant("Default", 2L);
            }            
        });
    }
}
