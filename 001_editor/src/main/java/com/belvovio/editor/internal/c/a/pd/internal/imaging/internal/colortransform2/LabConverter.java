package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform2;

import com.belvovio.editor.internal.c.a.i.internal.color.ColorMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform.ColorTransform;

/**
 * Converts pixels between the Lab and XYZ encodings that neighbouring transforms in a chain
 * expect, tracking the form the previous stage produced.
 */
public class LabConverter
{
    /**
     * CIE D50 reference white in XYZ, the ICC connection-space white.
     */
    private static final float[] d50WhitePoint = {0.96420f, 1.00000f, 0.82490f};

    /**
     * True when the previous stage left Lab in packed form, scaled by 65280/65535.
     */
    private boolean previousIsLab;
    private long previousProfileType = 0x3F3F3F3FL;

    /**
     * Initializes a new instance of the {@link LabConverter} class.
     */
    public LabConverter()
    {
        this.previousIsLab = false;
    }

    /**
     * Sets the color space of the previous stage.
     *
     * @param profileType Type of the profile.
     * @param inputSide if set to <c>true</c> it is IN side.
     */
    public void setProfileType(long profileType, boolean inputSide)
    {
        // Packed Lab is assumed only when the space is Lab and the flag is set. ColorTransform
        // passes the first transform's black point compensation flag here.
        this.previousIsLab = ColorMath.isLabOrXyz(profileType) && inputSide;
        this.previousProfileType = profileType;
    }

    /**
     * Converts the pixel encoding of the previous stage into the one the given transform expects.
     *
     * @param pixels Pixel data.
     * @param transform The next transform.
     */
    public void applyTransform(float[] pixels, ColorTransform transform)
    {
        long currentSourceClrSpace = transform.getSourceSpace();

        boolean useBpc = transform.isBlackPointCompensated();
        boolean useEncoded = false;

        // The next transform takes packed Lab only when it reads Lab and uses black point
        // compensation.
        switch ((int)currentSourceClrSpace)
        {
            case 0x4C616220: // 'Lab '
            {
                useEncoded = useBpc;
                break;
            }
        }

        // Decode pixel and convert
        if (this.previousIsLab && !useEncoded)
        {
            // Previous stage packed, next stage not: unpack first, then convert to XYZ if the next
            // stage reads XYZ.
            LabConverter.scaleLabToFull(pixels, true);

            switch ((int)currentSourceClrSpace)
            {
                case 0x58595A20: // 'XYZ '
                {
                    LabConverter.decodeLab(pixels, true);
                    break;
                }
            }
        }
        else if (!this.previousIsLab && useEncoded)
        {
            // Next stage wants packed Lab: XYZ is first encoded to Lab and then packed; Lab from
            // the previous stage is only packed.
            switch ((int)this.previousProfileType)
            {
                case 0x58595A20: // 'XYZ '
                {
                    LabConverter.encodeLab(pixels, true);
                    break;
                }
            }

            LabConverter.scaleLabToPacked(pixels, true);
        }
        else
        {
            // Neither side packed: convert only when one side is XYZ and the other is Lab. Any
            // other pair passes through unchanged.
            switch ((int)this.previousProfileType)
            {
                case 0x58595A20: // 'XYZ '
                {
                    // encode
                    switch ((int)currentSourceClrSpace)
                    {
                        case 0x4C616220: // 'Lab '
                        {
                            LabConverter.encodeLab(pixels, true);
                            break;
                        }
                    }

                    break;
                }
                case 0x4C616220: // 'Lab '
                {
                    // decode
                    switch ((int)currentSourceClrSpace)
                    {
                        case 0x58595A20: // 'XYZ '
                        {
                            LabConverter.decodeLab(pixels, true);
                            break;
                        }
                    }

                    break;
                }
            }
        }

        // This transform's output form becomes the input form for the next call.
        this.previousProfileType = transform.getTargetSpace();
        this.previousIsLab = useBpc && previousProfileType == 0x4C616220;
    }

