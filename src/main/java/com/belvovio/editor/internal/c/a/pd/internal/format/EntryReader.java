/*
 * Reads entries in sequence from an archive parsed once from a stream. Each read method takes the
 * next entry from one iterator, so they share a single cursor. Callers should check hasNext before
 * every read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.compression.Archive;
import com.belvovio.editor.internal.c.a.pd.internal.compression.Entry;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

import java.util.Iterator;

public class EntryReader {

    private final Archive parser;

    private final Iterator<Entry> entries;

    public EntryReader(Stream stream) {
        this.parser = Archive.read(stream);
        // The iterator is created once, so the entries can be walked only once per reader.
        this.entries = this.parser.iterator();
    }

    public boolean hasNext() {
        return this.entries.hasNext();
    }

    public String nextValue() {
        return nextEntry().getValue();
    }

    public MemoryStream2 nextStream() {
        final MemoryStream2 ms = new MemoryStream2();
        readNextInto(ms);
        // The stream is rewound after writing so the caller reads the entry from its start.
        ms.setPosition(0L);
        return ms;
    }

    public void readNextInto(final Stream stream) {
        final Entry entry = nextEntry();
        entry.writeTo(stream);
    }

    private Entry nextEntry() {
        return this.entries.next();
    }
}
