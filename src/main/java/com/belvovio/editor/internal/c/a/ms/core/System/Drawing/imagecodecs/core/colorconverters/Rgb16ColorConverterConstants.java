/*
 * Scale factor and masks for a 16-bit pixel: bits 10–14, 5–9 and 0–4 each hold one 5-bit channel.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

// 255 / (2^5 - 1)
public class Rgb16ColorConverterConstants {
    public static final double ConversionRatio = 8.225806451612904;

    public static final int RedMask = 0x7c00;
    public static final int GreenMask = 0x3e0;
    public static final int BlueMask = 0x1f;
}
