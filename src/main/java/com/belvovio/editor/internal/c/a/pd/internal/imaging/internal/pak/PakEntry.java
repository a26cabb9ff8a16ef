package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pak;

import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * One named entry of a pak archive and the stream of its (uncompressed) data.
 */
public final class PakEntry {
    private final String name;
    private final Stream2 data;

    public PakEntry(String name, Stream2 data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return this.name;
    }

    public Stream2 getData() {
        return this.data;
    }
}
