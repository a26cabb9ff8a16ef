/*
 * Integer identifiers for colour models, running without gaps from Invalid at 0 to LAB255 at 13.
 * They are registered with the project's Enum helper as name and value pairs so that a stored
 * number can be mapped back to a name.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.enums;

public final class ColorModels extends com.belvovio.editor.internal.c.a.i.system.Enum
{

    /**
     * Invalid is 0, the default value of any int field, so a colour model that was never set reads
     * as Invalid.
     */
    public static final int Invalid = 0;
    public static final int Pantone = 1;
    public static final int CMYK = 2;
    public static final int CMYK255 = 3;
    public static final int CMY = 4;
    public static final int RGB = 5;
    public static final int HSB = 6;
    public static final int HLS = 7;
    public static final int BW = 8;
    public static final int Gray = 9;
    public static final int YIQ255 = 10;
    public static final int LAB = 11;
    public static final int BGR = 12;
    public static final int LAB255 = 13;
    static
    {
        // Registration runs once, when the class is first initialised; a new model needs both a
        // field and an addConstant line with the same value.
        com.belvovio.editor.internal.c.a.i.system.Enum.<ColorModels>register(new ColorModelsDefinition());
    }

    /// To prevent creation
    private ColorModels() {        super();
    }

    /*Enum definition class*/
    private static final class ColorModelsDefinition extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum
    {
        ColorModelsDefinition() {
            // A SimpleEnum is used, so each value stands for one model and the values are not
            // combined as flags.
            super(ColorModels.class, Integer.class);
            this.addConstant("Invalid", 0);
            this.addConstant("Pantone", 1);
            this.addConstant("CMYK", 2);
            this.addConstant("CMYK255", 3);
            this.addConstant("CMY", 4);
            this.addConstant("RGB", 5);
            this.addConstant("HSB", 6);
            this.addConstant("HLS", 7);
            this.addConstant("BW", 8);
            this.addConstant("Gray", 9);
            this.addConstant("YIQ255", 10);
            this.addConstant("LAB", 11);
            this.addConstant("BGR", 12);
            this.addConstant("LAB255", 13);
        }
    }
}
