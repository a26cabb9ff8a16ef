package com.belvovio.editor.internal.c.a.pd.internal.colormanagement;

import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * An ICC color profile, given by the stream that holds its data.
 */
public class ColorProfile {
    private final Stream2 stream;

    public ColorProfile(Stream2 stream) {
        this.stream = stream;
    }

    /**
     * The profile data.
     */
    public Stream2 getStream() {
        return stream;
    }
}
