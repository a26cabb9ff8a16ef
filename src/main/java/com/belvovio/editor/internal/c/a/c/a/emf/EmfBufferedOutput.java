/*
 * Extends EmfWriter so that single-byte writes can be held in a growable byte buffer while
 * buffering is on and written later in one block. EmfRecordWriter uses this to measure a record
 * body before writing the header in front of it.
 */
package com.belvovio.editor.internal.c.a.c.a.emf;

import com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io.EmfWriter;
import java.io.IOException;
import java.io.OutputStream;

public class EmfBufferedOutput extends EmfWriter
{
    private ByteBuffer2 buffer;
    private boolean buffering;

    public EmfBufferedOutput(OutputStream os, boolean isLittleEndian)
    {
        super(os, isLittleEndian);
        buffer = null;
    }

    /**
     * Creates the buffer on first use; until then getBufferedSize returns -1.
     */
    public void setBuffering(boolean buffering)
    {
        this.buffering = buffering;
        if (buffer == null)
            buffer = new ByteBuffer2();
    }

    @Override
    public void write(int itemBase) throws IOException
    {
        if (!buffering) {
            super.write(itemBase);
        } else {
            buffer.append((byte) itemBase);
        }
    }

    /**
     * Writes the buffered bytes through the superclass and starts a fresh, empty buffer.
     */
    public void flushBuffer() throws IOException
    {
        if (buffer != null)
        {
            super.write(buffer.getData(), 0, buffer.getSize());
            buffer = new ByteBuffer2();
        }
    }

    public int getBufferedSize()
    {
        if (buffer != null)
            return buffer.getSize();
        return -1;
    }

    static class ByteBuffer2
    {

        byte data[] = new byte[256];
        int size;

        void append(byte b)
        {
            // Doubles capacity when full: the 257th byte grows the 256-byte array to 512.
            if (size + 1 > data.length)
            {
                byte b2[] = new byte[data.length << 1];
                System.arraycopy(data, 0, b2, 0, size);
                data = b2;
            }
            data[size] = b;
            size++;
        }

        int getSize()
        {
            return size;
        }

        /**
         * Returns the whole backing array, including unused space past getSize().
         */
        byte[] getData()
        {
            return data;
        }

        ByteBuffer2()
        {
            size = 0;
        }
    }
}
