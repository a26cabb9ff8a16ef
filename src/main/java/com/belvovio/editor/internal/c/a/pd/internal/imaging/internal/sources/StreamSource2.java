package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Provides data to the imaging by the stream instance.
 */
public class StreamSource2 extends ImageSource {
    /**
     * Both fields are fixed at construction, and a null stream is not rejected here.
     */
    private final Stream2 stream;
    private final boolean leaveOpen;

    /**
     * Initializes a new instance of the {@link StreamSource2} class.
     *
     * @param stream The image stream.
     */
    public StreamSource2(Stream2 stream) {
        this(stream, false);
    }

    /**
     * Initializes a new instance of the {@link StreamSource2} class.
     *
     * @param stream    The image stream.
     * @param leaveOpen True if the stream is needed to be leave open; otherwise false.
     */
    public StreamSource2(Stream2 stream, boolean leaveOpen) {
        this.stream = stream;
        this.leaveOpen = leaveOpen;
    }

    /**
     * Gets the stream of image data.
     */

    public Stream2 getStream() {
        return stream;
    }

    /**
     * Returns true if next stream in stream reading chain must be left open.
     */

    public boolean isLeaveOpen() {
        return leaveOpen;
    }

    @Override
    public Section2 createReader() {
        // Each call makes a new reader over this same stream instance, passing leaveOpen through
        // unchanged.
        return new Section2(this.stream, this.leaveOpen);
    }
}
