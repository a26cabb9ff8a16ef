/*
 * Converts bitmaps between a BMP file held in memory and a java.awt BufferedImage, in both
 * directions. Most of the ways data is built leave it as a 14-byte BMP file header followed by a
 * DIB, with dataLength set to the DIB's length; decodeBitmap instead keeps the raw bytes it
 * consumed. The private writers writeFileHeader, writeInfoHeader and writeColorSpaceHeader fill
 * fixed offsets of data, so data must be allocated, and for writeInfoHeader image set, before they
 * run. The image is decoded lazily by getImage, through ImageIO first and decodeImage second,
 * while the getters and copy methods read header fields back out of data. decodeBitmap,
 * readBitmapRows and writeCoreHeader handle a compact header of 16-bit fields whose rows are
 * padded to two bytes rather than four.
 */
package com.belvovio.editor.internal.bmp;

import java.awt.Transparency;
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

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

public final class BmpImage2 {
    static final boolean VERBOSE = false;
    /**
     * Size of the BMP file header ('BM', file size, reserved word, pixel-data offset); offsets
     * into the DIB are added to it.
     */
    static final int FILE_HEADER_SIZE = 14;
    /**
     * Written as the colour-space type field of the 108-byte header by writeColorSpaceHeader.
     */
    static final int COLOR_SPACE_WIN = 0x206E6957;
    static final int COLOR_SPACE_SRGB = 0x42475273;
    /**
     * Compression codes of the BMP info header, stored at DIB offset 16; with JPEG or PNG the
     * pixel data is a complete encoded stream rather than rows.
     */
    static final int COMPRESSION_RGB = 0x0000;
    static final int COMPRESSION_RLE8 = 0x0001;
    static final int COMPRESSION_RLE4 = 0x0002;
    static final int COMPRESSION_BITFIELDS = 0x0003;
    static final int COMPRESSION_JPEG = 0x0004;
    static final int COMPRESSION_PNG = 0x0005;
    /**
     * Decoded form; may be null until getImage decodes data, and readDib, setDibData and
     * decodeBitmap clear it when their input is too short.
     */
    private BufferedImage image;
    /**
     * BMP bytes this object represents; null until a constructor or reader fills it, and the
     * length getters then return 0.
     */
    byte[] data;
    /**
     * Length of the DIB within data, data.length minus the file header in most paths; readDib and
     * setDibData can leave it shorter than the padded array, and decodeBitmap sets it to the raw
     * byte count with no file header.
     */
    int dataLength;
    /**
     * Cached hashCode; 0 means not yet computed, so data whose hash really is 0 is rehashed on
     * every call.
     */
    private int hash = 0;

    public BmpImage2() {
    }

    /**
     * Keeps the bytes as given without parsing; image stays null until getImage decodes it, and
     * dataLength stays 0.
     */
    public BmpImage2(byte[] data) {
        this.data = data;
    }

    public BmpImage2(byte[] data, int[] format) throws MetafileException {
        try {
            // Any IOException while probing or decoding becomes a MetafileException; format[0],
            // when given, is set only for PNG and JPEG input.
            ImageInputStream imageInputStream = ImageIO.createImageInputStream(new ByteArrayInputStream(data));
            Iterator iterator = ImageIO.getImageReaders(imageInputStream);
            boolean freeImage = false;
            // The first reader ImageIO offers decides the format; its decoded image must be read
            // before writeInfoHeader below, which takes width and height from it.
            if (iterator.hasNext()) {
                ImageReader imageReader = (ImageReader) iterator.next();
                String format0 = imageReader.getFormatName();
                imageReader.setInput(imageInputStream);
                this.image = imageReader.read(0);
                // BMP input is kept as is, so data is the caller's array itself.
                if (format0.equalsIgnoreCase("BMP")) {
                    freeImage = true;
                    this.data = data;
                    dataLength = this.data.length - FILE_HEADER_SIZE;
                } else if (format0.equalsIgnoreCase("PNG") || format0.equalsIgnoreCase("JPEG") || format0.equalsIgnoreCase("JPG")) {
                    int iformat1 = (format0.equalsIgnoreCase("JPEG") || format0.equalsIgnoreCase("JPG")) ? COMPRESSION_JPEG : COMPRESSION_PNG;
                    if (format != null) {
                        format[0] = iformat1;
                    }
                    int iformat2 = FILE_HEADER_SIZE + 40;
                    // The array must exist with its final size before writeFileHeader, which
                    // records data.length as the file size.
                    this.data = new byte[iformat2 + data.length];
                    writeFileHeader(iformat2);
                    writeInfoHeader(40, 0, iformat1, data.length, 0, 0);
                    int i = 0, j = iformat2;
                    while (i < data.length) {
                        this.data[j++] = data[i++];
                    }
                    dataLength = this.data.length - FILE_HEADER_SIZE;
                }
            } else {
                // With no ImageIO reader the bytes are parsed directly as a BMP file by
                // decodeImage, which may return null.
                int[] iformat = new int[1];
                image = decodeImage(data, iformat);
                freeImage = image != null && (iformat[0] != COMPRESSION_JPEG && iformat[0] != COMPRESSION_PNG);
                this.data = data;
                dataLength = this.data.length - FILE_HEADER_SIZE;
            }
        } catch (IOException e) {
            throw new MetafileException("Can't read image");
        }
    }

