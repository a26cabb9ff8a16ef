/*
 * Defines the fill kinds as int constants 0 to 4. The private constructor means the class is used
 * only through these constants, and its static block passes a binder to register that pairs each
 * value with a name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fill;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Represents the type of a fill
 */
public final class FillType extends EnumBase {
    /*
     * No fill.
     */
    public static final int NONE = 0x0;

    /*
     * Solid fill.
     */
    public static final int SOLID = 0x1;

    /*
     * Hatched fill.
     */
    public static final int HATCHED = 0x2;

    /*
     * Gradient fill.
     */
    public static final int GRADIENT = 0x3;

    /*
     * Pattern fill.
     */
    public static final int PATTERN = 0x4;

    private FillType() {
    }

    static {
        register(new FillTypeBinder());
    }

    private final static class FillTypeBinder extends ConstantEnumBuilder {
        FillTypeBinder() {
            super(FillType.class, Integer.class);
            // These names and values must match the int constants above, so a change to one needs
            // the same change in the other.
            this.addConstant("None", 0L);
            this.addConstant("Solid", 1L);
            this.addConstant("Hatched", 2L);
            this.addConstant("Gradient", 3L);
            this.addConstant("Pattern", 4L);
        }
    }
}
