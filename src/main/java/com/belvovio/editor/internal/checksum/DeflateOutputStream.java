/*
 * Compresses the bytes written to it and passes the compressed output to an underlying stream;
 * reading, seeking and position are not supported. The ZlibDeflater is created on first use with
 * the constructor's level and noWrap, and the output buffer is allocated lazily with bufferSize
 * bytes. Each write drains the deflater into the buffer and forwards what it produced. close runs
 * a final deflate pass and flushes, then ends the deflater and closes the underlying stream unless
 * leaveOpen is set.
 */
package com.belvovio.editor.internal.checksum;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class DeflateOutputStream extends Stream {
    private boolean disposed;
    protected Stream baseStream;
    protected byte[] buffer; // created lazily
    protected int bufferSize = 8192;

    private ZlibDeflater deflater;
    private final boolean leaveOpen;
    private Crc32 crc;

    private final int level;
    private final boolean noWrap;

    public DeflateOutputStream(Stream stream, int level, boolean noWrap, boolean leaveOpen) {
        this.baseStream = stream;
        this.leaveOpen = leaveOpen;
        this.level = level;
        this.noWrap = noWrap;
    }

    @Override
    public boolean canRead() {
        return baseStream.canRead();
    }

    @Override
    public boolean canSeek() {
        return baseStream.canSeek();
    }

    @Override
    public boolean canWrite() {
        return baseStream.canWrite();
    }

    @Override
    public long getLength() {
        return baseStream.getLength();
    }

    @Override
    public long getPosition() {
        throw new NotSupportedException3();
    }

    @Override
    public void setPosition(long value) {
        throw new NotSupportedException3();
    }

    /**
     * Returns 0 while no Crc32 has been set.
     */
    int getCrc() {
        if (crc == null) {
            return 0;
        }
        return crc.getCrc();
    }

    private ZlibDeflater getDeflater() {
        if (deflater == null) {
            deflater = new ZlibDeflater();
            deflater.bytesWritten = 0;
            deflater.init(level, noWrap);
        }
        return deflater;
    }

    private byte[] getBuffer() {
        if (buffer == null) {
            buffer = new byte[bufferSize];
        }
        return buffer;
    }

    @Override
    public void close() {
        // close sets baseStream to null at its end, so repeated calls return here.
        if (baseStream == null) {
            return;
        }
        try {
            // finish must run before the deflater is ended so that its remaining output reaches
            // the underlying stream.
            finish();
        } finally {
            if (getDeflater() != null) {
                deflater.end();
            }
            if (!leaveOpen) {
                baseStream.close();
            }
            baseStream = null;
        }
    }

    @Override
    public void flush() {
        baseStream.flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        throw new NotSupportedException3();
    }

    @Override
    public long seek(long offset, int seekMode) {
        throw new NotSupportedException3();
    }

    @Override
    public void setLength(long value) {
        baseStream.setLength(value);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        int lengthOrCount;
        // The checksum covers the uncompressed input and is updated even for an empty write.
        if (crc != null) {
            crc.update(buffer, offset, count);
        }

        // An empty write returns before the deflater is touched, so it creates neither the
        // deflater nor the buffer.
        if (count == 0) {
            return;
        }

        // The caller's array is handed to the deflater by reference for the length of this call.
        getDeflater().input = buffer;
        deflater.inputOffset = offset;
        deflater.inputRemaining = count;
        // Each pass offers the whole buffer. The loop stops only once all input is consumed and
        // the deflater left room in the buffer, because a full buffer may mean more output is
        // waiting.
        do {
            deflater.output = getBuffer();
            deflater.outputOffset = 0;
            deflater.outputRemaining = this.buffer.length;

            // 0 and 1 are the only successful deflate results
            lengthOrCount = deflater.deflate(false);
            if (lengthOrCount != 0 && lengthOrCount != 1) {
                throw new InvalidOperationException2(StringUtil.format("CompressorException: deflating error.", new Object[0]));
            }

            // Forwards exactly the bytes the deflater produced, which may be zero.
            baseStream.write(this.buffer, 0, this.buffer.length - deflater.outputRemaining);
        } while (!((deflater.inputRemaining == 0) && (deflater.outputRemaining != 0)));
    }

    @Override
    protected void dispose(boolean disposing) {
        if (!disposed) {
            // Closes only when disposing and the stream is still open, and the flag makes this run
            // once.
            if (disposing && (baseStream != null)) {
                close();
            }
            disposed = true;
        }
    }

    private void finish() {
        // If no deflater was ever created, there is no compressed data to drain.
        if (deflater == null) {
            return;
        }

        int lengthOrCount;
        do {
            deflater.output = getBuffer();
            deflater.outputOffset = 0;
            deflater.outputRemaining = this.buffer.length;

            // true asks the deflater for its final output; the same stop rule as in write ends the
            // loop.
            lengthOrCount = deflater.deflate(true);
            if (lengthOrCount != 1 && lengthOrCount != 0) {
                throw new InvalidOperationException2(StringUtil.format("CompressorException: deflating error.", new Object[0]));
            }

            if (this.buffer.length - deflater.outputRemaining > 0) {
                baseStream.write(this.buffer, 0, this.buffer.length - deflater.outputRemaining);
            }
        } while (!((deflater.inputRemaining == 0) && (deflater.outputRemaining != 0)));

        flush();
    }


}
