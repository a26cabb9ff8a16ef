/*
 * Decodes an entropy-coded image of four-byte pixels, read bit by bit through a BitReader, and
 * then reverses the transforms recorded ahead of it. decodeImageInto takes the size from the
 * ImageHeader when it carries one and otherwise from the stream, then reads up to four transform
 * records; predictor, cross-color and color-indexing records each decode a small helper image
 * through decodeSubImage into their own slot of levels. The main image is decoded into levels[0],
 * and the transforms are undone in the reverse of the order read, each rewriting levels[0] in
 * place. Fields set while parsing (width, height, subsampledWidth, groupCount) are read by later
 * steps, so the steps must run in that order. convertOutput separately fills the fourth channel of
 * a caller's buffer and can undo a row filter on it.
 */
package com.belvovio.editor.internal.webp;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.CompressorException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.MemoryBuffers;
import com.belvovio.editor.internal.c.a.i.internal.webp2.BitConverter2;
import com.belvovio.editor.internal.c.a.i.internal.webp2.BitReader;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.codec.ImageHeader;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.pixels.DistanceTables;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.pixels.PixelBuffer;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteBuffer2;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.utils.ArrayUtils;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.huffman.HuffmanCode;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Holds the state of one decode: the reader position, the image size and five ImageState slots
 * that all share the same reader.
 */
public class LosslessDecoder {
    /**
     * Memory manager handed to each PixelBuffer that initialize creates for the five levels.
     */
    private final MemoryManager factory;
    /**
     * Slots are fixed by use: 0 is the main image, 1 the Huffman group map, 2 the predictor modes,
     * 3 the cross-color multipliers and 4 the palette. Each method reaches its slot by this index,
     * so the order must not change.
     */
    private final ImageState[] levels = new ImageState[5];
    private BitReader reader;
    private int height;
    private int width;
    private ImageHeader header;
    /**
     * Number of Huffman code groups the main image uses: one more than the largest group number
     * found in the map by decodeMetaHuffman.
     */
    private int groupCount;
    /**
     * Row width in stored pixels when color indexing packs several indices into one pixel. When it
     * is above zero the main image is decoded with this width instead of the full width, and
     * applyColorIndexing later spreads each row out.
     */
    private int subsampledWidth;
    /**
     * Transform records in read order; getLeft holds the type (0 predictor, 1 cross-color, 2
     * subtract-green, 3 color indexing), as used by both switches in decodeImageInto.
     */
    private Header[] transforms;

    /**
     * Wraps the stream in a new BitReader, which becomes the reader shared by every level.
     */
    public LosslessDecoder(Stream stream, ImageHeader header, MemoryManager factory) {
        this.factory = factory;
        initialize(new BitReader(stream), header);
    }

    /**
     * Reuses a reader the caller has already positioned, so decoding starts at whatever bit it has
     * reached.
     */
    public LosslessDecoder(BitReader reader, ImageHeader header, MemoryManager factory) {
        this.factory = factory;
        initialize(reader, header);
    }

    /**
     * Signed product of the two bytes, shifted right by 5 (floor division by 32) and truncated to
     * a byte. For example, 64 × -3 = -192 gives -6, and 100 × 100 = 10000 gives 312, which wraps
     * to 56.
     */
    public static byte multiply(byte a, byte b) {
        return (byte)((int)a * (int)b >> 5);
    }

    /**
     * Decodes into the PixelBuffers created by initialize; the result is read from levels[0].
     */
    public final void decodeImage() {
        this.decodeImageInto(null);
    }

    /**
     * Does not read the signature byte; decode and decodeWithBuffer consume it first.
     */
    public final void decodeImageInto(PixelBuffer output) {
        ImageHeader imgHeader = this.header;
        BitReader reader = this.reader;

        // The size fields are in the stream only when the header has no usable size; otherwise the
        // reader is already past them.
        if (imgHeader.hasDimensions() && !imgHeader.isEmpty()) {
            this.width = imgHeader.getWidth();
            this.height = imgHeader.getHeight();
        } else {
            // Stored as size minus one, so a stored 0 means one pixel. The flag and the 3-bit
            // field that follow are read only to move the reader past them.
            this.width = reader.readBitValueUnsigned(14) + 1;
            this.height = reader.readBitValueUnsigned(14) + 1;
            reader.readBitFlagAdvance();
            reader.readBitValueUnsigned(3);
        }

        // Each set flag announces one more transform. A fifth one throws before it is stored, and
        // count ends as the number read.
        transforms = new Header[4];
        int count;
        for (count = 0; reader.readBitFlagAdvance(); count++) {
            if (count >= transforms.length) {
                throw new CompressorException("Error decoding lossless image: too many transforms");
            }
            transforms[count] = new Header();
            transforms[count].setLeft(reader.readBitValueUnsigned(2));
            // Subtract-green (type 2) carries no data, so nothing more is read for it.
            // readColorIndexing keeps its results in levels[4] and subsampledWidth rather than in
            // the record.
            switch (transforms[count].getLeft()) {
                case 0:
                    readPredictorTransform(transforms[count]);
                    break;
                case 1:
                    readCrossColorTransform(transforms[count]);
                    break;
                case 2:
                default:
                    break;
                case 3:
                    readColorIndexing();
                    break;
            }
        }

        // A caller-supplied buffer replaces the one from initialize, so the decoded pixels land in
        // it.
        ImageState image = levels[0];
        if (output != null) {
            image.setOutput(output);
        }

        image.writeSample(width, height);
        // Setting offsetX to 1 makes decodeSubImage skip its own writeSample call for level 0, so
        // the call above is not repeated with the same size.
        if (this.header.hasDimensions()) {
            levels[0].setOffsetX(1);
        }
        decodeSubImage(0, width, height);

        // The last transform read is undone first.
        for (int i = count - 1; i >= 0; i--) {
            switch (transforms[i].getLeft()) {
                case 0:
                    applyPredictor();
                    break;
                case 1:
                    applyCrossColor();
                    break;
                case 3:
                    applyColorIndexing();
                    break;
                case 2:
                    applySubtractGreen();
                    break;
            }
        }
    }

    /**
     * Returns null without decoding when the first byte read is not 47; that byte is consumed
     * either way. Otherwise it returns levels[0]'s output, which is the given buffer when one was
     * passed.
     */
    public final PixelBuffer decodeWithBuffer(PixelBuffer output) {
        if (!checkSignature()) {
            return null;
        }
        decodeImageInto(output);
        return levels[0].getOutput();
    }

