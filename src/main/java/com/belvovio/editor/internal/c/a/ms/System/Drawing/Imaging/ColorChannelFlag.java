package com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging;

/// 
/// Specifies the color channel of a bitmap.
/// 
public 	final class ColorChannelFlag extends com.belvovio.editor.internal.c.a.ms.System.Enum
{

    /**
     Cyan channel.
     */
    public final static int ColorChannelC = 0;
    
    /**
     Magenta channel.
     */
    public final static int ColorChannelM = 1;
    
    /**
     Yellow channel.
     */
    public final static int ColorChannelY = 2;
    
    /**
     Black channel.
     */
    public final static int ColorChannelK = 3;
    
    /**
     <see cref="System.Drawing.Imaging.ColorChannelFlag.ColorChannelLast"/> member is for calculation purposes and does not represent
     an actual color depth. Do not use.
     */
    public final static int ColorChannelLast = 4;

    static {
        // ColorChannelLast (4) equals the number of real channels, C to K at 0 to 3. Registered
        // values must match the fields.
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.SimpleEnum(ColorChannelFlag.class, Integer.class) {
            {
                addConstant("ColorChannelC", 0l);
                addConstant("ColorChannelM", 1l);
                addConstant("ColorChannelY", 2l);
                addConstant("ColorChannelK", 3l);
                addConstant("ColorChannelLast", 4l);
            }
        });
    }
}