    public BmpImage2(BufferedImage image, boolean allow_jpeg, int[] format) throws MetafileException {
        this.image = image;
        ColorModel colorModel = image.getColorModel();
        boolean freeImage = false;
        int iformat = 0;
        // Images with alpha keep it: a palette of at most 8 bits stores each entry's alpha in the
        // fourth palette byte, and anything else becomes a 32-bit BITFIELDS bitmap.
        if (colorModel.hasAlpha()) {
            if (colorModel instanceof IndexColorModel && ((IndexColorModel) colorModel).getPixelSize() <= 8) {
                IndexColorModel icm = (IndexColorModel) colorModel;
                int bpp = icm.getPixelSize();
                // Bit depth is rounded up to one BMP stores: 1 and 2 stay, 3 to 4 become 4, 5 to 8
                // become 8; a 3-bit palette thus gives bpp 4 and 16 palette entries.
                if (bpp > 2) {
                    if (bpp <= 4) {
                        bpp = 4;
                    } else {
                        bpp = 8;
                    }
                }
                int paletteCount = 1 << bpp;
                // Rows are padded to a multiple of four bytes: width 10 at 4 bpp is 40 bits, and
                // (40 + 31) / 32 * 4 = 8 bytes per row.
                int sl = (image.getWidth() * bpp + 31) / 32 * 4;
                int dl = sl * image.getHeight();
                // Pixel rows follow the 14-byte file header, the 40-byte info header and 4 bytes
                // per palette entry, so 16 entries put them at offset 118.
                int dataPos = FILE_HEADER_SIZE + 40 + paletteCount * 4;
                data = new byte[dataPos + dl];
                writeFileHeader(dataPos);
                writeInfoHeader(40, 0, iformat, dl, 0, 0);
                for (int j = 0, i = FILE_HEADER_SIZE + 40; j < paletteCount; j++) {
                    data[i++] = (byte) icm.getBlue(j);
                    data[i++] = (byte) icm.getGreen(j);
                    data[i++] = (byte) icm.getRed(j);
                    data[i++] = (byte) icm.getAlpha(j);
                }
                Raster raster = image.getRaster();
                int pp = 8 / bpp;
                int width = image.getWidth();
                int height = image.getHeight();
                // Samples are packed low bits first, the first pixel filling bits 0 to bpp-1 of a
                // byte, so at 4 bpp samples 3 and 5 become 0x53; each row starts at its own padded
                // offset, so pad bytes stay zero.
                for (int y = 0, i = FILE_HEADER_SIZE + 40 + paletteCount * 4; y < height; y++) {
                    int bit = 0;
                    int pos = i + sl * y;
                    byte b = 0;
                    for (int x = 0; x < width; x++) {
                        int sample = raster.getSample(x, y, 0);
                        if (bit >= 8) {
                            data[pos++] = b;
                            b = 0;
                            bit = 0;
                        }
                        b |= sample << bit;
                        bit += bpp;
                    }
                    // Stores the row's last byte, full or partial, since the loop only flushes a
                    // byte when the next pixel needs room.
                    if (bit > 0) {
                        data[pos] = b;
                    }
                }
            } else {
                // Pixels go out as 32-bit ARGB ints from getRGB behind a 108-byte header whose
                // masks are 0x00FF0000 red, 0x0000FF00 green, 0x000000FF blue and 0xFF000000
                // alpha; width * 4 bytes per row needs no padding.
                int bpp = 32;
                int dataPos = FILE_HEADER_SIZE + 108;
                int dl = image.getWidth() * image.getHeight() * 4;
                data = new byte[dataPos + dl];
                writeFileHeader(dataPos);
                iformat = COMPRESSION_BITFIELDS;
                writeInfoHeader(108, bpp, iformat, dl, 0, 0);
                writeColorSpaceHeader(0xFF000000, 0x00FF0000, 0x0000FF00, 0x000000FF);
                for (int i = dataPos, y = 0; y < image.getHeight(); y++) {
                    for (int x = 0; x < image.getWidth(); x++) {
                        // Rows are written in top-down order, matching the negative height stored
                        // by writeInfoHeader; the byte order within each int is the one
                        // ByteUtil.writeInt uses.
                        ByteUtil.writeInt(data, i, image.getRGB(x, y));
                        i += 4;
                    }
                }
            }
        } else {
            // Opaque images prefer an embedded encoded stream when allow_jpeg is set and a writer
            // exists; if encoding throws, buffer stays null and the raw paths below run instead.
            boolean writerJpeg = false;
            boolean writerPng = false;
            if (allow_jpeg) {
                writerJpeg = ImageIO.getImageWritersByFormatName("JPEG").hasNext();
                writerPng = ImageIO.getImageWritersByFormatName("PNG").hasNext();
            }
            byte[] buffer = null;
            if (writerJpeg || writerPng) {
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is chosen for indexed images or when no JPEG writer is present, JPEG
                    // otherwise.
                    if (writerPng && (colorModel instanceof IndexColorModel || !writerJpeg)) {
                        iformat = COMPRESSION_PNG;
                        ImageIO.write(image, "PNG", baos);
                    } else {
                        iformat = COMPRESSION_JPEG;
                        ImageIO.write(image, "JPEG", baos);
                    }
                    buffer = baos.toByteArray();
                } catch (IOException e) {
                }
            }
            // Same layout as the PNG/JPEG wrapping in the byte constructor: 54 header bytes, then
            // the encoded stream.
            if (buffer != null) {
                int dataPos = FILE_HEADER_SIZE + 40;
                data = new byte[dataPos + buffer.length];
                writeFileHeader(dataPos);
                writeInfoHeader(40, 0, iformat, buffer.length, 0, 0);
                int i = 0, j = dataPos;
                while (i < buffer.length) {
                    data[j++] = buffer[i++];
                }
            } else if (colorModel instanceof IndexColorModel && ((IndexColorModel) colorModel).getPixelSize() <= 8) {
                IndexColorModel icm = (IndexColorModel) colorModel;
                int bpp = icm.getPixelSize();
                if (bpp > 2) {
                    if (bpp <= 4) {
                        bpp = 4;
                    } else {
                        bpp = 8;
                    }
                }
                int paletteCount = 1 << bpp;
                int sl = (image.getWidth() * bpp + 31) / 32 * 4;
                int dl = sl * image.getHeight();
                int dataPos = FILE_HEADER_SIZE + 40 + paletteCount * 4;
                data = new byte[dataPos + dl];
                writeFileHeader(dataPos);
                writeInfoHeader(40, bpp, iformat, dl, 0, 0);
                for (int j = 0, i = FILE_HEADER_SIZE + 40; j < paletteCount; j++) {
                    data[i++] = (byte) icm.getBlue(j);
                    data[i++] = (byte) icm.getGreen(j);
                    data[i++] = (byte) icm.getRed(j);
                    data[i++] = 0;
                }
                Raster raster = image.getRaster();
                int pp = 8 / bpp;
                int width = image.getWidth();
                int height = image.getHeight();
                for (int y = 0, i = FILE_HEADER_SIZE + 40 + paletteCount * 4; y < height; y++) {
                    int bit = 0;
                    int pos = i + sl * y;
                    byte b = 0;
                    for (int x = 0; x < width; x++) {
                        int sample = raster.getSample(x, y, 0);
                        if (bit >= 8) {
                            data[pos++] = b;
                            b = 0;
                            bit = 0;
                        }
                        b |= sample << bit;
                        bit += bpp;
                    }
                    if (bit > 0) {
                        data[pos] = b;
                    }
                }
            } else {
                // Remaining images become 24-bit rows of blue, green, red taken from the low three
                // bytes of getRGB; width 3 gives 9 bytes, padded to (72 + 31) / 32 * 4 = 12.
                int bpp = 24;
                int dataPos = FILE_HEADER_SIZE + 40;
                int sl = (image.getWidth() * bpp + 31) / 32 * 4;
                int dl = sl * image.getHeight();
                data = new byte[dataPos + dl];
                writeFileHeader(dataPos);
                iformat = COMPRESSION_RGB;
                writeInfoHeader(40, bpp, iformat, dl, 0, 0);
                for (int y = 0; y < image.getHeight(); y++) {
                    int k = dataPos + y * sl;
                    for (int x = 0; x < image.getWidth(); x++) {
                        int rgb = image.getRGB(x, y);
                        data[k++] = (byte) rgb;
                        data[k++] = (byte) (rgb >> 8);
                        data[k++] = (byte) (rgb >> 16);
                    }
                }
            }
        }
        // format[0] reports the compression code chosen; it stays 0 (RGB) on both indexed paths.
        if (format != null) {
            format[0] = iformat;
        }
        dataLength = data.length - FILE_HEADER_SIZE;
    }

    public int readDib(byte[] buffer, int dibPos, int sizeDib, int typeDib, int sizeDibWords) throws IOException {
        // The DIB spans from its header at dibPos to the end of its bits at typeDib +
        // sizeDibWords; a span under 40 bytes, the size of an info header, clears the object and
        // returns dibPos unchanged.
        dataLength = typeDib + sizeDibWords - dibPos;
        if (dataLength < 0x28) {
            image = null;
            dataLength = 0;
            return dibPos;
        }
        // Info-header fields used: header size at +0, bit count at +14, compression at +16 and
        // used-colour count at +32.
        int bitCount = ByteUtil.readUnsignedShort(buffer, dibPos + 14);
        int sizeHeader = ByteUtil.readInt(buffer, dibPos);
        // A header size outside 0 to dataLength is rejected before it serves as a copy length.
        if (sizeHeader < 0 || sizeHeader > dataLength) {
            throw new IOException("Invalid bitmap header size");
        }
        int sizePalette = 0;
        int compression = ByteUtil.readInt(buffer, dibPos + 16);
        // Below 15 bits the palette holds clrUsed entries, or 1 << bitCount when clrUsed is 0 or
        // too large: 8 bits with clrUsed 0 gives 256 entries, 1024 bytes. A 40-byte header with
        // BITFIELDS carries three 4-byte masks where the palette would be.
        if (bitCount < 15) {
            int clrUsed = ByteUtil.readInt(buffer, dibPos + 32);
            if (clrUsed == 0 || clrUsed > 1 << bitCount) {
                clrUsed = 1 << bitCount;
            }
            sizePalette = clrUsed * 4;
        } else if (sizeHeader == 40 && compression == COMPRESSION_BITFIELDS) {
            sizePalette = 12;
        }
        // When the span cannot hold header, palette and bits, dataLength grows so the output has
        // room for the full palette.
        if (dataLength - sizeHeader - sizeDibWords < sizePalette) {
            dataLength = sizeHeader + sizeDibWords + sizePalette;
        }
        // The array is rounded up to a multiple of four: 14 + 1065 = 1079 becomes 1080.
        int dibWords = FILE_HEADER_SIZE + dataLength;
        if (dibWords % 4 != 0) {
            dibWords = ((dibWords / 4) + 1) * 4;
        }
        data = new byte[dibWords];
        for (int i = 0; i < sizeHeader; i++) {
            data[FILE_HEADER_SIZE + i] = buffer[dibPos + i];
        }
        // The used-colour count is rewritten to the palette size actually laid out, so it agrees
        // with the pixel offset computed below.
        if (compression != COMPRESSION_BITFIELDS) {
            ByteUtil.writeInt(data, FILE_HEADER_SIZE + 32, sizePalette / 4);
        }
        // copyLength is the number of palette bytes the source holds between the header and
        // sizeDib.
        int copyLength = sizeDib - sizeHeader;
        if (copyLength < sizePalette) {
            // the palette is incomplete: fill it with a gray ramp
            for (int i = 0; i < sizePalette; i += 4) {
                // Entry value is 255 * i / (sizePalette - 4): with 2 entries (8 bytes), i = 0
                // gives 0 and i = 4 gives 1020 / 4 = 255.
                byte b = (byte) (255 * i / (sizePalette - 4));
                data[FILE_HEADER_SIZE + sizeDib + i] = b;
                data[FILE_HEADER_SIZE + sizeDib + i + 1] = b;
                data[FILE_HEADER_SIZE + sizeDib + i + 2] = b;
                data[FILE_HEADER_SIZE + sizeDib + i + 3] = 0;
            }
        } else {
            // A complete source palette is copied only up to sizePalette bytes; extra bytes are
            // ignored.
            copyLength = sizePalette;
        }
        for (int i = 0; i < copyLength; i++) {
            data[FILE_HEADER_SIZE + sizeHeader + i] = buffer[dibPos + sizeHeader + i];
        }
        // Pixel bits come from typeDib, which may lie apart from the header, and go right after
        // the palette; dibOffset is also the pixel offset written into the file header.
        int dibOffset = FILE_HEADER_SIZE + sizeHeader + sizePalette;
        for (int i = 0; i < sizeDibWords; i++) {
            data[dibOffset + i] = buffer[typeDib + i];
        }
        for (int i = dataLength + FILE_HEADER_SIZE; i < dibWords; i++) {
            data[i] = 0;
        }
        data[0] = 'B';
        data[1] = 'M';
        // The file-size field is the padded array length.
        ByteUtil.writeInt(data, 2, data.length);
        ByteUtil.writeInt(data, 6, 0);
        ByteUtil.writeInt(data, 10, dibOffset);
        // Returns the position just past the DIB measured from dibPos, using the possibly enlarged
        // dataLength.
        return dibPos + dataLength;
    }

    /**
     * data must already have its final length, because that length is recorded as the file size.
     */
    private void writeFileHeader(int dibOffset) {
        data[0] = 'B';
        data[1] = 'M';
        ByteUtil.writeInt(data, 2, data.length);// file size
        ByteUtil.writeInt(data, 6, 0); // reserved
        ByteUtil.writeInt(data, 10, dibOffset); // dib offset
    }

    /**
     * Fills the 40-byte info header at offset 14 from image's width and negated height, the BMP
     * sign for top-down rows, with one plane and zero colour counts; image must be set first.
     */
    private void writeInfoHeader(int headerSize, int bpp, int compression, int dl, int hres, int vres) {
        ByteUtil.writeInt(data, FILE_HEADER_SIZE, headerSize);
        ByteUtil.writeInt(data, FILE_HEADER_SIZE + 4, image.getWidth());
        ByteUtil.writeInt(data, FILE_HEADER_SIZE + 8, -image.getHeight());
        ByteUtil.writeShort(data, FILE_HEADER_SIZE + 12, (short) 1);
        ByteUtil.writeShort(data, FILE_HEADER_SIZE + 14, (short) bpp);
        ByteUtil.writeInt(data, FILE_HEADER_SIZE + 16, compression);
        ByteUtil.writeInt(data, FILE_HEADER_SIZE + 20, dl);
        ByteUtil.writeInt(data, FILE_HEADER_SIZE + 24, hres);
        ByteUtil.writeInt(data, FILE_HEADER_SIZE + 28, vres);
        ByteUtil.writeInt(data, FILE_HEADER_SIZE + 32, 0); // ncolors
        ByteUtil.writeInt(data, FILE_HEADER_SIZE + 36, 0); // nimportantcolor
    }

    /**
     * Fills the fields after a 40-byte info header: red, green, blue and alpha masks at DIB
     * offsets 40 to 52, the colour-space type at 56, and zeros from 60 up to 94.
     */
    private void writeColorSpaceHeader(int alpha, int red, int green, int blue) {
        ByteUtil.writeInt(data, FILE_HEADER_SIZE + 40, red);
        ByteUtil.writeInt(data, FILE_HEADER_SIZE + 44, green);
        ByteUtil.writeInt(data, FILE_HEADER_SIZE + 48, blue);
        ByteUtil.writeInt(data, FILE_HEADER_SIZE + 52, alpha);
        ByteUtil.writeInt(data, FILE_HEADER_SIZE + 56, COLOR_SPACE_WIN);
        Arrays.fill(data, FILE_HEADER_SIZE + 60, FILE_HEADER_SIZE + 94, (byte) 0);
    }

    public void setDibData(byte[] dib, int offset, int length, boolean isCoreHeader) throws IOException {
        // The packed DIB at offset must hold at least 40 bytes; shorter input clears the image and
        // dataLength and leaves data as it was.
        dataLength = length;
        if (dataLength < 0x28) {
            image = null;
            dataLength = 0;
            return;
        }
        // A length that is not a multiple of four is padded past the next one: 14 + 41 = 55
        // becomes (13 + 2) * 4 = 60.
        int dibLength = FILE_HEADER_SIZE + dataLength;
        if (dibLength % 4 != 0) {
            dibLength = ((dibLength / 4) + 2) * 4;
        }
        data = new byte[dibLength];
        for (int i = 0; i < dataLength; i++) {
            data[FILE_HEADER_SIZE + i] = dib[offset + i];
        }
        for (int i = dataLength + FILE_HEADER_SIZE; i < dibLength; i++) {
            data[i] = 0;
        }
        data[0] = 'B';
        data[1] = 'M';
        // The file-size field records the unpadded size, 14 + dataLength, not the array length.
        ByteUtil.writeInt(data, 2, FILE_HEADER_SIZE + dataLength);
        ByteUtil.writeInt(data, 6, 0);
        // The pixel offset is header size plus palette: clrUsed at +32, or 1 << bpp when it is 0,
        // with none above 8 bits for a core header or above 16 bits otherwise; entries count 2
        // bytes for a core header and 4 otherwise. An 8-bit info header with clrUsed 0 gives 14 +
        // 40 + 1024 = 1078.
        int sizeDib = ByteUtil.readInt(dib, offset);
        short bpp = ByteUtil.readShort(dib, offset + 14);
        int paletteSize = ByteUtil.readInt(dib, offset + 32);
        if (paletteSize == 0) {
            paletteSize = 1 << bpp;
        }
        if ((isCoreHeader && bpp > 8) || bpp > 16) {
            paletteSize = 0;
        }
        ByteUtil.writeInt(data, 10, FILE_HEADER_SIZE + sizeDib + paletteSize * (isCoreHeader ? 2 : 4));
    }

    public int decodeBitmap(byte[] buffer, int rcStart, int rcEnd) throws MetafileException {
        int bpp;
        int start = rcStart;
        // Input under 16 bytes clears the object and reports 0 bytes consumed.
        if (rcEnd - rcStart < 16) {
            image = null;
            dataLength = 0;
            return 0;
        }
        // The header is four unsigned 16-bit fields, width, height, planes and bit count, and only
        // one plane is accepted.
        int width = ByteUtil.readUnsignedShort(buffer, rcStart);
        rcStart += 2;
        int height = ByteUtil.readUnsignedShort(buffer, rcStart);
        rcStart += 2;
        int planes = ByteUtil.readUnsignedShort(buffer, rcStart);
        rcStart += 2;
        bpp = ByteUtil.readUnsignedShort(buffer, rcStart);
        rcStart += 2;
        if (planes != 1) {
            throw new MetafileException("Error reading bitmap.");
        }
        // Rows are padded to two bytes and computed in long so width times bpp cannot overflow;
        // width 10 at 1 bpp gives (10 + 15) / 16 * 2 = 2 bytes, and all rows must fit before rcEnd
        // and the buffer end.
        long rowBytes = ((long) bpp * width + 15) / 16 * 2;
        if (rowBytes == 0 || height == 0 || rcStart + rowBytes * height > Math.min(rcEnd, buffer.length)) {
            throw new MetafileException("Error reading bitmap.");
        }
        int bmWidthBytes = (int) rowBytes;
        // No palette is read, so each depth maps to gray or RGB values in a 3-byte BGR image.
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
        switch (bpp) {
            case 1, 2, 4 -> {
                int pp = 8 / bpp;
                // Indexes map to an even gray scale, 255 * i / paletteSize rounded: at 1 bpp index
                // 1 gives 128, at 2 bpp the indexes give 0, 64, 128 and 191.
                int paletteSize = 1 << bpp;
                int[] palette = new int[paletteSize];
                for (int i = 0; i < paletteSize; i++) {
                    int gray = (int) (255.0 * i / paletteSize + 0.5);
                    palette[i] = gray | (gray << 8) | (gray << 16);
                }
                // Pixels come from the high bits first: the top bpp bits are taken, then the byte
                // shifts left, and a new byte is loaded every 8 / bpp pixels.
                int shift = 8 - bpp;
                for (int y = 0; y < height; y++) {
                    int idx = 0;
                    int pos = rcStart;
                    byte b = 0;
                    for (int x = 0; x < width; x++) {
                        if (idx == 0) {
                            idx = pp;
                            b = buffer[pos++];
                        }
                        img.setRGB(x, y, palette[(b & 0xFF) >> shift]);
                        b <<= bpp;
                        idx--;
                    }
                    rcStart += bmWidthBytes;
                }
            }
            case 8 -> {
                // Each byte is used as the same level in all three channels.
                for (int y = 0; y < height; y++) {
                    int pos = rcStart;
                    for (int x = 0; x < width; x++) {
                        int v = buffer[pos] & 0xFF;
                        img.setRGB(x, y, v | (v << 8) | (v << 16));
                        pos++;
                    }
                    rcStart += bmWidthBytes;
                }
            }
            case 16 -> {
                for (int y = 0; y < height; y++) {
                    int pos = rcStart;
                    for (int x = 0; x < width; x++) {
                        // Three 5-bit fields are scaled to 0 to 255 by v / 31 * 255 rounded, the
                        // lowest field going to the lowest byte of the int passed to setRGB;
                        // 0x7FFF gives 255 in all three.
                        short v = ByteUtil.readShort(buffer, pos);
                        int r = (int) ((v & 0x1f) / 31.0 * 255 + 0.5);
                        int g = (int) (((v >> 5) & 0x1f) / 31.0 * 255 + 0.5);
                        int b = (int) (((v >> 10) & 0x1f) / 31.0 * 255 + 0.5);
                        img.setRGB(x, y, r | (g << 8) | (b << 16));
                        pos += 2;
                    }
                    rcStart += bmWidthBytes;
                }
            }
            case 24, 32 -> {
                // Each pixel is read as a 4-byte int through ByteUtil with the top byte masked
                // off, stepping 3 or 4 bytes.
                int bytes = bpp / 8;
                for (int y = 0; y < height; y++) {
                    int pos = rcStart;
                    for (int x = 0; x < width; x++) {
                        int v = ByteUtil.readInt(buffer, pos) & 0x00FFFFFF;
                        img.setRGB(x, y, v);
                        pos += bytes;
                    }
                    rcStart += bmWidthBytes;
                }
            }
            default -> throw new MetafileException("Error reading bitmap: unknown pixel format.");
        }
        // Unlike the other readers, data keeps the raw header and rows with no BMP file header,
        // and dataLength is the full count consumed: 8 header bytes plus rows, 8 + 2 * 3 = 14 for
        // three rows of the 10-pixel 1-bpp example.
        image = img;
        dataLength = rcStart - start;
        data = new byte[dataLength];
        for (int i = 0; i < data.length; i++) {
            data[i] = buffer[start++];
        }
        return dataLength;
    }

    public int readBitmapRows(byte[] buffer, int rcStart, int rcEnd) throws MetafileException {
        int start = rcStart;
        // Under 16 bytes resets image, data and dataLength and consumes nothing.
        if (rcEnd - rcStart < 16) {
            image = null;
            dataLength = 0;
            data = null;
            return 0;
        }
        // Header fields: type and width-bytes are read and ignored, width and height are signed
        // 16-bit values, one byte is skipped and the next is the bit count.
        ByteUtil.readShort(buffer, rcStart); // type
        rcStart += 2;
        int width = ByteUtil.readShort(buffer, rcStart);
        rcStart += 2;
        int height = ByteUtil.readShort(buffer, rcStart);
        rcStart += 2;
        ByteUtil.readShort(buffer, rcStart); // width bytes
        rcStart += 2;
        rcStart += 1;
        byte bpp = buffer[rcStart]; // bitcount
        // Rejects non-positive sizes and rows that do not fit before rcEnd or the buffer end.
        if (bpp <= 0 || width <= 0 || height <= 0
                || rcStart + (long) ((bpp * width + 15) / 16 * 2) * height > Math.min(rcEnd, buffer.length)) {
            throw new MetafileException("Error reading bitmap.");
        }
        // Source rows are padded to two bytes and DIB rows to four: width 40 at 1 bpp gives 6 and
        // 8 bytes, so 2 zero bytes follow each copied row.
        int bmWidthBytes = (bpp * width + 15) / 16 * 2;
        int dibWidthBytes = (bpp * width + 31) / 32 * 4;
        int ncolors = 0;
        if (bpp < 16) {
            // ncolors is 2 << bpp below 16 bits (4 entries at 1 bpp); those palette bytes are
            // reserved but not written, so they stay zero.
            ncolors = 2 << bpp;
        }
        int dataPos = FILE_HEADER_SIZE + 40 + (ncolors * 4);
        int dl = dibWidthBytes * height;
        data = new byte[dataPos + dl];
        dataLength = data.length - FILE_HEADER_SIZE;
        writeFileHeader(dataPos);
        // writeInfoHeader and the row count below read image, so image must be set before this
        // call.
        writeInfoHeader(40, bpp, COMPRESSION_RGB, dl, 0, 0);
        int sl = bmWidthBytes;
        int dm = Math.min(image.getHeight(), height);
        // Copies min(image height, header height) rows in stored order.
        for (int bi = 0; bi < dm; bi++) {
            System.arraycopy(buffer, rcStart + (bi * sl), data, dataPos + (bi * dibWidthBytes), sl);
        }
        // Returns the bytes consumed from the start, counting every header row even if fewer were
        // copied.
        rcStart += bmWidthBytes * height;
        return rcStart - start;
    }

    /**
     * Decodes a complete BMP file held in dib, without reporting its compression.
     */
    static BufferedImage decodeImage(byte[] dib) {
        return decodeImage(dib, null);
    }

    /**
     * Reads the pixel offset at 10 and the header size at 14; a 12-byte core header has 16-bit
     * width, height and bit count and no compression, while longer headers give 32-bit fields,
     * compression, clrUsed, and masks when the header exceeds 40 bytes or compression is
     * BITFIELDS.
     */
    static BufferedImage decodeImage(byte[] dib, int[] format) {
        BufferedImage image = null;
        ColorModel colorModel = null;
        int dibOffset = ByteUtil.readInt(dib, 10);
        int iformat;
        int offset = FILE_HEADER_SIZE;
        int sizeDib = ByteUtil.readInt(dib, offset);
        int width;
        int height;
        short bpp;
        int clrUsed = 0;
        int clrImportant = 0;
        int redMask = 0;
        int greenMask = 0;
        int blueMask = 0;
        int alphaMask = 0;
        int reserved = 0;
        if (sizeDib == 12) {
            width = ByteUtil.readShort(dib, offset + 4);
            height = ByteUtil.readShort(dib, offset + 6);
            bpp = ByteUtil.readShort(dib, offset + 10);
            iformat = COMPRESSION_RGB;
            int colorSpaceType = COMPRESSION_RGB;
        } else {
            width = ByteUtil.readInt(dib, offset + 4);
            height = ByteUtil.readInt(dib, offset + 8);
            bpp = ByteUtil.readShort(dib, offset + 14);
            iformat = ByteUtil.readInt(dib, offset + 16);
            clrUsed = ByteUtil.readInt(dib, offset + 32);
            if ((sizeDib > 40) || (iformat == COMPRESSION_BITFIELDS)) {
                redMask = ByteUtil.readInt(dib, offset + 40);
                greenMask = ByteUtil.readInt(dib, offset + 44);
                blueMask = ByteUtil.readInt(dib, offset + 48);
                if (sizeDib > 52) {
                    alphaMask = ByteUtil.readInt(dib, offset + 52);
                }
            }
        }
        // absHeight is the row count; whether rows are reversed depends on the sign of the height
        // each builder receives.
        int absHeight = Math.abs(height);
        // format[0] gets the compression code before decoding, so it is set even when null is
        // returned.
        if (format != null) {
            format[0] = iformat;
        }
        switch (iformat) {
            case COMPRESSION_RGB -> {
                // Returns null unless bpp is positive, the pixel offset lies past the header, and
                // all rows fit inside dib.
                long rowBytes = ((long) width * bpp + 31) / 32 * 4;
                if (bpp <= 0 || dibOffset < offset + sizeDib || !fitsPixelData(dib, dibOffset, width, absHeight, rowBytes)) {
                    return null;
                }
                int sl = (int) rowBytes;
                if (bpp == 1) {
                    // One-bit images use a two-entry colour map of R, G, B triplets built from the
                    // B, G, R, reserved palette entries after the header.
                    int ncomp = 2;
                    byte[] r = new byte[ncomp * 3 + 3];
                    int j = 0;
                    for (int i = 0; i < 3; i++) {
                        int p = offset + sizeDib + (i * 4);
                        r[j++] = dib[p + 2];
                        r[j++] = dib[p + 1];
                        r[j++] = dib[p];
                    }
                    colorModel = new IndexColorModel(bpp, ncomp, r, 0, false);
                    image = createIndexedImage(colorModel, width, absHeight, dib, dibOffset, bpp, sl);
                } else if (bpp <= 8) {
                    // Palette size is inferred from the gap between header and pixel data: offset
                    // 1078 with a 40-byte header gives (1078 - 14 - 40) / 4 = 256 entries.
                    int ncolors = (dibOffset - offset - sizeDib) / 4;
                    byte[] r = new byte[ncolors * 3 + 3];
                    int j = 0;
                    for (int i = 0; i < ncolors; i++) {
                        int p = offset + sizeDib + (i * 4);
                        r[j++] = dib[p + 2];
                        r[j++] = dib[p + 1];
                        r[j++] = dib[p];
                    }
                    colorModel = new IndexColorModel(bpp, ncolors, r, 0, false);
                    image = createIndexedImage(colorModel, width, absHeight, dib, dibOffset, bpp, sl);
                } else if (bpp == 16) {
                    // 16-bit RGB uses fixed 5-5-5 masks, and the signed height is passed so its
                    // sign picks the row order.
                    redMask = 0x7C00;
                    greenMask = 0x03E0;
                    blueMask = 0x001F;
                    image = createDirectImage(width, height, dib, dibOffset, bpp, redMask, greenMask, blueMask, alphaMask, sl);
                    return normalizeImage(image);
                } else if (bpp == 24) {
                    colorModel = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), false, false, Transparency.OPAQUE, DataBuffer.TYPE_BYTE);
                } else {
                    // Other depths in this branch use masks 0xFF, 0xFF00 and 0xFF0000 for red,
                    // green and blue.
                    image = createDirectImage(width, absHeight, dib, dibOffset, bpp, 0xFF, 0xFF00, 0xFF0000, 0, sl);
                    return normalizeImage(image);
                }
            }
            case COMPRESSION_BITFIELDS -> {
                // BITFIELDS uses the masks read from the header; null is returned when the size
                // check fails.
                long rowBytes = ((long) width * bpp * 4 + 31) / 32;
                if (bpp <= 0 || !fitsPixelData(dib, dibOffset, width, absHeight, rowBytes)) {
                    return null;
                }
                int sl = (int) rowBytes;
                image = createDirectImage(width, absHeight, dib, dibOffset, bpp, redMask, greenMask, blueMask, alphaMask, sl);
                return normalizeImage(image);
            }
            case COMPRESSION_JPEG, COMPRESSION_PNG -> {
                try {
                    // Embedded PNG or JPEG data is decoded from the pixel offset to the end of
                    // dib; a read error returns null.
                    image = ImageIO.read(new ByteArrayInputStream(dib, dibOffset, dib.length - dibOffset));
                } catch (IOException e) {
                }
                return image;
            }
            default -> {
            }
        }
        // Indexed results are re-encoded through normalizeImage before return; the default branch
        // leaves image null.
        if (colorModel != null && colorModel instanceof IndexColorModel) {
            image = normalizeImage(image);
        }
        return image;
    }

    /**
     * Checks positive sizes and offset and that rowBytes * absHeight bytes after dibOffset lie
     * within dib; the long product avoids int overflow.
     */
    private static boolean fitsPixelData(byte[] dib, int dibOffset, int width, int absHeight, long rowBytes) {
        return width > 0 && absHeight > 0 && dibOffset >= 0 && rowBytes > 0
                && dibOffset + rowBytes * absHeight <= dib.length;
    }

    /**
     * Round-trips the image through an in-memory PNG so callers get an image ImageIO built; on
     * either caught exception the argument is returned, and ImageIO.read yields null if no reader
     * accepts the bytes.
     */
    private static BufferedImage normalizeImage(BufferedImage image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", baos);
            // append four zero bytes after the PNG data
            baos.write(0);
            baos.write(0);
            baos.write(0);
            baos.write(0);
            image = ImageIO.read(new ByteArrayInputStream(baos.toByteArray()));
        } catch (IOException ignoreException) {
        } catch (IndexOutOfBoundsException ignoreException) {
        }
        return image;
    }

    /**
     * Copies rows into a tight buffer in top-down order: for positive height the walk starts at
     * the last stored row and steps back by sl. At up to 8 bpp each row keeps (width * bpp + 7) /
     * 8 bytes, the stride of the model's compatible sample model, so width 10 at 4 bpp copies 5 of
     * the 8 stored bytes.
     */
    private static BufferedImage createIndexedImage(ColorModel cm, int width, int height, byte[] dib, int pos, int bpp, int sl) {
        int absHeight = Math.abs(height);
        // Sized from two-byte-padded rows, which is enough for the tight rows copied below.
        byte[] data = new byte[(absHeight * ((width * bpp + 15) / 16 * 2) * 4 + 3) / 4];

        int offset, plus;
        if (height > 0) {
            offset = pos + sl * (absHeight - 1);
            plus = -sl;
        } else {
            offset = pos;
            plus = sl;
        }
        int dm = absHeight;

        int i;
        int bi;
        int p;

        if (bpp <= 8) {
            i = 0;
            int swidth = (width * bpp + 7) / 8;
            for (bi = 0; bi < dm; bi++) {
                p = offset;
                for (int k = 0; k < swidth; k++) {
                    data[i++] = dib[p++];
                }
                offset += plus;
            }
        } else if (bpp == 16) {
            i = 0;
            for (bi = 0; bi < dm; bi++) {
                p = offset;
                for (int k = 0; k < width; k++) {
                    data[i++] = dib[p + 1];
                    data[i++] = dib[p];
                    p += 2;
                }
                offset += plus;
            }
        } else if (bpp == 24) {
            i = 0;
            for (bi = 0; bi < dm; bi++) {
                p = offset;
                for (int k = 0; k < width; k++) {
                    data[i++] = dib[p + 2];
                    data[i++] = dib[p + 1];
                    data[i++] = dib[p];
                    p += 3;
                }
                offset += plus;
            }
        } else if (bpp == 32) {
            i = 0;
            for (bi = 0; bi < dm; bi++) {
                p = offset;
                for (int k = 0; k < width; k++) {
                    data[i++] = dib[p + 3];
                    data[i++] = dib[p + 2];
                    data[i++] = dib[p + 1];
                    data[i++] = dib[p];
                    p += 4;
                }
                offset += plus;
            }
        }
        // Wraps the bytes in a raster shaped by cm's compatible sample model at the absolute
        // height.
        DataBuffer db = new DataBufferByte(data, data.length);
        WritableRaster raster = Raster.createWritableRaster(cm.createCompatibleSampleModel(width, absHeight), db, null);
        return new BufferedImage(cm, raster, false, null);
    }

    /**
     * Builds a DirectColorModel image from masks, one array element per pixel, walking rows
     * top-down as createIndexedImage does; alpha is modelled only when alphaMask is non-zero, and
     * depths other than up to 8, 16, 24 and 32 return null.
     */
    private static BufferedImage createDirectImage(int width, int height, byte[] dib, int pos, int bpp, int redMask, int greenMask, int blueMask, int alphaMask, int sl) {
        boolean hasAlpha = alphaMask != 0;
        int absHeight = Math.abs(height);

        int i;
        int bi;
        int p;
        DataBuffer db = null;
        int dm;
        int[] data;
        int offset, plus;
        if (height > 0) {
            offset = pos + sl * (absHeight - 1);
            plus = -sl;
        } else {
            offset = pos;
            plus = sl;
        }
        dm = absHeight;
        ColorModel cm;
        if (hasAlpha) {
            cm = new DirectColorModel(bpp, redMask, greenMask, blueMask, alphaMask);
        } else {
            cm = new DirectColorModel(bpp, redMask, greenMask, blueMask);
        }
        // Step in bytes between pixels along a row.
        int bpp1 = bpp / 8;
        if (bpp <= 8) {
            i = 0;
            byte[] data1 = new byte[width * absHeight];
            for (bi = 0; bi < dm; bi++) {
                p = offset;
                for (int k = 0; k < width; k++) {
                    data1[i++] = dib[p];
                    p += bpp1;
                }
                offset += plus;
            }
            db = new DataBufferByte(data1, data1.length);
        } else if (bpp == 16) {
            i = 0;
            short[] data1 = new short[width * absHeight];
            for (bi = 0; bi < dm; bi++) {
                p = offset;
                for (int k = 0; k < width; k++) {
                    data1[i++] = ByteUtil.readShort(dib, p);
                    p += bpp1;
                }
                offset += plus;
            }
            db = new DataBufferUShort(data1, data1.length);
        } else if (bpp == 24) {
            i = 0;
            data = new int[width * absHeight];
            for (bi = 0; bi < dm; bi++) {
                p = offset;
                for (int k = 0; k < width; k++) {
                    // 24-bit pixels are assembled from three bytes, lowest byte first.
                    data[i++] = (dib[p + 2] << 16) + (dib[p + 1] << 8) + dib[p + 0];
                    p += bpp1;
                }
                offset += plus;
            }
            db = new DataBufferInt(data, data.length);
        } else if (bpp == 32) {
            i = 0;
            data = new int[width * absHeight];
            for (bi = 0; bi < dm; bi++) {
                p = offset;
                for (int k = 0; k < width; k++) {
                    // 32-bit pixels are read whole through ByteUtil and interpreted by the masks.
                    data[i++] = ByteUtil.readInt(dib, p);
                    p += bpp1;
                }
                offset += plus;
            }
            db = new DataBufferInt(data, data.length);
        } else {
            return null;
        }
        WritableRaster raster = Raster.createWritableRaster(cm.createCompatibleSampleModel(width, absHeight), db, null);
        return new BufferedImage(cm, raster, false, null);
    }

    /**
     * DIB length, or 0 when nothing has been loaded; getDibLength returns the same value.
     */
    public int getDataLength() {
        if (data == null) {
            return 0;
        }
        return dataLength;
    }

    public int getDibLength() {
        if (data == null) {
            return 0;
        }
        return dataLength;
    }

    /**
     * Size of the compact form written by writeCoreHeader: 10 header bytes plus two-byte-padded
     * rows, with bpp read from the info header at offset 28; bpp 8, width 10, height 2 gives 10 +
     * 10 * 2 = 30. image must be set.
     */
    public int getRawImageSize() {
        if (data == null) {
            return 0;
        }
        return 10 + ((ByteUtil.readShort(data, 14 + 14) * image.getWidth() + 15) / 16 * 2) * image.getHeight();
    }

    /**
     * Returns the pixel offset minus the file header, so the count includes the info header as
     * well as the palette: 40 + 1024 = 1064 for an 8-bit bitmap.
     */
    public int getPaletteSize() {
        if (data == null) {
            return 0;
        }
        return (ByteUtil.readInt(data, 10) - FILE_HEADER_SIZE);
    }

    /**
     * Bytes from the pixel offset to the end of the DIB: dataLength minus (offset - 14).
     */
    public int getPixelDataLength() {
        if (data == null) {
            return 0;
        }
        int dataOffset = ByteUtil.readInt(data, 10);
        return dataLength - dataOffset + FILE_HEADER_SIZE;
    }

    /**
     * Copies the DIB without its file header into outstr at idx and returns the index after it;
     * outstr needs dataLength bytes free there. copyDibBodyTo does the same.
     */
    public int copyDibTo(byte[] outstr, int idx) {
        if (data == null) {
            return idx;
        }
        System.arraycopy(data, FILE_HEADER_SIZE, outstr, idx, dataLength);
        return idx + dataLength;
    }

    public int copyDibBodyTo(byte[] outstr, int idx) {
        if (data == null) {
            return idx;
        }
        System.arraycopy(data, FILE_HEADER_SIZE, outstr, idx, dataLength);
        return idx + dataLength;
    }

    /**
     * Writes a 16-bit bitmap header and copies the pixel rows after it;
     * returns the offset where the rows start.
     */
    public int writeCoreHeader(byte[] out, int idx) {
        // Fields are type 0, width, height, width in bytes, a skipped byte and then the bit count
        // byte, the layout readBitmapRows reads.
        ByteUtil.writeShort(out, idx, (short) 0);
        idx += 2;
        ByteUtil.writeShort(out, idx, (short) image.getWidth());
        idx += 2;
        int imgHeight = image.getHeight();
        ByteUtil.writeShort(out, idx, (short) imgHeight);
        idx += 2;
        short bpp = ByteUtil.readShort(data, 14 + 14);
        int bmWidth = image.getWidth();
        // Rows leave the DIB at a four-byte stride and are stored at a two-byte stride; width 40
        // at 1 bpp copies 6 of each 8 bytes.
        int bmWidthBytes = (bpp * bmWidth + 15) / 16 * 2;
        ByteUtil.writeShort(out, idx, (short) bmWidthBytes);
        idx += 2;
        idx++;
        out[idx++] = (byte) bpp;
        int widthBytes = (bpp * bmWidth + 31) / 32 * 4;
        // Source rows start at the pixel offset, since getPaletteSize returns it minus the file
        // header.
        int srcRaster = getPaletteSize() + FILE_HEADER_SIZE;
        // Rows are written after idx without moving it, so the returned value does not include
        // them.
        for (int y = 0; y < imgHeight; y++) {
            System.arraycopy(data, srcRaster + (widthBytes * y), out, idx + (bmWidthBytes * y), bmWidthBytes);
        }
        return idx;
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on dataLength and the first dataLength bytes of data; the decoded
        // image is ignored.
        if (o == null || !(o instanceof BmpImage2 b)) {
            return false;
        }
        if (dataLength != b.dataLength) {
            return false;
        }
        for (int i = 0; i < dataLength; i++) {
            if (data[i] != b.data[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computed once from the first dataLength bytes; methods that later replace data do not
        // reset it.
        if (hash == 0) {
            int h = 0;
            for (int i = 0; i < dataLength; i++) {
                h = 31 * h + data[i];
            }
            hash = h;
        }
        return hash;
    }

    /**
     * Decodes lazily, ImageIO first and then decodeImage for headers ImageIO rejects; exceptions
     * from either are swallowed, null is returned if both fail, and the result is cached.
     */
    public BufferedImage getImage() {
        if (image == null) {
            try {
                image = ImageIO.read(new ByteArrayInputStream(data));
            } catch (Exception ex) {
            }
            if (image == null) {
                try {
                    image = decodeImage(data);
                } catch (Exception ex) {
                }
            }
        }
        return image;
    }

    /**
     * Replaces the decoded image without touching data, so the two can disagree afterwards.
     */
    public void setImage(BufferedImage image) {
        this.image = image;
    }

    /**
     * Returns the internal array itself, so changes by the caller alter this object.
     */
    public byte[] getData() {
        return data;
    }
}
