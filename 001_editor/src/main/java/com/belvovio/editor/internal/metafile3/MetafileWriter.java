/*
 * Base writer holding the target stream: write delegates to the subclass's writeRecord, then
 * closes the stream only when closeOnFinish is true and a stream is present.
 */
package com.belvovio.editor.internal.metafile3;

import com.belvovio.editor.internal.c.a.s.internal.color2.Metafile;
import com.belvovio.editor.internal.io2.SeekableStream;

public abstract class MetafileWriter {
    private SeekableStream stream;
    private boolean closeOnFinish = false;

    public MetafileWriter(SeekableStream stream) {
        this.stream = stream;
    }

    public final SeekableStream getStream() {
        return stream;
    }

    public final void write(Metafile metafile) {
        writeRecord(metafile);
        if (closeOnFinish && stream != null)
            stream.close();
    }

    protected abstract void writeRecord(Metafile metafile);
}
