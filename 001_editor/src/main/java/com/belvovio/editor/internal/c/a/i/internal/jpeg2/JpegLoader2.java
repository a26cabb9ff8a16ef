/*
 * Loads a JPEG-LS stream into one merged bitmap. The reader decodes each component into its own
 * buffer within the requested region, the converter merges them using the reader's parameters, and
 * samples under 8 bits are stretched to the full byte range. The memory manager given through
 * setMemoryManager serves both reader and converter, so it must be set before load.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.ComponentPlaneConverter;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegLsStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.StreamSource;
import com.belvovio.editor.internal.memory.LoadStateHolder;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteBuffer2;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;

public final class JpegLoader2 extends DecodeState implements LoadStateHolder {
    private int bitDepth;

    /// <summary>
    /// Gets the bitmap bytes.
    /// </summary>
    public final ByteBuffer2 getBitmap() {
        return bitmap;
    }
    private ByteBuffer2 bitmap;

    /// <summary>
    /// Gets the color depth.
    /// </summary>
    public final int getBitDepth() {
        return bitDepth;
    }

    private MemoryManager factory;

    /// <summary>
    /// Gets the factory.
    /// </summary>
    @Override
    public final MemoryManager getMemoryManager() {
        return factory;
    }

    @Override
    public final void setMemoryManager(MemoryManager value) {
        factory = value;
    }

    /// <summary>
    /// Loads the image.
    /// </summary>
    /// <param name="stream">The input stream.</param>
    /// <param name="rectangle">The bounds.</param>
    public void load(StreamSource stream, Rectangle rectangle) {
        StreamContainer s = stream.getContainer();
        // Rewinds so reading starts at the first byte whatever the stream was used for before.
        s.setPosition(0);

        // read components
        JpegLsStreamReader jpegls = new JpegLsStreamReader();
        // The reader gets its own copy of the rectangle and the same memory manager as this
        // loader.
        jpegls.setRegion(rectangle.Clone());
        jpegls.setParameters(this.factory);
        ByteBuffer2[] components = jpegls.readComponents(s);

        // merge the component planes into one bitmap
        ComponentPlaneConverter converter = new ComponentPlaneConverter();
        converter.setFactory(this.factory);
        this.bitmap = converter.mergeComponents(components, jpegls.getParameters(), jpegls.getRegion());
        this.bitDepth = jpegls.getParameters().getColorDepth();
        // Bits per sample, not the recorded color depth, decides whether rescaling happens.
        this.rescaleSamples(jpegls.getParameters().getBitsPerSample());

        // Component buffers are needed only for merging and are disposed once the bitmap exists.
        for (ByteBuffer2 buf : components) {


            buf.dispose();

        }

    }

    /**
     * Maps each byte from 0..2^bpp-1 onto 0..255 with integer math; depths of 8 or more are left
     * unchanged. Example: bpp 4 gives maxSample 15, so 15 becomes 255 and 7 becomes 119.
     */
    private void rescaleSamples(int bpp) {
        if (bpp < 8) {
            int maxSample = (1 << bpp) - 1;
            int scaleFactor = 255;
            ByteSource memory = this.bitmap.getByteSource();
            int len = memory.length();
            for (int i = 0; i < len; i++) {
                memory.setByte(i, (byte) ((memory.getByte(i) & 0xFF) * scaleFactor / maxSample));
            }
        }

    }

}
