/*
 * Declares the wrap modes as int constants in a class that cannot be instantiated. When the class
 * is first initialized, its static block registers a nested name-to-value table with the Enum
 * registry.
 */
package com.belvovio.editor.internal.c.a.i;

public final class WrapMode extends com.belvovio.editor.internal.c.a.i.system.Enum
{
    private WrapMode()
    {
    }
    
    public static final int Tile = 0;
    public static final int TileFlipX = 1;
    public static final int TileFlipY = 2;
    public static final int TileFlipXY = 3;
    public static final int Clamp = 4;
    
    static
    {
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new WrapModeValues());
    }
    
    private static final class WrapModeValues extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum
    {
        WrapModeValues()
        {
            super(WrapMode.class, Integer.class);
            
            // Each name and number here must match the constant above.
            addConstant("Tile", 0L);
            addConstant("TileFlipX", 1L);
            addConstant("TileFlipY", 2L);
            addConstant("TileFlipXY", 3L);
            addConstant("Clamp", 4L);
        }
    }
}
