/*
 * Presents a Java InputStream as a seekable Stream through one of three backings chosen once in
 * the constructor. A FileInputStream gets a SeekableInput over the file. Another source uses mark,
 * reset and skip when markEnabled is false and the source supports marking. Any other source is
 * copied into memory. Each read, seek and setPosition goes to the chosen backing and then stores
 * that backing's position in the position field, which getPosition returns. Write, flush and
 * setLength throw NotSupportedException.
 */
package com.belvovio.editor.internal.streamadapters;

import com.belvovio.editor.internal.ported.runtime.dotnet.internal.util.StreamCopier;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps Java InputStream with C# Stream interface.
 * 
 */
public class InputStreamBackedStream extends Stream {
    InputStream source;
    /**
     * Set only for FileInputStream sources. When it is non-null, reads and seeks go through it.
     */
    SeekableInput accessor;
    /**
     * Non-null only when the source was copied into memory, in which case usingMemory is also
     * true.
     */
    MemoryStream memory;
    private long position;
    private boolean usingMemory;
    /**
     * Both flags are read only in the constructor, so changing them affects only instances built
     * afterwards.
     */
    public static boolean markEnabled = true;
    public static boolean useBufferedAccess = false;
    /**
     * Constructor.
     * 
     * @param source - Source input stream
     */
    public InputStreamBackedStream(InputStream source) {        
        this.source = source;

        if (source instanceof FileInputStream) {
            FileInputStream fileStream = (FileInputStream) source;
            // Chooses the windowed reader over the direct one when useBufferedAccess is set.
            if (useBufferedAccess) {
                accessor = new BufferedFileSeekableInput(fileStream);
            }
            else {
                accessor = new FileSeekableInput(fileStream);
            }
        }

        if (!(source instanceof FileInputStream)) {
            // Use mark/reset only when markEnabled is off and marking is supported,
            // otherwise read the stream into memory.
            if (!InputStreamBackedStream.markEnabled && source.markSupported()) {
                // The mark sits at the start of the stream, so reset always returns to offset 0
                // and the skips in setPosition and seek count from there.
                source.mark(Integer.MAX_VALUE);
            } else {
                memory = new MemoryStream();
                // Reads the entire source now, so later reads, seeks and the length come from
                // memory.
                StreamCopier.copy(source, memory);
                usingMemory = true;
            }
        }
    }

    @Override
    public boolean canRead() {
        return true;
    }

    @Override
    public boolean canSeek() {
        // Every backing can reposition, either by file channel, by memory, or by reset and skip.
        return true;
    }

    @Override
    public boolean canWrite() {
        return false;
    }

    @Override
    public void close() {
        try {
            if (memory != null) {
                memory.close();
            }

            // The source is closed in every mode. In file mode this is the same FileInputStream
            // the accessor reads through.
            source.close();
        } catch (IOException e) {
            throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(
                    "An I/O error occurs on closing stream", e);
        } finally {
            // Runs even when closing the source throws.
            super.close();
        }

    }

    @Override
    public void flush() {
        throw new NotSupportedException("Stream does not support flush operation.");
    }

    @Override
    public long getLength() {
        if (usingMemory) {
            return memory.getLength();
        } else if (accessor != null) {            
            try {
                return accessor.getLength();
            } catch (IOException e) {
                throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(
                        "An I/O error occurs on getting length of the stream.", e);
            }
        } else {
            try {
                // In mark mode the length is estimated as position plus available(), for example
                // 100 + 400 = 500. InputStream defines available() only as an estimate.
                return position + source.available();
            } catch (IOException e) {
                throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(
                        "An I/O error occurs on getting length of the stream.", e);
            }
        }
    }

    @Override
    public void setLength(long value) {
        throw new NotSupportedException("Stream does not support setLength operation.");
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public void setPosition(long value) {
        if (usingMemory) {
            memory.setPosition(value);            
            // Takes the position back from memory rather than assuming value was accepted as
            // given.
            position = memory.getPosition();
        } else if (accessor != null) {
            try {
                accessor.setPosition(value);
                position = accessor.getPosition();
            }  catch (IOException e) {
                throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(
                        "An I/O error occurs on setting position.", e);
            }
        } else {
            try {
                // Resetting to mark point and seek to the specified position
                source.reset();
                // Recompute the position
                this.position = skipBytes(value);
            } catch (IOException e) {
                throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(
                        "An I/O error occurs on setting position.", e);
            }
        }
    }

    @Override
    public int read(byte[] b, int offset, int count) {
        try {
            int bytesRead;
            if (usingMemory) {
                // Reading from memory
                bytesRead = memory.read(b, offset, count);
                // Recompute the position
                position = memory.getPosition();
            } else if (accessor != null) {
                // Reading from the file
                bytesRead = accessor.read(b, offset, count);
                // Recompute the position
                position = accessor.getPosition();
            } else {
                bytesRead = source.read(b, offset, count);
                if (bytesRead < 0) {
                    // End of stream (-1) becomes 0, the Stream convention for no more data, so
                    // position never decreases here.
                    bytesRead = 0;
                }
                
                // Recompute the position
                this.position += bytesRead;
            }

            return bytesRead;
        } catch (IOException e) {
            throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(
                    "An I/O error occurs on reading stream.", e);
        }
    }

    @Override
    public long seek(long offset, int origin) {
        if (usingMemory) {
            this.position = memory.seek(offset, origin);
            return this.position;
        } else if (accessor != null) {
            try {
                // The value returned by seek is not used. The position is read back from the
                // accessor instead.
                this.accessor.seek(offset, origin);

                // Recompute the position
                position = accessor.getPosition();
                return position;
            }
            catch (IOException e) {
                throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(
                        "An I/O error occurs on seeking.", e);
            }
        } else {
            try {
                // origin: 0 - begin, 1 - current, 2 - end
                switch (origin) {
                case 0:
                    // Origin 0 clears position and falls into case 1, so the target is 0 + offset.
                    // For origin 1 with position 50 and offset 20, the stream resets and skips 70,
                    // giving 70.
                    position = 0;
                    // fall through: seek relative to the start
                case 1:
                    this.source.reset();
                    position = skipBytes(position + offset);
                    break;
                case 2: {
                    // The length must be taken before reset, because in mark mode it is computed
                    // from the current position and available().
                    long length = getLength();
                    this.source.reset();
                    position = skipBytes(length + offset);
                    break;
                }
                // An unknown origin leaves the stream and position unchanged.
                default:
                    break;
                }

                return position;
            } catch (IOException e) {
                throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(
                        "An I/O error occurs on seeking.", e);
            }
        }
    }

    /**
     * Skip given count of bytes and return the requested count.
     */
    private long skipBytes(long i) throws IOException {
        if (source.skip(i) != i) {
            // Fewer bytes may be skipped; the requested count is still reported.
        }
        // The requested count is returned even when skip moved fewer bytes, so position follows
        // the request.
        return i;
    }

    @Override
    public void write(byte[] b, int offset, int count) {
        throw new NotSupportedException("Stream does not support writing.");
    }

    /**
     * @return The source input stream.
     */
    public InputStream getSource() {
        return source;
    }

}
