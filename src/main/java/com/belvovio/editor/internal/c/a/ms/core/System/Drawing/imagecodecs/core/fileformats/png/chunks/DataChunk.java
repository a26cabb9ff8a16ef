package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ByteConverter;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PngChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PngChunkType;

/**
 * An image data (IDAT) chunk: a piece of the compressed image stream.
 */
public class DataChunk extends PngChunk {
    private byte[] data;

    public void setData(byte[] value) {
        this.data = value;
    }

    /**
     * A loaded chunk's data stays in the image stream: the stream, where the data starts in it and
     * how long it is.
     */
    private Stream streamContainer;
    private long startPosition;
    private int length;

    public Stream getStreamContainer() {
        return this.streamContainer;
    }

    public void setStreamContainer(Stream value) {
        this.streamContainer = value;
    }

    public long getStartPosition() {
        return this.startPosition;
    }

    public void setStartPosition(long value) {
        this.startPosition = value;
    }

    public int getLength() {
        return this.length;
    }

    public void setLength(int value) {
        this.length = value;
    }

    /**
     * The 4 type bytes followed by the compressed data as it was set.
     */
    @Override
    protected byte[] getChunkData() {
        byte[] result = new byte[4 + data.length];
        ByteConverter.writeBigEndianBytesUInt32(PngChunkType.IDAT, result, 0);
        System.arraycopy(data, 0, result, 4, data.length);
        return result;
    }
}
