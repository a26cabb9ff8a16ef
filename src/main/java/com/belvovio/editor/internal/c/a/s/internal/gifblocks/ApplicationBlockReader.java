/*
 * Recognises and parses a GIF application extension block. canRead checks the two leading bytes
 * against the extension introducer 0x21 and the label 0xFF. createReader then reads the fixed
 * 14-byte header and validates it. It returns a KeyedRecord holding the 8-character identifier,
 * the 3-byte authentication code and the concatenated sub-block payload.
 */
package com.belvovio.editor.internal.c.a.s.internal.gifblocks;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.exceptions.FormatException2;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifBlock2;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifStreams;
import com.belvovio.editor.internal.c.a.s.internal.gif4.KeyedRecord;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.SubStream;
import com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class ApplicationBlockReader extends GifBlockReader {
    @Override
    public boolean canRead(SubStream streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        boolean canRead = false;
        byte[] checkBuffer = new byte[2];
        // Reads up to two bytes and moves past them; a short read at stream end leaves canRead
        // false rather than throwing.
        int readCount = streamContainer.readBuffer(checkBuffer);
        if (readCount == checkBuffer.length) {
            // Both sides pass through the same TypeHelper conversion, so the comparison holds
            // whatever sign handling that conversion applies.
            canRead = TypeHelper.toInt( checkBuffer[0], 6) == TypeHelper.toInt( (byte) (33), 6) && TypeHelper.toInt( checkBuffer[1], 6) == TypeHelper.toInt( (byte) (255), 6);
        }

        return canRead;
    }

    @Override
    public GifBlock2 createReader(SubStream streamContainer, IndexMapping globalPalette) {
        // Fourteen bytes cover the introducer, the label, the size byte and the standard 11 bytes
        // of identifier plus authentication code.
        byte[] block = GifStreams.readBytes( streamContainer, 14);
        if (TypeHelper.toInt( block[0], 6) != TypeHelper.toInt( (byte) (33), 6)) {
            throw new FormatException2("Extension introducer is unexpected for gif application extension block.");
        }

        if (TypeHelper.toInt( block[1], 6) != TypeHelper.toInt( (byte) (255), 6)) {
            throw new FormatException2("Extension label is unexpected for gif application extension block.");
        }

        int blockSize = TypeHelper.toInt( block[2], 6);
        // A size other than 11 is accepted only for that one identifier and only when it is
        // larger; a smaller size or any other identifier throws. With a size of 14, the seek skips
        // 3 bytes and lands on the first sub-block.
        if (blockSize != TypeHelper.toInt( (byte) (11), 6)) {
            // Only the ICC profile block may be larger; skip its extra header bytes.
            String applicationIdentifierCode = TextEncodings.getDefault().getString(block, 3, 11);
            if (applicationIdentifierCode.equals("ICCRGBG1012") && blockSize > 11) {
                streamContainer.seek(blockSize - 11, 1);
            }
            else {
                throw new FormatException2("Block size is incorrect for gif application extension block.");
            }

        }

        // Bytes 3..10 give the identifier and bytes 11..13 the authentication code, both from the
        // first 11 header bytes, even when extra header bytes were skipped.
        String blockCode = TextEncodings.getDefault().getString(block, 3, 8);
        byte[] authentCode = new byte[3];
        ArrayHelper2.copy(block, 11, authentCode, 0, 3);

        // Sub-blocks begin right after the header, so this read relies on the seek above having
        // passed any extra header bytes.
        byte[] data = GifStreams.readSubBlocks( streamContainer);

        return new KeyedRecord(blockCode, authentCode, data);
    }
}
