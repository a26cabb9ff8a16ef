/*
 * Scales a pixel's own alpha by the mask value (alpha 200 with mask 128 gives 100), keeping its
 * color channels.
 */
package com.belvovio.editor.internal.imaging.compositing;

final class AlphaBlender implements PixelOps.PixelBlender {
    @Override
    public int blend(int argbSource, byte maskValue) {
        return PixelOps.applyAlpha(argbSource, maskValue);
    }
}
