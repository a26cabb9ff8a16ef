/*
 * Parses and builds a thumbnail block made of a 28-byte header (version, a size word, bounds, bit
 * depth), five channel records and a 26-byte tail. The byte-array constructor walks the records
 * with a moving offset and decodes the first three through decodeChannel, either as a raw copy or
 * through DecompressStream. It interleaves them into 4-byte pixels with alpha forced opaque, and
 * keeps the consumed input bytes as rawData. The other path is setPixelsWithBounds, which stores
 * pixels and bounds and then calls encodeResource to rebuild rawData from splitChannels.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.PixelCopier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.compression.DecompressStream;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 * Thumbnail information
 */
public class ThumbnailResource
{
    /**
     * Packed pixel values, one int per bounds cell; setPixels replaces this array without touching
     * rawData.
     */
    private int[] pixels;
    /**
     * Encoded block bytes: after parsing, the prefix of the input that was consumed; otherwise the
     * output of encodeResource.
     */
    private byte[] rawData;
    private final int bitDepth;
    /**
     * Its area (width times height) must equal pixels.length when set through setPixelsWithBounds;
     * the parsing constructor replaces this default.
     */
    private Rectangle2 bounds = new Rectangle2();
    private final int version;

    /**
     * Creates default thumbnail resource instance
     */
    public ThumbnailResource()
    {
        // The default is a 4 by 1 image, one opaque black pixel followed by three opaque white
        // ones, encoded at once so rawData is filled.
        version = 3;
        bitDepth = 24;
        Rectangle2 initialBounds = new Rectangle2(0, 0, 4, 1);
        setPixelsWithBounds(new int[] {0xFF000000, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF}, initialBounds);
    }

    /**
     * Creates thumbnail resource from given data
     *
     * @param data the data
     */
    public ThumbnailResource(byte[] data)
    {
        // The fixed header needs 28 bytes: version at 0, a size word at 4 that is read and
        // ignored, bounds at 8 through 23 and bit depth at 24.
        checkRange(data, 0, 28);
        version = ByteConverter.readInt(data, 0);
        ByteConverter.readInt(data, 4);

        bounds = readBounds(data, 8);

        bitDepth = ByteConverter.readInt(data, 24);

        // num is the running read offset, starting right after the header; num2 is the number of
        // channel records that follow.
        int num = 28;
        int num2 = 5;
        int pixelCount = pixelCount(bounds);
        // Four bytes per pixel; pixelCount already rejects areas whose times-four value would pass
        // Integer.MAX_VALUE, so this product cannot overflow.
        int size = pixelCount * 4;
        byte[] ch = new byte[size];
        pixels = new int[pixelCount];

        for (int j = 0; j <= num2 - 1; j++)
        {
            // Each record starts with an 8-byte prefix whose second int is the body size, counted
            // from offset 8 of the record.
            checkRange(data, num, 8);
            int len = ByteConverter.readInt(data, num + 4);
            if (len == 0)
            {
                // An empty record is exactly 31 bytes long, the same size encodeResource writes
                // for its stub records.
                num += 31;
                continue;
            }
            // Only records 0 to 2 are decoded as pixel channels.
            if (j > num2 - 3)
            {
                continue;
            }
            // The one-element array lets decodeChannel hand back the offset just past the record
            // it consumed.
            int[] i = new int[]{num};
            PixelResult<byte[], Rectangle2> cdchannel = decodeChannel(data, len, i);
            num = i[0];
            byte[] pixels = cdchannel.getData();
            int num5 = cdchannel.getBounds().getWidth() * cdchannel.getBounds().getHeight();
            // A channel whose own bounds cover more cells than the header bounds would overrun ch,
            // so it is rejected.
            if (num5 > pixelCount)
            {
                throw new ImageException2("Invalid thumbnail data");
            }
            for (int k = 0; k < num5; k++)
            {
                // Record 0 lands at byte 2 of each 4-byte group, record 1 at byte 1 and record 2
                // at byte 0; for pixel k = 3 and j = 0 the byte goes to ch[14].
                ch[k * 4 + (2 - j)] = pixels[k];
            }
        }

        // Skips the 26-byte tail (22 data bytes plus the 4 that encodeResource appends); for the
        // default 4 by 1 image num ends at 28 + 3 * 35 + 2 * 31 + 26 = 221.
        num += 26;
        checkRange(data, 0, num);
        rawData = new byte[num];
        System.arraycopy(data, 0, rawData, 0,  rawData.length);
        // Byte 3 of each group is alpha and is set to 0xFF, so decoded pixels are always opaque.
        for (int i = 0; i < ch.length; i++)
            if (i % 4 == 3)
                ch[i] = (byte) 0xFF;
        PixelCopier.INSTANCE.copy(ch, 0, pixels, 0, ch.length);

    }