    /**
     * Same rules as applyTransform, with profileType as the space the chain must end in and no
     * packed Lab on that side.
     */
    public void applyTransformForType(float[] pixels, long profileType)
    {
        // Decode pixel and convert
        if (this.previousIsLab)
        {
            LabConverter.scaleLabToFull(pixels, true);

            switch ((int)profileType)
            {
                case 0x58595A20: // 'XYZ '
                {
                    LabConverter.decodeLab(pixels, true);
                    break;
                }
            }
        }
        else
        {
            switch ((int)this.previousProfileType)
            {
                case 0x58595A20: // 'XYZ '
                {
                    // encode
                    switch ((int)profileType)
                    {
                        case 0x4C616220: // 'Lab '
                        {
                            LabConverter.encodeLab(pixels, true);
                            break;
                        }
                    }

                    break;
                }
                case 0x4C616220: // 'Lab '
                {
                    // decode
                    switch ((int)profileType)
                    {
                        case 0x58595A20: // 'XYZ '
                        {
                            LabConverter.decodeLab(pixels, true);
                            break;
                        }
                    }

                    break;
                }
            }
        }
    }

    /**
     * Converts from PCS LAB to PCS XYZ.
     *
     * @param pixels Pixel data [0..1].
     * @param clamp True if data should be clamped [0..1].
     */
    public static void decodeLab(float[] pixels, boolean clamp)
    {
        denormalizeLab(pixels);
        labToXyz(pixels);
        scaleArrayTo15Bit(pixels);

        if (clamp)
        {
            ColorMath.clampAll(pixels);
        }
    }

    /**
     * Converts from Lab XYZ.
     *
     * @param pixels       Pixel data.
     * @param clamp        True if data should be clamped [0..1].
     * @param whitePoints Profile white point.
     */
    public static void decodeLabWithWhite(float[] pixels, boolean clamp, float[] whitePoints)
    {
        denormalizeLab(pixels);
        labToXyzWithWhite(pixels, whitePoints);
        scaleArrayTo15Bit(pixels);

        if (clamp)
        {
            ColorMath.clampAll(pixels);
        }
    }

    /**
     * Converts from XYZ to LAB.
     *
     * @param pixels Pixel data.
     * @param clamp  True if data should be clamped.
     */
    public static void encodeLab(float[] pixels, boolean clamp)
    {
        // Exact reverse order of decodeLab.
        if (clamp)
        {
            ColorMath.clampAll(pixels);
        }

        scaleArrayFrom15Bit(pixels);
        xyzToLab(pixels);
        normalizeLab(pixels);

        if (clamp)
        {
            ColorMath.clampAll(pixels);
        }
    }

    /**
     * Converts from XYZ to LAB using specified whitepoint.
     *
     * @param pixels       Pixel data.
     * @param clamp        True if data should be clamped.
     * @param whitePoints Profile white point.
     */
    public static void encodeLabWithWhite(float[] pixels, boolean clamp, float[] whitePoints)
    {
        if (clamp)
        {
            ColorMath.clampAll(pixels);
        }

        scaleArrayFrom15Bit(pixels);
        xyzToLabWithWhite(pixels, whitePoints);
        normalizeLab(pixels);

        if (clamp)
        {
            ColorMath.clampAll(pixels);
        }
    }

    /**
     * Converts to full Lab xyz.
     *
     * @param pixels   The pixels.
     * @param clamp    True if data should be clamped.
     * @param whiteDst Profile white point.
     */
    public static void decodeLabScaled(float[] pixels, boolean clamp, float[] whiteDst)
    {
        scaleLabToFull(pixels, clamp);
        decodeLabWithWhite(pixels, clamp, whiteDst);
    }

    /**
     * Converts to full Lab xyz using web safe whitepoint.
     *
     * @param pixels   The pixels.
     * @param clamp True if data should be clamped.
     */
    public static void decodeLabScaledNoWhite(float[] pixels, boolean clamp)
    {
        scaleLabToFull(pixels, clamp);
        decodeLab(pixels, clamp);
    }

    /**
     * Converts to web safe Lab using given whitepoint.
     *
     * @param pixels   The pixels.
     * @param clamp    True if data should be clamped.
     * @param whiteDst Profile white point.
     */
    public static void encodeLabScaled(float[] pixels, boolean clamp, float[] whiteDst)
    {
        encodeLabWithWhite(pixels, clamp, whiteDst);
        scaleLabToPacked(pixels, clamp);
    }

