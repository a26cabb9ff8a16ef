/*
 * Picks the GIF block reader for the data at the stream's current position by probing a fixed set
 * of five readers registered statically. The stream is wrapped in an OffsetStream so that every
 * probe can seek back to the same origin. The first reader whose canRead accepts the data is
 * returned, or null when none does. The wrapper is disposed on every exit path, including when a
 * probe throws.
 */
package com.belvovio.editor.internal.gif.blocks;

import com.belvovio.editor.internal.gifreaders.ApplicationExtensionReader;
import com.belvovio.editor.internal.gifreaders.CommentExtensionReader;
import com.belvovio.editor.internal.gifreaders.GraphicControlExtensionReader;
import com.belvovio.editor.internal.gifreaders.ImageDescriptorReader;
import com.belvovio.editor.internal.gifreaders.PlainTextExtensionReader;
import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class FormatDetector {

    private static final List<GifBlockReader> decoders;

    static {
        // Because detection walks the list backwards, PlainTextExtensionReader is probed first and
        // ImageDescriptorReader last.
        decoders = new List<GifBlockReader>();
        decoders.addItem(new ImageDescriptorReader());
        decoders.addItem(new ApplicationExtensionReader());
        decoders.addItem(new CommentExtensionReader());
        decoders.addItem(new GraphicControlExtensionReader());
        decoders.addItem(new PlainTextExtensionReader());
    }

    /**
     * Detects a block format from the stream.
     *
     * @param stream The source stream.
     * @return Detected reader or null.
     */
    public static GifBlockReader detect(Stream stream) {
        GifBlockReader decoder = null;
        OffsetStream bufferedStream = new OffsetStream(stream);
        try {
            // Readers are tried from the last registered to the first.
            for (int i = decoders.size() - 1; i >= 0; i--) {
                GifBlockReader d = decoders.get_Item(i);
                // Every probe starts from the origin, since canRead may read ahead and a failed
                // probe must not shift where the next one looks.
                bufferedStream.seekToOrigin();
                if (d.canRead(bufferedStream)) {
                    decoder = d;
                    break;
                }
            }
            bufferedStream.seekToOrigin();
            return decoder;
        } finally {
            if (bufferedStream != null) {
                bufferedStream.dispose();
            }
        }
    }
}
