/*
 * Recognises and parses a GIF plain text extension: introducer 33, label 1, a block size of 12,
 * the text grid fields and then the data sub-blocks. canLoad reads two bytes and checks only the
 * introducer and label. load checks them again along with the block size before reading the
 * fields, so the stream must sit at the start of the block for either call.
 */
package com.belvovio.editor.internal.ported.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.loaderdescriptors;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.GifImageException;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifHelper;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlock;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif.blocks.GifPlainTextRenderingBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Represents gif plain text rendering block loader implementation.
 */
public class GifPlainTextRenderingLoaderDescriptor extends GifBlockLoaderDescriptor {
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
        boolean result = false;
        byte[] buffer = new byte[2];
        // If fewer than two bytes can be read, result stays false; either way the bytes read are
        // consumed from the stream.
        if (streamContainer.read(buffer) == buffer.length) {
            result = Operators.castToInt32(Byte.valueOf(buffer[0]), 6) == Operators.castToInt32(Byte.valueOf((byte) 33), 6)
                    && Operators.castToInt32(Byte.valueOf(buffer[1]), 6) == Operators.castToInt32(Byte.valueOf((byte) 1), 6);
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
        // The header is read in one call; offsets 0 to 14 are used below, so BLOCK_SIZE must be at
        // least 15.
        byte[] buffer = GifHelper.loadBytes(streamContainer, Operators.castToInt32(GifPlainTextRenderingBlock.BLOCK_SIZE, 6));
        if (Operators.castToInt32(Byte.valueOf(buffer[0]), 6) != Operators.castToInt32(Byte.valueOf((byte) 33), 6)) {
            throw new GifImageException("Extension introducer is unexpected for plain text extension block.");
        }
        if (Operators.castToInt32(Byte.valueOf(buffer[1]), 6) != Operators.castToInt32(Byte.valueOf((byte) 1), 6)) {
            throw new GifImageException("Extension label is unexpected for plain text extension block.");
        }
        // Block size 12 counts the bytes from offset 3 to 14 that hold the grid fields.
        if (Operators.castToInt32(Byte.valueOf(buffer[2]), 6) != Operators.castToInt32(Byte.valueOf((byte) 12), 6)) {
            throw new GifImageException("Extension block size is unexpected for plain text extension block.");
        }
        // Grid position and size come as 16-bit unsigned values at offsets 3, 5, 7 and 9.
        int textboxLeft = BitConverter.toUInt16(buffer, 3);
        int textboxTop = BitConverter.toUInt16(buffer, 5);
        int textGridCellWidth = BitConverter.toUInt16(buffer, 7);
        int textGridCellHeight = BitConverter.toUInt16(buffer, 9);
        // The last four header bytes are kept as raw bytes: character cell width and height, then
        // the foreground and background color indexes.
        byte characterCellWidth = buffer[11];
        byte characterCellHeight = buffer[12];
        byte textForegroundColorIndex = buffer[13];
        byte textBackgroundColorIndex = buffer[14];
        // The data sub-blocks that follow the header are gathered by readPackagedData into one
        // array, which leaves the stream after them.
        byte[] data = GifHelper.readPackagedData(streamContainer);
        return new GifPlainTextRenderingBlock(textboxLeft, textboxTop, textGridCellWidth, textGridCellHeight, characterCellWidth,
                characterCellHeight, textForegroundColorIndex, textBackgroundColorIndex, data);
    }

}