    /**
     * Converts to web safe Lab using web safe whitepoint.
     *
     * @param pixels   The pixels.
     * @param clamp True if data should be clamped.
     */
    public static void encodeLabScaledNoWhite(float[] pixels, boolean clamp)
    {
        encodeLab(pixels, clamp);
        scaleLabToPacked(pixels, clamp);
    }

    /**
     * Converts to full lab.
     *
     * @param pixels Pixel data.
     * @param clamp  True if data should be clamped.
     */
    public static void scaleLabToFull(float[] pixels, boolean clamp)
    {
        // Rescales by 65535/65280 and then clamps. For example, 0.5 becomes about 0.50195.
        pixels[0] = pixels[0] * 65535f / 65280f;
        pixels[1] = pixels[1] * 65535f / 65280f;
        pixels[2] = pixels[2] * 65535f / 65280f;

        if (clamp)
        {
            ColorMath.clampAll(pixels);
        }
    }

    /**
     * Converts from full to web safe.
     *
     * @param pixels Pixel data.
     * @param clamp True if data should be clamped.
     */
    public static void scaleLabToPacked(float[] pixels, boolean clamp)
    {
        // Inverse of scaleLabToFull. For example, 1.0 becomes about 0.99611.
        pixels[0] = pixels[0] * 65280f / 65535f;
        pixels[1] = pixels[1] * 65280f / 65535f;
        pixels[2] = pixels[2] * 65280f / 65535f;
    }

    /**
     * Normalizes Lab according to PCS.
     *
     * @param pixels Pixel data.
     */
    public static void normalizeLab(float[] pixels)
    {
        // L* 0..100 maps to 0..1, so L* 50 gives 0.5; a* 0 gives about 0.50196.
        pixels[0] = pixels[0] / 100f;

        // val+128 is in range (0..255) so it should remain not normalized
        // and must be divided by 255
        pixels[1] = (pixels[1] + 128) / 255;
        pixels[2] = (pixels[2] + 128) / 255;
    }

    /**
     * Deormalizes Lab according to PCS.
     *
     * @param pixels Pixel data.
     */
    public static void denormalizeLab(float[] pixels)
    {
        // Inverse of normalizeLab. For example, 0.5 gives L* 50 and a* -0.5.
        pixels[0] = pixels[0] * 100;

        // val+128 is in range (0..255) so it should remain not denormalized
        // and must be multiplied by 255
        pixels[1] = pixels[1] * 255 - 128;
        pixels[2] = pixels[2] * 255 - 128;
    }

    /**
     * Converts from Lab to Lch color space.
     *
     * @param pixels Pixel data.
     * @return Transformed data.
     */
    public static float[] lchFromLab(float[] pixels)
    {
        // Keeps L* and returns C* and hue in degrees. For example, a* 3 and b* 4 give C* 5 and a
        // hue of about 53.13.
        float[] result = new float[3];

        // C*
        float val = (float)Math.sqrt((pixels[1]) * (pixels[1]) + (pixels[2]) * (pixels[2]));

        // h
        float h = (float)(StrictMath.atan2(pixels[2], pixels[1]) * 180 / Math.PI);
        // atan2 returns -180..180, so one added 360 brings the hue into 0..360. For example, -90
        // becomes 270.
        while (h < 0)
        {
            // add 360 to positive circle
            h += 360;
        }

        result[0] = pixels[0];
        result[1] = val;
        result[2] = h;

        return result;
    }

    /**
     * Converts from LCh to LAB color space.
     *
     * @param pixels Pixel data.
     * @return Transformed data.
     */
    public static float[] labFromLch(float[] pixels)
    {
        // Inverse of lchFromLab. For example, C* 5 and hue 90 give a* of about 0 and b* 5.
        float[] result = new float[3];

        result[0] = pixels[0];
        result[1] = (float)((pixels[1]) * Math.cos(pixels[2] * Math.PI / 180));
        result[2] = (float)((pixels[1]) * Math.sin(pixels[2] * Math.PI / 180));

        return result;
    }

    /**
     * Scales the to 15 bit.
     *
     * @param value Pixel value in range [0..1].
     * @return Scaled value.
     */
    public static float scaleTo15Bit(float value)
    {
        // Maps 0..1 onto 0..32768/65535, so 1.0 becomes about 0.500008.
        return value * (float)0x8000 / 0xFFFF;
    }