    /**
     * Same as decodeWithBuffer, but decodes into the buffer made by initialize.
     */
    public final PixelBuffer decode() {
        if (!checkSignature()) {
            return null;
        }
        decodeImageInto(null);
        return levels[0].getOutput();
    }

    /**
     * Color mode 1 decodes the whole image and keeps only each pixel's green byte; mode 0 copies
     * width raw bytes per row straight from the reader. Both write into channel 3 of the buffer,
     * one byte per pixel at that channel's row stride, and any other mode writes nothing. A
     * nonzero filter is then undone on channel 3 whatever the mode. Always returns 0.
     */
    public final int convertOutput(PixelBuffer buffer) {
        int y;
        int xIdx;

        switch (header.getColorMode()) {
            case 1:
                decodeImage();                          // populates levels[0] output
                PixelBuffer srcBuf = levels[0].getOutput();
                int height = buffer.getHeight();
                int[] xtraStrides = buffer.getStrides();
                ByteSource srcChan = srcBuf.getChannels()[0];
                int width = buffer.getWidth();

                for (y = 0; y < height; ++y) {
                    // getIndex gives the first byte of the pixel, laid out alpha, red, green, blue
                    // as decodeSubImage stores it. So +2 is green, and each step of 4 moves one
                    // pixel.
                    xIdx = srcBuf.getIndex(0, y) + 2;   // green byte of the pixel
                    int xDIdx = xtraStrides[3] * y;
                    for (int x = 0; x < width; ++x) {
                        buffer.getChannels()[3].setByte(xDIdx, srcChan.getByte(xIdx));
                        ++xDIdx;
                        xIdx += 4;
                    }
                }
                break;
            case 0:
                // DirectCopy
                ByteSource[] chans = buffer.getChannels();
                int[] strides = buffer.getStrides();
                height = buffer.getHeight();
                width = buffer.getWidth();

                for (y = 0; y < height; ++y) {
                    // Reads directly from the shared reader, so in this mode the rows must follow
                    // in the stream without entropy coding.
                    byte[] line = reader.readBytes(width);
                    ByteBuffer2.copy(line, 0L, chans[3], (long) y * strides[3], line.length);
                }
                break;
            default:
                break;
        }
        if (header.getFilter() != 0)
            applyFilters(buffer);

        return 0;
    }

