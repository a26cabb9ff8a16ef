/*
 * Builds a four-component color space whose conversions run through two CachingTransform chains
 * made from the same pair of profile streams. The constructor adds the input profile and then the
 * output profile to the transform used by toRGB, and adds them in the reverse order to the
 * transform used by fromRGB. When addProfile rejects a stream with IccTypeMismatchException, a
 * profile from IccProfileLoader takes its place for that step. toCIEXYZ sends the toRGB result
 * through the platform sRGB space.
 */
package com.belvovio.editor.internal.c.a.e.internal.colorspace;

import com.belvovio.editor.internal.c.a.e.internal.curves.CachingTransform;
import com.belvovio.editor.internal.c.a.e.internal.curves.ColorTransform2;
import com.belvovio.editor.internal.c.a.e.internal.curves.IccTypeMismatchException;
import com.belvovio.editor.internal.c.a.e.internal.streams.StreamWrapper;
import com.belvovio.editor.internal.imaging.IccProfileLoader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.awt.color.ColorSpace;

/**
 * Color space computing based on two ICC color profiles.
 */
public class ProfilePairColorSpace extends ColorSpace {
    private com.belvovio.editor.internal.c.a.e.internal.curves.ColorTransform2 toRgbTransform;
    private com.belvovio.editor.internal.c.a.e.internal.curves.ColorTransform2 fromRgbTransform;

    public ProfilePairColorSpace(StreamWrapper inProfile, StreamWrapper outProfile) {
        super(TYPE_CMYK, 4);

        Stream rgbProfileStream = inProfile.getStream();
        Stream sRgbProfileStream = outProfile.getStream();

        // The input profile goes into this chain first and the output profile second. Whichever of
        // the two is rejected is replaced by the loader's profile for the same role: Rswop for
        // input, sRGB for output.
        toRgbTransform = new CachingTransform();
        try {
            toRgbTransform.addProfile(rgbProfileStream);
        } catch (IccTypeMismatchException e) {
            // fall back to the built-in profile
            toRgbTransform.addProfile(IccProfileLoader.loadRswopProfile().getStream());
        }
        try {
            toRgbTransform.addProfile(sRgbProfileStream);
        } catch (IccTypeMismatchException e) {
            toRgbTransform.addProfile(IccProfileLoader.loadSrgbProfile().getStream());
        }

        // Same streams as above but added in the opposite order, output profile first, with the
        // same per-role fallbacks.
        fromRgbTransform = new CachingTransform();
        try {
            fromRgbTransform.addProfile(sRgbProfileStream);
        } catch (IccTypeMismatchException e) {
            fromRgbTransform.addProfile(IccProfileLoader.loadSrgbProfile().getStream());
        }
        try {
            fromRgbTransform.addProfile(rgbProfileStream);
        } catch (IccTypeMismatchException e) {
            fromRgbTransform.addProfile(IccProfileLoader.loadRswopProfile().getStream());
        }
    }

    @Override
    public float[] toRGB(float[] colorValue) {
        float[] rgbColor = new float[3];
        // The transform fills a three-element array, so toRGB always returns three components,
        // whatever length colorValue has.
        toRgbTransform.transform(colorValue, rgbColor);
        return rgbColor;
    }

    @Override
    public float[] fromRGB(float[] rgbColor) {
        float[] cmykColor = new float[4];
        // Four output slots are allocated because this space was declared with four components in
        // the constructor.
        fromRgbTransform.transform(rgbColor, cmykColor);
        return cmykColor;
    }

    @Override
    public float[] toCIEXYZ(float[] colorValue) {
        // The profile chain produces RGB values, and the platform sRGB space turns those into
        // CIEXYZ.
        return ColorSpace.getInstance(ColorSpace.CS_sRGB).toCIEXYZ(toRGB(colorValue));
    }

    @Override
    public float[] fromCIEXYZ(float[] colorValue) {
        return ColorSpace.getInstance(ColorSpace.CS_sRGB).fromCIEXYZ(colorValue);
    }
}
