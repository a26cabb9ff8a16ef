/*
 * Enumerates the colour transform codes 0 to 27 as int constants and registers each name with
 * EnumHelper. ColorOperation switches on these codes and also uses them as row indexes into its
 * parameter-range table, so this numbering and that table's row order must stay in step.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class ColorTransformOperation extends EnumHelper {

    static {
        // Registration happens once, when the class initialises; each name string is paired with
        // the constant of the same name.
        register(new EnumHelper.ValueInfo(ColorTransformOperation.class, Integer.class) {
            {
                addConstant("Tint", ColorTransformOperation.Tint);
                addConstant("Shade", ColorTransformOperation.Shade);
                addConstant("Complement", ColorTransformOperation.Complement);
                addConstant("Inverse", ColorTransformOperation.Inverse);
                addConstant("Grayscale", ColorTransformOperation.Grayscale);
                addConstant("SetAlpha", ColorTransformOperation.SetAlpha);
                addConstant("AddAlpha", ColorTransformOperation.AddAlpha);
                addConstant("MultiplyAlpha", ColorTransformOperation.MultiplyAlpha);
                addConstant("SetHue", ColorTransformOperation.SetHue);
                addConstant("AddHue", ColorTransformOperation.AddHue);
                addConstant("MultiplyHue", ColorTransformOperation.MultiplyHue);
                addConstant("SetSaturation", ColorTransformOperation.SetSaturation);
                addConstant("AddSaturation", ColorTransformOperation.AddSaturation);
                addConstant("MultiplySaturation", ColorTransformOperation.MultiplySaturation);
                addConstant("SetLuminance", ColorTransformOperation.SetLuminance);
                addConstant("AddLuminance", ColorTransformOperation.AddLuminance);
                addConstant("MultiplyLuminance", ColorTransformOperation.MultiplyLuminance);
                addConstant("SetRed", ColorTransformOperation.SetRed);
                addConstant("AddRed", ColorTransformOperation.AddRed);
                addConstant("MultiplyRed", ColorTransformOperation.MultiplyRed);
                addConstant("SetGreen", ColorTransformOperation.SetGreen);
                addConstant("AddGreen", ColorTransformOperation.AddGreen);
                addConstant("MultiplyGreen", ColorTransformOperation.MultiplyGreen);
                addConstant("SetBlue", ColorTransformOperation.SetBlue);
                addConstant("AddBlue", ColorTransformOperation.AddBlue);
                addConstant("MultiplyBlue", ColorTransformOperation.MultiplyBlue);
                addConstant("Gamma", ColorTransformOperation.Gamma);
                addConstant("InverseGamma", ColorTransformOperation.InverseGamma);
            }
        });
    }

    /**
     * Tint and Shade blend toward white and black in linear light and take a parameter in 0..1.
     */
    public static final int Tint = 0;

    public static final int Shade = 1;

    /**
     * Complement, Inverse and Grayscale take no parameter; ColorOperation clamps any value given
     * for them to 0.
     */
    public static final int Complement = 2;

    public static final int Inverse = 3;

    public static final int Grayscale = 4;

    /**
     * SetAlpha through MultiplyAlpha must stay contiguous, because ColorOperation.isAlphaOperation
     * tests the range 5..7.
     */
    public static final int SetAlpha = 5;

    public static final int AddAlpha = 6;

    public static final int MultiplyAlpha = 7;

    /**
     * From here the codes come in Set, Add, Multiply triples for hue, saturation, luminance, then
     * red, green and blue.
     */
    public static final int SetHue = 8;

    public static final int AddHue = 9;

    public static final int MultiplyHue = 10;

    public static final int SetSaturation = 11;

    public static final int AddSaturation = 12;

    public static final int MultiplySaturation = 13;

    public static final int SetLuminance = 14;

    public static final int AddLuminance = 15;

    public static final int MultiplyLuminance = 16;

    public static final int SetRed = 17;

    public static final int AddRed = 18;

    public static final int MultiplyRed = 19;

    public static final int SetGreen = 20;

    public static final int AddGreen = 21;

    public static final int MultiplyGreen = 22;

    public static final int SetBlue = 23;

    public static final int AddBlue = 24;

    public static final int MultiplyBlue = 25;

    /**
     * Gamma and InverseGamma map to GammaCorrection encode and decode and take no parameter.
     */
    public static final int Gamma = 26;

    public static final int InverseGamma = 27;

    /**
     * Private, since only the constants are used.
     */
    private ColorTransformOperation() {
    }
}
