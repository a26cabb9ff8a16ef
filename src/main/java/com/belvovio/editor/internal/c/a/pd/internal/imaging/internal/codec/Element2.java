package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * A stream that compresses (mode 0) or decompresses (mode 1) data in the ZLIB format on top of a
 * base stream, the Stream2 form of ZlibStream.
 */
public class Element2 extends Stream2 {
    private static final int BUFFER_SIZE = 8 * 1024;

    private Stream2 baseStream;
    private final int mode;
    private final boolean leaveOpen;
    private final byte[] buffer = new byte[BUFFER_SIZE];
    private Deflater deflater;
    private Inflater inflater;

    /**
     * @param stream    The base stream.
     * @param mode      0 to compress, 1 to decompress.
     * @param leaveOpen true to leave the base stream open on close.
     */
    public Element2(Stream2 stream, int mode, boolean leaveOpen) {
        this(stream, mode, Deflater.DEFAULT_COMPRESSION, leaveOpen);
    }

    /**
     * @param stream           The base stream.
     * @param mode             0 to compress, 1 to decompress.
     * @param compressionLevel The compression level (0..9), used when compressing.
     * @param leaveOpen        true to leave the base stream open on close.
     */
    public Element2(Stream2 stream, int mode, int compressionLevel, boolean leaveOpen) {
        this.baseStream = stream;
        this.mode = mode;
        this.leaveOpen = leaveOpen;
        if (mode == 0) {
            this.deflater = new Deflater(compressionLevel);
        } else {
            this.inflater = new Inflater();
        }
    }

    @Override
    public boolean canRead() {
        return this.mode == 1 && this.baseStream != null && this.baseStream.canRead();
    }

    @Override
    public boolean canSeek() {
        return false;
    }

    @Override
    public boolean canWrite() {
        return this.mode == 0 && this.baseStream != null && this.baseStream.canWrite();
    }

    @Override
    public long getLength() {
        throw new NotSupportedException();
    }

    @Override
    public long getPosition() {
        throw new NotSupportedException();
    }

    @Override
    public void setPosition(long position) {
        throw new NotSupportedException();
    }

    @Override
    public void flush() {
        this.baseStream.flush();
    }

    /**
     * Returns the count of decompressed bytes, or 0 at the end of the compressed data.
     */
    @Override
    public int read(byte[] buffer, int offset, int count) {
        if (this.mode != 1) {
            throw new NotSupportedException("The stream is not readable.");
        }
        if (count == 0) {
            return 0;
        }
        try {
            while (true) {
                int n = this.inflater.inflate(buffer, offset, count);
                if (n > 0) {
                    return n;
                }
                if (this.inflater.finished() || this.inflater.needsDictionary()) {
                    return 0;
                }
                if (this.inflater.needsInput()) {
                    int read = this.baseStream.read(this.buffer, 0, this.buffer.length);
                    if (read <= 0) {
                        return 0;
                    }
                    this.inflater.setInput(this.buffer, 0, read);
                }
            }
        } catch (DataFormatException e) {
            throw new InvalidOperationException("Bad ZLIB data.", e);
        }
    }

    @Override
    public long seek(long offset, int origin) {
        throw new NotSupportedException();
    }

    @Override
    public void setLength(long length) {
        throw new NotSupportedException();
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        if (this.mode != 0) {
            throw new NotSupportedException("The stream is not writable.");
        }
        if (count == 0) {
            return;
        }
        this.deflater.setInput(buffer, offset, count);
        while (!this.deflater.needsInput()) {
            int n = this.deflater.deflate(this.buffer, 0, this.buffer.length);
            if (n > 0) {
                this.baseStream.write(this.buffer, 0, n);
            }
        }
    }

    /**
     * When compressing, writes the rest of the compressed data first. The base stream is closed
     * unless leaveOpen was given; a second close does nothing.
     */
    @Override
    public void close() {
        if (this.baseStream == null) {
            return;
        }
        try {
            if (this.mode == 0) {
                this.deflater.finish();
                while (!this.deflater.finished()) {
                    int n = this.deflater.deflate(this.buffer, 0, this.buffer.length);
                    if (n > 0) {
                        this.baseStream.write(this.buffer, 0, n);
                    }
                }
                this.baseStream.flush();
            }
        } finally {
            if (this.deflater != null) {
                this.deflater.end();
            }
            if (this.inflater != null) {
                this.inflater.end();
            }
            if (!this.leaveOpen) {
                this.baseStream.close();
            }
            this.baseStream = null;
            super.close();
        }
    }
}
