/*
 * Holds the state shared by all record readers while a CMX stream is parsed: the base reader and
 * its stream, the object factory, the ObjectTable readers fill, and flags. openStream can install
 * a secondary stream with its own reader configured like the base one. getReader and getStream
 * switch to that pair only while compressed is set and a secondary stream is open, so both
 * setCompressed(true) and openStream are needed. reset disposes the secondary stream and returns
 * reads to the base reader.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxcontext;

import com.belvovio.editor.internal.c.a.i.internal.cmxfactory.CmxObjectFactory;
import com.belvovio.editor.internal.c.a.i.internal.cmxio.DataReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxmodel.ObjectTable;
import com.belvovio.editor.internal.c.a.i.internal.disposal.TrackedDisposable;
import com.belvovio.editor.internal.c.a.i.internal.streams.OffsetStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class CmxReaderContext {

    private final DataReader reader;
    private final Stream stream;
    private final CmxObjectFactory factory;
    private final ObjectTable tables;
    private Stream decompressedStream;
    private DataReader decompressedReader;
    private TrackedDisposable decompressionState;
    private boolean deferred;
    private long offset;
    private boolean compressed;
    private boolean padded;
    private boolean visited = false;

    public CmxReaderContext(DataReader reader, CmxObjectFactory factory) {
        this.reader = reader;
        this.stream = reader.getBaseStream();
        this.factory = factory;
        this.tables = new ObjectTable();
    }

    public final DataReader getReader() {
        // Both conditions are required; an opened stream is ignored until compressed is set, and
        // setting compressed without a stream keeps the base reader.
        return compressed && isDecompressing() ? decompressedReader : reader;
    }

    public final Stream getStream() {
        return compressed && isDecompressing() ? decompressedStream : stream;
    }

    public final CmxObjectFactory getFactory() {
        return factory;
    }

    public final ObjectTable getTables() {
        return tables;
    }

    public final boolean isDeferred() {
        return deferred;
    }

    public final void setDeferred(boolean deferred) {
        this.deferred = deferred;
    }

    public final long getOffset() {
        return offset;
    }

    public final boolean isCompressed() {
        return compressed;
    }

    public final void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public final boolean isPadded() {
        return padded;
    }

    public final void setPadded(boolean padded) {
        this.padded = padded;
    }

    public final boolean isDecompressing() {
        return decompressedStream != null;
    }

    public final boolean isVisited() {
        return visited;
    }

    public final void setVisited(boolean visited) {
        this.visited = visited;
    }

    public final void openStream(Stream stream, long offset) {
        if (stream == null) {
            // A null stream leaves any currently open secondary stream in place.
            return;
        }

        if (decompressedStream != null) {
            // Disposes the previously opened stream before replacing it.
            reset();
        }

        decompressedStream = new OffsetStream(stream, -offset);
        decompressedReader = new DataReader(decompressedStream);
        // Copies precision, byte order, version and encoding so data from the secondary stream
        // decodes the same way as from the base reader.
        decompressedReader.setPrecision(this.reader.getPrecision());
        decompressedReader.setByteOrder(this.reader.getByteOrder());
        decompressedReader.setVersion(this.reader.getVersion());
        decompressedReader.setEncoding(this.reader.getEncoding());

        // Kept so callers can read back, via getOffset, the offset the current stream was opened
        // with.
        this.offset = offset;
        // Tracks the new stream so reset can clear the tracking when it disposes it.
        decompressionState = new TrackedDisposable(decompressedStream);
    }

    public final void reset() {
        // The reader is dropped unconditionally, while the stream is disposed and its tracking
        // cleared only if one is open.
        decompressedReader = null;
        if (decompressedStream != null) {
            decompressedStream.dispose();
            decompressedStream = null;

            decompressionState.clear();
            decompressionState = null;
        }
    }
}