    /**
     * Gets pixels array
     */
    public final int[] getPixels() {
        return pixels;
    }

    /**
     * Replaces the array as given, with no bounds check and no re-encoding, so getRawData keeps
     * returning the old bytes.
     */
    public final void setPixels(int[] value)
    {
        pixels = value;
    }

    /**
     * Gets the bounds.
     */
    public final Rectangle2 getBounds() {
        return bounds;

    }

    /**
     * Gets version
     */
    public final int getVersion() {
        return version;
    }

    /**
     * Gets raw data length
     */
    public final int getRawDataLength() {
        return rawData.length;
    }

    /**
     * Sets pixel data with given bounds
     *
     * @param pixels the pixels
     * @param bounds the bounds
     */
    public final void setPixelsWithBounds(int[] pixels, Rectangle2 bounds) {
        // The length check runs before any state changes, so a rejected call leaves the previous
        // pixels, bounds and rawData in place.
        if ((bounds.getWidth() * bounds.getHeight()) != pixels.length) {
            throw new ImageException2("Pixels array length must be equal to bounds area");
        }

        this.bounds = bounds.Clone();
        this.pixels = ArrayHelper2.cloneArray2(pixels);

        // rawData is rebuilt from the new state right away, so it matches pixels and bounds set
        // through this method.
        encodeResource();
    }

    /**
     * Gets raw data
     */
    public final byte[] getRawData() {
        return rawData;
    }

    /**
     * Decodes one channel record starting at p[0], returns its bytes with the record's own bounds,
     * and advances p[0] by 8 plus channelSize.
     */
    private static PixelResult<byte[], Rectangle2> decodeChannel(byte[] data, int channelSize, int[] p) {
        // 23 is the body header size: type (4), bounds (16), depth (2) and compression flag (1),
        // so pixel bytes start at record offset 31.
        int bsize = 23;
        if (channelSize < bsize) {
            throw new ImageException2("Invalid thumbnail data");
        }
        // Covers the 8-byte prefix plus the whole body, summed in long so the check itself cannot
        // overflow.
        checkRange(data, p[0], 8L + channelSize);

        // channel type (unused)
        ByteConverter.readInt(data, p[0] + 8);
        // get channel Rectangle2
        Rectangle2 scanRect = readBounds(data, p[0] + 12);

        // depth (unused)
        ByteConverter.readShort(data, p[0] + 28);
        // compression flag
        boolean compressed = NumberConverter2.toBoolean(Byte.valueOf(data[p[0] + 30]));

        // Output is sized by the channel's bounds, not the header bounds; the caller compares the
        // two.
        int outLen = pixelCount(scanRect);

        DecompressStream dataStream;

        byte[] output = new byte[outLen];

        if (compressed) {
            // skip size entries per line
            long blockLength = (long) channelSize - bsize - (long) scanRect.getWidth() * 2;
            // blockLength is computed in long so a body too short for the skipped bytes shows up
            // as negative; for channelSize 100 and width 10 it is 100 - 23 - 20 = 57 bytes of
            // compressed data.
            if (blockLength < 0) {
                throw new ImageException2("Invalid thumbnail data");
            }
            int blockSize = (int) blockLength;
            byte[] b = new byte[blockSize];

            // Compressed data starts after the 31-byte record header and width times two bytes of
            // size entries.
            System.arraycopy(data, p[0] + 8 + bsize + scanRect.getWidth() * 2, b, 0,  blockSize);
            MemoryStream2 ms = new MemoryStream2(b);
            StreamContainer reader = new StreamContainer(ms);
            reader.setPosition(0L);
            dataStream = new DecompressStream(reader, blockSize);
            // The stream is closed even when decoding throws.
            try {
                dataStream.decode(output, 0, outLen);
            } finally {
                dataStream.close();
            }

            p[0] += 8 + channelSize;
        } else {
            // Raw bytes beyond the bounds area are rejected; fewer bytes leave the rest of output
            // zero.
            if (channelSize - bsize > outLen) {
                throw new ImageException2("Invalid thumbnail data");
            }
            System.arraycopy(data, p[0] + 8 + bsize, output,0, channelSize - bsize);
            p[0] += 8 + channelSize;
        }

        return new PixelResult<byte[], Rectangle2>(output, scanRect);
    }

