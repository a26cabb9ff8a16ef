/*
 * Declares int constants for conversion quality choices, from Invalid (-1) up to AssumeLinear (4).
 * When the class loads, it registers their names and values with EnumBase. The private constructor
 * prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Quality of the conversion algorithm.
 */
public final class ConversionQuality extends EnumBase {
    /**
     * The only negative value, so it cannot clash with Default at 0.
     */
    public static final int Invalid = -1;
    public static final int Default = 0;
    public static final int HighSpeed = 1;
    public static final int HighQuality = 2;
    public static final int GammaCorrected = 3;
    public static final int AssumeLinear = 4;

    static {
        register(new ConversionQualityRegistrar());
    }

    private ConversionQuality() {
    }

    /**
     * Every declared constant is added here; a new constant must be added in both places.
     */
    private static class ConversionQualityRegistrar extends ConstantEnumBuilder {

        public ConversionQualityRegistrar() {
            super(ConversionQuality.class, Integer.class);

            addConstant("Invalid", ConversionQuality.Invalid);
            addConstant("Default", ConversionQuality.Default);
            addConstant("HighSpeed", ConversionQuality.HighSpeed);
            addConstant("HighQuality", ConversionQuality.HighQuality);
            addConstant("GammaCorrected", ConversionQuality.GammaCorrected);
            addConstant("AssumeLinear", ConversionQuality.AssumeLinear);
        }
    }
}
