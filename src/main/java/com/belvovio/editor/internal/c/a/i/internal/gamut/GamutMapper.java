package com.belvovio.editor.internal.c.a.i.internal.gamut;

/**
 * Moves a color that lies outside the gamut into it, in place.
 */
public interface GamutMapper {
    /**
     * isInGamutDelegate decides whether a color is inside the gamut; gamutMappingContext gives the
     * gamut's lightness and chroma limits.
     */
    void mapToGamut(float[] color, InGamutDelegate isInGamutDelegate, GamutMappingContext gamutMappingContext);
}
