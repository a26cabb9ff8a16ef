/*
 * Recognizes and parses a GIF application extension. matches looks only at the two leading bytes.
 * read takes a 14-byte header, checks the introducer, the label and the block size, and then
 * collects the sub-blocks that follow into an ApplicationExtension. The colorMap argument plays no
 * part.
 */
package com.belvovio.editor.internal.gif.readers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.color.ColorMap2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.i.internal.exceptions.enums.DataLoadException;
import com.belvovio.editor.internal.c.a.i.internal.gif2.GifBlockUtils;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.gif2.ScanLine;
import com.belvovio.editor.internal.c.a.i.internal.gifblocks2.ApplicationExtension;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;

/**
 * Reader for the application extension block.
 */
public class ApplicationExtensionReader extends BlockReader
{
    /**
     * Returns a value indicating whether stream matches to expected format.
     * <param name="streamContainer">Stream to check.</param>
     * True if is matches.
     */
    @Override
    public boolean matches(OffsetStream streamContainer)
    {
        if (streamContainer == null)
        {
            throw new ArgumentNullException("streamContainer");
        }

        // matches consumes the bytes it reads; if fewer than two are available it returns false
        // rather than throwing.
        byte[] buffer = new byte[2];

        boolean result = false;
        if (streamContainer.readBytes(buffer) == buffer.length)
        {
            result = buffer[0] == 0x21 && buffer[1] == (byte) 0xff;
        }

        return result;
    }

    /**
     * Reads block entry.
     * <param name="streamContainer">Stream containing blocks data.</param>
     * <param name="colorMap">This value is ignored.</param>
     * Block read.
     */
    @Override
    public ScanLine read(OffsetStream streamContainer, ColorMap2 colorMap)
    {
        // Fixed header of 14 bytes: introducer, label, block size, then the 11 bytes of identifier
        // and authentication code.
        byte[] buffer = GifBlockUtils.readBytes(streamContainer, 14);

        if (buffer[0] != 0x21)
        {
            throw new DataLoadException("Extension introducer is unexpected for gif application extension block.");
        }

        if (buffer[1] != (byte) 0xff)
        {
            throw new DataLoadException("Extension label is unexpected for gif application extension block.");
        }

        int blockSize = buffer[2] & 0xff;

        TextEncodings asciiEn = TextEncodings.getASCII();

        // A size of exactly 11 needs no adjustment. Any other size is accepted only under the
        // condition below, so size 12 with identifier "ICCRGBG1012" skips one byte, while size 10
        // throws.
        if (blockSize != 11)
        {
            // a longer block is accepted only for the "ICCRGBG1012" identifier; its extra bytes are skipped
            if (asciiEn.getString(buffer, 3, 11).equals("ICCRGBG1012") && blockSize > 11)
            {
                streamContainer.seek(blockSize-11, 1);
            }
            else
            {
                throw new DataLoadException("Block size is incorrect for gif application extension block.");
            }
        }

        // Bytes 3 to 10 form the 8-character identifier; bytes 11 to 13 are copied out as the
        // 3-byte authentication code.
        String applicationIdentifier = asciiEn.getString(buffer, 3, 8);
        byte[] authenticationCode = new byte[3];
        System.arraycopy(buffer, 11, authenticationCode, 0, 3);

        // The sub-blocks after the header become the extension's data.
        byte[] data = GifBlockUtils.readSubBlocks(streamContainer);
        return new ApplicationExtension(applicationIdentifier, authenticationCode, data);
    }
}
