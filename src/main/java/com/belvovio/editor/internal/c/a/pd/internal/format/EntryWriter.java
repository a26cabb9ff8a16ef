/*
 * Collects named entries into an archive in memory and writes the archive to the stream given at
 * construction when finish is called. Nothing reaches that stream before finish.
 */
package com.belvovio.editor.internal.c.a.pd.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.compression.Archive;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class EntryWriter {

    private final Archive writer = new Archive();

    private final Stream stream;

    public EntryWriter(Stream stream) {
        this.writer.setVersion(5);
        this.stream = stream;
    }

    public void writeStream(String entry, Stream stream) {
        this.writer.writeEntry(entry, null, stream);
    }

    public void writeBytes(String entry, byte[] data) {
        // Byte-array entries get method 0 set on them; stream entries keep the archive's default.
        this.writer.writeEntry(entry, null, data).setMethod((short) 0);
    }

    public void finish() {
        this.writer.save(this.stream);
    }
}
