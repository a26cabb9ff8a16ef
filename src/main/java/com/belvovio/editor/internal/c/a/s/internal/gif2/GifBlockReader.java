/*
 * Picks which registered GIF block reader recognises the data at the current stream position. A
 * static list holds one instance of each of five reader factories. readBlock wraps the caller's
 * stream in a SubStream and lets each factory probe it from the same start through canRead. It
 * returns the first factory that accepts, or null when none does.
 */
package com.belvovio.editor.internal.c.a.s.internal.gif2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.gifblocks.ApplicationBlockReader;
import com.belvovio.editor.internal.c.a.s.internal.gifblocks.CommentBlockReader;
import com.belvovio.editor.internal.c.a.s.internal.gifblocks.GraphicsControlBlockReader;
import com.belvovio.editor.internal.c.a.s.internal.gifblocks.ImageDescriptorBlockReader;
import com.belvovio.editor.internal.c.a.s.internal.gifblocks.PlainTextBlockReader;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.SubStream;
import com.belvovio.editor.internal.io2.SeekableStream;

public class GifBlockReader {
    private static final List<BlockReaderFactory> blockReaders = new List();

    static {
        // Registration order matters because readBlock probes from the end of the list, so the
        // plain text reader is asked first and this one last.
        blockReaders.addItem(new ImageDescriptorBlockReader());
        blockReaders.addItem(new ApplicationBlockReader());
        blockReaders.addItem(new CommentBlockReader());
        blockReaders.addItem(new GraphicsControlBlockReader());
        blockReaders.addItem(new PlainTextBlockReader());
    }

    public static BlockReaderFactory readBlock(SeekableStream stream) {
        BlockReaderFactory result = null;
        SubStream checkStream = new SubStream(stream);
        try {
            // Readers are tried from the last registered one to the first.
            for (int i = blockReaders.size() - 1; i >= 0; --i) {
                BlockReaderFactory reader = (BlockReaderFactory) blockReaders.get_Item(i);
                // A probe may advance the sub-stream, so it is rewound to give every reader the
                // same starting bytes.
                checkStream.rewind();
                if (reader.canRead(checkStream)) {
                    result = reader;
                    break;
                }
            }
            // The sub-stream is rewound once more after the search, whether or not a reader was
            // found.
            checkStream.rewind();
            return result;
        } finally {
            if (checkStream != null) {
                checkStream.dispose();
            }
        }
    }
}
