/*
 * Integer constants for resolution units, 1 for none, 2 for inch and 3 for centimeter, registered
 * with the Enum registry under matching names.
 */
package com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec;

public final class ResolutionUnit extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final int NONE = 1;
    public static final int INCH = 2;
    public static final int CENTIMETER = 3;

    private ResolutionUnit() {
    }

    static {
        // Registration runs once, when the class is initialized.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new ResolutionUnit.ResolutionUnitValues());
    }

    private static final class ResolutionUnitValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        ResolutionUnitValues() {
            super(ResolutionUnit.class, Integer.class);
            this.addConstant("None", 1L);
            this.addConstant("Inch", 2L);
            this.addConstant("Centimeter", 3L);
        }
    }
}
