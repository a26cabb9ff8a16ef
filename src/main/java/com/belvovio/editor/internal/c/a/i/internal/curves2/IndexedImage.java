package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.imaging.pixels.Pair;
import com.belvovio.editor.internal.c.a.i.internal.resample.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.compressors.RleDecoder;

/**
 Image representation with per-channel encoded data.

*/
public class IndexedImage {
    /**
     Size of an empty channel block in bytes
    */
    private static final int blockSize = 32;
    /**
     Channel count
    */
    private final int channelCount;
    /**
     Bit depth stored in the data
    */
    private final int bitDepth;

    /**
     Image pixels
    */
    private int[] pixels;
    /**
     * Full serialized form: header, channel blocks and trailing padding. After parsing, it holds
     * the input prefix up to the end of the padding.
     */
    private byte[] encodedData;
    /**
     Image bounds.
    */
    private Rectangle bounds = new Rectangle();

    /**
     * Mode 7 means four blocks and no trailing padding. Any other mode means five blocks and 24
     * padding bytes. The default constructor leaves this at 0.
     */
    private short mode;

    /**
     Initializes a new instance of the IndexedImage class.

    */
    public IndexedImage() {
        channelCount = 3;
        bitDepth = 24;

        Rectangle rect = new Rectangle(0, 0, 4, 1);

        // -16777216 is 0xFF000000 and -1 is 0xFFFFFFFF. Four values fill the 4 x 1 bounds.
        int[] pixels = {(int) -16777216, (int) -1, (int) -1, (int) -1};

        // Encodes immediately, so encodedData is set after default construction.
        setPixelsAndBounds(pixels, rect);
    }

    /**
     Initializes a new instance of the IndexedImage class.

     @param data The image data.
    */
    public IndexedImage(byte[] data, short mode) {
        // Layout: channel count at 0, a 32-bit length at 4 that is read but ignored, bounds at 8
        // to 23, bit depth at 24, and blocks from 28.
        this.mode = mode;
        this.channelCount = ByteConverter2.readInt32(data, 0);

        ByteConverter2.readInt32(data, 4);

        bounds = readRectangle(data, 8);
        this.bitDepth = ByteConverter2.readInt32(data, 24);

        int offset = 28;
        final int blockCount = getBlockCount(mode);
        final int imagePixelCount = getPixelCount(bounds);
        // Four bytes per pixel. getPixelCount caps the count at Integer.MAX_VALUE / 4, so this
        // product stays within int.
        byte[] decodedData = new byte[imagePixelCount * 4];

        pixels = new int[imagePixelCount];

        for (int i = 0; i <= blockCount - 1; i++) {

            // Each block starts with two 32-bit fields. The second is the payload length, counted
            // from offset + 8.
            checkRange(data, offset, 8);
            final int blockDataLength = ByteConverter2.readInt32(data, offset + 4);
            // An empty block takes a fixed blockSize (32) bytes and has no payload.
            if (blockDataLength == 0) {
                offset += blockSize;
                continue;
            }

            // Only blocks 0 to blockCount - 3 are decoded: three in the default mode, two in mode
            // 7. Block i fills byte 2 - i of each pixel's four bytes.
            if (i <= blockCount - 3) {
                int[] tempVar = {offset};
                Pair<byte[], Rectangle> blockData = decodeBlock(data, blockDataLength, tempVar);
                offset = tempVar[0];
                byte[] blockPixels = blockData.getFirst();

                {
                    final int blockPixelCount = blockData.getSecond().getWidth() * blockData.getSecond().getHeight();
                    // Block pixels fill the image from its start. A smaller block leaves the
                    // remaining bytes zero, and a larger one is rejected.
                    if (blockPixelCount > imagePixelCount) {
                        throw new InvalidValueException("Block bounds exceed image bounds");
                    }

                    for (int j = 0; j < blockPixelCount; j++) {
                        decodedData[j * 4 + (2 - i)] = (byte) blockPixels[j];
                    }
                }

            }
        }

        final int paddingSize = getPaddingSize(mode);
        // The trailing padding is part of the consumed range and is copied into encodedData.
        offset += paddingSize;

        // Checks that the input covers every consumed byte, including the padding, before copying.
        checkRange(data, 0, offset);
        encodedData = new byte[offset];

        System.arraycopy(data, 0, encodedData, 0, offset);
        for (int i = 0; i < decodedData.length; i++) {

            // Byte 3 of every pixel is forced to 255, whatever the blocks held.
            if (i % 4 == 3) {
                decodedData[i] = (byte) 255;
            }

        }

        com.belvovio.editor.internal.c.a.ms.System.Buffer.blockCopy(decodedData, 0, pixels, 0, decodedData.length);
    }

