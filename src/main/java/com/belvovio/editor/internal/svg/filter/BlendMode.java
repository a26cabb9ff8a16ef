package com.belvovio.editor.internal.svg.filter;

/**
 The mode with which feBlend combines its two inputs (the CSS blend modes).
 */
public enum BlendMode {
    Normal,
    Multiply,
    Screen,
    Overlay,
    Darken,
    Lighten,
    ColorDodge,
    ColorBurn,
    HardLight,
    SoftLight,
    Difference,
    Exclusion,
    Hue,
    Saturation,
    Color,
    Luminosity
}
