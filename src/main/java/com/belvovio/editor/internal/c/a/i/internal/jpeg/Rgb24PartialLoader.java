package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

/**
 * partial RGB 24 loader
 */
public class Rgb24PartialLoader implements IPartialRawDataLoader {
    /**
     * Turns 3-byte pixels into opaque ARGB ints and hands them to the wrapped loader.
     */
    private final IPartialArgb32PixelLoader loader;
    private final boolean invert;

    /**
     * Initializes a new instance of the {@link Rgb24PartialLoader} class.
     * @param loader The loader.
     * @param invert if set to <c>true</c> invert RGB components.
     */
    public Rgb24PartialLoader(IPartialArgb32PixelLoader loader, boolean invert) {
        this.loader = loader;
        this.invert = invert;
    }

    /**
     * Processes the specified pixels.
     * @param rectangle The rectangle.
     * @param pixels The pixels.
     * @param rectanglesPerPart The rectangles per part.
     * @param partsPerRectangle The parts per rectangle.
     * @throws ArgumentException Data must contain 3 bytes for each pixel.
     */
    @Override
    public void process(Rectangle rectangle, byte[] pixels, Point rectanglesPerPart, Point partsPerRectangle) {
        // Each pixel needs exactly 3 bytes. For example, 10 bytes are rejected.
        if (pixels.length % 3 != 0) {
            throw new ArgumentException("Data must contain 3 bytes for each pixel.");
        }

        boolean invert = this.invert;
        // One ARGB int per 3 input bytes. For example, 12 bytes give 4 pixels.
        int[] argbPixels = new int[pixels.length / 3];
        int argbPixelIndex = 0;
        if (invert) {
            for (int pixelIndex = 0; pixelIndex < pixels.length; pixelIndex += 3) {
                // Input bytes are in blue, green, red order: byte +2 goes to bits 16-23 and byte
                // +0 to bits 0-7. Alpha is always 0xFF. Inverting maps v to 255 - v, so 0x10
                // becomes 0xEF.
                argbPixels[argbPixelIndex++] = (0xFF000000)
                        | ((255 - (((int) pixels[pixelIndex + 2]) & 255)) << 16)
                        | ((255 - (((int) pixels[pixelIndex + 1]) & 255)) << 8)
                        | ((255 - (((int) pixels[pixelIndex]) & 255)));
            }
        } else {
            for (int pixelIndex = 0; pixelIndex < pixels.length; pixelIndex += 3) {
                argbPixels[argbPixelIndex++] = (0xFF000000)
                        | ((((int) pixels[pixelIndex + 2]) & 255) << 16)
                        | ((((int) pixels[pixelIndex + 1]) & 255) << 8)
                        | (((int) pixels[pixelIndex]) & 255);
            }
        }

        // The rectangle and part layout are passed through unchanged; only the pixel format
        // differs.
        loader.process(rectangle, argbPixels, rectanglesPerPart, partsPerRectangle);
    }

    /**
     * Processes the specified pixels.
     * @param rectangle The rectangle.
     * @param pixels The pixels.
     * @param rectanglesPerPart The rectangles per part.
     * @param partsPerRectangle The parts per rectangle.
     * @param options The options.
     * @throws NotImplementedException Always.
     */
    @Override
    public void process(Rectangle rectangle, byte[] pixels, Point rectanglesPerPart, Point partsPerRectangle,
                        LoadOptions options) {
        // This overload always throws, whatever options are given.
        throw new NotImplementedException();
    }

}
