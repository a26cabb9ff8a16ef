/*
 * Defines the resolution unit tag values as int constants, 1 for none, 2 for inch and 3 for
 * centimeter, and registers their names with EnumBase at class initialization.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorenums;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Resolution Unit tag values.
 */
public final class ResolutionUnit extends EnumBase {
    /**
     * None.
     */
    public final static int NONE = 1;
    /**
     * Inch.
     */
    public final static int INCH = 2;
    /**
     * Centimeter.
     */
    public final static int CM = 3;

    static {
        EnumBase.register(new ResolutionUnitTable());
    }

    private ResolutionUnit() {
    }

    private static final class ResolutionUnitTable extends ConstantEnumBuilder {
        ResolutionUnitTable() {
            super(ResolutionUnit.class, Integer.class);
            // Numbering starts at 1, so 0 has no name in this table.
            this.addConstant("None", 1L);
            this.addConstant("Inch", 2L);
            this.addConstant("Cm", 3L);
        }
    }
}
