package com.belvovio.editor.internal.ported.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.loaderdescriptors;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.GifImageException;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifHelper;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlock;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.blocks.GifCommentBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Represents gif comment block loader implementation.
 */
public class GifCommentLoaderDescriptor extends GifBlockLoaderDescriptor {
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
        byte[] buffer = new byte[2];
        if (streamContainer.read(buffer) == buffer.length) {
            // Introducer 0x21 followed by the comment label 0xFE, which is -2 as a signed byte.
            result = Operators.castToInt32(Byte.valueOf(buffer[0]), 6) == Operators.castToInt32(Byte.valueOf((byte) 33), 6)
                    && Operators.castToInt32(Byte.valueOf(buffer[1]), 6) == Operators.castToInt32(Byte.valueOf((byte) -2), 6);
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
        // Only introducer and label are fixed. The comment block has no size byte of its own
        // before its sub-blocks.
        byte[] buffer = GifHelper.loadBytes(streamContainer, 2);
        if (Operators.castToInt32(Byte.valueOf(buffer[0]), 6) != Operators.castToInt32(Byte.valueOf((byte) 33), 6)) {
            throw new GifImageException("Extension introducer is unexpected for gif comment block.");
        }
        if (Operators.castToInt32(Byte.valueOf(buffer[1]), 6) != Operators.castToInt32(Byte.valueOf((byte) -2), 6)) {
            throw new GifImageException("Extension label is unexpected for gif comment block.");
        }
        // The text is carried in size-prefixed sub-blocks, and the helper returns their contents
        // as one array.
        byte[] data = GifHelper.readPackagedData(streamContainer);
        // The whole payload is decoded as ASCII, so an empty payload gives an empty comment.
        String comment = Encoding.getASCII().getString(data, 0, data.length);
        return new GifCommentBlock(comment);
    }

}