    // Apply reversed filters for the image
    public final void applyFilters(PixelBuffer buffer) {
        // Top row
        for (int x = 1; x < buffer.getWidth(); x++)
        {
            // Reverses a row filter in place on channel 3, treating row 0 as starting at offset 0.
            // Every byte in the top row adds its left neighbour and every byte in the left column
            // adds the byte one stride above, so both edges become running sums mod 256; for
            // example, top-row deltas 10, 5, 250 become 10, 15, 9. The interior then uses the
            // filter chosen by the header.
            buffer.getChannels()[3].setByte(x, (byte) (((int) buffer.getChannels()[3].getByte(x) & 0xff) + (int) (buffer.getChannels()[3].getByte(x - 1) & 0xff)));
        }

        // Leftmost column
        for (int y = buffer.getStrides()[3], b = buffer.getStrides()[3], c = 1; c < buffer.getHeight(); y += b, c++) {
            // y is the byte offset of column 0 in row c, starting at row 1 and moving one stride
            // per row.
            buffer.getChannels()[3].setByte(y, (byte) (((int) buffer.getChannels()[3].getByte(y) & 0xff) + (int) (buffer.getChannels()[3].getByte(y - b) & 0xff)));
        }

        // Interior pixels are visited row by row from left to right, so the left and upper
        // neighbours each mode adds have already been restored.
        switch (header.getFilter()) {
            case 1:         // Left pixel
                for (int y = 1; y < buffer.getHeight(); y++) {
                    for (int x = 1, a = y * buffer.getStrides()[3] + 1; x < buffer.getWidth(); x++, a++)
                    {
                        buffer.getChannels()[3].setByte(a, (byte) (((int) buffer.getChannels()[3].getByte(a) & 0xff) + (int) (buffer.getChannels()[3].getByte(a - 1) & 0xff)));
                    }
                }
                break;
            case 2:         // Top pixel
                for (int y = 1; y < buffer.getHeight(); y++) {
                    for (int x = 1, a = y * buffer.getStrides()[3] + 1; x < buffer.getWidth(); x++, a++)
                    {
                        buffer.getChannels()[3].setByte(a, (byte) (((int) buffer.getChannels()[3].getByte(a) & 0xff) + (int) (buffer.getChannels()[3].getByte(a - buffer.getWidth()) & 0xff)));
                    }
                }
                break;
            case 3:         // Gradient
                for (int y = 1; y < buffer.getHeight(); y++) {
                    for (int x = 1, a = y * buffer.getStrides()[3] + 1; x < buffer.getWidth(); x++, a++)
                    {
                        // Gradient adds toByteSaturated(left + above - above-left) to the stored
                        // delta; for example, left 100, above 80 and above-left 60 give 120 to
                        // add.
                        buffer.getChannels()[3].setByte(a, (byte) (((int) buffer.getChannels()[3].getByte(a) & 0xff) + (int) (BitConverter2.toByteSaturated((int) (buffer.getChannels()[3].getByte(a - 1) & 0xff) + (int) (buffer.getChannels()[3].getByte(a - buffer.getStrides()[3]) & 0xff) - (int) (buffer.getChannels()[3].getByte(a - buffer.getStrides()[3] - 1) & 0xff)) & 0xff)));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Undoes color indexing. levels[0] holds palette indices in the green byte of each pixel, and
     * levels[4] holds the palette, one four-byte entry per column. Packed rows are first spread
     * out to one index per pixel, then each pixel is overwritten with the palette entry its index
     * selects.
     */
    private void applyColorIndexing() {
        int x, y;
        ImageState colorCache = levels[0];
        ImageState transform = levels[4];

        ByteSource colorCacheBuf = colorCache.getOutput().getChannels()[0];
        ByteSource transformBuf = transform.getOutput().getChannels()[0];

        ByteSource[] wrapper = new ByteSource[]{colorCacheBuf};
        byte[] colorCacheBytes = MemoryBuffers.getBytes(wrapper);
        ByteSource colorCacheDataBuf = wrapper[0];
        wrapper = new ByteSource[]{transformBuf};
        byte[] transformBytes = MemoryBuffers.getBytes(wrapper);
        ByteSource transformDataBuf = wrapper[0];

        PixelBuffer colorCacheOutput = colorCache.getOutput();
        PixelBuffer transformOutput = transform.getOutput();

        int height = colorCacheOutput.getHeight();
        int width = colorCacheOutput.getWidth();

        // The palette's getColumns is the packing exponent from readColorIndexing: 1 << columns
        // indices share one green byte, each with 8 >> columns bits. Columns 1 gives two 4-bit
        // indices per byte; columns 3 gives eight 1-bit indices.
        if (transform.getColumns() > 0) {
            int bitsPerPixel = 8 >> transform.getColumns();

            // The row is copied into lineData and read from there because unpacked pixel x is
            // written at or after pixel x >> columns. Reading in place would overwrite packed
            // bytes not yet read.
            byte[] lineData = new byte[colorCache.getOutput().getStrides()[0]];

            MemoryStream ms = new MemoryStream(lineData);
            try {
                BitReader br;

                // Indices are packed in the green byte of each pixel; the other bytes are skipped
                if (colorCacheBytes != null) {
                    for (y = 0; y < height; ++y) {
                        System.arraycopy(colorCacheBytes, colorCache.getOutput().getIndex(0, y), lineData, 0, lineData.length);

                        // A fresh BitReader per row restarts at the row's first byte. Skipping 16
                        // bits passes the alpha and red bytes, so reading starts at the first
                        // green byte.
                        ms.seek(0L, 0);
                        br = new BitReader(ms);
                        br.readBitList(16);
                        int packed = 0;
                        for (x = 0; x < width; x++) {
                            colorCacheBytes[colorCacheOutput.getIndex(x, y) + 2] = (byte) br.readBitValueUnsigned(bitsPerPixel);
                            packed++;
                            // Once a byte's worth of indices (1 << columns of them, 8 bits in all)
                            // is read, 24 bits are skipped: this pixel's blue byte plus the next
                            // pixel's alpha and red, reaching the next green byte.
                            if (packed == 1 << transform.getColumns()) {
                                br.readBitList(24);
                                packed = 0;
                            }
                        }
                    }
                } else {
                    // Same unpacking, done through the ByteSource when MemoryBuffers gave no
                    // backing array.
                    for (y = 0; y < height; ++y) {
                        ByteBuffer2.copy(colorCacheDataBuf, colorCache.getOutput().getIndex(0, y), lineData, 0L, lineData.length);

                        ms.seek(0L, 0);
                        br = new BitReader(ms);
                        br.readBitList(16);
                        int packed = 0;
                        for (x = 0; x < width; x++) {
                            colorCacheDataBuf.setByte(colorCacheOutput.getIndex(x, y) + 2, (byte) br.readBitValueUnsigned(bitsPerPixel));
                            packed++;
                            if (packed == 1 << transform.getColumns()) {
                                br.readBitList(24);
                                packed = 0;
                            }
                        }
                    }
                }
            }
            finally {
                ms.dispose();
            }
        }

        // For more than 300 pixels the palette is copied once into a 256-entry local table and
        // indexed by index × 4. Entries beyond the palette's width stay zero: a palette of 3
        // entries copies 12 bytes, so index 5 reads bytes 20 to 23, which are zero. Smaller images
        // look each entry up through getIndex on the palette buffer instead.
        if (height * width > 300) {
            byte[] colors = new byte[256 * 4];
            int wh = 4 * transformOutput.getWidth();

            if (transformBytes != null)
                System.arraycopy(transformBytes, 0, colors, 0, wh);
            else
                ByteBuffer2.copy(transformDataBuf, 0L, colors, 0L, wh);

            if (colorCacheBytes != null) {
                for (y = 0; y < height; ++y) {
                    for (x = 0; x < width; ++x) {
                        int a = colorCacheOutput.getIndex(x, y);
                        BitConverter2.copy4Offset(colorCacheBytes, colors, a, (colorCacheDataBuf.getByte(a + 2) & 0xff) * 4);
                    }
                }
            } else {
                for (y = 0; y < height; ++y) {
                    for (x = 0; x < width; ++x) {
                        int a = colorCacheOutput.getIndex(x, y);
                        ByteBuffer2.copy(colors, (colorCacheDataBuf.getByte(a + 2) & 0xffL) * 4L, colorCacheDataBuf, a, 4L);
                    }
                }
            }
        } else {
            // The array path is used only when both buffers expose backing arrays; otherwise every
            // copy goes through the ByteSources.
            if (colorCacheBytes != null && transformBytes != null) {
                for (y = 0; y < height; ++y) {
                    for (x = 0; x < width; ++x) {
                        int a = colorCacheOutput.getIndex(x, y);
                        int b = transformOutput.getIndex(colorCacheBytes[a + 2] & 0xff, 0);
                        BitConverter2.copy4Offset(colorCacheBytes, transformBytes, a, b);
                    }
                }
            } else {
                for (y = 0; y < height; ++y) {
                    for (x = 0; x < width; ++x) {
                        int a = colorCacheOutput.getIndex(x, y);
                        int b = transformOutput.getIndex(colorCacheDataBuf.getByte(a + 2) & 0xff, 0);
                        ByteBuffer2.copy(transformDataBuf, b, colorCacheDataBuf, a, 4L);
                    }
                }
            }
        }
    }

    /**
     * Undoes the cross-color transform. Each pixel takes its multipliers from the levels[3] pixel
     * covering its block (x >> bits, y >> bits); with bits 2, pixel (9, 5) uses block (2, 1). Red
     * gains multiply(block blue byte, green), and blue gains multiply(block green byte, green)
     * plus multiply(block red byte, red), all wrapping mod 256.
     */
    private void applyCrossColor() {

        ImageState buf = levels[0];
        ImageState transform = levels[3];

        byte[] color = new byte[4];
        byte[] transColor = new byte[4];

        int x, y;
        int tx, ty;

        ByteSource imgBuf = buf.getOutput().getChannels()[0];
        ByteSource trBuf = transform.getOutput().getChannels()[0];

        byte[] imgBytes = MemoryBuffers.getBytes(new ByteSource[]{imgBuf});
        byte[] trBytes = MemoryBuffers.getBytes(new ByteSource[]{trBuf});

        int height = buf.getOutput().getHeight();
        int width = buf.getOutput().getWidth();

        // Works on backing arrays when both buffers have them, otherwise through readPixel and
        // writePixel; the arithmetic is the same.
        if (imgBytes != null && trBytes != null) {
            for (y = 0; y < height; ++y) {
                for (x = 0; x < width; ++x) {
                    tx = x >> transform.getColumns();
                    ty = y >> transform.getColumns();

                    readPixelFromBuffer(transform.getOutput(), trBytes, tx, ty, transColor);

                    readPixelFromBuffer(buf.getOutput(), imgBytes, x, y, color);

                    // Red is updated before blue, so the red term added to blue uses the restored
                    // red value. For example, multiply(64, 32) = 2048 >> 5 = 64.
                    color[1] += (byte)(multiply(transColor[3], color[2]) & 0xff);
                    color[3] += (byte)((multiply(transColor[2], color[2]) + multiply(transColor[1], color[1])) & 0xff);

                    writePixelBuffer(buf.getOutput(), imgBytes, x, y, color);
                }
            }
        } else {
            for (y = 0; y < height; ++y) {
                for (x = 0; x < width; ++x) {
                    tx = x >> transform.getColumns();
                    ty = y >> transform.getColumns();

                    readPixel(transform.getOutput(), tx, ty, transColor);

                    readPixel(buf.getOutput(), x, y, color);

                    color[1] += (byte)(multiply(transColor[3], color[2]) & 0xff);
                    color[3] += (byte)((multiply(transColor[2], color[2]) + multiply(transColor[1], color[1])) & 0xff);

                    writePixel(buf.getOutput(), x, y, color);
                }
            }
        }
    }

    /**
     * Undoes the predictor transform in raster order, so the left, top, top-left and top-right
     * neighbours each prediction reads have already been restored. The mode for each pixel is the
     * green byte of its block in levels[2].
     */
    private void applyPredictor() {
        ImageState image = levels[0];
        ImageState transform = levels[2];

        byte[] imgBytes;
        int x, y;
        ByteSource imgBuf = image.getOutput().getChannels()[0];
        imgBytes = MemoryBuffers.getBytes(new ByteSource[]{imgBuf});

        int height = image.getOutput().getHeight();
        int width = image.getOutput().getWidth();

        int tx, ty;

        if (imgBytes != null) {
            // Going line by line
            for (y = 0; y < height; ++y) {
                for (x = 0; x < width; ++x) {
                    tx = x >> transform.getColumns();
                    ty = y >> transform.getColumns();
                    int mode = getChannel(transform.getOutput(), tx, ty, 2);

                    // Edge pixels ignore the stored mode: the first pixel uses mode 0, the rest of
                    // column 0 uses the pixel above, and the rest of row 0 uses the pixel to the
                    // left.
                    if (x == 0)         // Left interpolation
                    {
                        mode = y == 0 ? 0 : 2;            // Top-Left; Top
                    } else if (y == 0)  // Top interpolation
                    {
                        mode = 1;                                // Left
                    }
                    // applyPredictionMode defines only modes 0 to 13, so a larger green value is
                    // rejected.
                    if (mode > 13) {
                        throw new CompressorException("Error applying predictor transform: incorrect mode");
                    }
                    predictPixelFrom(image.getOutput(), imgBytes, mode, x, y);
                }
            }
        } else {
            // Going line by line
            for (y = 0; y < height; ++y) {
                for (x = 0; x < width; ++x) {
                    tx = x >> transform.getColumns();
                    ty = y >> transform.getColumns();
                    int mode = getChannel(transform.getOutput(), tx, ty, 2);

                    if (x == 0)         // Left interpolation
                    {
                        mode = y == 0 ? 0 : 2;            // Top-Left; Top
                    } else if (y == 0)  // Top interpolation
                    {
                        mode = 1;                                // Left
                    }
                    if (mode > 13) {
                        throw new CompressorException("Error applying predictor transform: incorrect mode");
                    }
                    predictPixel(image.getOutput(), mode, x, y);
                }
            }
        }
    }

    /**
     * Undoes subtract-green by adding the green byte to red and blue mod 256; for example, green
     * 200 and red 100 give red 44.
     */
    private void applySubtractGreen() {
        ImageState image = levels[0];
        byte tempVal;
        int x, y;

        ByteSource imgBuf = image.getOutput().getChannels()[0];

        // Going line by line
        for (y = 0; y < image.getOutput().getHeight(); ++y) {
            for (x = 0; x < image.getOutput().getWidth(); ++x) {
                int a = image.getOutput().getIndex(x, y);

                tempVal = imgBuf.getByte(a + 2);  // Green

                imgBuf.setByte(a + 1, (byte) ((imgBuf.getByte(a + 1) & 0xff) + (int) (tempVal & 0xff)));        // R
                imgBuf.setByte(a + 3, (byte) ((imgBuf.getByte(a + 3) & 0xff) + (int) (tempVal & 0xff)));        // B
            }
        }
    }

    /**
     * Unsigned mean rounded down; 255 and 0 give 127.
     */
    private static byte average(byte a, byte b) {
        return (byte)(((a & 0xff) + (b & 0xff)) >> 1);
    }

    private static void averagePixels(byte[] a, byte[] b, byte[] dst) {
        for (int i = 0; i < 4; i++)
            dst[i] = average(a[i], b[i]);
    }

    /**
     * Consumes 8 bits and reports whether they equal 47; the bits are not put back on failure.
     */
    private boolean checkSignature() {
        BitReader br = reader;

        int code = br.readBitValueUnsigned(8);
        if (code != 47) {
            return false;
        }

        return true;
    }

    /**
     * left + top - topLeft, clamped by toByteClamped; for example, 200 + 100 - 50 gives 250.
     */
    private static byte predictAverageGradient(int leftX, int topY, int topLeftXY) {
        return ArrayUtils.toByteClamped((double)leftX + topY - topLeftXY);
    }

    /**
     * x + (x - y) / 2 with Java integer division, which truncates toward zero, then clamped. x 100
     * and y 51 give 124; x 100 and y 151 give 100 - 25 = 75.
     */
    private static byte predictAverage(int x, int y) {
        return ArrayUtils.toByteClamped((double) (x + (x - y) / 2));
    }

    /**
     * Here getWidth is the cache bit count and getLevels the cache array, both set by
     * decodeSubImage. The product keeps its low 32 bits, and the shift leaves only the top
     * getWidth of them, so the slot is always below 1 << getWidth; with 4 bits the slot is 0 to
     * 15.
     */
    private static void insertIntoCache(ImageState image, int argb) {
        long hash = ((506832829L * (long)argb) & 0xffffffffL) >> (32 - image.getWidth());
        image.getLevels()[(int)hash] = argb;
    }

    /**
     * Decodes one entropy-coded image into levels[imgIndex] at xs by ys. The steps run in order:
     * optional color cache, optional group map (main image only), one set of five Huffman codes
     * per group, then symbols in raster order. Decoding stops at the last row or at an
     * out-of-range cache symbol. Returns 0.
     */
    private int decodeSubImage(int imgIndex, int xs, int ys) {
        ImageState image = levels[imgIndex];
        image.setOffsetY(imgIndex);

        // Level 0 skips writeSample when decodeImageInto has already sized it and set offsetX.
        if (imgIndex != 0 || image.getOffsetX() == 0)
            image.writeSample(xs, ys);

        // The cache bit count is kept in the image's width field. Values outside 1 to 11 throw,
        // and the cache gets 1 << bits entries.
        if (reader.readBitFlagAdvance()) {
            image.setWidth(reader.readBitValueUnsigned(4));
            if (image.getWidth() < 1 || image.getWidth() > 11)
                throw new CompressorException("Error decoding entropy coded image: incorrect cache");
            image.setLevels(new int[1 << image.getWidth()]);
        } else
            image.setWidth(0);

        // Meta Huffman
        image.setRows(1);
        // Only the main image may have a group map; sub-images always use one group.
        if (imgIndex == 0 && reader.readBitFlagAdvance()) {
            decodeMetaHuffman();
            image.setRows(this.groupCount);
        }

        // Decode code lengths
        image.allocateTiles(5);

        // Code 0 covers green, lengths and cache symbols, so its size grows by the cache size;
        // codes 1 to 3 serve red, blue and alpha, and code 4 serves distances, as read below. A
        // set flag resets the code; otherwise setLength(hsize) gives its alphabet size.
        for (int i = 0; i < image.getRows(); i++) {
            HuffmanCode[] huff = image.getTiles()[i];
            int hsize;

            for (int j = 0; j < 5; j++) {
                hsize = LosslessConstants.defaultHistogramSizes[j];

                if (j == 0 && image.getWidth() > 0)
                    hsize += 1 << image.getWidth();        // 256 + 24 + cache size

                if (reader.readBitFlagAdvance())
                    huff[j].reset();
                else {
                    huff[j].setLength(hsize);
                }
            }
        }

        // A packed main image is decoded at its stored width, and that width is also the row
        // length used for wrapping and for distances.
        int gw = image.getOutput().getWidth();                                 // Use full W for output
        if (imgIndex == 0 && subsampledWidth > 0)
            gw = subsampledWidth;

        // Now do decoding
        int X = 0, Y = 0;
        byte[] cpx1 = new byte[4];
        byte[] cpx = new byte[4];

        byte[] dataBytes;
        ByteSource dataBuf = image.getOutput().getChannels()[0];
        ByteSource[] wrapper = new ByteSource[]{dataBuf};
        dataBytes = MemoryBuffers.getBytes(wrapper);
        ByteSource dataSource = wrapper[0];

        int X1;
        int Y1;
        HuffmanCode[] hcs1;

        // X and Y are the write cursor. Each symbol picks its Huffman group from the cursor
        // position, so the group can change from one pixel to the next.
        while (Y < image.getOutput().getHeight()) {
            hcs1 = getHuffmanGroup(image, X, Y);
            int gSym = hcs1[0].readSymbol();

            if (gSym < 256)  // Literal
            {
                // Channel bytes are stored alpha, red, green, blue at offsets 0 to 3, though they
                // are read in the order green, red, blue, alpha.
                cpx[2] = (byte)gSym;
                cpx[1] = (byte)hcs1[1].readSymbol();          // Red first
                cpx[3] = (byte)hcs1[2].readSymbol();          // Blue
                cpx[0] = (byte)hcs1[3].readSymbol();          // Alpha

                writePixelOrBuffer(image.getOutput(), dataBytes, X, Y, cpx);
                // Every literal goes into the cache when one exists, as a big-endian int of the
                // four bytes.
                if (image.getWidth() != 0)                        // Cache present
                    insertIntoCache(image, BitConverter2.readInt32BE(cpx));

                if (++X == gw) {
                    X = 0;
                    Y++;
                }
                continue;
            } else if (gSym < 256 + 24)                                   // Backward reference
            {
                // Symbols 256 to 279 give copy lengths in prefix form. Below 4 the length is the
                // symbol plus 1; above that, extra = (s - 2) >> 1 bits follow, and the length is
                // ((2 + (s & 1)) << extra) + those bits + 1. For s = 5, extra is 1 and the length
                // is 7 or 8.
                int distSym1 = gSym - 256;
                int curLen;
                int distSym2;
                int curLen2;
                if (distSym1 < 4) {
                    curLen = distSym1 + 1;
                } else {
                    distSym2 = distSym1 - 2 >> 1;
                    curLen = (2 + (distSym1 & 1) << distSym2) + reader.readBitValueUnsigned(distSym2) + 1;
                }

                // The distance uses the same prefix form with its own code; only symbols 0 to 39
                // are accepted.
                int distSym3 = hcs1[4].readSymbol();
                if (distSym3 > 39) {
                    throw new CompressorException("Error decoding entropy coded image: incorrect prefix code");
                }
                if (distSym3 < 4) {
                    curLen2 = distSym3 + 1;
                } else {
                    int extraBits = distSym3 - 2 >> 1;
                    curLen2 = (2 + (distSym3 & 1) << extraBits) + reader.readBitValueUnsigned(extraBits) + 1;
                }

                // Distances up to 120 are looked up in DistanceTables as a pair and turned into
                // first + second × gw, raised to at least 1. Larger values mean that many pixels
                // minus 120, so 125 means 5 pixels back.
                if (curLen2 <= 120)     // Mapping comes from the table
                {
                    curLen2 = ArrayUtils.maxInt(1, DistanceTables.distanceCodes[curLen2 - 1][0] + DistanceTables.distanceCodes[curLen2 - 1][1] * gw);
                } else                              // Plain distance, offset by the 120 table codes
                {
                    curLen2 = curLen2 - 120;
                }

                // Finds the source by stepping curLen2 pixels back in rows of gw. With gw 10 at
                // (3, 4) and distance 25, x1 starts at 0 with 22 left. Two whole rows bring Y1 to
                // 2 with 2 left, and the last step gives (8, 1), which is position 43 - 25 = 18.
                X1 = X;
                Y1 = Y;
                int x1, remaining;

                if (curLen2 <= X) {
                    x1 = X1 - curLen2;
                    remaining = 0;
                } else
                {
                    x1 = 0;
                    remaining = curLen2 - X;
                }

                for (; remaining >= gw; remaining -= gw) {
                    Y1--;
                }

                if (remaining > 0) {
                    x1 = gw - remaining;
                    Y1--;
                }

                // A distance reaching above the first row does not fail: its row is clamped to 0.
                x1 = ArrayUtils.maxInt(0, x1);
                int y1 = ArrayUtils.maxInt(0, Y1);

                int curLen1;

                // Pixels are copied one at a time, so a source that overlaps the destination
                // repeats freshly written pixels. Distance 1 with length 5 repeats the previous
                // pixel five times.
                for (curLen1 = 0; curLen1 < curLen; curLen1++) {
                    // With a cache, each copied pixel is also inserted into it; without one, the
                    // four bytes are copied directly.
                    if (image.getWidth() != 0) {
                        loadPixel(image.getOutput(), dataBytes, x1, y1, cpx1);
                        writePixelOrBuffer(image.getOutput(), dataBytes, X, Y, cpx1);
                        insertIntoCache(image, BitConverter2.readInt32BE(cpx1));
                    } else {
                        if (dataBytes != null)
                            BitConverter2.copy4Offset(dataBytes, dataBytes, image.getOutput().getIndex(X, Y), image.getOutput().getIndex(x1, y1));
                        else
                            ByteBuffer2.copy(dataSource, image.getOutput().getIndex(x1, y1), dataSource, image.getOutput().getIndex(X, Y), 4L);
                    }

                    X++;
                    x1++;

                    // Both cursors wrap at gw, and the copy stops early if either reaches the
                    // image height.
                    if (X == gw) {
                        X = 0;
                        Y++;
                    }
                    if (x1 == gw) {
                        x1 = 0;
                        y1++;
                    }

                    if (Y == image.getOutput().getHeight() || y1 == image.getOutput().getHeight())
                        break;
                }
            } else                              // Color cache
            {
                // Symbols from 280 up index the color cache. Without a cache this throws; an index
                // past the cache ends the decode loop and leaves the remaining pixels as they are.
                // Cached colors are written but not inserted again.
                gSym -= 280;
                if (image.getWidth() == 0)
                    throw new CompressorException("Error decoding entropy coded image: color cache not found");
                else if (gSym >= (1 << image.getWidth()))
                    break;
                else {
                    BitConverter2.writeInt32BE(cpx, image.getLevels()[gSym]);
                    writePixelOrBuffer(image.getOutput(), dataBytes, X, Y, cpx);
                }
                if (++X == gw) {
                    X = 0;
                    Y++;
                }
            }
        }

        return 0;
    }

    /**
     * Reads the block exponent as the value read plus 2 and decodes the group map into levels[1],
     * one pixel per block. It then records the exponent as the map's columns and scans the map for
     * the largest group number to set groupCount. Always returns 0.
     */
    private int decodeMetaHuffman() {
        int gw = this.width;
        int indexX;
        int res;
        ImageState matrix;

        // The map covers the stored width when color indexing packs pixels.
        if (this.subsampledWidth > 0)
            gw = this.subsampledWidth;

        // Metadata write
        indexX = reader.readBitValueUnsigned(3) + 2;
        gw = ArrayUtils.alignUp(gw, 1 << indexX) >> indexX;
        int g2 = ArrayUtils.alignUp(this.height, 1 << indexX) >> indexX;

        res = decodeSubImage(1, gw, g2);

        if (res < 0)
            return res;

        matrix = levels[1];
        matrix.setColumns(indexX);
        indexX = 0;

        // A group number is red × 256 + green of the map pixel, as in getHuffmanGroup; for
        // example, red 1 and green 4 is group 260.
        for (int y = 0; y < matrix.getOutput().getHeight(); y++) {
            for (int x = 0; x < matrix.getOutput().getWidth(); x++)
                indexX = ArrayUtils.maxInt(indexX, (getChannel(matrix.getOutput(), x, y, 1) << 8) | getChannel(matrix.getOutput(), x, y, 2));
        }

        this.groupCount = indexX + 1;

        return 0;
    }

    /**
     * Picks the Huffman group for (x, y) from the map pixel covering its block in levels[1]. When
     * the map's columns is not above zero, group 0 is used.
     */
    private HuffmanCode[] getHuffmanGroup(ImageState image, int x, int y) {
        ImageState matrix = levels[1];
        int group;
        int u, v;

        group = 0;
        if (matrix.getColumns() > 0) {
            u = x >> matrix.getColumns();
            v = y >> matrix.getColumns();
            group = (getChannel(matrix.getOutput(), u, v, 1) << 8) | getChannel(matrix.getOutput(), u, v, 2);
        }

        return image.getTiles()[group];
    }

    /**
     * A negative index from getIndex gives an all-zero pixel instead of a read.
     */
    private static void readPixel(PixelBuffer buffer, int x, int y, byte[] result)
    {
        int index = buffer.getIndex(x, y);

        if (index < 0)
        {
            for (int i = 0; i < 4; i++)
                result[i] = 0x00;
        }
        else
        {
            ByteSource imgBuf = buffer.getChannels()[0];
            for (int i = 0; i < 4; i++)
                result[i] = imgBuf.getByte(index + i);
        }
    }

    /**
     * Array form of readPixel; reads from bytes instead of the ByteSource.
     */
    private static void readPixelFromBuffer(PixelBuffer buffer, byte[] bytes, int x, int y, byte[] result) {
        int index = buffer.getIndex(x, y);

        if (index < 0) {
            for (int i = 0; i < 4; i++)
                result[i] = 0x00;
        } else {
            System.arraycopy(bytes, index, result, 0, 4);
        }
    }

    /**
     * Returns a new four-byte array, all zero when getIndex is negative, so callers can modify it
     * freely.
     */
    private static byte[] readPixelBytes(PixelBuffer buffer, int x, int y) {
        byte[] res = new byte[4];
        int index = buffer.getIndex(x, y);

        if (index < 0) {
            return res;
        }
        for (int i = 0; i < 4; i++)
            res[i] = buffer.getChannels()[0].getByte(index + i);

        return res;
    }

    /**
     * Array form of readPixelBytes.
     */
    private static byte[] readPixelBytesFrom(PixelBuffer buffer, byte[] bytes, int x, int y) {
        byte[] res = new byte[4];
        int index = buffer.getIndex(x, y);

        if (index < 0) {
            return res;
        }
        System.arraycopy(bytes, index, res, 0, 4);

        return res;
    }

    /**
     * Reads from the array when one is given, otherwise from the ByteSource; used by
     * back-reference copies whose pixels also feed the cache.
     */
    private static void loadPixel(PixelBuffer buffer, byte[] data, int x, int y, byte[] ret)
    {
        int index = buffer.getIndex(x, y);

        if (index < 0)
        {
            for (int i = 0; i < 4; i++)
                ret[i] = 0x00;
        }
        else
        {
            if (data != null)
                System.arraycopy(data, index, ret, 0, 4);
            else
                for (int i = 0; i < 4; i++)
                    ret[i] = buffer.getChannels()[0].getByte(index + i);
        }
    }

    /**
     * Unsigned byte at the given offset within the pixel (1 red, 2 green as used here), or 0 when
     * the resulting index is negative.
     */
    private static int getChannel(PixelBuffer buffer, int x, int y, int channel)
    {
        int index = buffer.getIndex(x, y) + channel;

        if (index < 0)
        {
            return 0;
        }
        else
        {
            return buffer.getChannels()[0].getByte(index) & 0xff;
        }
    }

    /**
     * Fills dst with the prediction for the mode, and callers add it to the stored residual. Modes
     * 1 to 4 copy left, top, top-right or top-left. Any other mode leaves dst as it was, all zero
     * as the callers create it.
     */
    private static void applyPredictionMode(int mode, byte[] dst, byte[] left, byte[] topL, byte[] top, byte[] topR) {
        switch (mode)
        {
            // Mode 0 predicts alpha 0xff (stored as -1) with zero color.
            case 0x00: dst[0] = -1; dst[1] = 0; dst[2] = 0; dst[3] = 0; break;
            case 0x01: BitConverter2.copy4(dst, left); break;
            case 0x02: BitConverter2.copy4(dst, top); break;
            case 0x03: BitConverter2.copy4(dst, topR); break;
            case 0x04: BitConverter2.copy4(dst, topL); break;
            case 0x05:
                dst[0] = average(average(left[0], topR[0]), top[0]);
                dst[1] = average(average(left[1], topR[1]), top[1]);
                dst[2] = average(average(left[2], topR[2]), top[2]);
                dst[3] = average(average(left[3], topR[3]), top[3]);
                break;                                                               // Average2(Average2(Left, TopRight), Top)
            case 0x06: averagePixels(left, topL, dst); break;   // Average2(Left, TopLeft)
            case 0x07: averagePixels(left, top, dst); break;    // Average2(Left, Top)
            case 0x08: averagePixels(topL, top, dst); break;    // Average2(TopLeft, Top)
            case 0x09: averagePixels(top, topR, dst); break;    // Average2(Top, TopRight)
            case 0x0A:
                dst[0] = average(average(left[0], topL[0]), average(top[0], topR[0]));
                dst[1] = average(average(left[1], topL[1]), average(top[1], topR[1]));
                dst[2] = average(average(left[2], topL[2]), average(top[2], topR[2]));
                dst[3] = average(average(left[3], topL[3]), average(top[3], topR[3]));
                break;                                                               // Average2(Average2(Left, TopLeft), Average2(Top, TopRight))
            case 0x0B:
                // selectPredictor returns one of its inputs, so the result is copied into dst
                // rather than kept.
                BitConverter2.copy4(dst, selectPredictor(left, top, topL));
                break;
            case 0x0C:
                dst[0] = predictAverageGradient(left[0] & 0xff, top[0] & 0xff, topL[0] & 0xff);
                dst[1] = predictAverageGradient(left[1] & 0xff, top[1] & 0xff, topL[1] & 0xff);
                dst[2] = predictAverageGradient(left[2] & 0xff, top[2] & 0xff, topL[2] & 0xff);
                dst[3] = predictAverageGradient(left[3] & 0xff, top[3] & 0xff, topL[3] & 0xff);
                break;                      // ClampAddSubtractFull(Left, Top, TopLeft)
            case 0x0D:
                dst[0] = predictAverage(average(left[0], top[0]) & 0xff, topL[0] & 0xff);
                dst[1] = predictAverage(average(left[1], top[1]) & 0xff, topL[1] & 0xff);
                dst[2] = predictAverage(average(left[2], top[2]) & 0xff, topL[2] & 0xff);
                dst[3] = predictAverage(average(left[3], top[3]) & 0xff, topL[3] & 0xff);
                break;     // ClampAddSubtractHalf(Average2(Left, Top), TopLeft)
            default:
                break;
        }
    }

    /**
     * Rebuilds one pixel as prediction plus residual per byte, wrapping mod 256, so prediction 250
     * and residual 10 give 4. In the last column the top-right neighbour is replaced by the
     * leftmost pixel of the current row.
     */
    private static void predictPixel(PixelBuffer buffer, int mode, int x, int y)
    {
        byte[] left = readPixelBytes(buffer, x - 1, y);                               // Left
        byte[] topL = readPixelBytes(buffer, x - 1, y - 1);                           // Top-Left
        byte[] top = readPixelBytes(buffer, x, y - 1);                               // Top
        byte[] topR = x == buffer.getWidth() - 1 ? readPixelBytes(buffer, 0, y) :
            readPixelBytes(buffer, x + 1, y - 1);  // Top-Right
        byte[] dst = new byte[4];

        applyPredictionMode(mode, dst, left, topL, top, topR);

        byte[] c = readPixelBytes(buffer, x, y);

        c[0] = (byte)((dst[0] & 0xff) + (c[0] & 0xff));  // Alpha
        c[1] = (byte)((dst[1] & 0xff) + (c[1] & 0xff));  // Red
        c[2] = (byte)((dst[2] & 0xff) + (c[2] & 0xff));  // Green
        c[3] = (byte)((dst[3] & 0xff) + (c[3] & 0xff));  // Blue

        writePixel(buffer, x, y, c);
    }

    /**
     * Array form of predictPixel; reads and writes through data.
     */
    private static void predictPixelFrom(PixelBuffer buffer, byte[] data, int mode, int x, int y) {
        byte[] left = readPixelBytesFrom(buffer, data, x - 1, y);                               // Left
        byte[] topL = readPixelBytesFrom(buffer, data, x - 1, y - 1);                           // Top-Left
        byte[] top = readPixelBytesFrom(buffer, data, x, y - 1);                                // Top
        byte[] topR = x == buffer.getWidth() - 1 ? readPixelBytesFrom(buffer, data, 0, y) :
                readPixelBytesFrom(buffer, data, x + 1, y - 1);  // Top-Right
        byte[] dst = new byte[4];

        applyPredictionMode(mode, dst, left, topL, top, topR);

        byte[] c = readPixelBytesFrom(buffer, data, x, y);

        c[0] = (byte)((dst[0] & 0xff) + (c[0] & 0xff));  // Alpha
        c[1] = (byte)((dst[1] & 0xff) + (c[1] & 0xff));  // Red
        c[2] = (byte)((dst[2] & 0xff) + (c[2] & 0xff));  // Green
        c[3] = (byte)((dst[3] & 0xff) + (c[3] & 0xff));  // Blue

        writePixelBuffer(buffer, data, x, y, c);
    }

    /**
     * Reads the block exponent and block counts first; columns is set only after the multiplier
     * image is decoded.
     */
    private void readCrossColorTransform(Header transform) {
        readTransformSize(transform);
        decodeSubImage(3, transform.getXSize(), transform.getYSize());
        levels[3].setColumns(transform.getSizeBits());
    }

    /**
     * The palette size is the value read plus 1. Small palettes pack indices: up to 2 entries use
     * exponent 3 (eight 1-bit indices per byte), up to 4 use 2, up to 16 use 1, and larger ones
     * use 0 (no packing).
     */
    private void readColorIndexing() {
        int tableSize = reader.readBitValueUnsigned(8) + 1;
        int widthBits;
        if (tableSize <= 2) {
            widthBits = 3;
        } else if (tableSize <= 4) {
            widthBits = 2;
        } else if (tableSize <= 16) {
            widthBits = 1;
        } else {
            widthBits = 0;
        }
        decodeSubImage(4, tableSize, 1);
        ImageState palette = levels[4];
        palette.setColumns(widthBits);
        if (widthBits > 0) {
            // Shift binds looser than +, so this is (width + 2^bits - 1) >> bits, the packed width
            // rounded up; width 10 with bits 2 gives 3.
            subsampledWidth = width + ((1 << widthBits) - 1) >> widthBits;
        }
        // Palette entries are stored as deltas from the previous entry
        int paletteWidth = palette.getOutput().getWidth();
        ByteSource paletteBuf = palette.getOutput().getChannels()[0];
        // Starting at the second entry, each byte adds the same byte of the previous entry, so
        // every channel is a running sum mod 256; green deltas 10, 5, 3 become 10, 15, 18.
        for (int i = 4; i < paletteWidth * 4; i++) {
            paletteBuf.setByte(i, (byte) ((paletteBuf.getByte(i) & 0xff) + (paletteBuf.getByte(i - 4) & 0xff)));
        }
    }

    /**
     * Same as readCrossColorTransform, but the modes go into levels[2].
     */
    private void readPredictorTransform(Header transform) {
        readTransformSize(transform);
        decodeSubImage(2, transform.getXSize(), transform.getYSize());
        levels[2].setColumns(transform.getSizeBits());
    }

    /**
     * The block exponent is the value read plus 2. The block counts are the width and height
     * passed through alignUp and shifted down by that exponent.
     */
    private void readTransformSize(Header transform) {
        transform.setSizeBits(reader.readBitValueUnsigned(3) + 2);
        transform.setXSize(ArrayUtils.alignUp(width, 1 << transform.getSizeBits()) >> transform.getSizeBits());
        transform.setYSize(ArrayUtils.alignUp(height, 1 << transform.getSizeBits()) >> transform.getSizeBits());
    }

    // Picks whichever of a and b is closer to the gradient estimate a + b - c
    private static byte[] selectPredictor(byte[] a, byte[] b, byte[] c) {
        // Compares the total absolute distance over all four bytes; on a tie, b is returned.
        // Inputs are returned as they are, not copied.
        int p0 = (a[0] & 0xff) + (b[0] & 0xff) - (c[0] & 0xff);
        int p1 = (a[1] & 0xff) + (b[1] & 0xff) - (c[1] & 0xff);
        int p2 = (a[2] & 0xff) + (b[2] & 0xff) - (c[2] & 0xff);
        int p3 = (a[3] & 0xff) + (b[3] & 0xff) - (c[3] & 0xff);

        if (MathUtils.abs(p0 - (a[0] & 0xff)) + MathUtils.abs(p1 - (a[1] & 0xff)) + MathUtils.abs(p2 - (a[2] & 0xff))
                + MathUtils.abs(p3 - (a[3] & 0xff)) < MathUtils.abs(p0 - (b[0] & 0xff)) + MathUtils.abs(p1 - (b[1] & 0xff))
                + MathUtils.abs(p2 - (b[2] & 0xff)) + MathUtils.abs(p3 - (b[3] & 0xff))) {
            return a;
        }
        return b;
    }

    /**
     * Writes data[0..3] to the four bytes starting at getIndex for (x, y) in channel 0.
     */
    private static void writePixel(PixelBuffer buffer, int x, int y, byte[] data) {
        int index = buffer.getIndex(x, y);

        ByteSource imgBuf = buffer.getChannels()[0];
        for (int i = 0; i < 4; i++)
            imgBuf.setByte(index + i, data[i]);
    }

    /**
     * Array form of writePixel; copies data[0..3] into bytes.
     */
    private static void writePixelBuffer(PixelBuffer buffer, byte[] bytes, int x, int y, byte[] data) {
        System.arraycopy(data, 0, bytes, buffer.getIndex(x, y), 4);
    }

    /**
     * Uses the backing array when one is given, otherwise the channel 0 ByteSource.
     */
    private static void writePixelOrBuffer(PixelBuffer buffer, byte[] bytes, int x, int y, byte[] data) {
        int index = buffer.getIndex(x, y);

        if (bytes != null) {
            System.arraycopy(data, 0, bytes, index, 4);
        } else {
            ByteSource imgBuf = buffer.getChannels()[0];
            for (int i = 0; i < 4; i++) {
                imgBuf.setByte(index + i, data[i]);
            }
        }
    }

    /**
     * Called by both constructors before any decode. Every level gets its own ImageState on the
     * shared reader, its index as offsetY and a fresh PixelBuffer from factory.
     */
    private void initialize(BitReader reader, ImageHeader header)
    {
        this.reader = reader;
        this.header = header;

        for (int i = 0; i < levels.length; i++) {
            this.levels[i] = new ImageState(this.reader);
            this.levels[i].setOffsetY(i);
            this.levels[i].setOutput(new PixelBuffer(this.factory));
        }
    }
}
