/*
 * Names the scene capture codes 0 to 3 as int constants and registers them with Enum in a table
 * given this class and Integer.class.
 */
package com.belvovio.editor.internal.c.a.i.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifSceneCaptureType extends Enum {

    /**
     * Standard
     */
    public static final int Standard = 0;
    /**
     * Landscape
     */
    public static final int Landscape = 1;
    /**
     * Portrait
     */
    public static final int Portrait = 2;
    /**
     * Night scene
     */
    public static final int NightScene = 3;

    static {
        Enum.register(new ConstantTable());
    }

    private ExifSceneCaptureType() {
    }

    private static final class ConstantTable extends Enum.SimpleEnum {

        /**
         * The nested table is built once, in the static block, and adds the four names in
         * declaration order.
         */
        ConstantTable() {
            super(ExifSceneCaptureType.class, Integer.class);
            addConstant("Standard", Standard);
            addConstant("Landscape", Landscape);
            addConstant("Portrait", Portrait);
            addConstant("NightScene", NightScene);
        }
    }
}
