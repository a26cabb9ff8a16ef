package com.belvovio.editor.internal.presentation;

/**
 * The effective values of a hue/saturation/luminance image effect.
 */
public interface IHSLEffectiveData
{
    float getHue();

    float getSaturation();

    float getLuminance();
}
