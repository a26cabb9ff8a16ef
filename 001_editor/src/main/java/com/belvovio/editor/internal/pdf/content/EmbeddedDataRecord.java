/*
 * Reads a stream record's payload. If header bytes 4 to 7 hold the expected tag, every byte after
 * an 11-byte header is copied into data. Any other record is skipped, and that is the only case
 * that returns true.
 */
package com.belvovio.editor.internal.pdf.content;

import java.io.ByteArrayOutputStream;

public class EmbeddedDataRecord extends StreamRecord {
    private byte[] data;

    public byte[] getData() {
        return this.data;
    }

    @Override
    protected boolean readPayload() throws Exception {
        // Header bytes 4..7 must spell "msOG".
        if (this.header[4] != 109 || this.header[5] != 115 || this.header[6] != 79 || this.header[7] != 71) {
            skipRecord();
            return true;
        }
        // A record smaller than its 11-byte header leaves data null.
        int length = getSize() - 11;
        if (length < 0) {
            this.data = null;
            return false;
        }
        skipTo(11L);
        // Read in chunks so the buffer only grows with the bytes actually present.
        int chunkSize = Math.min(length, 8192);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = length;
        while (remaining > 0) {
            int read = this.stream.read(chunk, 0, Math.min(chunk.length, remaining));
            // If the stream ends before the payload is complete, the bytes read so far are dropped
            // and data becomes null.
            if (read <= 0) {
                this.data = null;
                return false;
            }
            buffer.write(chunk, 0, read);
            remaining -= read;
        }
        this.data = buffer.toByteArray();
        return false;
    }
}
