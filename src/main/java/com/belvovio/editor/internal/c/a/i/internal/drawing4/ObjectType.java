package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Specifies the type of an object.
*/

final class ObjectType extends Enum
{
    private ObjectType()
    {
    }

    static
    {
        Enum.register(new Constants());
    }

    /**
     Specifies that the type of an object is unknown.
    */
    public static final int UNKNOWN = 0;

    /**
     Specifies that an object is a bitmap.
    */
    public static final int BITMAP = 1;

    /**
     Specifies that an object is a metafile.
    */
    public static final int METAFILE = 2;

    /**
     * UNKNOWN is 0, so an int that was never assigned reads as Unknown, never as Bitmap or
     * Metafile.
     */
    private static final class Constants extends Enum.SimpleEnum
    {
        Constants()
        {
            super(ObjectType.class, Integer.class);
                    this.addConstant("Unknown", 0L);
                    this.addConstant("Bitmap", 1L);
                    this.addConstant("Metafile", 2L);
        }
    }
}