    /**
     Gets image pixels.

    */
    public final int[] getPixels() {
        return pixels;
    }

    public final void setPixels(int[] value) {
        pixels = value;
    }

    public final Rectangle getBounds() {
        return bounds;
    }

    public final int getChannelCount() {
        return channelCount;
    }

    public final int getEncodedLength() {
        return encodedData.length;
    }

    /**
     Sets pixels.

     @param bounds Image bounds.
    */
    public final void setPixelsAndBounds(int[] pixels, Rectangle bounds) {
        // The pixel count must equal width * height. For example, bounds of 4 x 1 need exactly 4
        // pixels.
        if (bounds.getWidth() * bounds.getHeight() != pixels.length) {
            throw new InvalidValueException("Pixels array length must be equal to bounds area");
        }

        this.bounds = bounds.Clone();
        this.pixels = ArrayHelper2.copyArray2(pixels);

        // Re-encodes at once so that getEncodedData matches the new pixels.
        encode();
    }

    /**
     Gets encoded image data.

    */
    public final byte[] getEncodedData() {
        return encodedData;
    }

    /**
     Gets the channel image data.

    */
    private static Pair<byte[], Rectangle> decodeBlock(byte[] data, int length, int[] offset) {

        // 31 bytes are checked: the 8-byte prefix plus the 23-byte header, ending with the
        // compression flag at offset + 30.
        checkRange(data, offset[0], 31);
        ByteConverter2.readInt32(data, offset[0] + 8);

        Rectangle bounds = readRectangle(data, offset[0] + 12);

        ByteConverter2.readInt16(data, offset[0] + 28);

        final boolean compressed = HexParser.toBoolean(Byte.valueOf(data[offset[0] + 30]));
        final int pixelCount = getPixelCount(bounds);

        // Counted from offset + 8: a 4-byte value, 16 bytes of bounds, a 2-byte value and the
        // 1-byte flag give 23.
        final int headerLength = 23;

        if (length < headerLength) {
            throw new InvalidValueException("Wrong block length");
        }

        byte[] blockData = new byte[pixelCount];

        if (compressed) {
            // The compressed stream starts after the header and width * 2 more bytes. For example,
            // width 10 and length 100 give 100 - 23 - 20 = 57 encoded bytes. Long arithmetic keeps
            // large widths from overflowing.
            long encodedStart = (long) offset[0] + 8 + headerLength + (long) bounds.getWidth() * 2;
            long encodedLength = (long) length - headerLength - (long) bounds.getWidth() * 2;
            checkRange(data, encodedStart, encodedLength);
            int encodedDataLength = (int) encodedLength;
            byte[] encodedData = new byte[encodedDataLength];
            System.arraycopy(data, offset[0] + 8 + headerLength + bounds.getWidth() * 2, encodedData, 0, encodedDataLength);
            final MemoryStream ms = new MemoryStream(encodedData);
            final StreamContainer container = new StreamContainer(ms);
            container.setPosition(0);
            RleDecoder decoder = new RleDecoder(container, encodedDataLength);

            try {
                decoder.decode(blockData, 0, pixelCount);
            } finally {
                container.close();
            }
        } else {
            // The uncompressed payload may be shorter than pixelCount, in which case the rest of
            // blockData stays zero.
            if (length - headerLength > pixelCount) {
                throw new InvalidValueException("Wrong block length");
            }
            checkRange(data, (long) offset[0] + 8 + headerLength, length - headerLength);
            System.arraycopy(data, offset[0] + 8 + headerLength, blockData, 0, length - headerLength);
        }

        // Advances past the 8-byte prefix and the length-counted payload.
        offset[0] += 8 + length;
        return new Pair<byte[], Rectangle>(blockData, bounds);
    }

    /**
     Splits pixels in arrays with channel data.

     @return Channel data arrays.
    */
    private byte[][] splitChannels() {
        // Always three channels, regardless of channelCount. Bits 16-23 go to channel 0, bits 8-15
        // to channel 1 and bits 0-7 to channel 2.
        byte[][] ret = new byte[3][];
        Rectangle bounds = getBounds();

        final int pixelsCount = bounds.getWidth() * bounds.getHeight();

        for (int i = 0; i < 3; i++) {

            ret[i] = new byte[pixelsCount];
        }

        final int[] pixels = getPixels();

        for (int i = 0; i < pixels.length; i++) {
            ret[0][i] = (byte) (this.pixels[i] >> 16 & 0xff);
            ret[1][i] = (byte) (this.pixels[i] >> 8 & 0xff);
            ret[2][i] = (byte) (this.pixels[i] & 0xff);
        }

        return ret;
    }

