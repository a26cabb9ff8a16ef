/*
 * Writes PDF output to a Stream, one byte per char using only the low 8 bits, and remembers the
 * last byte written; seek and close reset that byte to 0. Position, length and end of stream come
 * straight from the stream, and getParser returns null. The trailer is a fresh one from
 * PdfObjectFactory. close flushes a writable stream and closes it only when closeStreamOnDispose
 * was passed as true.
 */
package com.belvovio.editor.internal.c.a.pd.internal.l10n;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.exceptions.PdfArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.cache.MemoryUsageTracker;
import com.belvovio.editor.internal.c.a.pd.internal.cache.MeteredStream;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.NodeStack;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.logging.Level;
import java.util.logging.Logger;

public class StreamWriter2 implements com.belvovio.editor.internal.c.a.pd.internal.cache.CacheParticipant, SerializationContext {
    private static final Logger logger = DebugUtil.createLogger(StreamWriter2.class.getName());

    private Stream stream;
    private byte lastByte;
    private NodeStack trailer;
    private boolean closeOnDispose;

    /**
     * Assigned only by the base-stream constructor, and only when baseStream.equals(this) holds;
     * updateMemoryUsage reads it.
     */
    private MeteredStream memoryMonitor;

    public StreamWriter2(Stream stream, boolean closeStreamOnDispose) {
        // The one-argument constructor leaves closeOnDispose false, so only this constructor and
        // the file constructor can make close also close the stream.
        this(stream);
        closeOnDispose = closeStreamOnDispose;
    }

    public StreamWriter2(Stream baseStream) {
        stream = baseStream;
        if (baseStream.equals(this)) {
            memoryMonitor = TypeHelper.safeCast(baseStream, MeteredStream.class);
        }
        setTrailer(com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.createTrailer());
    }

    public StreamWriter2(String fileName) {
        // Passes true, so closing this writer also closes the file it opened.
        this(new FileStream2(fileName, 2), true);
    }

    @Override
    public void writeString(String text) {
        writeBytes(NumberFormatter.toBytes(text));
    }

    @Override
    public void writeByte(byte value) {
        lastByte = value;
        stream.writeByte(value);
    }

    @Override
    public void writeBytes(byte[] value) {
        if (value != null) {
            int length = value.length;
            if (length > 0) {
                lastByte = value[length - 1];
                stream.write(value, 0, length);
            }
        }
    }

    @Override
    public void writeBytes(byte[] buffer, int offset, int count) {
        // lastByte is taken from buffer[offset + count - 1] before writing, so count must be at
        // least 1 and the range must lie inside buffer.
        lastByte = buffer[offset + count - 1];
        stream.write(buffer, offset, count);
    }

    @Override
    public void writeChar(char ch) {
        writeByte((byte) ch);
    }

    @Override
    public void writeChars(char[] chars) {
        if (chars != null && chars.length > 0) {
            byte[] bytes = new byte[chars.length];

            for (int i = 0; i < chars.length; i++) {
                bytes[i] = (byte) chars[i];
            }

            writeBytes(bytes);
        }
    }

    @Override
    public void close() {
        try {
            lastByte = 0;
            if (stream != null && stream.canWrite()) {
                stream.flush();
                if (isCloseOnDispose()) {
                    stream.close();
                }
            }
        } catch (Exception ex) {
            logger.log(Level.INFO, "Exception occur", ex);
        }
    }

    @Override
    public byte getLastByte() {
        return lastByte;
    }

    @Override
    public void seek(long offset, int origin) {
        // After a move, the byte before the new position is no longer known, so lastByte is
        // cleared.
        lastByte = 0;

        if (stream.canSeek()) {
            stream.seek((int) offset, origin);
        } else {
            // Without seek support only a move to the current position is accepted
            long pos = stream.getPosition();
            switch (origin) {
                case 0: {
                    pos = offset;
                    break;
                }
                case 1: {
                    pos += offset;
                    break;
                }
                case 2: {
                    pos = stream.getLength() - offset;
                    break;
                }
            }

            if (pos != stream.getPosition()) {
                throw new PdfArgumentException("Seeking is not supported");
            }
        }
    }

    @Override
    public long getLength() {
        return stream.getLength();
    }

    @Override
    public double getVersion() {
        return 1.7d;
    }

    @Override
    public NodeStack getTrailer() {
        return trailer;
    }

    private void setTrailer(NodeStack trailer) {
        this.trailer = trailer;
    }

    @Override
    public ObjectParser getParser() {
        return null;
    }

    @Override
    public boolean isEndOfStream() {
        return (stream.getPosition() == stream.getLength());
    }

    @Override
    public long getStreamPosition() {
        return stream.getPosition();
    }

    @Override
    public boolean isCloseOnDispose() {
        return closeOnDispose;
    }

    @Override
    public void dispose() {
        close();
    }

    @Override
    public void flush()
    {

    }

    @Override
    public void reset() {

    }

    @Override
    public void compact() {
    }

    @Override
    public void updateMemoryUsage() {
        double memoryUsed = (memoryMonitor.getWrittenLength() - memoryMonitor.getCheckpoint()) / (1024.0 * 1024.0);
        if (memoryUsed > 0) {
            MemoryUsageTracker.getInstance().recordMegabytes(memoryUsed);
            int byteCount = InternalHelper.toInt32(memoryMonitor.getWrittenLength() - memoryMonitor.getCheckpoint());
            if (byteCount > 0) {
                MemoryUsageTracker.getInstance().recordBytes(byteCount, true);
            }
            memoryMonitor.markCheckpoint();
        }
    }

}
