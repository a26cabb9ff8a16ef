package com.belvovio.editor.internal.ported.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.loaderdescriptors;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.GifImageException;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifHelper;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlock;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.blocks.GifApplicationExtensionBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Represents gif application extension block loader implementation.
 */
public class GifApplicationExtensionLoaderDescriptor extends GifBlockLoaderDescriptor {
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
        // Consumes up to two bytes and does not restore the stream position. A read shorter than
        // two bytes, such as at end of stream, yields false rather than an error.
        boolean result = false;
        byte[] buffer = new byte[2];
        if (streamContainer.read(buffer) == buffer.length) {
            // Matches the extension introducer 0x21 followed by the application extension label
            // 0xFF, written here as the signed byte -1.
            result = Operators.castToInt32(Byte.valueOf(buffer[0]), 6) == Operators.castToInt32(Byte.valueOf((byte) 33), 6)
                    && Operators.castToInt32(Byte.valueOf(buffer[1]), 6)
                    == Operators.castToInt32(Byte.valueOf((byte) -1), 6);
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
        // The fixed header is 14 bytes: introducer, label, block size, an 8-byte application
        // identifier and a 3-byte authentication code (3 + 8 + 3).
        byte[] buffer = GifHelper.loadBytes(streamContainer, 14);
        if (Operators.castToInt32(Byte.valueOf(buffer[0]), 6) != Operators.castToInt32(Byte.valueOf((byte) 33), 6)) {
            throw new GifImageException("Extension introducer is unexpected for gif application extension block.");
        }
        if (Operators.castToInt32(Byte.valueOf(buffer[1]), 6) != Operators.castToInt32(Byte.valueOf((byte) -1), 6)) {
            throw new GifImageException("Extension label is unexpected for gif application extension block.");
        }
        // The block size byte must announce exactly the 11 bytes of identifier and authentication
        // code that follow it.
        if (Operators.castToInt32(Byte.valueOf(buffer[2]), 6) != Operators.castToInt32(Byte.valueOf((byte) 11), 6)) {
            throw new GifImageException("Block size is incorrect for gif application extension block.");
        }
        String applicationIdentifier = Encoding.getASCII().getString(buffer, 3, 8);
        byte[] applicationAuthCode = new byte[3];
        Array.copy(Array.boxing(buffer), 11, Array.boxing(applicationAuthCode), 0, 3);
        // Everything after the fixed header is read as size-prefixed sub-blocks up to the
        // terminator.
        byte[] data = GifHelper.readPackagedData(streamContainer);
        return new GifApplicationExtensionBlock(applicationIdentifier, applicationAuthCode, data);
    }

}
