package com.belvovio.editor.internal.svg.filter;

/**
 Specifies which type of noise will be used to make filter primitive.
 */
public enum NoiseType {
    /**
     FractalNoise.
     */
    FractalNoise,
    /**
     Turbulence.
     */
    Turbulence
}
