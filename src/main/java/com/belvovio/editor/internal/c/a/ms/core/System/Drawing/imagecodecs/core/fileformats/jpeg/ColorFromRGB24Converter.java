/*
 * Turns pixel data stored as 3 bytes per pixel into packed 32-bit ARGB ints and passes them, with
 * clones of the rectangle, size and origin, to the wrapped ARGB loader. Only the four-argument
 * process converts; the overload that takes LoadOptions throws.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;

/**
 * The converter from RGB24 to Argb32.
 */
class ColorFromRGB24Converter implements IPartialRawDataLoader {
    private final IPartialArgb32PixelLoader loader;

    /**
     * Ctor.
     *
     * @param loader The loader.
     */
    public ColorFromRGB24Converter(final IPartialArgb32PixelLoader loader) {
        this.loader = loader;
    }

    @Override
    public void process(Rectangle rectangle, byte[] data, Point dataSize, Point origin) {
        // An empty array passes this check and sends an empty int array on to the loader.
        if ((data.length % 3) != 0) {
            throw new ArgumentException("Data must contain 3 bytes for each pixel.");
        }

        int[] convertedData = new int[data.length / 3];
        int offset = 0;
        for (int i = 0; i < data.length; i += 3) {
            // Alpha is always 255. Byte i goes to bits 0-7, byte i+1 to bits 8-15 and byte i+2 to
            // bits 16-23. For example, bytes 10, 20, 30 become 0xFF1E140A.
            convertedData[offset++] = ((255) << 24) | ((data[i + 2] & 0xFF) << 16) | ((data[i + 1] & 0xFF) << 8) | (data[i] & 0xFF);
        }

        this.loader.process(rectangle.Clone(), convertedData, dataSize.Clone(), origin.Clone());
    }

    @Override
    public void process(Rectangle rectangle, byte[] data, Point dataSize, Point origin, LoadOptions options) {
        throw new NotImplementedException();
    }
}
