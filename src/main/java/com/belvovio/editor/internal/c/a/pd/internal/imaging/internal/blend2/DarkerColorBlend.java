package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2;

/**
 * Whole-pixel choice by luminance: the source is composited only when it is strictly darker than
 * the backdrop; on a tie the backdrop is kept.
 */
public class DarkerColorBlend extends BlendMode2 {
    public DarkerColorBlend() {
        super(1684751212L);
    }

    @Override
    public byte blend(byte backdrop, byte source, byte opacity, byte backdropAlpha, byte sourceAlpha) {
        return blendChannel(
                backdrop & 0xFF,
                source & 0xFF,
                backdropAlpha & 0xFF,
                sourceAlpha & 0xFF,
                opacity & 0xFF);
    }

    @Override
    public int blendPixel(int backdrop, int source, byte opacity) {
        final float backdropLuminance = ColorMath.luminanceOf(backdrop);
        final float sourceLuminance = ColorMath.luminanceOf(source);

        return (sourceLuminance < backdropLuminance) ? super.blendPixel(backdrop, source, opacity) : backdrop;
    }
}
