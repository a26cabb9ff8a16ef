/*
 * Opens an image placement from a stream at a given offset, or at zero, by wrapping the stream in
 * a StreamContainer2. The container's base stream is released through StreamReleaser whether
 * opening succeeds or throws.
 */
package com.belvovio.editor.internal.resource;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.pixels3.ImagePlacement2;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.StreamContainer2;

/**
 * Loads an ImagePlacement from a stream
 */
public class ImageLoader {
    public static ImagePlacement2 load(SeekableStream stream, PageState state) {        
        return loadAt(stream,0L,state);
    }

    public static ImagePlacement2 loadAt(SeekableStream stream, long offset, PageState state) {
        StreamContainer2 sc = new StreamContainer2(stream, offset, false);
        try {
            return ImagePlacement2.open(sc, state);
        } finally {
            StreamReleaser.release(sc);
        }

    }
}
