/*
 * Replaces a pixel's alpha with the mask value, keeping its colors; applyMaskToPixels picks it for
 * masks of bit depth 8.
 */
package com.belvovio.editor.internal.imaging.compositing;

final class PlainBlender implements PixelOps.PixelBlender {
    @Override
    public int blend(int argbSource, byte maskValue) {
        return PixelOps.setAlpha(argbSource, maskValue);
    }
}
