/*
 * Decodes raw bitmap pixel data. readBitmapData gathers dataSize bytes into an image's buffer, and
 * once that buffer reports it is ready, it re-reads the buffer through an in-memory reader in
 * readPixels. readPixels takes the row geometry from the header Layout, then copies each row while
 * skipping the per-row padding in the stream.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.drawing7.PixelBits;
import com.belvovio.editor.internal.c.a.s.internal.errors4.ParseException2;
import com.belvovio.editor.internal.layout.model.FixedBuffer;
import com.belvovio.editor.internal.layout.model.Image2;
import com.belvovio.editor.internal.layout.model.Layout;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class BitmapDataReader {

    private final Layout header;
    /**
     * Image to keep filling; when null, readBitmapData starts a fresh one whose buffer is sized by
     * bitDepth.
     */
    private final Image2 palette;
    private final int dataSize;
    private final int bitDepth;

    public BitmapDataReader(Layout header, Image2 palette, int dataSize, int bitDepth) {
        this.header = header;
        this.palette = palette;
        this.dataSize = dataSize;
        this.bitDepth = bitDepth;
    }

    public final Image2 readBitmapData(BinaryReader2 reader) {
        Image2 data = palette;
        if (data == null) {
            data = new Image2();
            data.setBuffer(new FixedBuffer(this.bitDepth));
        }

        // The collected buffer is parsed only when append returns true; otherwise the partly
        // filled image is returned as is.
        if (data.getBuffer().append(reader.readBytes(this.dataSize))) {
            MemoryStream memStream = new MemoryStream(data.getBuffer().getData());
            try {
                BinaryReader2 dataReader = new BinaryReader2(memStream);
                return readPixels(dataReader);
            } finally {
                if (memStream != null) {
                    // Runs in finally, so the memory stream is released even when readPixels
                    // throws.
                    memStream.dispose();
                }
            }
        }

        return data;
    }

    private Image2 readPixels(BinaryReader2 reader) {
        Image2 image = new Image2();

        if (PixelBits.bit16Set(header.getTop())) {
            image.setPalette(ImageSizeReader.read(reader));
        }

        // bytes to skip after each row
        int paddingCount = header.getWidth() - PixelBits.secondByte(header.getTop()) * header.getDepth() / 8;
        int pixelsCount = header.getLeft();
        int rowBytes = PixelBits.secondByte(header.getTop()) * header.getDepth() / 8;
        Stream stream = reader.getBaseStream();
        long remaining = stream.getLength() - stream.getPosition();
        // The product is taken in long, so a large row count cannot overflow before the
        // comparison; negative counts are rejected as well.
        if (pixelsCount < 0 || rowBytes < 0 || (long) pixelsCount * rowBytes > remaining) {
            throw new ParseException2("Bitmap size is out of stream bounds.");
        }

        byte[] pixels = new byte[pixelsCount * rowBytes];

        int offset = 0;
        for (int i = 0; i < pixelsCount; i++) {
            reader.read(pixels, offset, PixelBits.secondByte(header.getTop()) * header.getDepth() / 8);
            offset += PixelBits.secondByte(header.getTop()) * header.getDepth() / 8;
            // seek relative to the current position
            stream.seek(paddingCount, 1);
        }

        image.setBytes(pixels);
        return image;
    }
}
