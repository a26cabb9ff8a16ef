/*
 * Holds one bitmap in two forms: a decoded BufferedImage, and a byte array laid out as a BMP file,
 * which is a 14-byte file header followed by a device-independent bitmap (info header, optional
 * palette or masks, then pixel rows). The constructors and the load and read methods fill that
 * array from an encoded stream, a BufferedImage, a DIB split across a buffer, a packed DIB or a
 * compact bitmap whose rows are padded to 2 bytes. Except in readBitmapCore, they set length to
 * the bytes after the file header. The size accessors and copy methods hand out that DIB part, and
 * writeBitmapCore turns it back into the compact row form. getImage decodes lazily, first through
 * ImageIO and then through the hand-written decode path for palette, bitfield and embedded PNG or
 * JPEG bitmaps.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

public final class BitmapImage {
    static final boolean UNUSED_FLAG = false;
    /**
     * Size of the BMP file header at the start of data; copyTo and copyInto start copying right
     * after it, and length leaves it out.
     */
    static final int BMP_FILE_HEADER_SIZE = 14;
    static final int COLOR_SPACE_TYPE = 544106839;
    static final int UNUSED_TAG = 0x42475273;
    /**
     * Compression codes written into the info header and reported through the compression
     * out-parameters; decode switches on them.
     */
    static final int BI_RGB = 0;
    static final int BI_RLE8 = 1;
    static final int BI_RLE4 = 2;
    static final int BI_BITFIELDS = 3;
    static final int BI_JPEG = 4;
    static final int BI_PNG = 5;
    /**
     * writeInfoHeader reads the width and height of this image, so it must be set before any info
     * header is written.
     */
    private BufferedImage image;
    /**
     * Normally a whole BMP file starting with "BM"; while it is null the size accessors return 0
     * and the copy methods copy nothing.
     */
    byte[] data;
    /**
     * Size of the DIB, the bytes after the file header, in every path that builds a BMP file;
     * readBitmapCore instead stores the count of raw bytes it consumed. equals and hashCode look
     * at this many bytes of data.
     */
    int length;
    /**
     * Cached result of hashCode; 0 means it has not been computed yet.
     */
    private int hash = 0;

    public BitmapImage() {
    }

    /**
     * Keeps the array as given; length stays 0, so dataSize, length and copyTo report an empty DIB
     * until a loader sets it.
     */
    public BitmapImage(byte[] data) {
        this.data = data;
    }

    /**
     * Decodes the stream with the first ImageIO reader that accepts it, or with decode when none
     * does. compression[0] is set only for PNG or JPEG input and is otherwise left untouched; an
     * IOException becomes an ImageFormatException.
     */
    public BitmapImage(byte[] stream, int[] compression) throws ImageFormatException {
        try {
            ImageInputStream iis = ImageIO.createImageInputStream(new ByteArrayInputStream(stream));
            Iterator<ImageReader> iter = ImageIO.getImageReaders(iis);
            if (iter.hasNext()) {
                ImageReader iReader = iter.next();
                String format = iReader.getFormatName();
                iReader.setInput(iis);
                // The image is read before writeInfoHeader runs below, because that method takes
                // its width and height from it.
                image = iReader.read(0);
                // Only BMP, PNG and JPEG or JPG fill data; for any other format name the reader
                // still decodes image, but data stays null and the size accessors report 0.
                if (format.equalsIgnoreCase("BMP")) {
                    boolean noInfo = true;
                    // A BMP stream is kept as it is, so length is its size minus the file header.
                    data = stream;
                    length = data.length - BMP_FILE_HEADER_SIZE;
                } else if (format.equalsIgnoreCase("PNG") || format.equalsIgnoreCase("JPEG") || format.equalsIgnoreCase("JPG")) {
                    // PNG and JPEG are wrapped in a BMP whose compression field names the codec
                    // and whose bits are the whole original stream, e.g. a 1000-byte PNG gives a
                    // 1054-byte array with bits at offset 54.
                    int c = format.equalsIgnoreCase("JPEG") || format.equalsIgnoreCase("JPG") ? BI_JPEG : BI_PNG;
                    if (compression != null) {
                        compression[0] = c;
                    }
                    int offset = BMP_FILE_HEADER_SIZE + 40;
                    data = new byte[offset + stream.length];
                    // The header writers fill the array just allocated; depth and resolution are
                    // stored as 0.
                    writeFileHeader(offset);
                    writeInfoHeader(40, 0, c, stream.length, 0, 0);
                    for (int i0 = 0, i1 = offset; i0 < stream.length; i1++, i0++) {
                        data[i1] = stream[i0];
                    }
                    length = data.length - BMP_FILE_HEADER_SIZE;
                }
            } else {
                // decode parses the BMP headers directly; the stream is kept as data whatever
                // decode returns.
                int[] compression1 = new int[1];
                boolean noInfo = (image = decode(stream, compression1)) != null && compression1[0] != BI_JPEG && compression1[0] != BI_PNG;
                data = stream;
                length = data.length - BMP_FILE_HEADER_SIZE;
            }
        } catch (IOException ex) {
            throw new ImageFormatException("Can't read image");
        }
    }

    /**
     * Builds a BMP from an image. When tryEncoded is set and a writer exists, an opaque image is
     * stored as embedded PNG or JPEG. Otherwise indexed images of up to 8 bits become palette
     * bitmaps, other opaque images 24-bit BI_RGB, and the remaining images with alpha 32-bit
     * BI_BITFIELDS. compression[0] receives the type chosen.
     */
    public BitmapImage(BufferedImage opaqueImage, boolean tryEncoded, int[] compression) throws ImageFormatException {
        // Set first, because every writeInfoHeader call below reads its size.
        image = opaqueImage;
        ColorModel c = opaqueImage.getColorModel();
        int type = BI_RGB;
        int depth = 0;
        int w = 0;
        int h = 0;
        if (!c.hasAlpha()) {
            boolean jpegAvail = false;
            boolean pngAvail = false;
            if (tryEncoded) {
                jpegAvail = ImageIO.getImageWritersByFormatName("JPEG").hasNext();
                pngAvail = ImageIO.getImageWritersByFormatName("PNG").hasNext();
            }
            byte[] buffer = null;
            if (jpegAvail || pngAvail) {
                try {
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    // PNG is chosen for indexed colour models, or when no JPEG writer exists;
                    // otherwise JPEG. E.g. a direct RGB image with both writers present becomes
                    // BI_JPEG.
                    if (pngAvail && (c instanceof IndexColorModel || !jpegAvail)) {
                        type = BI_PNG;
                        ImageIO.write(opaqueImage, "PNG", os);
                    } else {
                        type = BI_JPEG;
                        ImageIO.write(opaqueImage, "JPEG", os);
                    }
                    buffer = os.toByteArray();
                } catch (IOException ex) {
                }
            }
            // An IOException while encoding leaves buffer null, so the code falls through to the
            // uncompressed layouts below.
            if (buffer != null) {
                int fileHeaderSize = BMP_FILE_HEADER_SIZE;
                int infoHeaderSize = 40;
                int imageSize = buffer.length;
                // Layout: 14-byte file header, 40-byte info header, then the encoded stream, so
                // the bits offset is 54.
                data = new byte[fileHeaderSize + infoHeaderSize + imageSize];
                writeFileHeader(fileHeaderSize + infoHeaderSize);
                writeInfoHeader(infoHeaderSize, (short) 0, type, imageSize, 0, 0);
                for (int i0 = 0, i1 = fileHeaderSize + infoHeaderSize; i0 < buffer.length; i1++, i0++) {
                    data[i1] = buffer[i0];
                }
            } else if (c instanceof IndexColorModel && ((IndexColorModel) c).getPixelSize() <= 8) {
                IndexColorModel ic = (IndexColorModel) c;
                // Depth is rounded up to a supported index width: 1 and 2 are kept, 3 and 4 become
                // 4, and 5 to 8 become 8. E.g. a 3-bit model is written at 4 bits with 16 palette
                // entries, 64 bytes.
                depth = ic.getPixelSize();
                if (depth > 2) {
                    if (depth <= 4) {
                        depth = 4;
                    } else {
                        depth = 8;
                    }
                }
                int nPaletteEntries = 1 << depth;
                // Rows are padded to a multiple of 4 bytes: width 10 at depth 4 gives
                // ((40+31)/32)*4 = 8 bytes.
                int bytesPerRow = ((depth * opaqueImage.getWidth() + 31) / 32) * 4;
                int imageSize = bytesPerRow * opaqueImage.getHeight();
                int fileHeaderSize = BMP_FILE_HEADER_SIZE;
                int infoHeaderSize = 40;
                int paletteSize = nPaletteEntries * 4;
                data = new byte[fileHeaderSize + infoHeaderSize + paletteSize + imageSize];
                writeFileHeader(fileHeaderSize + infoHeaderSize + paletteSize);
                // type is still BI_RGB here, so the palette bitmap is stored uncompressed.
                writeInfoHeader(infoHeaderSize, depth, type, imageSize, 0, 0);
                // Each palette entry is written as blue, green, red and a zero fourth byte, for
                // all 1<<depth slots.
                for (int i = BMP_FILE_HEADER_SIZE + 40, c0 = 0; c0 < nPaletteEntries; c0++) {
                    data[i++] = (byte) ic.getBlue(c0);
                    data[i++] = (byte) ic.getGreen(c0);
                    data[i++] = (byte) ic.getRed(c0);
                    data[i++] = 0;
                }
                Raster raster = opaqueImage.getRaster();
                int dataSize = 8 / depth;
                int width = opaqueImage.getWidth();
                int height = opaqueImage.getHeight();
                byte tmp;
                int iOffset = fileHeaderSize + infoHeaderSize + paletteSize;
                int xOffset;
                // Row y goes to offset y * bytesPerRow, top row first, matching the negative
                // height written by writeInfoHeader; padding bytes keep the zeros of the new
                // array.
                for (int y = 0; y < height; y++) {
                    xOffset = 0;
                    int offset = iOffset + y * bytesPerRow;
                    tmp = 0;
                    for (int x = 0; x < width; x++) {
                        // Each index is OR-ed into tmp at bit xOffset, starting from bit 0, and
                        // tmp is stored once 8 bits are full. E.g. at depth 4, indices 3 then 5
                        // give the byte 0x53.
                        int px = raster.getSample(x, y, 0);
                        if (xOffset >= 8) {
                            data[offset++] = tmp;
                            tmp = 0;
                            xOffset = 0;
                        }
                        tmp |= px << xOffset;
                        xOffset += depth;
                    }
                    // Stores a partly filled last byte of the row.
                    if (xOffset > 0) {
                        data[offset] = tmp;
                    }
                }
            } else {
                // Opaque images without a small palette are stored at 3 bytes per pixel, in blue,
                // green, red order taken from getRGB.
                int bytesPerPx = 3;
                depth = bytesPerPx * 8;
                // E.g. width 5 gives 15 bytes of pixels, padded to 16.
                int bytesPerRow = ((depth * opaqueImage.getWidth() + 31) / 32) * 4;
                int fileHeaderSize = BMP_FILE_HEADER_SIZE;
                int infoHeaderSize = 40;
                int imageSize = bytesPerRow * opaqueImage.getHeight();
                data = new byte[fileHeaderSize + infoHeaderSize + imageSize];
                writeFileHeader(fileHeaderSize + infoHeaderSize);
                writeInfoHeader(infoHeaderSize, (short) depth, BI_RGB, imageSize, 0, 0);
                int pos;
                for (int y = 0; y < opaqueImage.getHeight(); y++) {
                    pos = fileHeaderSize + infoHeaderSize + y * bytesPerRow;
                    for (int x = 0; x < opaqueImage.getWidth(); x++) {
                        int px = opaqueImage.getRGB(x, y);
                        data[pos++] = (byte) px;
                        data[pos++] = (byte) (px >> 8);
                        data[pos++] = (byte) (px >> 16);
                    }
                }
                type = BI_RGB;
            }
        } else if (c instanceof IndexColorModel && ((IndexColorModel) c).getPixelSize() <= 8) {
            // Images with alpha and an indexed model of up to 8 bits use the same layout as the
            // opaque palette path, except that the fourth palette byte carries each entry's alpha.
            IndexColorModel ic = (IndexColorModel) c;
            depth = ic.getPixelSize();
            if (depth > 2) {
                if (depth <= 4) {
                    depth = 4;
                } else {
                    depth = 8;
                }
            }
            int nPaletteEntries = 1 << depth;
            int bytesPerRow = ((depth * opaqueImage.getWidth() + 31) / 32) * 4;
            int imageSize = bytesPerRow * opaqueImage.getHeight();
            int fileHeaderSize = BMP_FILE_HEADER_SIZE;
            int infoHeaderSize = 40;
            int paletteSize = nPaletteEntries * 4;
            data = new byte[fileHeaderSize + infoHeaderSize + paletteSize + imageSize];
            writeFileHeader(fileHeaderSize + infoHeaderSize + paletteSize);
            writeInfoHeader(infoHeaderSize, depth, type, imageSize, 0, 0);
            for (int i = BMP_FILE_HEADER_SIZE + 40, c0 = 0; c0 < nPaletteEntries; c0++) {
                data[i++] = (byte) ic.getBlue(c0);
                data[i++] = (byte) ic.getGreen(c0);
                data[i++] = (byte) ic.getRed(c0);
                data[i++] = (byte) ic.getAlpha(c0);
            }
            Raster raster = opaqueImage.getRaster();
            int dataSize = 8 / depth;
            int width = opaqueImage.getWidth();
            int height = opaqueImage.getHeight();
            byte tmp;
            int xOffset;
            int iOffset = fileHeaderSize + infoHeaderSize + paletteSize;
            for (int y = 0; y < height; y++) {
                xOffset = 0;
                int offset = iOffset + y * bytesPerRow;
                tmp = 0;
                for (int x = 0; x < width; x++) {
                    int px = raster.getSample(x, y, 0);
                    if (xOffset >= 8) {
                        data[offset++] = tmp;
                        tmp = 0;
                        xOffset = 0;
                    }
                    tmp |= px << xOffset;
                    xOffset += depth;
                }
                if (xOffset > 0) {
                    data[offset] = tmp;
                }
            }
        } else {
            // Any other image with alpha gets 32-bit pixels with explicit bit masks and a 108-byte
            // info header; at 4 bytes per pixel the rows need no padding.
            depth = 32;
            // file header plus the 108 byte info header
            int headerSize = 0x7a;
            int bytesPerRow = opaqueImage.getWidth() * 4;
            int imageSize = bytesPerRow * opaqueImage.getHeight();
            data = new byte[headerSize + imageSize];
            writeFileHeader(headerSize);
            type = BI_BITFIELDS;
            writeInfoHeader(108, depth, type, imageSize, 0, 0);
            // The masks describe the ARGB int that getRGB returns, and each pixel is stored as
            // that int through BinaryIO.writeInt.
            writeBitMasks(0xff000000, 0x00ff0000, 0x0000ff00, 0x000000ff);
            int p = headerSize;
            for (int y = 0; y < opaqueImage.getHeight(); y++) {
                for (int x = 0; x < opaqueImage.getWidth(); x++) {
                    int px = opaqueImage.getRGB(x, y);
                    BinaryIO.writeInt(data, p, px);
                    p += 4;
                }
            }
        }
        // Reports the compression type that ended up in the header.
        if (compression != null) {
            compression[0] = type;
        }

        length = data.length - BMP_FILE_HEADER_SIZE;
    }

    /**
     * Rebuilds a BMP file from a DIB header and palette at pos in b and from pixel bits at
     * bmpOffset that are bmpLength bytes long; len is the number of bytes available for header and
     * palette. Returns the position just past the DIB span. When the span is shorter than 40 bytes
     * or the offsets do not fit in b, it clears image and length and returns pos unchanged.
     */
    public int loadDib(byte[] b, int pos, int len, int bmpOffset, int bmpLength) throws IOException {
        // The span runs from the header start to the end of the bits, so the bits are expected to
        // lie after the header in b.
        length = bmpOffset + bmpLength - pos;
        if (length < 40) {
            image = null;
            length = 0;
            return pos;
        }
        // Reads the unsigned bit count at header offset 14, the header size at offset 0, the
        // compression at 16 and the colours used at 32.
        int nBitsPerPixel = BinaryIO.readUInt16(b, pos + 0xE);
        int dibHeaderSizeOriginal = BinaryIO.readInt32(b, pos);
        if (dibHeaderSizeOriginal < 0 || dibHeaderSizeOriginal > b.length - pos
                || bmpOffset < 0 || bmpLength < 0 || bmpOffset > b.length - bmpLength) {
            image = null;
            length = 0;
            return pos;
        }
        int nPaletteEntries = 0;
        int compression = BinaryIO.readInt32(b, pos + 0x10);
        // nPaletteEntries counts palette bytes here, 4 per colour. Below 15 bits the colour count
        // is clamped to 1..2^bits: at 8 bits, colorsUsed 0 gives 256 colours or 1024 bytes. A
        // 40-byte header with compression 3 instead reserves 12 bytes for three masks.
        if (nBitsPerPixel < 15) {
            int colorsUsed = BinaryIO.readInt32(b, pos + 0x20);
            if ((colorsUsed <= 0) || (colorsUsed > (1 << nBitsPerPixel))) {
                colorsUsed = 1 << nBitsPerPixel;
            }
            nPaletteEntries = colorsUsed * 4;
        } else if ((dibHeaderSizeOriginal == 40) && (compression == 3)) {
            nPaletteEntries = 12;
        }
        // grow the length so that header, palette and bitmap bits all fit
        if (((length - dibHeaderSizeOriginal) - bmpLength) < nPaletteEntries) {
            length = (dibHeaderSizeOriginal + bmpLength) + nPaletteEntries;
        }
        // The total size is rounded up to a multiple of 4, e.g. 1075 becomes 1076.
        int len1 = length + BMP_FILE_HEADER_SIZE;
        if ((len1 % 4) != 0) {
            len1 = (((len1 / 4) + 1) * 4);
        }
        data = new byte[len1];
        int dibHeaderSize = dibHeaderSizeOriginal;

        {
            ///read DIB header

            for (int i0 = 0, i1 = BMP_FILE_HEADER_SIZE; i0 < dibHeaderSize; i0++) {
                data[i1++] = b[i0 + pos];
            }
        }

        ///read palette
        if (compression != 3) ///store the palette entry count as colors used
        {
            // Left as copied for compression 3, because nPaletteEntries then holds 12 mask bytes
            // rather than colours.
            BinaryIO.writeInt(data, BMP_FILE_HEADER_SIZE + 32, nPaletteEntries / 4);
        }
        // lengthNew is how many palette bytes len leaves after the header. When that is fewer than
        // needed, a gray ramp is written and only those bytes are copied; otherwise exactly the
        // palette size is copied.
        int lengthNew = len - dibHeaderSize;
        if (lengthNew < nPaletteEntries) {
            ///fill a gray scale palette
            for (int i0 = 0; i0 < nPaletteEntries; i0 += 4) {
                // The level rises linearly from 0 to 255 across the entries; with 8 palette bytes
                // the two entries get 0 and 255.
                byte tmp0 = (byte) (255 * i0 / (nPaletteEntries - 4));
                int i1 = BMP_FILE_HEADER_SIZE + len + i0;
                data[i1] = (byte) (tmp0);
                data[i1 + 1] = (byte) (tmp0);
                data[i1 + 2] = (byte) (tmp0);
                data[i1 + 3] = 0;
            }
        } else {
            lengthNew = nPaletteEntries;
        }
        for (int i0 = 0, i1 = BMP_FILE_HEADER_SIZE + dibHeaderSize; i0 < lengthNew; i1++, i0++) {
            data[i1] = b[i0 + pos + dibHeaderSize];
        }
        // The bits follow the header and palette, and this offset also goes into the file header
        // below.
        int bitsOffset = BMP_FILE_HEADER_SIZE + dibHeaderSize + nPaletteEntries;
        for (int i0 = 0, i1 = bitsOffset; i0 < bmpLength; i1++, i0++) {
            data[i1] = b[i0 + bmpOffset];
        }
        // Zeroes the padding added by the rounding above.
        for (int i0 = length + BMP_FILE_HEADER_SIZE; i0 < len1; i0++) {
            data[i0] = 0;
        }
        //write file header

        data[0] = 'B';
        data[1] = 'M';
        BinaryIO.writeInt(data, 2, data.length);
        BinaryIO.writeInt(data, 6, 0);
        BinaryIO.writeInt(data, 10, bitsOffset);
        return pos + length;
    }

    /**
     * data must already have its final size, since the file-size field is taken from data.length;
     * offset is the byte position of the pixel bits.
     */
    private void writeFileHeader(int offset) {
        ///file header
        ///magic
        data[0] = 'B';
        data[1] = 'M';
        ///int fileSize;
        BinaryIO.writeInt(data, 2, data.length);
        ///int reserved;
        BinaryIO.writeInt(data, 6, 0);
        ///int bitmapDataOffset;
        BinaryIO.writeInt(data, 10, offset);
    }

    /**
     * Fills info-header offsets 14 to 53 using image's size. Height is stored negative, which
     * marks the rows as top-down, the order the constructors write them in; colours used and
     * important are always 0.
     */
    private void writeInfoHeader(int size, int depth, int compression, int imageSize, int xPelsPerMeter, int yPelsPerMeter) {
        ///info header
        ///int sizeOfBitmapInfoHeader;
        BinaryIO.writeInt(data, 14, size);
        ///int width;
        BinaryIO.writeInt(data, 18, image.getWidth());
        ///int height;
        BinaryIO.writeInt(data, 22, -image.getHeight());
        ///short planes;
        BinaryIO.writeShort(data, 26, (short) (1));
        ///short bitsPerPixel;
        BinaryIO.writeShort(data, 28, (short) (depth));
        ///int compression;
        BinaryIO.writeInt(data, 30, compression);
        ///int imageSize;
        BinaryIO.writeInt(data, 34, imageSize);
        ///int xPelsPerMeter;
        BinaryIO.writeInt(data, 38, xPelsPerMeter);
        ///int yPelsPerMeter;
        BinaryIO.writeInt(data, 42, yPelsPerMeter);
        ///unsigned int colorsUsed;
        BinaryIO.writeInt(data, 46, 0);
        ///unsigned int colorsImportant;
        BinaryIO.writeInt(data, 50, 0);
    }

    /**
     * Writes the mask fields that follow a 40-byte info header in red, green, blue, alpha order,
     * then COLOR_SPACE_TYPE, then zeros from offset 74 up to 107.
     */
    private void writeBitMasks(int a, int r, int g, int b) {
        ///unsigned int redBitMask;
        BinaryIO.writeInt(data, 54, r);
        ///unsigned int greenBitMask;
        BinaryIO.writeInt(data, 58, g);
        ///unsigned int blueBitMask;
        BinaryIO.writeInt(data, 62, b);
        ///unsigned int alphaBitMask;
        BinaryIO.writeInt(data, 66, a);
        ///unsigned int colorSpace;
        BinaryIO.writeInt(data, 70, COLOR_SPACE_TYPE);
        // clear the rest of the header
        Arrays.fill(data, 74, 108, (byte) 0);

    }

    /**
     * Wraps len bytes of a packed DIB at pos in b (header, colour table and bits together) into a
     * BMP file. Input that is too short or out of range clears image and length and returns
     * without touching data.
     */
    public void loadRaw(byte[] b, int pos, int len, boolean rle8) throws IOException {
        length = len;
        if (length < 40) {
            image = null;
            length = 0;
            return;
        }
        if (pos < 0 || length > b.length - pos) {
            image = null;
            length = 0;
            return;
        }

        int len1 = length + BMP_FILE_HEADER_SIZE;
        if ((len1 % 4) != 0) {
            // A size that is not a multiple of 4 is rounded up and one more 4-byte word is added,
            // e.g. 65 becomes 72.
            len1 = (((len1 / 4) + 2) * 4);
        }
        data = new byte[len1];

        {
            ///read DIB header

            for (int i0 = 0, i1 = BMP_FILE_HEADER_SIZE; i0 < length; i0++) {
                data[i1++] = b[i0 + pos];
            }
        }

        for (int i0 = BMP_FILE_HEADER_SIZE + length; i0 < len1; i0++) {
            data[i0] = 0;
        }

        //write file header
        data[0] = 'B';
        data[1] = 'M';
        // The file-size field counts only the header and the copied DIB, not the zero padding.
        BinaryIO.writeInt(data, 2, BMP_FILE_HEADER_SIZE + length);
        BinaryIO.writeInt(data, 6, 0);
        int dibHeaderSize = BinaryIO.readInt32(b, pos);
        short depth = BinaryIO.readInt16(b, pos + 0xe);
        int colors = BinaryIO.readInt32(b, pos + 0x20);
        // A colour count of 0 means the full 2^depth table.
        if (colors == 0) {
            colors = 1 << depth;
        }
        // No colour table is assumed above 16 bits, or above 8 bits when rle8 is set.
        if ((rle8 && depth > 8) || depth > 16) {
            colors = 0;
        }
        // The bits offset is the header size plus the table, at 2 bytes per colour with rle8 and 4
        // otherwise. E.g. a 40-byte header at depth 8 with colours 0 and no rle8 gives 14 + 40 +
        // 1024 = 1078.
        BinaryIO.writeInt(data, 10, BMP_FILE_HEADER_SIZE + dibHeaderSize + (rle8 ? 2 : 4) * colors);
    }

    /**
     * Decodes a compact bitmap at start: four unsigned 16-bit fields (width, height, planes, bits
     * per pixel), then rows padded to 2 bytes, drawn as gray levels or RGB into a TYPE_3BYTE_BGR
     * image. data receives a copy of the bytes consumed, with no BMP header. Returns that count,
     * or 0 with image cleared when fewer than 16 bytes remain before end.
     */
    public int readBitmapCore(byte bitmap[], int start, int end) throws ImageFormatException {
        int startPos = start;
        int offset = start;
        if (end - offset < 16) {
            image = null;
            length = 0;
            return 0;
        }
        int bitmapWidth = BinaryIO.readUInt16(bitmap, offset);
        offset += 2;
        int bitmapHeight = BinaryIO.readUInt16(bitmap, offset);
        offset += 2;
        int planes = BinaryIO.readUInt16(bitmap, offset);
        offset += 2;
        int bitsPerPixel = BinaryIO.readUInt16(bitmap, offset);
        offset += 2;
        if (planes != 1) {
            throw new ImageFormatException("Error reading bitmap.");
        }
        // Long arithmetic keeps large sizes from overflowing while checking that every row fits
        // before end; e.g. width 10 at 1 bit needs ((10+15)/16)*2 = 2 bytes per row.
        if ((((long) bitsPerPixel * bitmapWidth + 15) / 16) * 2 * bitmapHeight > (long) end - offset) {
            throw new ImageFormatException("Error reading bitmap.");
        }
        int bytesPerScanLine = (((bitsPerPixel * bitmapWidth) + 15) / 16) * 2;

        byte value;
        int rgb;
        BufferedImage buffer = new BufferedImage(bitmapWidth, bitmapHeight, BufferedImage.TYPE_3BYTE_BGR);
        switch (bitsPerPixel) {
            ///multiple pixels per byte
            case 1:
            case 2:
            case 4: {

                ///if we have multiple pixels per byte then we'll
                ///traverse forward through that byte to compute
                ///values for a row of pixels. 8 bits divided by
                ///bitsPerPixel gives us how many pixels per byte.
                int maxPxPerByte = 8 / bitsPerPixel;

                ///number of gray levels.
                int bitsPerEntry = 1 << bitsPerPixel;
                int tmpRGB;
                // Gray level for each index is 255*i/levels, rounded: at 1 bit, indices 0 and 1
                // give 0 and 128; at 4 bits, index 15 gives 239.
                int tmpRGBBase[] = new int[bitsPerEntry];
                for (int i = 0; i < bitsPerEntry; i++) {
                    tmpRGB = (int) (255.0 * i / bitsPerEntry + 0.5);
                    tmpRGBBase[i] = tmpRGB | tmpRGB << 8 | tmpRGB << 16;
                }

                int valueBase = 8 - bitsPerPixel;
                int offset2;
                for (int y = 0; y < bitmapHeight; y++) {
                    int x = 0;
                    int shift = 0;
                    offset2 = offset;
                    value = 0;
                    while (x < bitmapWidth) {
                        ///if we run out of bits then reset, read
                        ///next value and reset count to max pixels
                        ///in byte.
                        if (shift == 0) {
                            shift = maxPxPerByte;
                            value = bitmap[offset2 + 0];
                            offset2++;
                        }
                        // The top bitsPerPixel bits of value are the current pixel, and the left
                        // shift below brings up the next one. E.g. at 2 bits the byte 0b10010000
                        // yields indices 2, 1, 0, 0.
                        rgb = tmpRGBBase[(value & 0xff) >> valueBase];

                        ///draw at x, y
                        buffer.setRGB(x, y, rgb);

                        x++;
                        ///shift ready for the next one.
                        value <<= bitsPerPixel;
                        shift--;
                    }
                    offset += bytesPerScanLine;
                }
            }
            break;
            // One byte per pixel, used as the same level on all three channels.
            case 8: {
                int offset2;
                for (int y = 0; y < bitmapHeight; y++) {
                    int x = 0;
                    offset2 = offset;
                    while (x < bitmapWidth) {
                        value = bitmap[offset2];
                        rgb = value & 0xff;
                        rgb |= (value & 0xff) << 8;
                        rgb |= (value & 0xff) << 16;
                        ///draw at x, y
                        buffer.setRGB(x, y, rgb);
                        x++;
                        offset2++;
                    }
                    offset += bytesPerScanLine;
                }
            }
            break;
            // The 5-bit fields are read from low to high into blue, green and red, each scaled to
            // 0..255: 16 becomes 132 and 31 becomes 255.
            case 16: {
                int offset2;
                short val;
                for (int y = 0; y < bitmapHeight; y++) {
                    int x = 0;
                    offset2 = offset;
                    while (x < bitmapWidth) {
                        val = BinaryIO.readInt16(bitmap, offset2);
                        rgb = (int) (((val & 0x01F) / 31.0 * 255.0) + 0.5);
                        val = (short) (val >> 5);
                        rgb |= ((int) (((val & 0x01F) / 31.0 * 255.0) + 0.5)) << 8;
                        val = (short) (val >> 5);
                        rgb |= ((int) (((val & 0x01F) / 31.0 * 255.0) + 0.5)) << 16;
                        ///draw at x, y
                        buffer.setRGB(x, y, rgb);
                        x++;
                        offset2 += 2;
                    }
                    offset += bytesPerScanLine;
                }
            }
            break;
            case 24:
            case 32: {
                // Reads each pixel as a 4-byte int through BinaryIO.readInt32, keeps its low 24
                // bits as RGB, and advances 3 or 4 bytes.
                int bytesPerPixel = bitsPerPixel / 8;
                int offset2;
                for (int y = 0; y < bitmapHeight; y++) {
                    int x = 0;
                    offset2 = offset;
                    while (x < bitmapWidth) {
                        rgb = BinaryIO.readInt32(bitmap, offset2) & 0x00FFFFFF;

                        ///draw at x, y
                        buffer.setRGB(x, y, rgb);
                        offset2 += bytesPerPixel;
                        x++;
                    }
                    ///next scan line
                    offset += bytesPerScanLine;
                }
            }
            break;
            default:
                throw new ImageFormatException("Error reading bitmap: unknown pixel format.");
        }
        this.image = buffer;
        // offset has moved past the 8 header bytes and every row, so length is the total number of
        // bytes consumed.
        length = offset - startPos;
        data = new byte[length];
        for (int i = 0; i < data.length; i++) {
            data[i] = bitmap[startPos++];
        }
        return length;
    }

    /**
     * Builds a BMP with a 40-byte info header from a compact bitmap at pos: 16-bit fields, one
     * skipped byte, then a depth byte, followed by rows padded to 2 bytes that are re-padded to 4
     * in data. image must already be set, since writeInfoHeader and the row count use its size.
     * Returns the input bytes consumed, or 0 with image and data cleared when fewer than 16
     * remain.
     */
    public int readRawBitmap(byte[] data, int pos, int dataLen) throws ImageFormatException {
        final int posStart = pos;

        if (dataLen - pos < 16) {
            image = null;
            length = 0;
            this.data = null;
            return 0;
        }
        int typeOfBitmap = BinaryIO.readInt16(data, pos);
        pos = pos + 2;
        short widthInPixels = BinaryIO.readInt16(data, pos);
        pos = pos + 2;
        short heightInPixels = BinaryIO.readInt16(data, pos);
        pos = pos + 2;
        short bitsPerPixel = BinaryIO.readInt16(data, pos);
        pos = pos + 2;
        pos++;
        byte depth = data[pos];
        // Checks in long arithmetic that all rows fit in the input before anything is allocated.
        if (widthInPixels < 0 || heightInPixels < 0 || depth < 0
                || (long) ((((depth * widthInPixels) + 15) / 16) * 2) * heightInPixels > (long) dataLen - pos) {
            throw new ImageFormatException("Error reading bitmap.");
        }
        int bytesPerScanLine = (((depth * widthInPixels) + 15) / 16) * 2;
        // E.g. width 10 at 1 bit takes 2 bytes per compact row and 4 per DIB row.
        int bytesPerScanLineDIB = (((depth * widthInPixels) + 31) / 32) * 4;
        int nPaletteEntries = 0;
        if (depth < 16) {
            nPaletteEntries = 2 << depth;
        }

        int fileHeaderSize = BMP_FILE_HEADER_SIZE;
        int infoHeaderSize = 40;
        int paletteSize = nPaletteEntries * 4;
        int imageSize = bytesPerScanLineDIB * heightInPixels;
        this.data = new byte[fileHeaderSize + infoHeaderSize + paletteSize + imageSize];
        length = this.data.length - BMP_FILE_HEADER_SIZE;
        writeFileHeader(fileHeaderSize + infoHeaderSize + paletteSize);
        writeInfoHeader(40, depth, 0, imageSize, 0, 0);
        int bitmapHeight = image.getHeight();
        // Each row copies only its compact bytes, so the DIB padding stays zero.
        for (int y = 0; y < bitmapHeight; y++) {
            System.arraycopy(data, pos + y * bytesPerScanLine, this.data, fileHeaderSize + infoHeaderSize + paletteSize + y * bytesPerScanLineDIB, bytesPerScanLine);
        }
        return (pos + bytesPerScanLine * heightInPixels) - posStart;
    }

    /**
     * Same as decode without a compression out-parameter.
     */
    static BufferedImage decode(byte b[]) {
        return decode(b, null);
    }

    /**
     * Decodes a BMP file in b by parsing its headers directly; bpp holds the compression field and
     * is reported through compression[0]. Returns null when uncompressed or bitfield pixel data
     * does not fit in b, or when the layout is not handled. Palette and bitfield images pass
     * through reencodeAsPng.
     */
    static BufferedImage decode(byte b[], int[] compression) {
        BufferedImage buffer = null;
        ColorModel c = null;
        int offset = BinaryIO.readInt32(b, 10);
        int colorPalette = 14;
        int dibSize = BinaryIO.readInt32(b, colorPalette);
        int w = 0, h = 0;
        int nbits = 0, bpp = 0;
        int maskRed = 0;
        int maskGreen = 0;
        int maskBlue = 0;
        int maskAlpha = 0;
        int nPaletteEntries;
        int value2;
        int colorsUsed = 0;
        // A 12-byte header has 16-bit width and height and no compression field, so bpp stays
        // BI_RGB.
        if (dibSize == 12) {
            w = BinaryIO.readInt16(b, colorPalette + 4);
            h = BinaryIO.readInt16(b, colorPalette + 6);
            nbits = BinaryIO.readInt16(b, colorPalette + 10);
            nPaletteEntries = 0;
            bpp = 0;
        } else {
            w = BinaryIO.readInt32(b, colorPalette + 4);
            h = BinaryIO.readInt32(b, colorPalette + 8);
            nbits = BinaryIO.readInt16(b, colorPalette + 14);
            bpp = BinaryIO.readInt32(b, colorPalette + 16);
            colorsUsed = BinaryIO.readInt32(b, colorPalette + 32);
            // The masks follow the 40-byte header fields at file offsets 54, 58 and 62, with alpha
            // at 66 when the header is longer than 52 bytes.
            if (dibSize > 40 || bpp == 3) {
                maskRed = BinaryIO.readInt32(b, colorPalette + 40);
                maskGreen = BinaryIO.readInt32(b, colorPalette + 44);
                maskBlue = BinaryIO.readInt32(b, colorPalette + 48);

                if (dibSize > 52) {
                    maskAlpha = BinaryIO.readInt32(b, colorPalette + 52);
                }
            }
        }
        // The signed height is kept for the 16-bit path, where directImage uses its sign to choose
        // the row order.
        int heightOriginal = h;
        h = Math.abs(h);
        if (compression != null) {
            compression[0] = bpp;
        }
        if (bpp == BI_RGB || bpp == BI_BITFIELDS) {
            // Pixel data must fit between offset and the end of b; e.g. width 10 at 24 bits needs
            // 30 bytes per row times the height.
            if (w < 0 || h < 0 || nbits <= 0 || offset < 0 || offset > b.length
                    || (((long) nbits * w + 7) / 8) * h > (long) b.length - offset) {
                return null;
            }
        }
        int i, p = 0;
        int offset1;
        switch (bpp) {

            case BI_RGB: {
                int bytesPerPaletteEntry = 0;
                int bytesPerScanLineDIB = (((nbits * w) + 31) / 32) * 4;
                if (nbits == 1) {
                    byte palette[];
                    nPaletteEntries = 2;
                    palette = new byte[nPaletteEntries * 3 + 3];
                    bytesPerPaletteEntry = 3;
                    for (i = p = 0; i < bytesPerPaletteEntry; i++) {
                        offset1 = colorPalette + dibSize + i * 4;
                        palette[p++] = b[offset1 + 2];
                        palette[p++] = b[offset1 + 1];
                        palette[p++] = b[offset1 + 0];
                    }
                    c = new IndexColorModel(nbits, nPaletteEntries, palette, 0, false);
                    buffer = indexedImage(c, w, h, b, offset, nbits, bytesPerScanLineDIB);
                } else if (nbits <= 8) {
                    // The palette size is inferred from the gap between header and bits: a 40-byte
                    // header with bits at 1078 gives (1078-14-40)/4 = 256 entries.
                    nPaletteEntries = (offset - colorPalette - dibSize) / 4;
                    byte palette[] = new byte[nPaletteEntries * 3 + 3];
                    // File palette entries are stored blue, green, red, reserved; they are turned
                    // into the red, green, blue triples that IndexColorModel takes.
                    for (i = p = 0; i < nPaletteEntries; i++) {
                        offset1 = colorPalette + dibSize + i * 4;
                        value2 = offset1 + 2;
                        palette[p++] = b[value2--];
                        palette[p++] = b[value2--];
                        palette[p++] = b[value2];
                    }
                    c = new IndexColorModel(nbits, nPaletteEntries, palette, 0, false);
                    buffer = indexedImage(c, w, h, b, offset, nbits, bytesPerScanLineDIB);
                } else if (nbits == 16) {
                    // 16-bit pixels are read with 5-5-5 red, green and blue masks.
                    return reencodeAsPng(directImage(w, heightOriginal, b, offset, nbits, 31 << 10, 31 << 5, 31, maskAlpha, bytesPerScanLineDIB));
                } else if (nbits == 24) {
                    c = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), false, false, ColorModel.OPAQUE, DataBuffer.TYPE_BYTE);
                } else {
                    return reencodeAsPng(directImage(w, h, b, offset, nbits, 0x0000ff, 0x00ff00, 0xff0000, 0x000000, bytesPerScanLineDIB));
                }
            }
            break;
            case BI_BITFIELDS: {
                return reencodeAsPng(directImage(w, h, b, offset, nbits, maskRed, maskGreen, maskBlue, maskAlpha, ((w * nbits * 4 + 31) / 32)));
            }
            case BI_JPEG:
            case BI_PNG: {
                try {
                    // For embedded PNG or JPEG, the bytes from the bits offset go to ImageIO; a
                    // read failure returns null.
                    buffer = ImageIO.read(new ByteArrayInputStream(b, offset, b.length - offset));
                } catch (IOException ex) {

                }
                return buffer;
            }
            default:
                break;
        }
        // Palette images are round-tripped through PNG before being returned.
        if ((c != null) && (c instanceof IndexColorModel)) {
            buffer = reencodeAsPng(buffer);
        }
        return buffer;
    }

    /**
     * Writes the image as PNG, appends four zero bytes and reads the result back, so the caller
     * gets the image ImageIO's PNG reader produces. On IOException or IndexOutOfBoundsException
     * the input image is returned as it was.
     */
    private static BufferedImage reencodeAsPng(BufferedImage buffer) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            ImageIO.write(buffer, "png", stream);
            stream.write(0);
            stream.write(0);
            stream.write(0);
            stream.write(0);
            buffer = ImageIO.read(new ByteArrayInputStream(stream.toByteArray()));
        } catch (IOException | IndexOutOfBoundsException ex) {
        }
        return buffer;
    }

    /**
     * Copies pixel rows from b at offset into a buffer with no DIB padding, and wraps it in a
     * raster built from colorModel's compatible sample model. A positive height starts at the last
     * stored row and walks backwards, so a bottom-up file comes out top-down; a negative height
     * reads the rows in order.
     */
    private static BufferedImage indexedImage(ColorModel colorModel, int width, int height, byte b[], int offset, int bitsPerPixel, int bytesPerScanLine) {
        int idx;
        boolean bottomUp = height > 0;
        height = Math.abs(height);
        int bytesPerScanLineDIB = (((width * bitsPerPixel) + 15) / 16) * 2;
        byte bc[] = new byte[(((bytesPerScanLineDIB) * height) * 4 + 4 - 1) / 4];
        int i, j;
        if (bottomUp) {
            i = offset + (height - 1) * bytesPerScanLine;
            j = -bytesPerScanLine;
        } else {
            i = offset;
            j = bytesPerScanLine;
        }
        if (bitsPerPixel <= 8) {
            idx = 0;
            // Each row keeps only the bytes that hold pixels: 10 pixels at 1 bit take 2 bytes of a
            // 4-byte file row.
            int rowLength = (bitsPerPixel * width + 7) / 8;
            int i2;
            for (int i3 = 0; i3 < height; i3++) {
                i2 = i;
                for (int i4 = 0; i4 < rowLength; i4++) {
                    bc[idx++] = b[i2++];
                }
                i += j;
            }
        } else if (bitsPerPixel == 16) {
            // Wider pixels are copied with their bytes in reverse order.
            idx = 0;
            for (int i2, i3 = 0; i3 < height; i3++) {
                i2 = i;
                for (int i4 = 0; i4 < width; i4++) {
                    bc[idx++] = b[i2 + 1];
                    bc[idx++] = b[i2];
                    i2 += 2;
                }
                i += j;
            }
        } else if (bitsPerPixel == 24) {
            idx = 0;
            for (int i2, i3 = 0; i3 < height; i3++) {
                i2 = i;
                for (int i4 = 0; i4 < width; i4++) {
                    bc[idx++] = b[i2 + 2];
                    bc[idx++] = b[i2 + 1];
                    bc[idx++] = b[i2];
                    i2 += 3;
                }
                i += j;
            }
        } else if (bitsPerPixel == 32) {
            idx = 0;
            for (int i2, i3 = 0; i3 < height; i3++) {
                i2 = i;
                for (int i4 = 0; i4 < width; i4++) {
                    bc[idx++] = b[i2 + 3];
                    bc[idx++] = b[i2 + 2];
                    bc[idx++] = b[i2 + 1];
                    bc[idx++] = b[i2];
                    i2 += 4;
                }
                i += j;
            }
        }

        DataBufferByte buffer = new DataBufferByte(bc, bc.length);
        WritableRaster raster = WritableRaster.createWritableRaster(colorModel.createCompatibleSampleModel(width, height), buffer, null);
        return new BufferedImage(colorModel, raster, false, null);
    }

    /**
     * Builds an image with a DirectColorModel from the given masks, where an alpha mask of 0 means
     * no alpha. Reads one value per pixel, stepping bitsPerPixel/8 bytes, with rows ordered as in
     * indexedImage. Depths other than 8 or below, 16, 24 or 32 give null.
     */
    private static BufferedImage directImage(int width, int height, byte b[], int offset, int bitsPerPixel, int redMask, int greenMask, int blueMask, int alpha, int bytesPerScanLine) {
        boolean hasAlpha = alpha != 0x000000;
        boolean bottomUp = height > 0;
        height = Math.abs(height);

        int i, j;
        DataBuffer buffer = null;
        if (bottomUp) {
            i = offset + (height - 1) * bytesPerScanLine;
            j = -bytesPerScanLine;
        } else {
            i = offset;
            j = bytesPerScanLine;
        }
        ColorModel colorModel;
        if (hasAlpha) {
            colorModel = new DirectColorModel(bitsPerPixel, redMask, greenMask, blueMask, alpha);
        } else {
            colorModel = new DirectColorModel(bitsPerPixel, redMask, greenMask, blueMask);
        }
        byte[] bc;
        int idx;
        int i2;
        int step = bitsPerPixel / 8;
        if (bitsPerPixel <= 8) {
            idx = 0;
            bc = new byte[width * height];
            for (int i3 = 0; i3 < height; i3++) {
                i2 = i;
                for (int i4 = 0; i4 < width; i4++) {
                    bc[idx++] = b[i2];
                    i2 += step;
                }
                i += j;
            }
            buffer = new DataBufferByte(bc, bc.length);
        } else if (bitsPerPixel == 16) {
            idx = 0;
            short[] s = new short[width * height];
            for (int i3 = 0; i3 < height; i3++) {
                i2 = i;
                for (int i4 = 0; i4 < width; i4++) {
                    s[idx++] = (BinaryIO.readInt16(b, i2));
                    i2 += step;
                }
                i += j;
            }
            buffer = new DataBufferUShort(s, s.length);
        } else if (bitsPerPixel == 24) {
            idx = 0;
            int bc1[] = new int[width * height];
            for (int i3 = 0; i3 < height; i3++) {
                i2 = i;
                for (int i4 = 0; i4 < width; i4++) {
                    bc1[idx++] = (b[i2 + 2] << 16) + (b[i2 + 1] << 8) + b[i2];
                    i2 += step;
                }
                i += j;
            }
            buffer = new DataBufferInt(bc1, bc1.length);
        } else if (bitsPerPixel == 32) {
            idx = 0;
            int bc1[] = new int[width * height];
            for (int i3 = 0; i3 < height; i3++) {
                i2 = i;
                for (int i4 = 0; i4 < width; i4++) {
                    bc1[idx++] = BinaryIO.readInt32(b, i2);
                    i2 += step;
                }
                i += j;
            }
            buffer = new DataBufferInt(bc1, bc1.length);
        } else {
            return null;
        }

        WritableRaster raster = WritableRaster.createWritableRaster(colorModel.createCompatibleSampleModel(width, height), buffer, null);
        return new BufferedImage(colorModel, raster, false, null);
    }

    /**
     * Size of the DIB part, or 0 while data is null.
     */
    public int dataSize() {
        if (data == null) {
            return 0;
        }
        return length;
    }

    /**
     * Returns the same value as dataSize.
     */
    public int length() {
        if (data == null) {
            return 0;
        }
        return length;
    }

    /**
     * Size of the compact form that writeBitmapCore produces: its 10 header bytes plus rows padded
     * to 2 bytes, with the bit count read at offset 0x1c. E.g. 10x3 pixels at 1 bit give 10 + 2*3
     * = 16.
     */
    public int estimateFileSize() {
        if (data == null) {
            return 0;
        }
        int bytesPerScanLine = (((BinaryIO.readInt16(data, 0x1c) * image.getWidth()) + 15) / 16) * 2;
        int imageSize = bytesPerScanLine * image.getHeight();
        return 10 + imageSize;
    }

    /**
     * Offset of the pixel bits from the start of the DIB: the file header's bits offset minus 14.
     */
    public int dibOffset() {
        if (data == null) {
            return 0;
        }
        return BinaryIO.readInt32(data, 10) - BMP_FILE_HEADER_SIZE;
    }

    /**
     * Bytes from the start of the pixel bits to the end of the DIB, i.e. length minus dibOffset.
     */
    public int dibLength() {
        if (data == null) {
            return 0;
        }
        int offset = BinaryIO.readInt32(data, 10);
        return length - offset + BMP_FILE_HEADER_SIZE;
    }

    /**
     * Copies the DIB, which is data without its file header, into b at pos and returns the
     * position after it; b needs length free bytes there.
     */
    public int copyTo(byte[] b, int pos) {
        if (data == null) {
            return pos;
        }
        System.arraycopy(data, BMP_FILE_HEADER_SIZE, b, pos, length);
        return pos + length;
    }

    /**
     * Does the same as copyTo.
     */
    public int copyInto(byte[] b, int pos) {
        if (data == null) {
            return pos;
        }
        System.arraycopy(data, BMP_FILE_HEADER_SIZE, b, pos, length);
        return pos + length;
    }

    /**
     * Writes a 10-byte header (zero, width, height, bytes per compact row, one skipped byte, bit
     * count), then each DIB row trimmed to 2-byte alignment, in stored order. Returns the position
     * where the rows begin, not the end; b needs estimateFileSize bytes from pos.
     */
    public int writeBitmapCore(byte[] b, int pos) {
        BinaryIO.writeShort(b, pos, (short) 0);
        pos = pos + 2;
        BinaryIO.writeShort(b, pos, (short) image.getWidth());
        pos = pos + 2;
        int bitmapHeight = image.getHeight();
        BinaryIO.writeShort(b, pos, (short) bitmapHeight);
        pos = pos + 2;
        // The bit count is read from the info header at offset 28, so data must hold a BMP file.
        short bitsPerPixel = BinaryIO.readInt16(data, 28);
        int bytesPerScanLine = (((bitsPerPixel * image.getWidth()) + 15) / 16) * 2;
        BinaryIO.writeShort(b, pos, (short) bytesPerScanLine);
        pos = pos + 2;
        // The byte at this position is skipped, not written.
        pos++;
        b[pos++] = (byte) bitsPerPixel;
        int bytesPerScanLineDIB = (((bitsPerPixel * image.getWidth()) + 31) / 32) * 4;
        int imageOffset = dibOffset() + BMP_FILE_HEADER_SIZE;
        for (int y = 0; y < bitmapHeight; y++) {
            System.arraycopy(data, imageOffset + y * bytesPerScanLineDIB, b, pos + y * bytesPerScanLine, bytesPerScanLine);
        }
        return pos;
    }

    /**
     * Two objects are equal when their length matches and the first length bytes of data match;
     * image is not compared, so two objects with length 0 are equal whatever they hold.
     */
    @Override
    public boolean equals(Object obj) {
        if ((obj == null) || !(obj instanceof BitmapImage)) {
            return false;
        }
        BitmapImage bi = (BitmapImage) obj;
        if (length != bi.length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (data[i] != bi.data[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hashes the same bytes that equals compares and caches the result in hash. A result of 0 is
     * recomputed on every call, and later loads do not reset the cache.
     */
    @Override
    public int hashCode() {
        if (hash == 0) {
            int h = 0;
            for (int i = 0; i < length; i++) {
                h = 31 * h + data[i];
            }
            hash = h;
        }
        return hash;
    }

    /**
     * Decodes data on first use, through ImageIO and then decode; exceptions from either are
     * swallowed, so the result can be null.
     */
    public BufferedImage getImage() {
        if (image == null) {
            try {
                image = ImageIO.read(new ByteArrayInputStream(data));
            } catch (Exception ex) {
            }
            if (image == null) {
                try {
                    image = decode(data);
                } catch (Exception ex) {
                }
            }
        }
        return image;
    }

    /**
     * Replaces the decoded image without touching data, so the two can differ; headers written
     * later take their size from this image.
     */
    public void setImage(BufferedImage img1) {
        image = img1;
    }

    /**
     * Returns the internal array itself, file header included.
     */
    public byte[] getData() {
        return data;
    }
}
