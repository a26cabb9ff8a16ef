package com.belvovio.editor.internal.ported.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.loaderdescriptors;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.GifImageException;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifHelper;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlock;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif.blocks.GifGraphicsControlBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Represents gif graphics control block loader implementation.
 */
public class GifGraphicsControlDescriptor extends GifBlockLoaderDescriptor {
    /// <summary>
    /// Defines whether stream can be loaded with current impelmentation of gif block loader.
    /// </summary>
    /// <param name="streamContainer">Data stream.</param>
    /// <returns>True if data stream can be loaded, false otherwise.</returns>

    /**
     * Defines whether stream can be loaded with current impelmentation of gif block loader.
     * 
     * @param streamContainer
     * Data stream.
     */
    @Override
    public boolean canLoad(StreamContainer streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }
        // Consumes up to two bytes without restoring the position. Fewer than two readable bytes
        // gives false.
        boolean result = false;
        byte[] data = new byte[2];
        if (streamContainer.read(data) == data.length) {
            result = Operators.castToInt32(Byte.valueOf(data[0]), 6) == 33
                    && Operators.castToInt32(Byte.valueOf(data[1]), 6) == 249;
        }
        return result;
    }

    /**
     * Loads gif block from stream.
     * 
     * @param streamContainer
     * Data stream.
     * @param globalColorPalette
     * Global color palette.
     * @return Instance of <see cref="IGifBlock"/> implementation.
     */
    @Override
    public IGifBlock load(StreamContainer streamContainer, IColorPalette globalColorPalette) {
        // The whole block has a fixed size of 8 bytes: introducer, label, size byte, 4 data bytes
        // and the terminator, so no sub-block reading follows.
        byte[] buffer = GifHelper.loadBytes(streamContainer, 8);
        if (Operators.castToInt32(Byte.valueOf(buffer[0]), 6) != Operators.castToInt32(Byte.valueOf((byte) 33), 6)) {
            throw new GifImageException("Extension introducer is unexpected for graphics control block.");
        }
        if (Operators.castToInt32(Byte.valueOf(buffer[1]), 6) != Operators.castToInt32(Byte.valueOf((byte) -7), 6)) {
            throw new GifImageException("Extension label is unexpected for graphics control block.");
        }
        // The size byte must announce exactly the 4 data bytes: packed fields, 16-bit delay and
        // transparent color index.
        if (Operators.castToInt32(Byte.valueOf(buffer[2]), 6) != Operators.castToInt32(Byte.valueOf((byte) 4), 6)) {
            throw new GifImageException("Extension block size is unexpected for graphics control block.");
        }
        // The terminator is part of the fixed read. A non-zero byte there means the block is
        // longer than expected, and it is rejected rather than skipped.
        if (Operators.castToInt32(Byte.valueOf(buffer[7]), 6) != 0) {
            throw new GifImageException("Extension block terminator value is unexpected for graphics control block.");
        }
        byte packedFields = buffer[3];
        // The delay is a 16-bit value, so 0 to 65535. In the GIF format it counts hundredths of a
        // second.
        int delayTime = BitConverter.toUInt16(buffer, 4);
        byte transparentColorIndex = buffer[6];
        return new GifGraphicsControlBlock(packedFields, delayTime, transparentColorIndex);
    }

}
