package com.belvovio.editor.internal.c.a.i.internal.gamut;

/**
 * The limits of a color space's gamut in the LCh plane, which a GamutMapper maps against.
 */
public interface GamutMappingContext {
    /**
     * The highest lightness the gamut reaches for the hue (in degrees).
     */
    float maxLightness(float hue);

    /**
     * The highest chroma the gamut reaches for the hue (in degrees) and lightness; negative when
     * the lightness lies outside the range the gamut covers.
     */
    float maxChroma(float hue, float lightness);
}
