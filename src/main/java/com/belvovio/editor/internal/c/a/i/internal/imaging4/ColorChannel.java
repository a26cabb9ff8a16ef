/*
 * Declares the four channel indices C, M, Y and K as 0 to 3 and ColorChannelLast as 4, and
 * registers the same names and values with the Enum registry.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging4;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ColorChannel extends Enum {
    ///<summary>
    ///Cyan
    ///</summary>
    public static final int ColorChannelC = 0;
    ///<summary>
    ///Magenta
    ///</summary>
    public static final int ColorChannelM = 1;
    ///<summary>
    ///Yellow
    ///</summary>
    public static final int ColorChannelY = 2;
    ///<summary>
    ///Black
    ///</summary>
    public static final int ColorChannelK = 3;
    ///<summary>
    ///Special
    ///</summary>
    public static final int ColorChannelLast = 4;


    /**
     * Registration runs when the class is initialized; reading one of the constants does not
     * trigger it, since static final int fields with constant values are inlined at compile time.
     * The names and numbers here must be kept equal to the fields by hand.
     */
    static
    {
        Enum.register(new Enum.SimpleEnum(ColorChannel.class, Integer.class)
        {
            {
                addConstant("ColorChannelC", 0L);
                addConstant("ColorChannelM", 1L);
                addConstant("ColorChannelY", 2L);
                addConstant("ColorChannelK", 3L);
                addConstant("ColorChannelLast", 4L);
            }
        });
    }
}
