/*
 * Defines the exposure program tag values 0 to 8 as int constants and registers a matching name
 * table with EnumBase when the class is initialized. The private constructor leaves the class as a
 * pure holder of constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorenums;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Exposure Program tag values.
 */
public final class ExposureProgram extends EnumBase {
    /**
     * Not defined
     */
    public final static int NOT_DEFINED = 0;
    /**
     * Manual.
     */
    public final static int MANUAL = 1;
    /**
     * Auto.
     */
    public final static int AUTO = 2;
    /**
     * Aperture Priority.
     */
    public final static int APERTURE_PRIORITY = 3;
    /**
     * Shutter priority.
     */
    public final static int SHUTTER_PRIORITY = 4;
    /**
     * Creative program.
     */
    public final static int CREATIVE_PROGRAM = 5;
    /**
     * Action program.
     */
    public final static int ACTION_PROGRAM = 6;
    /**
     * Portrait mode.
     */
    public final static int PORTRAIT_MODE = 7;
    /**
     * Landscape mode
     */
    public final static int LANDSCAPE_MODE = 8;

    static {
        EnumBase.register(new ExposureProgramTable());
    }

    private ExposureProgram() {
    }

    private static final class ExposureProgramTable extends ConstantEnumBuilder {
        ExposureProgramTable() {
            super(ExposureProgram.class, Integer.class);
            // Names here capitalise only their first letter, for example "Aperturepriority" for
            // APERTURE_PRIORITY, so they do not follow the Java constant names; each number must
            // stay equal to its constant.
            this.addConstant("Notdefined", 0L);
            this.addConstant("Manual", 1L);
            this.addConstant("Auto", 2L);
            this.addConstant("Aperturepriority", 3L);
            this.addConstant("Shutterpriority", 4L);
            this.addConstant("Creativeprogram", 5L);
            this.addConstant("Actionprogram", 6L);
            this.addConstant("Portraitmode", 7L);
            this.addConstant("Landscapemode", 8L);
        }
    }
}
