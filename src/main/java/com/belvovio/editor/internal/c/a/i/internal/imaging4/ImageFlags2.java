package com.belvovio.editor.internal.c.a.i.internal.imaging4;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
*  Flags that specify the attributes of pixel data.
*/
@TypeAnnotation
public final class ImageFlags2 extends Enum {
    /**
    *  The pixel data contains alpha values. 
    */
    public static final int HasAlpha = 0x00000001;

    /**
    *  The pixel data is grayscale. 
    */
    public static final int GrayScale = 0x00000002;

    /**
    *  The pixel data is halftone. 
    */
    public static final int Halftone = 0x00000004;

    
    static
    {
        // This is a FlaggedEnum, so each value is a single bit and values may be OR-ed together.
        // The registration order differs from the fields, but each value must match its field.
        Enum.register(new FlaggedEnum(ImageFlags2.class, Integer.class)
        {
            {
                addConstant("GrayScale", 2L);
                addConstant("Halftone", 4L);
                addConstant("HasAlpha", 1L);
            }
        });
    }
}
