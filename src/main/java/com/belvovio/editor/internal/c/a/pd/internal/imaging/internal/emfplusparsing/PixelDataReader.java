package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Margins2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.StreamDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.ByteBuffer2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.PixelFormat2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Pixel data reader.
 */
class PixelDataReader {
    /**
     * Margins.
     */
    private final Margins2 margins;
    /**
     * Dictionary.
     */
    private final StreamDictionary dictionary;
    private final int dataSize;
    private final int defaultSize;

    /**
     * Initializes a new instance of the <see cref="PixelDataReader"/> class.
     *
     * @param margins     The margins.
     * @param dictionary  The dictionary.
     * @param dataSize    Size of the data.
     * @param defaultSize Size of the default buffer.
     */
    public PixelDataReader(Margins2 margins, StreamDictionary dictionary, int dataSize, int defaultSize) {
        this.margins = margins;
        this.dictionary = dictionary;
        this.dataSize = dataSize;
        this.defaultSize = defaultSize;
    }

    /**
     * Reads pixel data of the specified binary reader.
     *
     * @param reader The binary reader.
     * @return Stream dictionary.
     */
    public final StreamDictionary read(BinaryReader2 reader) {
        StreamDictionary streamDictionary;
        if (dictionary == null) {
            streamDictionary = new StreamDictionary();
            streamDictionary.setBuffer(new ByteBuffer2(defaultSize));
        } else {
            streamDictionary = dictionary;
        }

        if (streamDictionary.getBuffer().append(reader.readByteArray(dataSize))) {
            byte[] data = streamDictionary.getBuffer().getBuffer();
            checkPixelSize(data.length);
            MemoryStream2 local = new MemoryStream2(data);
            try {
                return readPixels(new BinaryReader2(local));
            } finally {
                if (local != null) {
                    local.dispose();
                }
            }
        }

        return streamDictionary;
    }

    /**
     * Reads pixels.
     *
     * @param reader The binary reader.
     * @return Stream dictionary.
     */
    private StreamDictionary readPixels(BinaryReader2 reader) {
        StreamDictionary streamDictionary = new StreamDictionary();
        if (PixelFormat2.isIndexed(margins.getPixelFormat())) {
            streamDictionary.setSizeRecord(SizeRecordReader.read(reader));
        }

        int bytesToRead = (int) ((long) PixelFormat2.getBitsPerPixel(margins.getPixelFormat()) * margins.getWidth() / 8);
        int skip = margins.getStride() - bytesToRead;
        int rowCount = margins.getHeight();
        int bufferSize = rowCount * bytesToRead;
        byte[] buffer = new byte[bufferSize];
        int offset = 0;
        Stream2 stream = reader.getStream();
        for (int i = 0; i < rowCount; i++) {
            reader.readBytes(buffer, offset, bytesToRead);
            offset += bytesToRead;
            // skip the row padding relative to the current position
            stream.seek(skip, 1);
        }

        streamDictionary.setData(buffer);
        return streamDictionary;
    }

    /**
     * Checks that the pixel dimensions fit into the available data.
     *
     * @param available Number of bytes available.
     */
    private void checkPixelSize(int available) {
        long rowBytes = (long) PixelFormat2.getBitsPerPixel(margins.getPixelFormat()) * margins.getWidth() / 8;
        long rows = margins.getHeight();
        if (rowBytes < 0 || rows < 0 || rowBytes > available || rowBytes * rows > available) {
            throw new ArgumentException2("Invalid bitmap dimensions.");
        }
    }
}
