/*
 * Turns one parsed frame into a BufferedImage the size of the whole canvas. In multi-frame mode
 * the image comes from BufferedImageFactory2, using the same code that backgroundColor reports;
 * otherwise it is an indexed image whose color model comes from ColorModelFactory. Frame pixels
 * are written at the frame's offset, clipped to the canvas, and canvas pixels outside the frame
 * keep the raster's initial value. FrameImageReader calls it for frame 0, and LazyFrameImage calls
 * it for later frames.
 */
package com.belvovio.editor.internal.c.a.s.internal.gif3;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.gif4.ImageFrame;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.i.internal.pixelformat.BufferedImageFactory2;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;

class FrameRenderer {

    private final GifImage2 document;
    private final List<ImageFrame> frames;
    private final boolean multiFrame;
    private final ColorModelFactory colorModels;

    FrameRenderer(GifImage2 document, List<ImageFrame> frames, boolean multiFrame, ColorModelFactory colorModels) {
        this.document = document;
        this.frames = frames;
        this.multiFrame = multiFrame;
        this.colorModels = colorModels;
    }

    /**
     * The multi-frame value is the same one renderFrame passes to BufferedImageFactory2.createImage, so a
     * lazy frame is announced the way it is later rendered.
     */
    public int backgroundColor() {
        return multiFrame ? 2498570 : 198659;
    }

    public BufferedImage renderFrame(int imageIndex) {
        ImageFrame frame = frames.get_Item(imageIndex);

        BufferedImage rv = null;
        // Row-major in the frame's own coordinates, with a row length equal to the frame width.
        int pixels[] = frame.getPixels(frame.getBounds());

        //pixels equal to -1 are replaced by the transparent background unless the image is indexed
        boolean indexed = false;

        if (multiFrame) {
            rv = BufferedImageFactory2.createImage(document.getWidth(), document.getHeight(), 2498570);
        } else {
            IndexColorModel cm = colorModels.createColorModel(imageIndex);
            rv = new BufferedImage(
                    cm,
                    cm.createCompatibleWritableRaster(document.getWidth(), document.getHeight()),
                    false,
                    null);
            indexed = true;
        }

        //fully transparent background colour
        int background = Color2.fromArgb(0, Color2.getEmpty()).toArgb();

        int top = frame.getTop();
        int bottom = top + frame.getHeight();
        int left = frame.getLeft();
        int right = left + frame.getWidth();

        // Clipping keeps x and y inside both the frame and the canvas, so frames with negative
        // offsets or that overflow the canvas are cut off.
        int minY = Math.max(top, 0);
        int maxY = Math.min(bottom, rv.getHeight());
        int minX = Math.max(left, 0);
        int maxX = Math.min(right, rv.getWidth());

        for (int y = minY; y < maxY; y++) {
            for (int x = minX; x < maxX; x++) {
                // For a frame at left 4, top 2 and width 10, canvas pixel (5, 3) reads index 1 + 1
                // * 10 = 11.
                int xCoordinateIn1D = (x - left) + (y - top) * frame.getWidth();
                if (xCoordinateIn1D < 0 || xCoordinateIn1D >= pixels.length)
                    continue;
                if (pixels[xCoordinateIn1D] == 0xFFFFFFFF && !indexed)
                    rv.setRGB(x, y, background);
                else
                    rv.setRGB(x, y, pixels[xCoordinateIn1D]);
            }
        }

        return rv;
    }
}
