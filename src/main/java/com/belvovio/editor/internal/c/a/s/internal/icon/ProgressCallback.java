/*
 * Reads icon and cursor images on demand from one ImageInputStream. setInput stores the stream and
 * drops any cached directory. Every per-image call then parses the directory once, or reuses the
 * cached copy, and looks up the entry. read seeks to the entry's offset, reads its declared byte
 * count, and sends the bytes either to ImageIO or to the local DIB decoder. No metadata is
 * produced.
 */
package com.belvovio.editor.internal.c.a.s.internal.icon;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.Iterator;

import javax.imageio.IIOException;
import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

/**
 * The ImageIO reader of icon (ICO) and cursor (CUR) files, the reader the imageio codec uses for
 * the icon format. Each directory entry is one image: either a PNG stream or a DIB (a
 * BITMAPINFOHEADER with the height doubled, the colour table, the XOR pixels and the AND mask, rows
 * bottom-up). Images are returned as TYPE_INT_ARGB; below 32 bits, or at 32 bits with no alpha set,
 * the AND mask gives the transparency.
 */
public class ProgressCallback extends ImageReader {
    /**
     * The eight-byte PNG signature. An entry whose data begins with it is decoded by ImageIO
     * instead of readDib.
     */
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};

    private ImageInputStream stream;
    /**
     * Per entry: width, height, size in bytes, offset; null until the directory is read.
     */
    private long[][] entries;

    public ProgressCallback(ImageReaderSpi originatingProvider) {
        super(originatingProvider);
    }

    @Override
    public void setInput(Object input, boolean seekForwardOnly, boolean ignoreMetadata) {
        super.setInput(input, seekForwardOnly, ignoreMetadata);
        // A non-ImageInputStream input makes this cast throw ClassCastException. A null input
        // leaves stream null, so later calls fail in readDirectory with IllegalStateException.
        this.stream = (ImageInputStream) input;
        this.entries = null;
    }

    @Override
    public int getNumImages(boolean allowSearch) throws IOException {
        // The count comes straight from the directory header, so allowSearch makes no difference.
        return this.readDirectory().length;
    }

    @Override
    public int getWidth(int imageIndex) throws IOException {
        // Width and height come from the directory, with 0 already mapped to 256. They are not
        // checked against the DIB header that read decodes.
        return (int) this.entry(imageIndex)[0];
    }

    @Override
    public int getHeight(int imageIndex) throws IOException {
        return (int) this.entry(imageIndex)[1];
    }

    @Override
    public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
        // Decodes the whole image just to report its type, so this costs as much as read.
        return Collections.singletonList(ImageTypeSpecifier.createFromRenderedImage(this.read(imageIndex, null))).iterator();
    }

    @Override
    public IIOMetadata getStreamMetadata() {
        return null;
    }

    @Override
    public IIOMetadata getImageMetadata(int imageIndex) {
        return null;
    }

    @Override
    public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
        long[] entry = this.entry(imageIndex);
        // Reads exactly the entry's declared size from its absolute offset. readFully throws
        // EOFException if the stream ends first.
        byte[] data = new byte[(int) entry[2]];
        this.stream.seek(entry[3]);
        this.stream.readFully(data);
        // An entry shorter than eight bytes cannot be PNG. The loop stops at the first mismatch
        // because png becomes false.
        boolean png = data.length >= PNG_SIGNATURE.length;
        for (int i = 0; png && i < PNG_SIGNATURE.length; i++) {
            png = data[i] == PNG_SIGNATURE[i];
        }
        if (png) {
            // ImageIO returns null when no installed reader accepts the bytes, and that case is
            // turned into an IIOException.
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            if (image == null) {
                throw new IIOException("Cannot read the PNG image of icon entry " + imageIndex);
            }
            return image;
        }
        return readDib(data);
    }

    private long[] entry(int imageIndex) throws IOException {
        long[][] directory = this.readDirectory();
        // The directory is parsed and validated before the index is checked, so a bad header is
        // reported ahead of a bad index.
        if (imageIndex < 0 || imageIndex >= directory.length) {
            throw new IndexOutOfBoundsException("imageIndex " + imageIndex);
        }
        return directory[imageIndex];
    }

    /**
     * ICONDIR: reserved 0, type 1 (icon) or 2 (cursor), count; then 16 bytes per entry: width and
     * height (0 means 256), colour count, reserved, planes or hotspot x, bit count or hotspot y,
     * size in bytes, offset.
     */
    private long[][] readDirectory() throws IOException {
        // The directory is cached, so the stream is read for it only once per setInput.
        if (this.entries != null) {
            return this.entries;
        }
        if (this.stream == null) {
            throw new IllegalStateException("Input not set");
        }
        // The ICONDIR fields are little-endian. This byte order stays set on the stream for later
        // reads.
        this.stream.setByteOrder(ByteOrder.LITTLE_ENDIAN);
        this.stream.seek(0);
        int reserved = this.stream.readUnsignedShort();
        int type = this.stream.readUnsignedShort();
        int count = this.stream.readUnsignedShort();
        if (reserved != 0 || (type != 1 && type != 2)) {
            throw new IIOException("Not an icon file");
        }
        // count is an unsigned short, so there are at most 65535 entries. Zero gives an empty
        // directory, and getNumImages returns 0.
        long[][] directory = new long[count][];
        for (int i = 0; i < count; i++) {
            int width = this.stream.readUnsignedByte();
            int height = this.stream.readUnsignedByte();
            // Skips the colour count, reserved byte, and planes and bit count (or the cursor
            // hotspot). The bit depth is taken from the DIB header instead.
            this.stream.skipBytes(6);
            long size = this.stream.readUnsignedInt();
            long offset = this.stream.readUnsignedInt();
            // For example, a width byte of 0 and a height byte of 32 give a 256 by 32 entry.
            directory[i] = new long[]{width == 0 ? 256 : width, height == 0 ? 256 : height, size, offset};
        }
        this.entries = directory;
        return directory;
    }

    private static int readInt(byte[] data, int offset) {
        // Little-endian, as in the DIB header. The final shift can set the sign bit, so values of
        // 0x80000000 and above come out negative.
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16 | (data[offset + 3] & 0xFF) << 24;
    }

    private static int readShort(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8;
    }

    private static BufferedImage readDib(byte[] data) throws IIOException {
        if (data.length < 40) {
            throw new IIOException("Icon entry too short");
        }
        int headerSize = readInt(data, 0);
        int width = readInt(data, 4);
        // The stored height covers both the XOR and AND bitmaps, so it is halved: 64 gives 32. abs
        // accepts a negative stored height.
        int height = Math.abs(readInt(data, 8)) / 2;
        int bitCount = readShort(data, 14);
        int compression = readInt(data, 16);
        int colorsUsed = readInt(data, 32);
        if (compression != 0 || width <= 0 || height <= 0) {
            throw new IIOException("Unsupported icon bitmap (compression " + compression + ")");
        }
        // Only 8 bits per pixel or fewer use a palette. Its size is colorsUsed when set, else 1 <<
        // bitCount, so 4 bits gives 16 entries.
        int paletteSize = bitCount <= 8 ? (colorsUsed != 0 ? colorsUsed : 1 << bitCount) : 0;
        int[] palette = new int[paletteSize];
        // The palette starts at headerSize, not at a fixed 40. Each 4-byte entry is blue, green,
        // red and an unused byte, and alpha is forced opaque.
        int pos = headerSize;
        for (int i = 0; i < paletteSize; i++, pos += 4) {
            palette[i] = 0xFF000000 | (data[pos + 2] & 0xFF) << 16 | (data[pos + 1] & 0xFF) << 8 | (data[pos] & 0xFF);
        }
        // Rows are padded to a multiple of 4 bytes. Width 20 at 24 bits gives (480 + 31) / 32 * 4
        // = 60 bytes per row.
        int xorStride = (width * bitCount + 31) / 32 * 4;
        // The mask holds one bit per pixel. Width 20 gives (20 + 31) / 32 * 4 = 4 bytes per row.
        int andStride = (width + 31) / 32 * 4;
        int xorStart = pos;
        int andStart = xorStart + xorStride * height;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        boolean anyAlpha = false;
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Image row y comes from stored row height - 1 - y, because the bitmap is stored
            // bottom-up.
            int row = xorStart + (height - 1 - y) * xorStride;
            for (int x = 0; x < width; x++) {
                int value;
                switch (bitCount) {
                    case 32: {
                        int p = row + x * 4;
                        value = (data[p + 3] & 0xFF) << 24 | (data[p + 2] & 0xFF) << 16 | (data[p + 1] & 0xFF) << 8 | (data[p] & 0xFF);
                        anyAlpha |= (value >>> 24) != 0;
                        break;
                    }
                    case 24: {
                        int p = row + x * 3;
                        value = 0xFF000000 | (data[p + 2] & 0xFF) << 16 | (data[p + 1] & 0xFF) << 8 | (data[p] & 0xFF);
                        break;
                    }
                    case 16: {
                        int v = readShort(data, row + x * 2);
                        // Five bits per channel, with the top bit ignored. Each channel is scaled
                        // to 0..255, so 31 gives 255 and 16 gives 131.
                        int r = (v >> 10 & 0x1F) * 255 / 31;
                        int g = (v >> 5 & 0x1F) * 255 / 31;
                        int b = (v & 0x1F) * 255 / 31;
                        value = 0xFF000000 | r << 16 | g << 8 | b;
                        break;
                    }
                    case 8:
                    case 4:
                    case 2:
                    case 1: {
                        int bit = x * bitCount;
                        // Pixels are packed from the most significant bit. At 4 bits, x = 3 is bit
                        // 12: byte 1, shifted right by 8 - 4 - 4 = 0, then masked with 0xF.
                        int index = (data[row + bit / 8] & 0xFF) >> (8 - bitCount - bit % 8) & ((1 << bitCount) - 1);
                        // An index past the palette gives opaque black instead of an exception.
                        value = index < palette.length ? palette[index] : 0xFF000000;
                        break;
                    }
                    default:
                        throw new IIOException("Unsupported icon bit count " + bitCount);
                }
                argb[y * width + x] = value;
            }
        }
        // The AND mask (1 = transparent) applies unless 32-bit pixels carry their own alpha.
        if (!(bitCount == 32 && anyAlpha) && andStart + andStride * height <= data.length) {
            // If the data is too short to hold the whole mask, the mask is skipped and every pixel
            // keeps its decoded value.
            for (int y = 0; y < height; y++) {
                int row = andStart + (height - 1 - y) * andStride;
                for (int x = 0; x < width; x++) {
                    boolean transparent = (data[row + x / 8] >> (7 - x % 8) & 1) != 0;
                    // Opaque pixels get alpha 0xFF, which also overrides a 32-bit alpha of zero.
                    // Transparent pixels become 0, which is fully clear.
                    argb[y * width + x] = transparent ? 0 : argb[y * width + x] | 0xFF000000;
                }
            }
        }
        // Writes the whole buffer in one call, with the scan width equal to the image width.
        image.setRGB(0, 0, width, height, argb, 0, width);
        return image;
    }
}
