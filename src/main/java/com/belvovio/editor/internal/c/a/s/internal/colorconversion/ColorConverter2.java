package com.belvovio.editor.internal.c.a.s.internal.colorconversion;

/// <summary>
/// The color converter interface.
/// </summary>
public interface ColorConverter2
{
    /**
     * <summary>
     * Fills the given component arrays with the conversion values.
     * </summary>
     *
     * @param input  The first component array.
     * @param output The second component array.
     */
    void convert(float[] input, float[] output);

}
