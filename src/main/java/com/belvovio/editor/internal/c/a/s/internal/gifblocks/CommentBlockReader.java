/*
 * Recognises and parses a GIF comment extension. canRead tests for the introducer 0x21 followed by
 * the label 0xFE. createReader re-reads and validates those two bytes, collects the sub-block
 * payload and decodes it as text into a CommentExtension.
 */
package com.belvovio.editor.internal.c.a.s.internal.gifblocks;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.exceptions.FormatException2;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifBlock2;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifStreams;
import com.belvovio.editor.internal.c.a.s.internal.gif4.CommentExtension;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.SubStream;
import com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class CommentBlockReader extends GifBlockReader {
    @Override
    public boolean canRead(SubStream streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        boolean canRead = false;
        byte[] checkBuffer = new byte[2];
        // Consumes up to two bytes; fewer than two available means the block is not recognised.
        int readCount = streamContainer.readBuffer(checkBuffer);
        if (readCount == checkBuffer.length) {
            canRead = TypeHelper.toInt( checkBuffer[0], 6) == TypeHelper.toInt( (byte) (33), 6) && TypeHelper.toInt( checkBuffer[1], 6) == TypeHelper.toInt( (byte) (254), 6);
        }

        return canRead;
    }

    @Override
    public GifBlock2 createReader(SubStream streamContainer, IndexMapping globalPalette) {
        // Only the two-byte prefix is fixed; a comment has no size byte, and its text follows
        // directly as sub-blocks.
        byte[] block = GifStreams.readBytes( streamContainer, 2);
        if (TypeHelper.toInt( block[0], 6) != TypeHelper.toInt( (byte) (33), 6)) {
            throw new FormatException2("Extension introducer is unexpected for gif comment block.");
        }

        if (TypeHelper.toInt( block[1], 6) != TypeHelper.toInt( (byte) (254), 6)) {
            throw new FormatException2("Extension label is unexpected for gif comment block.");
        }

        // The whole payload is decoded in one call with the default text encoding, so a character
        // split across a sub-block boundary is joined before decoding.
        byte[] commentBytes = GifStreams.readSubBlocks( streamContainer);
        String value = TextEncodings.getDefault().getString(commentBytes, 0, commentBytes.length);
        return new CommentExtension(value);
    }
}
