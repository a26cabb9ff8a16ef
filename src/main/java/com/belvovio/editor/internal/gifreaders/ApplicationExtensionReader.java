/*
 * Reads a GIF application extension. Its 14-byte header holds the introducer, the label, a size
 * byte, an 8-byte identifier and a 3-byte authentication code, and the data sub-blocks follow; the
 * result is returned as an ApplicationExtension.
 */
package com.belvovio.editor.internal.gifreaders;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.gif.blocks.GifBlock2;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.ported.imaging.core.internal.tifferrors.TiffDataException;
import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.gif.blocks.GifStreamUtil;
import com.belvovio.editor.internal.c.a.e.internal.gif.blocks.ApplicationExtension;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class ApplicationExtensionReader extends BlockReader {

    @Override
    public boolean canRead(OffsetStream streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        } else {
            boolean canRead = false;

            byte[] buffer = new byte[2];
            // canRead consumes two bytes and returns false if fewer are available; readBlock
            // checks them again, so the stream must be back at the block start.
            if (streamContainer.read(buffer) == buffer.length) {
                // 0x21: extension introducer, 0xFF: application extension label
                canRead = buffer[0] == (byte) 33 && buffer[1] == (byte) 0xFF;
            }

            return canRead;
        }
    }

    @Override
    public GifBlock2 readBlock(OffsetStream streamContainer, FilterSource src) {
        byte[] buffer = GifStreamUtil.readBytes(streamContainer, 14);

        if (buffer[0] != (byte) 33) {
            throw new TiffDataException("Extension introducer is unexpected for gif application extension block.");
        }

        if (buffer[1] != (byte) 0xFF) {
            throw new TiffDataException("Extension label is unexpected for gif application extension block.");
        }

        int blockSize = TypeConverter.toInt(Byte.valueOf(buffer[2]), 6);
        // The size byte should be 11, covering the identifier plus the code. A larger size is
        // accepted only when those 11 bytes read ICCRGBG1012, and the surplus after the 14 bytes
        // already read is then skipped; for example, a size of 13 skips 2 bytes.
        if (blockSize != 0x0B) {
            String identifier = TextEncoding.getAscii().getString(buffer, 3, 11);
            if (identifier.equals("ICCRGBG1012") && blockSize > 0x0B) {
                streamContainer.seek(blockSize - 0x0B, 1);
            } else {
                throw new TiffDataException("Block size is incorrect for gif application extension block.");
            }
        }

        // Bytes 3 to 10 form the identifier, and bytes 11 to 13 form the authentication code.
        String identifier = TextEncoding.getAscii().getString(buffer, 3, 8);
        byte[] authCode = new byte[3];
        Array.copy(Array.wrap(buffer), 11, Array.wrap(authCode), 0, authCode.length);
        // The sub-blocks after the header become the extension's data.
        byte[] data = GifStreamUtil.readDataBlocks(streamContainer);

        return new ApplicationExtension(identifier, authCode, data);
    }
}
