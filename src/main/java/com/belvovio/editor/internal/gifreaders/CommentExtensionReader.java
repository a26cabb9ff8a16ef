/*
 * Reads a GIF comment extension: the 0x21 0xFE header, followed by data sub-blocks whose bytes are
 * decoded as ASCII text into a CommentExtension.
 */
package com.belvovio.editor.internal.gifreaders;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.gif.blocks.GifBlock2;
import com.belvovio.editor.internal.ported.imaging.core.internal.tifferrors.TiffDataException;
import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.gif.blocks.GifStreamUtil;
import com.belvovio.editor.internal.c.a.e.internal.gif.blocks.CommentExtension;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class CommentExtensionReader extends BlockReader {

    @Override
    public boolean canRead(OffsetStream streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        } else {
            boolean canRead = false;

            byte[] buffer = new byte[2];
            // Returns false when fewer than two bytes are available; the bytes read are consumed,
            // so readBlock expects the stream to be back at the block start before it is called.
            if (streamContainer.read(buffer) == buffer.length) {
                // 0x21: extension introducer, 0xFE: comment extension label
                canRead = buffer[0] == (byte) 33 && buffer[1] == (byte) 0xFE;
            }

            return canRead;
        }
    }

    @Override
    public GifBlock2 readBlock(OffsetStream streamContainer, FilterSource src) {
        // Only the two header bytes are fixed; the comment has no size byte and is held entirely
        // in the sub-blocks.
        byte[] buffer = GifStreamUtil.readBytes(streamContainer, 2);

        if (buffer[0] != (byte) 33) {
            throw new TiffDataException("Extension introducer is unexpected for gif comment block.");
        }

        if (buffer[1] != (byte) 0xFE) {
            throw new TiffDataException("Extension label is unexpected for gif comment block.");
        }

        buffer = GifStreamUtil.readDataBlocks(streamContainer);
        // Decodes the full returned array with the ASCII encoding, starting at offset 0.
        String comment = TextEncoding.getAscii().getString(buffer, 0, buffer.length);

        return new CommentExtension(comment);
    }
}
