package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the unit of measure for the given data.
 */
public final class GraphicsUnit extends EnumBase {

    /**
     * Private so the class serves only as a holder of int constants.
     */
    private GraphicsUnit() {
    }

    /**
     * Specifies the world coordinate system unit as the unit of measure.
     */
    public static final int World = 0;

    /**
     * Specifies the unit of measure of the display device.
     */
    public static final int Display = 1;

    /**
     * Specifies a device pixel as the unit of measure.
     */
    public static final int Pixel = 2;

    /**
     * Specifies a printer's point (1/72 inch) as the unit of measure.
     */
    public static final int Point = 3;

    /**
     * Specifies the inch as the unit of measure.
     */
    public static final int Inch = 4;

    /**
     * Specifies the document unit as the unit of measure.
     */
    public static final int Document = 5;

    /**
     * Specifies the millimeter as the unit of measure.
     */
    public static final int Millimeter = 6;

    static {
        // Runs once, on class initialization. Every constant above needs a matching entry here.
        EnumBase.register(new GraphicsUnitDescriptor());
    }

    /**
     * Uses the plain constant builder because units are sequential values 0 to 6 and are not bits.
     * For example, Pixel | Point = 3, which reads as Point alone.
     */
    private static final class GraphicsUnitDescriptor extends ConstantEnumBuilder {
        GraphicsUnitDescriptor() {
            super(GraphicsUnit.class, Integer.class);
            addConstant("World", 0L);
            addConstant("Display", 1L);
            addConstant("Pixel", 2L);
            addConstant("Point", 3L);
            addConstant("Inch", 4L);
            addConstant("Document", 5L);
            addConstant("Millimeter", 6L);
        }
    }
}
