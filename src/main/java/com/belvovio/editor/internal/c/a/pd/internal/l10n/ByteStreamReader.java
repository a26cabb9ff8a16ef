/*
 * Reads a stream byte by byte through a BinaryReader2 and turns each byte into a char from 0 to
 * 255, and text into Latin-1. readString, readBytes and the two OrDefault methods only peek: they
 * read, then seek back by the amount read, so the position does not move. readBytes takes small
 * buffers from a cache indexed by size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.l10n;

import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;

import java.util.logging.Level;
import java.util.logging.Logger;

class ByteStreamReader {

    private static final Logger LOG = DebugUtil.createLogger(ByteStreamReader.class.getName());

    private BinaryReader2 baseReader;
    private Stream stream;
    /**
     * Taken once in the constructor; isEndOfStream compares the position with it, so a stream that
     * grows later is not noticed.
     */
    private long length;
    private boolean leaveOpen;

    private final static int CACHE_LIMIT = 20;
    /**
     * Slot n holds the one shared n-byte array that readBytes returns for counts 0 to 19.
     */
    private byte[][] byteCache = new byte[CACHE_LIMIT][];
    
    public ByteStreamReader(Stream stream, boolean leaveOpen) {
        baseReader = new BinaryReader2(stream, TextEncoding.getDefault());
        this.stream = baseReader.getBaseStream();
        length = this.stream.getLength();
        this.leaveOpen = leaveOpen;
    }
    
    public ByteStreamReader(String filename) {
        this(new FileStream2(filename, 3, 1), true);
    }

    public char readChar() {
        return (char) (readByte() & 0xFF);
    }
    
    public byte readByte() {
        return baseReader.readByte();
    }

    public int readChars(char[] buffer, int index, int count) {
        byte[] temp = new byte[count];
        // Only the num bytes actually read are copied; buffer slots from index + num onward keep
        // their old contents.
        int num = readBytesInto(temp, 0, count);
        for (int i = 0; i < num; i++) {
            buffer[index + i] = (char) (temp[i] & 0xFF);
        }
        return num;
    }

    public int readBytesInto(byte[] buffer, int offset, int count) {
        return baseReader.read(buffer, offset, count);
    }

    public byte[] readBytesRaw(int count) {
        return baseReader.readBytes(count);
    }


    public String readString(int count) {
        byte[] buffer = new byte[count];
        int i = readBytesInto(buffer, 0, count);
        // Seeking back by the count read makes this a peek. A short read leaves zero bytes that
        // decode as U+0000, so count 4 with 2 bytes left gives two letters and then two NULs.
        seek(-i, 1);
        return TextEncoding.getLatin1().getString(buffer);
    }

    public byte[] readBytes(int count) {
        // For counts below 20, every call with that count returns the same array, so copy the
        // result before the next readBytes of equal size overwrites it.
        byte[] buffer = getCachedBuffer(count);
        int i = readBytesInto(buffer, 0, count);
        seek(-i, 1);
        // Zero-fills the unread tail, because a cached array may still hold bytes from an earlier
        // call.
        while (i < count) {
            buffer[i++] = 0;
        }
        return buffer;
    }

    private byte[] getCachedBuffer(int count) {
        if (count < CACHE_LIMIT) {
            byte[] cached = byteCache[count];
            if (cached == null) {
                cached = new byte[count];
                byteCache[count] = cached;
            }
            return cached;
        }
        return new byte[count];
    }

    public char readCharOrDefault() {
        try {
            char result = (char) (readByte() & 0xFF);
            // Undoes the one-byte read, so this only peeks. At end of stream it returns 0xFFFF,
            // which no byte can give through & 0xFF.
            this.seek(-1, 1);
            return result;
        } catch (EndOfStreamException ex) {
        	LOG.log(Level.INFO, "Exception occur", ex);
            return (char) 0xFFFF;
        }
    }

    public byte readByteOrDefault() {
        try {
            byte result = readByte();
            this.seek(-1, 1);
            return result;
        } catch (EndOfStreamException ex) {
        	LOG.log(Level.INFO, "Exception occur", ex);
            // A real 0x7F byte also returns 127; use isEndOfStream to tell the two apart.
            return 127;
        }
    }

    public long getLength() {
        return length;
    }

    public void seek(long offset, int seekOrigin) {
        stream.seek(offset, seekOrigin);
    }

    public boolean isLeaveOpen() {
        return leaveOpen;
    }

    public Stream getBaseStream() {
        return (baseReader != null) ? baseReader.getBaseStream() : null;
    }

    
    public boolean isEndOfStream() {
        return stream.getPosition() >= length;
    }

    public long getPosition() {
        return stream.getPosition();
    }

    public void dispose() {
        closeStream();
    }

    public void closeStream() {
        // Acts only while the stream is readable and leaveOpen is set. The finally block clears
        // baseReader even if close throws, so getBaseStream then returns null.
        if (baseReader != null && baseReader.getBaseStream() != null && baseReader.getBaseStream().canRead()) {
            if (leaveOpen) {
                try {
                    baseReader.close();
                } catch (Exception ex) {
                	LOG.log(Level.INFO, "Exception occur", ex);
                } finally {
                    baseReader = null;
                }
            }
        }
    }
}
