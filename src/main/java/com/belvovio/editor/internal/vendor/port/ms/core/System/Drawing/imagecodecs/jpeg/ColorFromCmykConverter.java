/*
 * Adapts raw byte chunks to an ARGB int pixel loader by packing each four consecutive bytes into
 * one int, first byte in the top bits, with no color conversion.
 */
package com.belvovio.editor.internal.vendor.port.ms.core.System.Drawing.imagecodecs.jpeg;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;

class ColorFromCmykConverter implements IPartialRawDataLoader {

    private final IPartialArgb32PixelLoader loader;

    public ColorFromCmykConverter(IPartialArgb32PixelLoader loader) {
        this.loader = loader;
    }

    @Override
    public void process(Rectangle r, byte[] data, Point offset, Point size) {
        // Rejected because a trailing one to three bytes could not form a whole pixel.
        if ((data.length % 4) != 0) {
            throw new ArgumentException("Data must contain 4 bytes for each pixel.");
        }

        int[] pixels = new int[data.length / 4];
        int destIdx = 0;
        for (int i = 0; i < data.length; i += 4) {
            // Example: the bytes 0x10, 0x20, 0x30 and 0x40 become 0x10203040; masking with 0xFF
            // keeps negative bytes from sign-extending into the higher bits.
            pixels[destIdx++] = ((data[i] & 0xFF) << 24) | ((data[i + 1] & 0xFF) << 16) | ((data[i + 2] & 0xFF) << 8) | (data[i + 3] & 0xFF);
        }

        // The rectangle and points are cloned before they go to the wrapped loader.
        this.loader.process(r.Clone(), pixels, offset.Clone(), size.Clone());
    }

    @Override
    public void process(Rectangle r, byte[] data, Point offset, Point size, LoadOptions options) {
        throw new NotImplementedException();
    }
}
