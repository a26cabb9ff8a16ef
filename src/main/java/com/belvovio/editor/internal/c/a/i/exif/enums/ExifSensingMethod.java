/*
 * Names the sensing method codes as int constants and registers a table of them with Enum when the
 * class is initialized; no instances are made.
 */
package com.belvovio.editor.internal.c.a.i.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifSensingMethod extends Enum {

    /**
     * Not defined
     */
    public static final int Notdefined = 1;

    /**
     * One-chip color area sensor
     */
    public static final int OneChipColorArea = 2;

    /**
     * Two-chip color area sensor
     */
    public static final int TwoChipColorArea = 3;
    /**
     * Three-chip color area sensor
     */
    public static final int ThreeChipColorArea = 4;

    /**
     * Color sequential area sensor
     */
    public static final int Colorsequentialarea = 5;

    /**
     * Trilinear sensor
     */
    public static final int Trilinearsensor = 7;

    /**
     * Color sequential linear sensor
     */
    public static final int Colorsequentiallinear = 8;

    static {
        Enum.register(new ConstantTable());
    }

    private ExifSensingMethod() {
    }

    private static final class ConstantTable extends Enum.SimpleEnum {

        ConstantTable() {
            super(ExifSensingMethod.class, Integer.class);
            // Codes start at 1 rather than 0, unlike ExifContrast and several other tables here,
            // so 0 has no constant and Notdefined is 1.
            addConstant("Notdefined", Notdefined);
            addConstant("OneChipColorArea", OneChipColorArea);
            addConstant("TwoChipColorArea", TwoChipColorArea);
            addConstant("ThreeChipColorArea", ThreeChipColorArea);
            addConstant("Colorsequentialarea", Colorsequentialarea);
            // Trilinearsensor is 7 and follows Colorsequentialarea at 5, so 6 has no constant and
            // is not added to the table.
            addConstant("Trilinearsensor", Trilinearsensor);
            addConstant("Colorsequentiallinear", Colorsequentiallinear);
        }
    }
}