    /**
     Gets the block count in channel image data.

     @param mode Image mode.
     @return Block count.
    */
    private static int getBlockCount(short mode) {
        if (mode == 7) {
            return 4;
        }

        return 5;
    }

    /**
     Gets the padding size on channel image data end.

     @param mode Image mode.
     @return Padding size.
    */
    private static int getPaddingSize(short mode) {
        if (mode == 7) {
            return 0;
        }

        return 24;
    }

    /**
     Encodes channel data.

    */
    private void encode() {
        // Produces the layout the parsing constructor reads: header, three uncompressed channel
        // blocks, two empty blocks, padding, then the total length patched in at offset 4.
        MemoryStream baseStream = new MemoryStream();
        final StreamContainer container = new StreamContainer(baseStream, true);

        try {
            final int startOffset = (int) container.getPosition();

            container.write(ByteConverter2.getBytes(channelCount));
            container.write(ByteConverter2.getBytes(0));

            writeBounds(container);
            container.write(ByteConverter2.getBytes(bitDepth));

            final byte[][] channels = splitChannels();

            Rectangle bounds = getBounds();

            final int pixelCount = bounds.getWidth() * bounds.getHeight();

            for (int i = 0; i < 3; i++) {

                container.write(ByteConverter2.getBytes(1));
                // The length counts the payload plus the 23-byte header. For example, a 4 x 1
                // image gives 27.
                container.write(ByteConverter2.getBytes(pixelCount + 23));
                container.write(ByteConverter2.getBytes(8));
                writeBounds(container);
                container.write(ByteConverter2.getBytes((short) 8));
                // A flag of 0 marks the block as uncompressed.
                container.write(new byte[]{0});

                container.write(channels[i]);
            }

            final byte[] blockData = new byte[blockSize];
            // Two empty 32-byte blocks bring the total to five, the block count the decoder
            // expects for modes other than 7.
            for (int i = 0; i < 2; i++) {
                container.write(blockData);
            }

            // Four bytes are held back so that the 4 zero bytes written after dataLength complete
            // the padding.
            container.write(new byte[getPaddingSize(mode) - 4]);

            // The recorded length excludes the final 4 zero bytes.
            final int dataLength = (int) container.getPosition() - startOffset;
            container.write(new byte[4]);

            // the total length goes after the first field
            container.setPosition(startOffset + 4);
            container.write(ByteConverter2.getBytes(dataLength));

            encodedData = container.toBytes();
        } finally {
            container.close();
        }
    }

    private static int getPixelCount(Rectangle bounds) {
        long width = bounds.getWidth();
        long height = bounds.getHeight();
        // Long arithmetic avoids overflow in the check itself. The limit keeps the
        // 4-bytes-per-pixel buffer size within int.
        if (width < 0 || height < 0 || width * height > Integer.MAX_VALUE / 4) {
            throw new InvalidValueException("Wrong image bounds");
        }

        return (int) (width * height);
    }

    private static void checkRange(byte[] data, long start, long length) {
        // Done in long so that start + length cannot wrap past data.length.
        if (start < 0 || length < 0 || start + length > data.length) {
            throw new InvalidValueException("Data is out of range");
        }
    }

    /**
     * Stored as top, left, bottom, right. The last two are turned into extents by subtraction.
     */
    private static Rectangle readRectangle(byte[] data, int offset) {
        int top = ByteConverter2.readInt32(data, offset);
        int left = ByteConverter2.readInt32(data, offset + 4);
        int bottom = ByteConverter2.readInt32(data, offset + 8);
        int right = ByteConverter2.readInt32(data, offset + 12);

        return new Rectangle(top, left, bottom - top, right - left);
    }

    /**
     * Writes the four edges in the same order readRectangle reads them.
     */
    private void writeBounds(StreamContainer container) {
        container.write(ByteConverter2.getBytes(bounds.getTop()));
        container.write(ByteConverter2.getBytes(bounds.getLeft()));
        container.write(ByteConverter2.getBytes(bounds.getBottom()));
        container.write(ByteConverter2.getBytes(bounds.getRight()));
    }
}
