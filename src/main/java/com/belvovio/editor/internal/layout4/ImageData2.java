package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.layout4.ByteArrayKey;
import com.belvovio.editor.internal.support.internal.ImageUtil;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class ImageData2 extends PictureFillBase {
    private LazyBytes lazyBytes;
    private byte[] imageBytes;
    private int textureIndex;

    ImageData2() {
    }

    /**
     * The type is detected from the bytes; only types 5, 6 and 7 are kept, any other throws.
     */
    ImageData2(ByteArrayKey key, byte[] imageData, int preset) throws Exception {
        super(key);
        this.textureIndex = preset;
        setImageType(ImageUtil.detectFormat(imageData));
        switch (getImageType()) {
            case 5:
            case 6:
            case 7:
                imageBytes = imageData;
                return;
            default:
                throw new IllegalStateException("Not expected other image formats here.");
        }
    }

    @Override
    protected final void readBody(BinaryReader2 reader) throws Exception {
        // Record body: colors, one texture byte, then image data filling the rest of the header
        // length. Example: length 1000 with 17 bytes of colors and texture gives 983 image bytes.
        int startPosition = (int) reader.getStream().getPosition();
        readColors(reader);
        // The mask reads the byte as unsigned, giving 0 to 255.
        textureIndex = reader.readByte() & 0xFF;
        int consumedInHeader = (int) reader.getStream().getPosition() - startPosition;
        int size = getHeader().getLength() - consumedInHeader;
        // The image bytes are not read here; LazyBytes keeps the reader and offset, so the reader
        // must remain open and seekable until getImageBytes runs.
        lazyBytes = new LazyBytes(reader, (int) reader.getStream().getPosition(), size, getImageType());
        // Skips to the record end so the next record starts at the right place whatever the lazy
        // read does later.
        reader.getStream().seek(startPosition + getHeader().getLength());
    }

    @Override
    protected final void writeBody(BinaryWriter writer) throws Exception {
        writeColors(writer);
        // The cast keeps the low 8 bits, matching the unsigned read.
        writer.writeByte((byte) textureIndex);
        if (getImageType() == 7) {
            // For type 7 the first 14 bytes of the held data are not written.
            writer.write(imageBytes, 14, imageBytes.length - 14);
        } else {
            writer.write(imageBytes);
        }
    }

    @Override
    final byte[] getImageBytes() throws Exception {
        // Loads once on first request and caches; later calls return the same array.
        if (imageBytes == null && lazyBytes != null) {
            imageBytes = lazyBytes.readBytes();
        }

        return imageBytes;
    }

    @Override
    final int getPresetTexture() {
        return textureIndex;
    }

    static final class LazyBytes {
        private BinaryReader2 stream;
        private int offset;
        private int length;
        private int imageType;

        LazyBytes(BinaryReader2 reader, int startPosition, int size, int type) {
            stream = reader;
            offset = startPosition;
            length = size;
            imageType = type;
        }

        final byte[] readBytes() throws Exception {
            // Seeks the shared reader, so its position changes; type 7 goes through ImageUtil,
            // others are read raw.
            stream.getStream().seek(offset);
            if (imageType == 7) {
                return ImageUtil.readImageBytes(stream, length);
            } else {
                return stream.readBytes(length);
            }
        }
    }
}