    /**
     * Splits pixels into three byte planes taken from bits 16 to 23, 8 to 15 and 0 to 7; bits 24
     * to 31 are dropped.
     */
    private byte[][] splitChannels() {
        byte[][] channels = new byte[3][];
        int baseLength = bounds.getWidth() * bounds.getHeight();
        for (int c = 0; c < channels.length; c++) {
            channels[c] = new byte[baseLength];
        }

        int[] originalPixels = getPixels();
        for (int i = 0; i < originalPixels.length; i++) {
            channels[0][i] = (byte) ((pixels[i] >> 16) & 0x000000ff);
            channels[1][i] = (byte) ((pixels[i] >> 8) & 0x000000ff);
            channels[2][i] = (byte) (pixels[i] & 0x000000ff);
        }
        return channels;
    }

    /**
     * Writes the whole block into a new stream: header, three raw channel records, two zero stub
     * records, a 22-byte tail, then four placeholder bytes, and finally patches the size word.
     */
    private void encodeResource() {
        MemoryStream2 memoryStream = new MemoryStream2();
        StreamContainer dataStream = new StreamContainer(memoryStream, true);
        try {
            int headerEndPos = (int) dataStream.getPosition();

            dataStream.write(ByteConverter.toBytes(version)); // version
            dataStream.write(ByteConverter.toBytes(0)); // data size

            writeBounds(dataStream);

            dataStream.write(ByteConverter.toBytes(bitDepth)); // bit depth

            // 3 channels
            byte[][] channels = splitChannels();

            int channelDataLength = bounds.getWidth() * bounds.getHeight();

            for (int i = 0; i < 3; i++) {
                dataStream.write(ByteConverter.toBytes(1)); // kind
                // Size counts the 23-byte body header plus one byte per pixel; for a 4 by 1 image
                // that is 27.
                dataStream.write(ByteConverter.toBytes(channelDataLength + 23)); // size
                dataStream.write(ByteConverter.toBytes(8)); // code
                writeBounds(dataStream);
                dataStream.write(ByteConverter.toBytes((short) 8)); // depth

                // Zero marks the channel uncompressed, so decodeChannel takes its raw copy path
                // when this block is read back.
                dataStream.write(new byte[]{0}); // compression

                // write pixels
                dataStream.write(channels[i]);
            }

            // 2 unparsed channels
            byte[] stub = new byte[31];
            // Each stub is 31 zero bytes, a record whose size field is 0, which the parser skips.
            for (int i = 0; i < 2; i++) {
                dataStream.write(stub);
            }

            // rest of data
            dataStream.write(new byte[22]);
            // dataSize is measured before the final four bytes, so for the default image it is 217
            // while the block is 221 bytes long.
            int dataSize = (int) dataStream.getPosition() - headerEndPos;

            // update data size
            dataStream.write(new byte[4]);
            // Returns to the size word at offset 4 and overwrites the zero written there earlier.
            dataStream.setPosition(headerEndPos + 4L);
            dataStream.write(ByteConverter.toBytes(dataSize));

            rawData = dataStream.toBytes();
        } finally {
            dataStream.close();
        }
    }

    /**
     * Uses long arithmetic so offset plus length cannot wrap; any span outside data throws
     * ImageException2.
     */
    private static void checkRange(byte[] data, long offset, long length) {
        if (offset < 0 || length < 0 || offset + length > data.length) {
            throw new ImageException2("Invalid thumbnail data");
        }
    }

    /**
     * Returns width times height, rejecting negative sides or areas whose four-byte-per-pixel
     * buffer would pass Integer.MAX_VALUE.
     */
    private static int pixelCount(Rectangle2 rect) {
        long w = rect.getWidth();
        long h = rect.getHeight();
        if (w < 0 || h < 0 || w * h * 4 > Integer.MAX_VALUE) {
            throw new ImageException2("Invalid thumbnail data");
        }
        return (int) (w * h);
    }

    /**
     * Reads four ints as top, left, bottom and right and passes top, left, bottom minus top and
     * right minus left to the Rectangle2 constructor.
     */
    private static Rectangle2 readBounds(byte[] data, int startIndex) {
        int top = ByteConverter.readInt(data, startIndex);
        int left = ByteConverter.readInt(data, startIndex + 4);
        int bottom = ByteConverter.readInt(data, startIndex + 8);
        int right = ByteConverter.readInt(data, startIndex + 12);
        Rectangle2 bnds = new Rectangle2(top, left, bottom - top, right - left);
        return bnds;
    }

    /**
     * Writes top, left, bottom and right, the order in which readBounds reads them.
     */
    private void writeBounds(StreamContainer writer) {
        writer.write(ByteConverter.toBytes(bounds.getTop()));
        writer.write(ByteConverter.toBytes(bounds.getLeft()));
        writer.write(ByteConverter.toBytes(bounds.getBottom()));
        writer.write(ByteConverter.toBytes(bounds.getRight()));
    }
}
