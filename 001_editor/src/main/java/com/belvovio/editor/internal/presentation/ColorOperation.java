/*
 * Represents one colour transform step as an operation code plus a float parameter, and applies it
 * in place to a FloatColor. Both constructors go through initialize, which clamps the parameter to
 * a range looked up in channelRanges by the ColorTransformOperation code. apply then switches on
 * that code. Tint and shade work on linearised channels. Hue, saturation and luminance steps
 * round-trip through ColorFormat.toHsl and FloatColor.setHsl. The other steps edit channels
 * directly. equals compares the code, and compares the parameter only when that code has a
 * non-empty range.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.GammaCorrection;
import com.belvovio.editor.internal.globalization.MathHelper;

public class ColorOperation implements IColorOperation {
    private int operationType;
    private float parameter;

    // Allowed parameter range (min, max) for each operation type
    private static final float[][] channelRanges = {
            {0.0f, 1.0f}, // Tint = 0
            {0.0f, 1.0f}, // Shade = 1
            {0.0f, 0.0f}, // Complement = 2
            {0.0f, 0.0f}, // Inverse = 3
            {0.0f, 0.0f}, // Grayscale = 4
            {0.0f, 1.0f}, // SetAlpha = 5
            {-1.0f, 1.0f}, // AddAlpha = 6
            {0.0f, 2.1474838E06f}, // MultiplyAlpha = 7
            {0.0f, 360.0f}, // SetHue = 8
            {-360.0f, 360.0f}, // AddHue = 9
            {0.0f, 2.1474838E06f}, // MultiplyHue = 10
            {0.0f, 1.0f}, // SetSaturation = 11
            {-1.0f, 1.0f}, // AddSaturation = 12
            {0.0f, 2.1474838E06f}, // MultiplySaturation = 13
            {0.0f, 1.0f}, // SetLuminance = 14
            {-1.0f, 1.0f}, // AddLuminance = 15
            {0.0f, 2.1474838E06f}, // MultiplyLuminance = 16
            {0.0f, 1.0f}, // SetRed = 17
            {-1.0f, 1.0f}, // AddRed = 18
            {0.0f, 2.1474838E06f}, // MultiplyRed = 19
            {0.0f, 1.0f}, // SetGreen = 20
            {-1.0f, 1.0f}, // AddGreen = 21
            {0.0f, 2.1474838E06f}, // MultiplyGreen = 22
            {0.0f, 1.0f}, // SetBlue = 23
            {-1.0f, 1.0f}, // AddBlue = 24
            {0.0f, 2.1474838E06f}, // MultiplyBlue = 25
            {0.0f, 0.0f}, // Gamma = 26
            {0.0f, 0.0f}, // InverseGamma = 27
    };

    /**
     * Every row's minimum is at or below 0 and every maximum at or above 0, so this default of 0
     * always survives the clamp.
     */
    public ColorOperation(int operationType) {
        initialize(operationType, 0.0f);
    }

    public ColorOperation(int operationType, float parameter) {
        initialize(operationType, parameter);
    }

    /**
     * Clamps the parameter into [min, max] for the code. A code outside the table keeps min and
     * max at 0, so its parameter becomes 0. For example, AddHue (range -360..360) given 500 stores
     * 360, and SetRed given -0.2 stores 0.
     */
    private void initialize(int operationType, float parameter) {
        this.operationType = operationType;

        float min = 0.0f;
        float max = 0.0f;
        if (this.operationType >= 0 && this.operationType < channelRanges.length) {
            min = channelRanges[this.operationType][0];
            max = channelRanges[this.operationType][1];
        }

        // A NaN parameter fails both comparisons and is stored unchanged.
        if (parameter < min) {
            parameter = min;
        }

        if (parameter > max) {
            parameter = max;
        }

        this.parameter = parameter;
    }

    @Override
    public final int getOperationType() {
        return operationType;
    }

    @Override
    public final float getParameter() {
        return parameter;
    }

    /**
     * Mutates the passed colour in place. A code matched by no case leaves the colour untouched.
     */
    final void apply(FloatColor color) {
        switch (operationType) {
            case ColorTransformOperation.Tint:
                // Blends each linearised channel toward 1 as linear * p + (1 - p), then re-encodes
                // it. With p = 0.5, a red of 0 becomes linear 0.5, which toSrgb turns into about
                // 0.735. With p = 0 every channel becomes toSrgb(1) = 1.
                float inverseParam = 1.0f - parameter;
                color.red = toSrgb((toLinear(color.red) * parameter + inverseParam));
                color.green = toSrgb((toLinear(color.green) * parameter + inverseParam));
                color.blue = toSrgb((toLinear(color.blue) * parameter + inverseParam));
                break;
            case ColorTransformOperation.Shade:
                // Scales each linearised channel toward 0. Red 1 with p = 0.5 gives linear 0.5,
                // re-encoded to about 0.735, and p = 0 gives 0.
                color.red = toSrgb(toLinear(color.red) * parameter);
                color.green = toSrgb(toLinear(color.green) * parameter);
                color.blue = toSrgb(toLinear(color.blue) * parameter);
                break;
            case ColorTransformOperation.Complement: {
                // One-element arrays act as out parameters, so the static helper can write all
                // three channels back.
                float[] red = {color.red};
                float[] green = {color.green};
                float[] blue = {color.blue};
                complement(red, green, blue);
                color.red = red[0];
                color.green = green[0];
                color.blue = blue[0];
                break;
            }
            case ColorTransformOperation.Inverse: {
                float[] red = {color.red};
                float[] green = {color.green};
                float[] blue = {color.blue};
                invert(red, green, blue);
                color.red = red[0];
                color.green = green[0];
                color.blue = blue[0];
                break;
            }
            case ColorTransformOperation.Grayscale: {
                // Alpha is untouched. The three weights sum to 764 against a divisor of 765, so a
                // colour with every channel equal to c comes out as c * 764 / 765; for example,
                // 0.5 becomes about 0.4993.
                float value = (color.red * 163 + color.green * 547 + color.blue * 54) / (3 * 255);
                color.red = value;
                color.green = value;
                color.blue = value;
                break;
            }
            case ColorTransformOperation.SetAlpha:
                // No clamp is needed here, because initialize already limited the parameter to
                // 0..1.
                color.alpha = parameter;
                break;
            case ColorTransformOperation.AddAlpha:
                // Add and multiply results are clamped to 0..1: alpha 0.8 with AddAlpha 0.5 gives
                // 1.0.
                color.alpha = FloatColor.clamp(color.alpha + parameter, 0.0f, 1.0f);
                break;
            case ColorTransformOperation.MultiplyAlpha:
                color.alpha = FloatColor.clamp(color.alpha * parameter, 0.0f, 1.0f);
                break;
            case ColorTransformOperation.SetHue: {
                float h = 0;
                float s = 0;
                float l = 0;
                float[] hue = {0.0f};
                float[] saturation = {0.0f};
                float[] luminance = {0.0f};
                ColorFormat.toHsl(color.red, color.green, color.blue, hue, saturation, luminance);
                h = hue[0];
                s = saturation[0];
                l = luminance[0];
                // Only the hue is replaced. Saturation and luminance come from the HSL
                // decomposition, and the parameter is already within 0..360.
                color.setHsl(parameter, s, l);
                break;
            }
            case ColorTransformOperation.AddHue: {
                float h = 0;
                float s = 0;
                float l = 0;
                float[] hue = {0.0f};
                float[] saturation = {0.0f};
                float[] luminance = {0.0f};
                ColorFormat.toHsl(color.red, color.green, color.blue, hue, saturation, luminance);
                h = hue[0];
                s = saturation[0];
                l = luminance[0];
                // Java's % keeps the sign of the dividend, so a negative sum needs the extra 360.
                // For example, h 10 with -30 gives -20 and then 340, while h 350 with 20 gives 370
                // % 360 = 10.
                h = (h + parameter) % 360.0f;
                if (h < 0) {
                    h += 360.0f;
                }
                color.setHsl(h, s, l);
                break;
            }
            case ColorTransformOperation.MultiplyHue: {
                float h = 0;
                float s = 0;
                float l = 0;
                float[] hue = {0.0f};
                float[] saturation = {0.0f};
                float[] luminance = {0.0f};
                ColorFormat.toHsl(color.red, color.green, color.blue, hue, saturation, luminance);
                h = hue[0];
                s = saturation[0];
                l = luminance[0];
                // The parameter is clamped to be non-negative, so h * p is too, and the remainder
                // only folds it into 0..360: h 200 with p 2 gives 400 % 360 = 40.
                h = (h * parameter) % 360.0f;
                if (h < 0) {
                    h += 360.0f;
                }
                color.setHsl(h, s, l);
                break;
            }
            case ColorTransformOperation.SetSaturation: {
                float h = 0;
                float s = 0;
                float l = 0;
                float[] hue = {0.0f};
                float[] saturation = {0.0f};
                float[] luminance = {0.0f};
                ColorFormat.toHsl(color.red, color.green, color.blue, hue, saturation, luminance);
                h = hue[0];
                s = saturation[0];
                l = luminance[0];
                color.setHsl(h, parameter, l);
                break;
            }
            case ColorTransformOperation.AddSaturation: {
                float h = 0;
                float s = 0;
                float l = 0;
                // Flags a grey strictly between 0 and 1, that is, all three channels equal.
                boolean noHue = color.red > 0 && color.red < 1
                        && color.red == color.green
                        && color.red == color.blue;

                float[] hue = {0.0f};
                float[] saturation = {0.0f};
                float[] luminance = {0.0f};
                ColorFormat.toHsl(color.red, color.green, color.blue, hue, saturation, luminance);
                h = hue[0];
                s = saturation[0];
                l = luminance[0];

                // The sum s + parameter goes to setHsl without a clamp here. When the input was
                // such a grey and the parameter is nonzero, blue is then set to 0 after the
                // conversion.
                color.setHsl(h, s + parameter, l);
                if (parameter != 0 && noHue) {
                    color.blue = 0;
                }
                break;
            }
            case ColorTransformOperation.MultiplySaturation: {
                float h = 0;
                float s = 0;
                float l = 0;
                float[] hue = {0.0f};
                float[] saturation = {0.0f};
                float[] luminance = {0.0f};
                ColorFormat.toHsl(color.red, color.green, color.blue, hue, saturation, luminance);
                h = hue[0];
                s = saturation[0];
                l = luminance[0];
                color.setHsl(h, s * parameter, l);
                break;
            }
            case ColorTransformOperation.SetLuminance: {
                float h = 0;
                float s = 0;
                float l = 0;
                float[] hue = {0.0f};
                float[] saturation = {0.0f};
                float[] luminance = {0.0f};
                ColorFormat.toHsl(color.red, color.green, color.blue, hue, saturation, luminance);
                h = hue[0];
                s = saturation[0];
                l = luminance[0];
                color.setHsl(h, s, parameter);
                break;
            }
            case ColorTransformOperation.AddLuminance: {
                float h = 0;
                float s = 0;
                float l = 0;
                float[] hue = {0.0f};
                float[] saturation = {0.0f};
                float[] luminance = {0.0f};
                ColorFormat.toHsl(color.red, color.green, color.blue, hue, saturation, luminance);
                h = hue[0];
                s = saturation[0];
                l = luminance[0];
                color.setHsl(h, s, l + parameter);
                break;
            }
            case ColorTransformOperation.MultiplyLuminance: {
                float h = 0;
                float s = 0;
                float l = 0;
                float[] hue = {0.0f};
                float[] saturation = {0.0f};
                float[] luminance = {0.0f};
                ColorFormat.toHsl(color.red, color.green, color.blue, hue, saturation, luminance);
                h = hue[0];
                s = saturation[0];
                l = luminance[0];
                color.setHsl(h, s, l * parameter);
                break;
            }
            case ColorTransformOperation.SetRed:
                // Set writes use the parameter directly, since its table row bounds it to 0..1.
                // Add and Multiply results are clamped, so red 0.4 times 3 gives 1.0.
                color.red = parameter;
                break;
            case ColorTransformOperation.AddRed:
                color.red = FloatColor.clamp(color.red + parameter, 0.0f, 1.0f);
                break;
            case ColorTransformOperation.MultiplyRed:
                color.red = FloatColor.clamp(color.red * parameter, 0.0f, 1.0f);
                break;
            case ColorTransformOperation.SetGreen:
                color.green = parameter;
                break;
            case ColorTransformOperation.AddGreen:
                color.green = FloatColor.clamp(color.green + parameter, 0.0f, 1.0f);
                break;
            case ColorTransformOperation.MultiplyGreen:
                color.green = FloatColor.clamp(color.green * parameter, 0.0f, 1.0f);
                break;
            case ColorTransformOperation.SetBlue:
                color.blue = parameter;
                break;
            case ColorTransformOperation.AddBlue:
                color.blue = FloatColor.clamp(color.blue + parameter, 0.0f, 1.0f);
                break;
            case ColorTransformOperation.MultiplyBlue:
                color.blue = FloatColor.clamp(color.blue * parameter, 0.0f, 1.0f);
                break;
            case ColorTransformOperation.Gamma: {
                float[] red = {color.red};
                float[] green = {color.green};
                float[] blue = {color.blue};
                // Gamma and InverseGamma pass the channels to GammaCorrection through the same
                // one-element arrays; neither uses the parameter.
                GammaCorrection.encodeGamma(red, green, blue);
                color.red = red[0];
                color.green = green[0];
                color.blue = blue[0];
                break;
            }
            case ColorTransformOperation.InverseGamma: {
                float[] red = {color.red};
                float[] green = {color.green};
                float[] blue = {color.blue};
                GammaCorrection.decodeGamma(red, green, blue);
                color.red = red[0];
                color.green = green[0];
                color.blue = blue[0];
                break;
            }
        }
    }

    /**
     * Subtracts each channel from the largest of the three, so the largest becomes 0: (0.2, 0.5,
     * 0.8) becomes (0.6, 0.3, 0.0).
     */
    static void complement(float[] red, float[] green, float[] blue) {
        float max = MathHelper.max(red[0], MathHelper.max(green[0], blue[0]));
        red[0] = max - red[0];
        green[0] = max - green[0];
        blue[0] = max - blue[0];
    }

    static void invert(float[] red, float[] green, float[] blue) {
        // Mirrors each channel as 1 - c, so 0.25 becomes 0.75.
        red[0] = 1.0f - red[0];
        green[0] = 1.0f - green[0];
        blue[0] = 1.0f - blue[0];
    }

    /**
     * Uses a straight division at or below 0.04045 and a power curve above it; for example, 0.5
     * gives about 0.214.
     */
    static float toLinear(float c) {
        if (c <= 0.04045f) {
            return c / 12.92f;
        } else {
            return (float) MathHelper.pow((c + 0.055) / 1.055, 2.4);
        }
    }

    /**
     * Values up to 0.0031308 take the division branch. Others become c^(1/2.4) * 1.055 - 0.055, so
     * 0.5 gives about 0.735 and 1 gives 1.
     */
    static float toSrgb(float c) {
        if (c <= 0.0031308) {
            return c / 12.92f;
        } else {
            return (float) (MathHelper.pow(c, 1.0 / 2.4) * 1.055 - 0.055);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // An argument that is not a ColorOperation falls back to Object identity. When the codes
        // match, codes with an empty range ignore the parameter, because initialize forces it to
        // 0. Otherwise the parameters must be exactly equal as floats, so two NaN parameters
        // compare unequal.
        ColorOperation op = TypeHelper.asType(obj, ColorOperation.class);
        if (op == null) {
            return super.equals(obj);
        }

        if (getOperationType() == op.getOperationType()) {
            if (!hasRange() || getParameter() == op.getParameter()) {
                return true;
            }

            return false;
        }

        return false;
    }

    @Override
    public int hashCode() {
        throw new NotImplementedException();
    }

    /**
     * Reads the same table as initialize; codes outside the table and the no-parameter rows both
     * give false.
     */
    private boolean hasRange() {
        float min = 0.0f;
        float max = 0.0f;
        if (operationType >= 0 && operationType < channelRanges.length) {
            min = channelRanges[operationType][0];
            max = channelRanges[operationType][1];
        }
        return min != max;
    }

    final boolean isAlphaOperation() {
        // Tests codes 5 through 7 inclusive, so SetAlpha, AddAlpha and MultiplyAlpha must stay
        // contiguous.
        return operationType >= ColorTransformOperation.SetAlpha
                && operationType <= ColorTransformOperation.MultiplyAlpha;
    }
}