    /**
     * Converts encoded 15 bit value to full value.
     *
     * @param value 15 Bit value.
     * @return Full scaled value.
     */
    public static float scaleFrom15Bit(float value)
    {
        return value * (float)0xFFFF / 0x8000;
    }

    /**
     * Scales the array to 15 bit.
     *
     * @param pixels The pixels.
     */
    public static void scaleArrayTo15Bit(float[] pixels)
    {
        // Only the first three channels are scaled.
        for (int i = 0; i < 3; i++)
        {
            pixels[i] = scaleTo15Bit(pixels[i]);
        }
    }

    /**
     * Scales from 15 bit to array.
     *
     * @param pixels The pixels.
     */
    public static void scaleArrayFrom15Bit(float[] pixels)
    {
        for (int i = 0; i < 3; i++)
        {
            pixels[i] = scaleFrom15Bit(pixels[i]);
        }
    }

    /**
     * Transforms Lab to XYZ.
     *
     * @param pixels Pixel data.
     */
    public static void labToXyz(float[] pixels)
    {
        // With L* 100 and a*, b* 0, fY is 1 and the result is exactly the D50 white point.
        float fY = (pixels[0] + 16) / 116;
        pixels[0] = inverseCompand(fY + pixels[1] / 500) * d50WhitePoint[0]; // X value
        pixels[1] = inverseCompand(fY) * d50WhitePoint[1]; // Y value = L*
        pixels[2] = inverseCompand(fY - pixels[2] / 200) * d50WhitePoint[2]; // Z value
    }

    /**
     * Transforms from XYZ to Lab.
     *
     * @param pixels Pixel data.
     */
    public static void xyzToLab(float[] pixels)
    {
        // D50 white as input gives L* 100, a* 0 and b* 0.
        float xr = forwardCompand(pixels[0] / d50WhitePoint[0]); // X value
        float yr = forwardCompand(pixels[1] / d50WhitePoint[1]); // Y value = L*
        float zr = forwardCompand(pixels[2] / d50WhitePoint[2]); // Z value
        pixels[0] = 116f * yr - 16f; // L*
        pixels[1] = 500f * (xr - yr); // a*
        pixels[2] = 200f * (yr - zr); // b*
    }

    /**
     * Transforms Lab to XYZ using given whitepoint.
     *
     * @param pixels Pixel data.
     * @param wp     White point, D50 when null.
     */
    public static void labToXyzWithWhite(float[] pixels, float[] wp)
    {
        // A null white point falls back to D50; any other array must have at least three entries.
        if (wp == null)
        {
            wp = d50WhitePoint;
        }

        float fY = (pixels[0] + 16) / 116;
        pixels[0] = inverseCompand(fY + pixels[1] / 500f) * wp[0]; // X value
        pixels[1] = inverseCompand(fY) * wp[1]; // Y value = L*
        pixels[2] = inverseCompand(fY - pixels[2] / 200) * wp[2]; // Z value
    }

    /**
     * Transforms from XYZ to Lab using given whitepoint.
     *
     * @param pixels Pixel data.
     * @param wp     White point, D50 when null.
     */
    public static void xyzToLabWithWhite(float[] pixels, float[] wp)
    {
        if (wp == null)
        {
            wp = d50WhitePoint;
        }

        float xr = forwardCompand(pixels[0] / wp[0]); // X value
        float yr = forwardCompand(pixels[1] / wp[1]); // Y value = L*
        float zr = forwardCompand(pixels[2] / wp[2]); // Z value
        pixels[0] = 116f * yr - 16f; // L*
        pixels[1] = 500f * (xr - yr); // a*
        pixels[2] = 200f * (yr - zr); // b*
    }

    private static float forwardCompand(float value)
    {
        // With slope 7.787 and offset 16/116 (about 0.1379), both pieces meet at the threshold,
        // each giving about 0.2069.
        if (value > 0.008856451679)
        {
            return (float)ExtendedMath.pow(value, 1.0 / 3);
        }

        return (float)(7.787037037037037 * value + 0.13793103448275862);
    }

    private static float inverseCompand(float value)
    {
        // Cubes the value. The linear branch undoes forwardCompand's linear piece, since 0.128418
        // is about 1/7.787.
        if (value > 0.008856451679)
        {
            return value * value * value;
        }

        return (float)((value - 0.13793103448275862) * 0.128418459346);
    }
}
