/*
 * Keeps its payload in a MemoryStream and caches the stream's length whenever the stream is set.
 * getDataSize returns that cached length, and writeData rewinds the stream and copies that many
 * bytes out.
 */
package com.belvovio.editor.internal.metafile.records2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.vendor.imaging.api.internal.arrays.ArrayReverser;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * PSD resource record backed by a memory stream.
 */
public final class StreamRecord extends ResourceBlock {

    private MemoryStream stream;
    /**
     * Captured only in setStream, so bytes added to the stream afterwards are neither counted nor
     * written.
     */
    private int length;

    public StreamRecord() {
        setResourceId((short) 1039);
    }

    public byte[] getBytes() {
        // A null stream yields the shared empty array rather than null.
        return stream == null ? ArrayReverser.EMPTY_BYTES : stream.toArray();
    }

    public MemoryStream getStream() {
        return stream;
    }

    public void setBytes(byte[] value) {
        setStream(new MemoryStream(value));
    }

    public void setStream(MemoryStream value) {
        stream = value;
        length = 0;
        if (stream != null) {
            // The long length is narrowed to int.
            length = (int) stream.getLength();
        }
    }

    @Override
    public int getDataSize() {
        return length;
    }

    @Override
    public int getEncodedSize() {
        return 5;
    }

    @Override
    protected void writeData(StreamContainer container) {
        if (stream != null) {
            byte[] buf = new byte[length];
            // Rewinds first so the copy starts at byte 0, wherever earlier reads left the
            // position.
            stream.setPosition(0L);
            stream.read(buf, 0, length);
            container.write(buf);
        }
    }
}
