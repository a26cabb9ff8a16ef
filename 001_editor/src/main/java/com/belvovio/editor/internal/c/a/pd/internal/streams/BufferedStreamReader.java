/*
 * Reads fixed-size records of recordSize bytes through a DataStream wrapper, so every read and
 * skip moves by whole records. The constructor guarantees a seekable backing stream by copying a
 * non-seekable source fully into memory, then places the reader at 0. rewind and skip depend on
 * that seekability. readCurrentByte bypasses the record framing and always reports bit index 7.
 */
package com.belvovio.editor.internal.c.a.pd.internal.streams;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class BufferedStreamReader implements SampleReader {
    private DataStream reader;
    private Stream stream;
    private int recordSize;
    private final static int bufferSize = 4096;

    public BufferedStreamReader(int recordSize, Stream stream) {
        this.recordSize = recordSize;

        // Non-seekable input is copied into memory so it can be rewound and skipped.
        if (!stream.canSeek()) {
            this.stream = new MemoryStream();

            byte[] buffer = new byte[bufferSize];
            int count;
            // Copies in 4096-byte chunks until read returns 0 or less, which leaves the source's
            // own position at its end.
            while ((count = stream.read(buffer, 0, buffer.length)) > 0) {
                this.stream.write(buffer, 0, count);
            }
        } else {
            this.stream = stream;
        }

        this.reader = new DataStream(this.stream);
        this.reader.setPosition(0);
    }

    @Override
    public void read(byte [] value) {
        byte[] block = this.reader.readBytes(this.recordSize);
        // Copies only as many bytes as readBytes returned, so value must hold at least recordSize
        // entries.
        System.arraycopy(block, 0, value, 0, block.length);
    }

    @Override
    public void read(int [] value) {
        byte[] block = this.reader.readBytes(this.recordSize);

        for (int i = 0; i < block.length; i++) {
            // Each byte is widened with its sign, so 0xFF becomes -1 here.
            value[i] = block[i];
        }
    }

    @Override
    public void readCurrentByte(byte[] value, int[] bitIndex) {
        value[0] = (byte)this.stream.readByte();
        bitIndex[0] = 7;
    }

    @Override
    public boolean canRead() {
        return this.reader.canRead();
    }

    @Override
    public boolean canSeek() {
        return this.reader.canSeek();
    }

    @Override
    public void rewind() {
        this.reader.seek(0, 0);
    }

    @Override
    public void skip(int recordCount) {
        // Casting to long before multiplying keeps large record counts from overflowing int; e.g.
        // 3 records of 4 bytes seek 12 bytes forward.
        this.reader.seek((long)recordCount * this.recordSize, 1);
    }

    @Override
    public void dispose() {
        if (this.reader != null) {
            this.reader.dispose();
            this.reader.close();
            this.reader = null;
        }

        if (this.stream != null) {
            this.stream.dispose();
            this.stream.close();
            this.stream = null;
        }
    }
}
