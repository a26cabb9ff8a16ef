/*
 * Holds a Stream with a flag saying whether the wrapper owns it; the one-argument constructor sets
 * the flag to false. Only the stream itself has a getter.
 */
package com.belvovio.editor.internal.c.a.e.internal.streams;

import com.belvovio.editor.internal.imaging.DrawingBase;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class StreamWrapper extends DrawingBase {
    private final Stream stream;
    private final boolean ownsStream;

    public StreamWrapper(Stream stream) {
        this(stream, false);
    }

    public StreamWrapper(Stream stream, boolean ownsStream) {
        super();
        this.stream = stream;
        this.ownsStream = ownsStream;
    }

    public Stream getStream() {
        return stream;
    }
}
