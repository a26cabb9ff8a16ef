package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Plain int constants rather than a Java enum. Their names are registered with Enum so that name
 * and value lookups work.
 */
public final class PenAlignment extends Enum
{
    /**
    Positions this <see cref="T:System.Drawing.Pen"></see> centered directly over the line or curve.
    */
    public static final int Center = 0;
    
    /**
    Positions this <see cref="T:System.Drawing.Pen"></see> within the boundaries of the geometric shape that is being drawn.
    */
    public static final int Inset = 1;
    
    /**
    Positions this <see cref="T:System.Drawing.Pen"></see> outside of the boundaries of the geometric shape that is being drawn.
    */
    public static final int Outset = 2;
    
    /**
    Positions this <see cref="T:System.Drawing.Pen"></see> to the left side of the boundaries of the geometric shape that is being drawn.
    */
    public static final int Left = 3;
    
    /**
    Positions this <see cref="T:System.Drawing.Pen"></see> to the right side of the boundaries of the geometric shape that is being drawn.
    */
    public static final int Right = 4;
    
    /**
     * Registration runs once, when the class is first initialised.
     */
    static
    {
        Enum.register(new AlignmentEnumRegistrar());
    }
    
    private PenAlignment()
    {
        
    }
    
    /**
     * Names and numbers here must match the constants above.
     */
    private static final class AlignmentEnumRegistrar extends SimpleEnum
    {
        AlignmentEnumRegistrar()
        {
            super(PenAlignment.class, Integer.class);
            addConstant("Center", 0L);
            addConstant("Inset", 1L);
            addConstant("Outset", 2L);
            addConstant("Left", 3L);
            addConstant("Right", 4L);
        }
    }
}
