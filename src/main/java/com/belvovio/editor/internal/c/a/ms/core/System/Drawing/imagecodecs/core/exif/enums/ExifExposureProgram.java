/*
 * Holds the exposure program codes 0 to 8 as int constants, from not defined through landscape
 * mode, and registers each name and value pair with the Enum base in a static block; the private
 * constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 The exposure program
*/
public final class ExifExposureProgram extends Enum {
    /**
     Not defined
    */
    public static final int Notdefined = 0;

    /**
     Manual
    */
    public static final int Manual = 1;

    /**
     Auto
    */
    public static final int Auto = 2;

    /**
     Aperture priority
    */
    public static final int Aperturepriority = 3;

    /**
     Shutter priority
    */
    public static final int Shutterpriority = 4;

    /**
     Creative program
    */
    public static final int Creativeprogram = 5;

    /**
     Action program
    */
    public static final int Actionprogram = 6;

    /**
     Portrait mode
    */
    public static final int Portraitmode = 7;

    /**
     Landscape mode
    */
    public static final int Landscapemode = 8;

    static {
        // The names repeat the field names as written, including lower-case second words such as
        // Aperturepriority, and each value equals its field; keep both in step when adding a code.
        Enum.register(new SimpleEnum(ExifExposureProgram.class, Integer.class) {
            {
                addConstant("Notdefined", 0L);
                addConstant("Manual", 1L);
                addConstant("Auto", 2L);
                addConstant("Aperturepriority", 3L);
                addConstant("Shutterpriority", 4L);
                addConstant("Creativeprogram", 5L);
                addConstant("Actionprogram", 6L);
                addConstant("Portraitmode", 7L);
                addConstant("Landscapemode", 8L);
            }
        });
    }

    private ExifExposureProgram() {
    }

}
