/*
 * Declares seven int constants from Default at 0 through Any at 6 and registers the same names and
 * values with the Enum registry when the class initializes.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging4;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ObjectType extends Enum {
    public static final int Default = 0;
    public static final int Bitmap = 1;
    public static final int Brush = 2;
    public static final int Pen = 3;
    public static final int Text = 4;
    public static final int Count = 5;
    public static final int Any = 6;


    /**
     * The registered names and numbers duplicate the fields and must be changed together with
     * them; Count is 5 and Any is 6 in both.
     */
    static
    {
        Enum.register(new Enum.SimpleEnum(ObjectType.class, Integer.class)
        {
            {
                addConstant("Default", 0L);
                addConstant("Bitmap", 1L);
                addConstant("Brush", 2L);
                addConstant("Pen", 3L);
                addConstant("Text", 4L);
                addConstant("Count", 5L);
                addConstant("Any", 6L);
            }
        });
    }
}
