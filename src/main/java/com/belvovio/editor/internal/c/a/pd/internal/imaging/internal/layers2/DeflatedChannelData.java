/*
 * Compresses or decompresses channel bytes with a DeflateStream over an in-memory buffer; null
 * data builds a writer, any other data a reader. Writers call writeData and then finish, readers
 * call readRawData.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.compat.net.runtime.internal.zip.DeflateStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class DeflatedChannelData extends ChannelData {

    private MemoryStream buffer;
    private DeflateStream zipStream;

    public DeflatedChannelData(byte[] data, Size size, int rowBytes) {
        super(size.Clone(), rowBytes);
        if (data == null)
            initWriter();
        else
            initReader(data);
    }

    @Override
    protected boolean isCompressed() {
        return false;
    }

    @Override
    public byte[] finish() {
        zipStream.close();
        // A buffer of length 2 holds only the header written by initWriter, so nothing was
        // compressed and an empty array is returned.
        return (buffer.getLength() == 2) ? new byte[0] : buffer.toArray();
    }

    @Override
    public void readRawData(byte[] data) {
        // Computed as a long and checked before the int cast; for example height 100 and rowBytes
        // 300 need 30000 bytes, and a single read must return all of them or an exception is
        // thrown.
        long length = (long) getSize().getHeight() * getRowBytes();
        StreamStringUtils.checkArrayLength(length);
        if (zipStream.read(data, 0, (int) length) != length) {
            throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception("ZIP stream was not fully decompressed.");
        }
    }

    @Override
    public void writeData(byte[] data) {
        zipStream.write(data, 0, data.length);
    }

    /// Initializes the writer, starting the buffer with a two-byte zlib header.
    private void initWriter() {
        buffer = new MemoryStream();
        buffer.writeByte((byte) 72);
        buffer.writeByte((byte) 0x89);
        zipStream = new DeflateStream(buffer, 0, true);
    }

    /// Initializes the reader, skipping the two-byte header.
    /// @param data The compressed data.
    private void initReader(byte[] data) {
        buffer = new MemoryStream(data);
        // Skips the two header bytes that initWriter writes, so the DeflateStream starts at the
        // compressed data.
        buffer.readByte();
        buffer.readByte();
        zipStream = new DeflateStream(buffer, 1, true);
    }

}
