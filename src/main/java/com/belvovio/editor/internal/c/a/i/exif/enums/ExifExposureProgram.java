package com.belvovio.editor.internal.c.a.i.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifExposureProgram extends Enum {

    /**
     * Not defined
     */
    public static final int Notdefined = 0;
    /**
     * Manual
     */
    public static final int Manual = 1;
    /**
     * Normal program
     */
    public static final int Auto = 2;
    /**
     * Aperture priority
     */
    public static final int Aperturepriority = 3;
    /**
     * Shutter priority
     */
    public static final int Shutterpriority = 4;
    /**
     * Creative program (biased toward depth of field)
     */
    public static final int Creativeprogram = 5;
    /**
     * Action program (biased toward fast shutter speed)
     */
    public static final int Actionprogram = 6;
    /**
     * Portrait mode (for closeup photos with the background out of focus)
     */
    public static final int Portraitmode = 7;
    /**
     * Landscape mode (for landscape photos with the background in focus)
     */
    public static final int Landscapemode = 8;

    static {
        Enum.register(new ConstantTable());
    }

    private ExifExposureProgram() {
    }

    private static final class ConstantTable extends Enum.SimpleEnum {

        ConstantTable() {
            super(ExifExposureProgram.class, Integer.class);
            addConstant("Notdefined", Notdefined);
            addConstant("Manual", Manual);
            addConstant("Auto", Auto);
            addConstant("Aperturepriority", Aperturepriority);
            addConstant("Shutterpriority", Shutterpriority);
            addConstant("Creativeprogram", Creativeprogram);
            addConstant("Actionprogram", Actionprogram);
            addConstant("Portraitmode", Portraitmode);
            addConstant("Landscapemode", Landscapemode);
        }
    }
}
