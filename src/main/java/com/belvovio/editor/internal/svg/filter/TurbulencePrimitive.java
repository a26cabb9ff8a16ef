/*
 * Holds the settings of a noise-generating filter primitive: the noise type, a base frequency for
 * each axis, the octave count, the seed and whether tiles are stitched. Each getter and setter
 * pair shares one FilterAttribute name.
 */
package com.belvovio.editor.internal.svg.filter;

import com.belvovio.editor.internal.embedded.vendor.imaging.internal.common.FilterAttribute;

public class TurbulencePrimitive extends FilterPrimitive {

    /**
     * Defaults are Turbulence noise, one octave, seed zero and no stitching.
     */
    private NoiseType type = NoiseType.Turbulence;
    /**
     * Held separately from baseFrequencyY so the two axes can differ; both start at zero.
     */
    private float baseFrequencyX;
    private float baseFrequencyY;
    private int numOctaves = 1;
    /**
     * Any int is stored unchanged, negative values included.
     */
    private int seed;
    private boolean stitchTiles = false;

    @FilterAttribute(name = "Type")
    public final NoiseType getType() {
        return type;
    }

    @FilterAttribute(name = "Type")
    public final void setType(NoiseType value) {
        type = value;
    }

    @FilterAttribute(name = "BaseFrequencyX")
    public final float getBaseFrequencyX() {
        return baseFrequencyX;
    }

    @FilterAttribute(name = "BaseFrequencyX")
    public final void setBaseFrequencyX(float value) {
        baseFrequencyX = value;
    }

    @FilterAttribute(name = "BaseFrequencyY")
    public final float getBaseFrequencyY() {
        return baseFrequencyY;
    }

    @FilterAttribute(name = "BaseFrequencyY")
    public final void setBaseFrequencyY(float value) {
        baseFrequencyY = value;
    }

    @FilterAttribute(name = "NumOctaves")
    public final int getNumOctaves() {
        return numOctaves;
    }

    /**
     * Accepts any int, zero and negative counts included, and stores it without checking.
     */
    @FilterAttribute(name = "NumOctaves")
    public final void setNumOctaves(int value) {
        numOctaves = value;
    }

    @FilterAttribute(name = "Seed")
    public final int getSeed() {
        return seed;
    }

    @FilterAttribute(name = "Seed")
    public final void setSeed(int value) {
        seed = value;
    }

    @FilterAttribute(name = "StitchTiles")
    public final boolean getStitchTiles() {
        return stitchTiles;
    }

    @FilterAttribute(name = "StitchTiles")
    public final void setStitchTiles(boolean value) {
        stitchTiles = value;
    }
}
