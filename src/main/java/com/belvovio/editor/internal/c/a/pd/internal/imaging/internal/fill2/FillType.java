/*
 * Defines the fill kinds as plain int constants 0, 1 and 2, which callers compare directly, for
 * example in a switch. The static block registers their display names with EnumBase so each value
 * can be mapped to a name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Kind of filling of background image.
 */
public final class FillType extends EnumBase {
    /**
     * Solid color filling.
     */
    public static final int COLOR = 0;

    /**
     * Gradient filling.
     */
    public static final int GRADIENT = 1;

    /**
     * Pattern filling.
     */
    public static final int PATTERN = 2;

    static {
        // Registration runs when the class loads, pairing "Color", "Gradient" and "Pattern" with
        // their int values.
        EnumBase.register(new FillTypeInfo());
    }

    /**
     * The class is never instantiated; only its constants are used.
     */
    private FillType() {
    }

    private static final class FillTypeInfo extends EnumBase.ConstantEnumBuilder {
        FillTypeInfo() {
            super(FillType.class, Integer.class);
            this.addConstant("Color", COLOR);
            this.addConstant("Gradient", GRADIENT);
            this.addConstant("Pattern", PATTERN);
        }
    }
}
