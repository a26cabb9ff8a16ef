/*
 * Defines the scene capture type tag values 0 to 3 as int constants, from standard to night scene,
 * and registers a name for each with EnumBase when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorenums;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Scene Capture Type tag values.
 */
public final class SceneCaptureType extends EnumBase {
    /**
     * Standard.
     */
    public final static int STANDARD = 0;
    /**
     * Landscape.
     */
    public final static int LANDSCAPE = 1;
    /**
     * Portrait.
     */
    public final static int PORTRAIT = 2;
    /**
     * Night Scene.
     */
    public final static int NIGHT_SCENE = 3;

    static {
        EnumBase.register(new SceneCaptureTypeTable());
    }

    private SceneCaptureType() {
    }

    private static final class SceneCaptureTypeTable extends ConstantEnumBuilder {
        SceneCaptureTypeTable() {
            super(SceneCaptureType.class, Integer.class);
            this.addConstant("Standard", 0L);
            this.addConstant("Landscape", 1L);
            this.addConstant("Portrait", 2L);
            // The name "NightScene" keeps its inner capital while the constant is NIGHT_SCENE; the
            // number must match that constant.
            this.addConstant("NightScene", 3L);
        }
    }
}
