/*
 * A lazy image that renders its frame through the shared FrameRenderer only when LazyImage asks
 * for createImage.
 */
package com.belvovio.editor.internal.c.a.s.internal.gif3;

import com.belvovio.editor.internal.c.a.s.internal.lazyimage.LazyImage;

import java.awt.image.BufferedImage;

class LazyFrameImage extends LazyImage {
    private final int frameIndex;
    private final FrameRenderer renderer;

    LazyFrameImage(int width, int height, int backgroundColor, int frameIndex, FrameRenderer renderer) {
        super(width, height, backgroundColor);
        this.frameIndex = frameIndex;
        this.renderer = renderer;
    }

    @Override
    protected BufferedImage createImage() {
        return renderer.renderFrame(frameIndex);
    }

    @Override
    public LazyImage withImageType(int imageType) {
        // The requested type takes the constructor slot that FrameImageReader fills from
        // backgroundColor(). The copy keeps the same frame index and renderer, so it renders the
        // same frame.
        return new LazyFrameImage(width, height, imageType, frameIndex, renderer);
    }
}
