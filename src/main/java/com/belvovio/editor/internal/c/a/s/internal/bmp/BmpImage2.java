/*
 * Builds and reads BMP files in memory. The encoding constructor turns a BufferedImage into a
 * complete BMP byte array. It picks one of four layouts: an indexed palette, 32-bit bit-field
 * rows, 24-bit rows, or a JPEG or PNG payload wrapped in BMP headers. readDib, setDibData and
 * readRows instead wrap DIB or raw row data taken from a larger buffer behind a freshly written
 * 14-byte file header. Each of these leaves its result in fileData and size, which equals and
 * hashCode compare, while getImage decodes fileData lazily, first through ImageIO and then through
 * the static decode. The private header writers need fileData already allocated at its final
 * length, and writeInfoHeader also reads the width and height of image, so both must be set first.
 */
package com.belvovio.editor.internal.c.a.s.internal.bmp;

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

import javax.imageio.ImageIO;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.codec3.ByteUtils;

public final class BmpImage2
{
    /**
     * Decoded picture cached for getImage; set by the encoding constructor or setImage, and
     * cleared to null when readDib, setDibData or readRows get too little data.
     */
    private BufferedImage image;
    /**
     * Complete BMP bytes starting with the 14-byte file header; package-visible, and compared byte
     * by byte in equals.
     */
    byte[] fileData;
    /**
     * In the encoding constructor and readRows this is the byte count after the 14-byte file
     * header; readDib and setDibData set it to the length of the wrapped DIB region instead.
     * equals and hashCode scan the first size bytes of fileData.
     */
    int size;
    /**
     * Zero means not yet computed, so a content hash that happens to be 0 is recomputed on every
     * call.
     */
    private int hashCache = 0;
    /**
     * Leaves fileData and image null until readDib, setDibData, readRows or setImage supply them.
     */
    public BmpImage2()
    {
    }
    /**
     * Encodes image at once. When obtainedCompression is non-null, its first element receives the
     * compression code written: 0 plain, 3 bit fields, 4 JPEG, 5 PNG. allowWriteAsPngOrJpeg is
     * consulted only for images without alpha.
     */
    public BmpImage2(BufferedImage image, boolean allowWriteAsPngOrJpeg,
    int[] obtainedCompression) throws RenderException
    {
        this.image = image;
        ColorModel cm = image.getColorModel();
        int compression = 0;
        int bpp = 0;
        int bpl = 0;
        // Images with alpha never take the JPEG or PNG path: small indexed palettes keep their
        // per-entry alpha, and every other alpha model becomes 32-bit words with an alpha mask.
        if (cm.hasAlpha())
        {
            // with alpha
            if (cm instanceof IndexColorModel
                && ((IndexColorModel)cm).getPixelSize() <= 8)
            {
                // indexed palette
                IndexColorModel icm = (IndexColorModel)cm;
                // getPixelSize is at most 8 here, so after rounding bpp is 1, 2, 4 or 8 and
                // divides 8 evenly.
                bpp = icm.getPixelSize();
                // 1 and 2 bpp are kept as they are
                if (bpp > 4)
                    bpp = 8;
                else if (bpp > 2)
                    bpp = 4;
                // cnum is the full palette length for the rounded size, e.g. 16 entries for 4 bpp,
                // even when the source map holds fewer colors.
                int cnum = 1 << bpp;
                // Rows are padded to a multiple of 4 bytes: width 10 at 4 bpp gives (40 + 31) / 32
                // * 4 = 8 bytes, of which 5 hold pixels.
                bpl = (image.getWidth() * bpp + 31) / 32 * 4;
                int pixLen = bpl * image.getHeight();
                // Pixel data follows the 14-byte file header, the 40-byte info header and 4 bytes
                // per palette entry, so 8 bpp gives 14 + 40 + 1024 = 1078.
                int pixOff = 14 + 40 + cnum * 4;
                fileData = new byte[pixOff + pixLen];
                // The array must exist at full length before the header writers run, since
                // writeFileHeader records fileData.length as the file size.
                writeFileHeader(pixOff);
                writeInfoHeader(40, 0, compression, pixLen, 0, 0);
                int pos = 14 + 40;
                // Entries are stored blue, green, red, alpha, one for every possible index.
                for (int n = 0; n < cnum; n++)
                {
                    fileData[pos++] = (byte)icm.getBlue(n);
                    fileData[pos++] = (byte)icm.getGreen(n);
                    fileData[pos++] = (byte)icm.getRed(n);
                    fileData[pos++] = (byte)icm.getAlpha(n);
                }

                Raster ras = image.getRaster();
                // elements per byte
                int epb = 8 / bpp;
                int w = image.getWidth();
                int h = image.getHeight();
                int readElements, writeElements;
                int value;
                byte[] bmpData = fileData;
                pos = pixOff;
                for (int y = 0; y < h; y++)
                {
                    readElements = 0;
                    // Each row starts at its padded offset, top row first, matching the negative
                    // height written by writeInfoHeader; the padding bytes stay zero from
                    // allocation.
                    writeElements = pos + bpl * y;
                    value = 0;
                    for (int x = 0; x < w; x++)
                    {
                        int rd = ras.getSample(x, y, 0);
                        // The accumulated byte is flushed only when the next sample arrives, so a
                        // row's last byte, even when full, is written by the check after the loop.
                        if (readElements >= 8)
                        {
                            // write to bmpFile
                            bmpData[writeElements++] = (byte)value;
                            value = 0;
                            readElements = 0;
                        }
                        // Samples fill each byte from the low bits upward: at 4 bpp, samples 3
                        // then 5 give 0x03 and then 0x03 | 0x50 = 0x53.
                        value |= rd << readElements;
                        readElements += bpp;
                    }
                    // last partial byte
                    if (readElements > 0)
                    {
                        // write to bmpFile
                        bmpData[writeElements] = (byte)value;
                    }
                }
            }
            else
            {
                // The 108-byte header leaves room for the masks and color-space fields that
                // writeBitMasks fills.
                bpp = 32;
                compression = 3;
                // Four bytes per pixel are already 4-byte aligned, so rows need no padding and len
                // is simply width * height * 4.
                int pixOff = 14 + 108, len = image.getWidth() * image.getHeight() * 4;
                fileData = new byte[pixOff + len];
                writeFileHeader(pixOff);
                writeInfoHeader(108, 32, 3, len, 0, 0);
                // Masks are passed as alpha, red, green, blue, describing the ARGB int layout that
                // getRGB returns.
                writeBitMasks(0xFF000000, 0x00FF0000, 0x0000FF00, 0x000000FF);
                int pos = pixOff;
                for (int y = 0; y < image.getHeight(); y++)
                {
                    for (int x = 0; x < image.getWidth(); x++)
                    {
                        // getRGB converts any source model to a default sRGB ARGB int, so this
                        // loop serves every non-indexed alpha image.
                        ByteUtils.writeInt(fileData, pos, image.getRGB(x, y));
                        pos += 4;
                    }
                }
            }
        }
        else
        {
            // Opaque images may be stored as an embedded JPEG or PNG when the caller allows it and
            // ImageIO has a writer for that format.
            boolean hasJpeg = false, hasPng = false;
            if (allowWriteAsPngOrJpeg)
            {
                hasJpeg = ImageIO.getImageWritersByFormatName("JPEG").hasNext();
                hasPng = ImageIO.getImageWritersByFormatName("PNG").hasNext();
            }
            byte[] bmp = null;
            if (hasJpeg || hasPng)
            {
                try
                {
                    // try to write JPEG\PNG
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    if (hasPng && (cm instanceof IndexColorModel || !hasJpeg))
                    {
                        // indexed image or no JPEG, use PNG
                        compression = 5;
                        ImageIO.write(image, "PNG", bos);
                    }
                    else
                    {
                        compression = 4;
                        ImageIO.write(image, "JPEG", bos);
                    }
                    bmp = bos.toByteArray();
                }
                catch (IOException e)
                {
                    // treat as BMP
                }
            }
            if (bmp != null)
            {
                // The compressed stream sits right after the 40-byte info header with no palette;
                // the info header records bit count 0 and the stream length as the image size.
                int offset = 14 + 40;
                fileData = new byte[offset + bmp.length];
                writeFileHeader(offset);
                writeInfoHeader(40, 0, compression, bmp.length, 0, 0);
                for (int n = 0, pos = offset; n < bmp.length; n++, pos++)
                {
                    fileData[pos] = bmp[n];
                }
            }
            else if (cm instanceof IndexColorModel
                && ((IndexColorModel)cm).getPixelSize() <= 8)
            {
                // indexed palette
                IndexColorModel icm = (IndexColorModel)cm;
                bpp = icm.getPixelSize();
                // 1 and 2 bpp are kept as they are
                if (bpp > 4)
                    bpp = 8;
                else if (bpp > 2)
                    bpp = 4;
                int cnum = 1 << bpp;
                bpl = (image.getWidth() * bpp + 31) / 32 * 4;
                int pixLen = bpl * image.getHeight();
                int pixOff = 14 + 40 + cnum * 4;
                fileData = new byte[pixOff + pixLen];
                writeFileHeader(pixOff);
                writeInfoHeader(40, bpp, compression, pixLen, 0, 0);
                int pos = 14 + 40;
                for (int n = 0; n < cnum; n++)
                {
                    fileData[pos++] = (byte)icm.getBlue(n);
                    fileData[pos++] = (byte)icm.getGreen(n);
                    fileData[pos++] = (byte)icm.getRed(n);
                    fileData[pos++] = 0;
                }

                Raster ras = image.getRaster();
                // elements per byte
                int epb = 8 / bpp;
                int w = image.getWidth();
                int h = image.getHeight();
                int readElements, writeElements;
                int value;
                byte[] bmpData = fileData;
                pos = pixOff;
                for (int y = 0; y < h; y++)
                {
                    readElements = 0;
                    writeElements = pos + bpl * y;
                    value = 0;
                    for (int x = 0; x < w; x++)
                    {
                        int rd = ras.getSample(x, y, 0);
                        if (readElements >= 8)
                        {
                            // write to bmpFile
                            bmpData[writeElements++] = (byte)value;
                            value = 0;
                            readElements = 0;
                        }
                        value |= rd << readElements;
                        readElements += bpp;
                    }
                    // last partial byte
                    if (readElements > 0)
                    {
                        // write to bmpFile
                        bmpData[writeElements] = (byte)value;
                    }
                }
            }
            else
            {
                // All remaining opaque images become 24-bit rows with 3 bytes per pixel.
                bpp = 24;
                int pixOff = 14 + 40;
                // For width 3, (72 + 31) / 32 * 4 = 12 bytes per row: 9 pixel bytes and 3 zero
                // padding bytes.
                int wl = (image.getWidth() * bpp + 31) / 32 * 4;
                int len = wl * image.getHeight();
                fileData = new byte[pixOff + len];
                writeFileHeader(pixOff);
                compression = 0;
                writeInfoHeader(40, bpp, compression, len, 0, 0);
                for (int y = 0; y < image.getHeight(); y++)
                {
                    // Each row restarts at its padded offset, so the padding bytes stay zero from
                    // allocation.
                    int pos = pixOff + y * wl;
                    for (int x = 0; x < image.getWidth(); x++)
                    {
                        // The ARGB int from getRGB is split low byte first, giving blue, green,
                        // red byte order; alpha is dropped.
                        int b = image.getRGB(x, y);
                        fileData[pos++] = (byte)b; // B
                        fileData[pos++] = (byte)(b >> 8); // G
                        fileData[pos++] = (byte)(b >> 16); // R
                    }
                }
            }
        }
        if (obtainedCompression != null)
            obtainedCompression[0] = compression;
        // size counts everything after the 14-byte file header.
        size = fileData.length - 14;
    }
    
    /**
     * Wraps a DIB found at pos in inData, whose pixel bytes lie at pixOff for pixLen bytes, into
     * fileData behind a new file header. Returns pos advanced by the final size; e.g. pos 100,
     * pixOff 1178, pixLen 400 gives size 1478.
     */
    public int readDib(byte[] inData, int pos, int dibSize, int pixOff,
    int pixLen) throws IOException
    {
        size = pixOff + pixLen - pos;
        // Fewer than 40 bytes cannot hold an info header, so the object is emptied and pos is
        // returned unchanged, meaning nothing was consumed.
        if (size < 40)
        {
            // not enough data read
            image = null;
            size = 0;
            return pos;
        }
        // read values from header
        int inPixOff;
        // The info header's first 4 bytes give its own length; bit count sits at offset 14 and
        // compression at 16.
        int bpp = ByteUtils.readUnsignedShort(inData, pos + 14);
        int headerSize = ByteUtils.readInt(inData, pos);
        inPixOff = headerSize;
        int compression = ByteUtils.readInt(inData, pos + 16);
        int colorsUsed = 0;
        // indexed formats carry a palette
        if (bpp < 15)
        {
            colorsUsed = ByteUtils.readInt(inData, pos + 32);
            if (colorsUsed == 0 || colorsUsed > (1 << bpp))
            {
                // use the full palette
                colorsUsed = 1 << bpp;
            }
            colorsUsed *= 4;
        }
        else if (headerSize == 40 && compression == 3)
        {
            // only masks
            colorsUsed = 12;
        }
        // When the bytes beyond header and pixels fall short of colorsUsed, size grows to header
        // plus pixels plus colorsUsed so the palette or masks fit in fileData.
        if (size - inPixOff - pixLen < colorsUsed)
        {
            // make room for the palette
            size = inPixOff + pixLen + colorsUsed;
        }
        // create bmp structures
        int totalLength = 14 + size;
        // 14 bytes for file mark
        // padding
        if (totalLength % 4 != 0)
            totalLength = (totalLength / 4 + 1) * 4;
        fileData = new byte[totalLength];
        // copy header
        for (int n = 0; n < headerSize; n++)
        {
            fileData[14 + n] = inData[pos + n];
        }
        // store the number of palette entries
        if (compression != 3)
            ByteUtils.writeInt(fileData, 14 + 32, colorsUsed / 4);
        // copy Palette
        int imax = dibSize - headerSize;
        // When the DIB carries fewer palette bytes than reserved, a gray ramp from 0 to 255 is
        // written instead, e.g. 8 palette bytes at 1 bpp give 255 * 0 / 4 = 0 and 255 * 4 / 4 =
        // 255, black then white.
        if (imax < colorsUsed)
        {
            // no enough real data, emulate palette
            for (int n = 0; n < colorsUsed; n += 4)
            {
                // gray ramp
                byte b = (byte)(255 * n / (colorsUsed - 4));
                fileData[14 + dibSize + n] = b;
                fileData[14 + dibSize + n + 1] = b;
                fileData[14 + dibSize + n + 2] = b;
                fileData[14 + dibSize + n + 3] = 0;
            }
        }
        else
        {
            // When enough real bytes exist, only the reserved count is copied.
            imax = colorsUsed;
        }
        // Palette bytes move from just after the DIB header to just after the new info header; a
        // short DIB yields only its imax real bytes.
        int srcPos = pos + headerSize;
        int destPos = 14 + headerSize;
        for (int n = 0; n < imax; n++)
        {
            // may less then color used
            fileData[destPos + n] = inData[srcPos + n];
        }
        // copy PixelData
        destPos = 14 + headerSize + colorsUsed;
        // Pixels go right after the reserved palette region, which is also the offset written into
        // the file header below.
        for (int n = 0; n < pixLen; n++)
        {
            fileData[destPos + n] = inData[pixOff + n];
        }
        // pad end with 0
        for (int n = size + 14; n < totalLength; n++)
        {
            fileData[n] = 0;
        }
        // write file header
        fileData[0] = 0x42;
        fileData[1] = 0x4D;
        // The file-size field records the padded array length, not 14 + size.
        ByteUtils.writeInt(fileData, 2, fileData.length);
        ByteUtils.writeInt(fileData, 6, 0);
        // The pixel offset is the header plus the reserved palette or mask bytes, e.g. 14 + 40 +
        // 1024 = 1078 for a full 8-bit palette.
        ByteUtils.writeInt(fileData, 10, 14 + headerSize + colorsUsed);
        // The returned position moves past the DIB, including any room added above for the
        // palette.
        return pos + size;
    }

    /**
     * Writes the 14-byte file header: the signature bytes, the total length taken from
     * fileData.length, a zero reserved word and the offset of the pixel data.
     */
    private void writeFileHeader(int offset)
    {
        fileData[0] = 0x42;
        fileData[1] = 0x4D;
        ByteUtils.writeInt(fileData, 2, fileData.length);
        ByteUtils.writeInt(fileData, 6, 0);
        ByteUtils.writeInt(fileData, 10, offset);
    }

    /**
     * Writes the 40-byte info header at offset 14 from the width and height of image, so image
     * must be set. Height is stored negative, marking top-down rows, the order in which the
     * constructor packs them; planes is 1 and both color counts are 0.
     */
    private void writeInfoHeader(int infoSize, int bpp, int compression,
    int sizeImage, int xpm, int ypm)
    {
        ByteUtils.writeInt(fileData, 14, infoSize);
        ByteUtils.writeInt(fileData, 18, image.getWidth());
        ByteUtils.writeInt(fileData, 22, -image.getHeight());
        ByteUtils.writeShort(fileData, 26, (short)1);
        ByteUtils.writeShort(fileData, 28, (short)bpp);
        ByteUtils.writeInt(fileData, 30, compression);
        ByteUtils.writeInt(fileData, 34, sizeImage);
        ByteUtils.writeInt(fileData, 38, xpm);
        ByteUtils.writeInt(fileData, 42, ypm);
        // colors used
        ByteUtils.writeInt(fileData, 46, 0);
        // important colors
        ByteUtils.writeInt(fileData, 50, 0);
    }

    /**
     * Fills the mask fields after the 40-byte info header in red, green, blue, alpha order,
     * whatever the parameter order, then writes the color-space type. Bytes after that up to index
     * 108 are zeroed, and the rest of the header stays zero from allocation.
     */
    private void writeBitMasks(int maskA, int maskR, int maskG, int maskB)
    {
        int fillOffset = 14 + 40;
        // R
        ByteUtils.writeInt(fileData, fillOffset, maskR);
        fillOffset += 4;
        // G
        ByteUtils.writeInt(fileData, fillOffset, maskG);
        fillOffset += 4;
        // B
        ByteUtils.writeInt(fileData, fillOffset, maskB);
        fillOffset += 4;
        // A
        ByteUtils.writeInt(fileData, fillOffset, maskA);
        fillOffset += 4;
        // color space type
        ByteUtils.writeInt(fileData, fillOffset, 0x206E6957);
        fillOffset += 4;
        // clear the following header bytes
        Arrays.fill(fileData, fillOffset, 108, (byte)0);
    }
    
    /**
     * Wraps an already complete DIB of dibSize bytes at pos verbatim behind a file header and
     * derives the pixel offset from its header and palette. Palette entries count 2 bytes when
     * isWindows3 is set and 4 otherwise.
     */
    public void setDibData(byte[] inData, int pos, int dibSize,
    boolean isWindows3) throws IOException
    {
        size = dibSize;
        // Too short for an info header: the object is emptied and nothing is copied.
        if (size < 40)
        {
            image = null;
            size = 0;
            return;
        }
        // create bmp structures
        int totalLength = 14 + size;
        if (totalLength % 4 != 0)
            totalLength = (totalLength / 4 + 2) * 4;
        fileData = new byte[totalLength];
        for (int n = 0; n < size; n++)
        {
            fileData[14 + n] = inData[pos + n];
        }
        // pad end with 0
        for (int n = size + 14; n < totalLength; n++)
        {
            fileData[n] = 0;
        }
        // create image and write header
        fileData[0] = 0x42;
        fileData[1] = 0x4D;
        // The size field records 14 + size, without the padding.
        ByteUtils.writeInt(fileData, 2, 14 + size);
        ByteUtils.writeInt(fileData, 6, 0);
        // count bpp and number of colors
        int headerSize = ByteUtils.readInt(inData, pos);
        short bpp = ByteUtils.readShort(inData, pos + 14);
        int numColors = ByteUtils.readInt(inData, pos + 32);
        // A zero count means the full palette for the bit count, e.g. 256 entries for 8 bpp.
        if (numColors == 0)
            numColors = 1 << bpp;
        // && binds tighter than ||, so the palette is dropped for bpp above 8 when isWindows3 is
        // set, and for bpp above 16 in every case.
        if (isWindows3 && bpp > 8 || bpp > 16)
        {
            // no more 16 bit for indexes
            numColors = 0;
        }
        // Example: header 40, 8 bpp, count 0 and isWindows3 false give 14 + 40 + 256 * 4 = 1078.
        ByteUtils.writeInt(fileData, 10, 14 + headerSize
            + numColors * (isWindows3 ? 2 : 4));
    }

    /**
     * Reads a small row header at pos, followed by 16-bit aligned rows, and rebuilds them as a BMP
     * with 32-bit aligned rows. The header holds type, width, height, another short, a skipped
     * byte and the bit count. Returns the bytes consumed from the original pos, or 0 when the data
     * is rejected.
     */
    public int readRows(byte[] bmpData, int pos, int dataLen)
    throws RenderException
    {
        int orgPos = pos;
        // Fewer than 16 bytes cannot hold the header, so the object is emptied.
        if (dataLen - pos < 16)
        {
            image = null;
            size = 0;
            fileData = null;
            return 0;
        }
        short type = ByteUtils.readShort(bmpData, pos);
        pos += 2;
        short width = ByteUtils.readShort(bmpData, pos);
        pos += 2;
        // height
        short height = ByteUtils.readShort(bmpData, pos);
        pos += 2;
        short wr = ByteUtils.readShort(bmpData, pos);
        pos += 2;
        // After skipping one byte, pos points at the bit-count byte, and the row offsets below are
        // counted from there.
        pos++;
        byte bpp = bmpData[pos];
        // source rows are 16-bit aligned, BMP rows 32-bit aligned
        int rowLen16 = (bpp * width + 15) / 16 * 2;
        int rowLen32 = (bpp * width + 31) / 32 * 4;
        // Negative fields, or rows running past dataLen, reject the input; the product is taken as
        // long so large dimensions cannot wrap around.
        if (width < 0 || height < 0 || bpp < 0
            || (long)rowLen16 * height > dataLen - pos)
        {
            image = null;
            size = 0;
            fileData = null;
            return 0;
        }
        // calculate pallette size
        int palletteNum = 0;
        // Example: 1 bpp gives 2 << 1 = 4 entries, so pixels start at 14 + 40 + 16 = 70; 16 bpp
        // and above reserve no palette.
        if (bpp < 16)
            palletteNum = 2 << bpp;
        int headerOffset = 14 + 40 + palletteNum * 4;
        int pixelLen = rowLen32 * height;
        // create fileData
        fileData = new byte[headerOffset + pixelLen];
        // size counts the bytes after the file header, as in the encoding constructor.
        size = fileData.length - 14;
        writeFileHeader(headerOffset);
        writeInfoHeader(40, bpp, 0, pixelLen, 0, 0);
        // Only rowLen16 bytes of each row are copied; the rest of each 32-bit row and the palette
        // area stay zero.
        for (int y = 0; y < image.getHeight(); y++)
        {
            System.arraycopy(bmpData, pos + rowLen16 * y, fileData, headerOffset
                + rowLen32 * y, rowLen16);
        }
        // The consumed length runs from orgPos to the end of the last source row.
        return pos + rowLen16 * height - orgPos;
    }
    
    /**
     * Decodes without reporting the compression code.
     */
    static BufferedImage decode(byte[] bmpData)
    {
        return decode(bmpData, null);
    }
    
    /**
     * Builds a BufferedImage from a complete BMP array, writing the compression code into
     * compRef[0] when compRef is non-null. Returns null when the pixel rows would not fit or the
     * layout is not handled.
     */
    static BufferedImage decode(byte[] bmpData, int[] compRef)
    {
        BufferedImage res = null;
        ColorModel cm = null;
        int pixelOffSet = ByteUtils.readInt(bmpData, 10);
        // read image parameters
        int dibPointer = 14;
        int headerSize = ByteUtils.readInt(bmpData, dibPointer);
        int width = 0;
        int height = 0;
        int bpp = 0;
        int colorsUsed = 0;
        int compression = 0;
        int maskR = 0, maskG = 0, maskB = 0, maskA = 0;
        int sizeImage = 0;
        // A 12-byte header stores width, height and bit count as 16-bit values; larger headers use
        // 32-bit width and height.
        if (headerSize == 12)
        {
            // OS/2 file format
            width = ByteUtils.readShort(bmpData, dibPointer + 4);
            height = ByteUtils.readShort(bmpData, dibPointer + 6);
            bpp = ByteUtils.readShort(bmpData, dibPointer + 10);
        }
        else
        {
            // later variants
            width = ByteUtils.readInt(bmpData, dibPointer + 4);
            height = ByteUtils.readInt(bmpData, dibPointer + 8);
            bpp = ByteUtils.readShort(bmpData, dibPointer + 14);
            compression = ByteUtils.readInt(bmpData, dibPointer + 16);
            sizeImage = ByteUtils.readInt(bmpData, dibPointer + 32);
            // Masks are read when the header is larger than 40 bytes or compression is 3; the
            // alpha mask only when the header goes past 52 bytes.
            if (headerSize > 40 || compression == 3)
            {
                // bit masks
                maskR = ByteUtils.readInt(bmpData, dibPointer + 40);
                maskG = ByteUtils.readInt(bmpData, dibPointer + 44);
                maskB = ByteUtils.readInt(bmpData, dibPointer + 48);
                if (headerSize > 52)
                {
                    maskA = ByteUtils.readInt(bmpData, dibPointer + 52);
                }
            }
        }
        // A negative height marks top-down rows; height keeps its sign for row ordering, while
        // absHeight is used for sizes.
        int absHeight = Math.abs(height);
        if (compRef != null)
            compRef[0] = compression;
        // Compression 0 is plain rows, 3 is bit-field rows, and 4 and 5 are an embedded JPEG or
        // PNG; any other code leaves res null.
        switch (compression)
        {
            case 0:
            {
                // The stride is the padded row length, computed in long so huge widths are
                // rejected instead of overflowing.
                if (!fitsPixelData(bmpData, pixelOffSet, width, absHeight, bpp,
                    ((long)width * bpp + 31) / 32 * 4))
                    return null;
                // row length padded to 4 bytes
                int wl = (width * bpp + 31) / 32 * 4;
                // For 1 bpp three palette entries are read, and the color model takes the first
                // two.
                if (bpp == 1)
                {
                    // create index color model
                    colorsUsed = 2;
                    byte[] rgb = new byte[colorsUsed * 3 + 3];
                    int pos = 0;
                    for (int n = 0; n < 3; n++)
                    {
                        int pPos = dibPointer + headerSize + n * 4;
                        rgb[pos++] = bmpData[pPos + 2]; // R
                        rgb[pos++] = bmpData[pPos + 1]; // G
                        rgb[pos++] = bmpData[pPos]; // B
                    }
                    cm = new IndexColorModel(bpp, colorsUsed, rgb, 0, false);
                    res = createIndexedImage(cm, width, absHeight, bmpData,
                        pixelOffSet, bpp, wl);
                }
                else
                {
                    if (bpp <= 8)
                    {
                        // 4 bytes per entry
                        colorsUsed = (pixelOffSet - dibPointer - headerSize) / 4;
                        byte[] rgb = new byte[colorsUsed * 3 + 3];
                        int pos = 0;
                        for (int n = 0; n < colorsUsed; n++)
                        {
                            int pPos = dibPointer + headerSize + n * 4;
                            rgb[pos++] = bmpData[pPos + 2]; // R
                            rgb[pos++] = bmpData[pPos + 1]; // G
                            rgb[pos++] = bmpData[pPos]; // B
                        }
                        cm = new IndexColorModel(bpp, colorsUsed, rgb, 0, false);
                        res = createIndexedImage(cm, width, absHeight, bmpData,
                            pixelOffSet, bpp, wl);
                    }
                    else
                    {
                        // 16-bit rows use the 5-5-5 masks, with maskA as the alpha mask.
                        if (bpp == 16)
                        {
                            return recodeAsPng(createDirectImage(width, height,
                                bmpData, pixelOffSet, bpp, 0x7C00, 0x03E0, 0x001F, maskA,
                                wl));
                        }
                        else if (bpp == 24)
                        {
                            ColorSpace cs = ColorSpace
                                .getInstance(ColorSpace.CS_sRGB);
                            cm = new ComponentColorModel(cs, false, false,
                                Transparency.OPAQUE, DataBuffer.TYPE_BYTE);
                        }
                        else
                        {
                            // Remaining bit counts use fixed masks with red in the lowest byte and
                            // no alpha.
                            return recodeAsPng(createDirectImage(width, absHeight, bmpData,
                                pixelOffSet, bpp, 0xFF, 0x00FF00, 0xFF0000, 0, wl));
                        }
                    }
                }
                
                break;
            }
            // Bit-field rows are checked with an unpadded stride and always re-encoded through
            // PNG.
            case 3:
            {
                // masks and alpha
                if (!fitsPixelData(bmpData, pixelOffSet, width, absHeight, bpp,
                    ((long)width * bpp * 4 + 31) / 32))
                    return null;
                // This stride is the unpadded byte length of a row, e.g. width 10 at 32 bpp gives
                // (1280 + 31) / 32 = 40 bytes, and 3 pixels at 16 bpp give 6.
                int cmWl = (width * bpp * 4 + 31) / 32;
                return recodeAsPng(createDirectImage(width, absHeight, bmpData, pixelOffSet,
                    bpp, maskR, maskG, maskB, maskA, cmWl));
            }
            case 4:
            case 5:
            {
                // The embedded stream runs from the pixel offset to the end of the array; a read
                // failure returns null.
                try
                {
                    // embedded JPEG or PNG
                    res = ImageIO.read(new ByteArrayInputStream(bmpData,
                        pixelOffSet, bmpData.length - pixelOffSet));
                }
                catch (IOException e)
                {
                }
                return res;
            }
        
        }
        // Indexed results are re-encoded through PNG before returning.
        if (cm != null && cm instanceof IndexColorModel)
        {
            // re-encode indexed images through PNG
            res = recodeAsPng(res);
        }
        return res;
    }
    
    /**
     * Checks that the pixel rows described by the header lie within the data.
     */
    private static boolean fitsPixelData(byte[] data, int pixelOffSet,
    int width, int height, int bpp, long stride)
    {
        // Non-positive dimensions or a negative offset are rejected at once.
        if (width <= 0 || height <= 0 || bpp <= 0 || pixelOffSet < 0)
            return false;
        // decode derives its int row lengths from width * bpp, times 4 for bit-field rows, so
        // widths that overflow that product are rejected here.
        if ((long)width * bpp * 4 + 31 > Integer.MAX_VALUE)
            return false;
        long rowBytes = ((long)width * bpp + 7) / 8;
        // Only the last row needs its unpadded bytes present, e.g. offset 1078, width 10, 8 bpp,
        // height 3 and stride 12 need 1078 + 24 + 10 = 1112 bytes.
        long need = pixelOffSet + (height - 1L) * stride + rowBytes;
        return need <= data.length;
    }

    /**
     * Round-trips the image through PNG encoding.
     */
    private static BufferedImage recodeAsPng(BufferedImage bufferedImage)
    {
        // Writes the image as PNG into memory, appends four zero bytes and reads the bytes back,
        // so the caller gets whatever model the PNG reader produces.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try
        {
            ImageIO.write(bufferedImage, "png", baos);
            baos.write(0);
            baos.write(0);
            baos.write(0);
            baos.write(0);
            bufferedImage = ImageIO.read(new ByteArrayInputStream(baos.toByteArray()));
        }
        catch (IOException | IndexOutOfBoundsException ioe)
        {
        }
        // On an IOException or IndexOutOfBoundsException, the input image is returned unchanged.
        return bufferedImage;
    }
    
    /**
     * Copies rows into a top-down byte buffer and wraps it in a raster built from the sample model
     * compatible with cm; decode calls this only with bpp of 8 or less.
     */
    private static BufferedImage createIndexedImage(ColorModel cm, int width,
    int height, byte[] bmpData, int pixelOffSet, int bpp, int rowWidth)
    {
        int absHeight = Math.abs(height);
        // Buffer length is absHeight rows of 16-bit aligned length, e.g. width 10 at 4 bpp gives 6
        // bytes per row and 30 for 5 rows; the multiply by 4 and divide by 4 leave that value.
        int rowSize = (absHeight * ((width * bpp + 15) / 16 * 2) * 4 + 4 - 1) / 4;
        byte[] byteImage = new byte[rowSize];
        int srcPos;
        int srcStep;
        // Positive height means rows are stored bottom-up, so reading starts at the last stored
        // row and steps backwards, e.g. offset 1078 with 3 rows of 12 bytes reads at 1102, 1090,
        // 1078.
        if (height > 0)
        {
            // inverse rows sequence
            srcPos = pixelOffSet + (absHeight - 1) * rowWidth;
            srcStep = -rowWidth;
        }
        else
        {
            srcPos = pixelOffSet;
            srcStep = rowWidth;
        }
        int destPos = 0;
        if (bpp <= 8)
        {
            // index image
            int rowLen = ((width * bpp + 7) / 8);
            // Only the bytes holding pixels are copied, so rows land back to back without padding.
            for (int y = 0; y < absHeight; y++)
            {
                int srcRowPos = srcPos;
                for (int x = 0; x < rowLen; x++)
                {
                    byte bb = bmpData[srcRowPos++];
                    byteImage[destPos++] = bb;
                }
                srcPos += srcStep;
            }
        }
        else
        {
            if (bpp == 16)
            {
                // Each 2-byte pixel is copied with its two bytes swapped.
                for (int y = 0; y < absHeight; y++)
                {
                    int srcRowPos = srcPos;
                    for (int x = 0; x < width; x++)
                    {
                        int b0 = bmpData[srcRowPos + 1];
                        int b1 = bmpData[srcRowPos];
                        // swap byte order
                        byteImage[destPos++] = (byte)b0;
                        byteImage[destPos++] = (byte)b1;
                        srcRowPos += 2;
                    }
                    srcPos += srcStep;
                }
            }
            else if (bpp == 24)
            {
                // BGR
                for (int y = 0; y < absHeight; y++)
                {
                    // Each 3-byte pixel is copied in reverse byte order.
                    int srcRowPos = srcPos;
                    for (int x = 0; x < width; x++)
                    {
                        // BGR to RGB
                        byteImage[destPos++] = bmpData[srcRowPos + 2];
                        byteImage[destPos++] = bmpData[srcRowPos + 1];
                        byteImage[destPos++] = bmpData[srcRowPos];
                        srcRowPos += 3;
                    }
                    srcPos += srcStep;
                }
            }
            else if (bpp == 32)
            {
                // AARR GGBB
                for (int y = 0; y < absHeight; y++)
                {
                    // Each 4-byte pixel is copied with all four bytes reversed.
                    int srcRowPos = srcPos;
                    for (int x = 0; x < width; x++)
                    {
                        int b0 = bmpData[srcRowPos];
                        int b1 = bmpData[srcRowPos + 1];
                        int b2 = bmpData[srcRowPos + 2];
                        int b3 = bmpData[srcRowPos + 3];
                        // reverse byte order
                        byteImage[destPos++] = (byte)b3;
                        byteImage[destPos++] = (byte)b2;
                        byteImage[destPos++] = (byte)b1;
                        byteImage[destPos++] = (byte)b0;
                        srcRowPos += 4;
                    }
                    srcPos += srcStep;
                }
            }
        }
        DataBufferByte db = new DataBufferByte(byteImage, byteImage.length);
        WritableRaster rasBw = WritableRaster.createWritableRaster(
            cm.createCompatibleSampleModel(width, absHeight), db, null);
        return new BufferedImage(cm, rasBw, false, null);
    }

    /**
     * Reads packed pixels into a buffer of one element per pixel and pairs it with a
     * DirectColorModel built from the masks. Bit counts other than 8 or less, 16, 24 and 32 yield
     * null.
     */
    private static BufferedImage createDirectImage(int width, int height,
    byte[] bmpData, int pixelOffSet, int bpp, int rm, int gm, int bm, int am,
    int wl)
    {
        int bytesPerPixel = bpp / 8;
        boolean hasAlphaChanel = am != 0;
        int absHeight = Math.abs(height);
        int srcPos = 0;
        DataBuffer db = null;
        ColorModel cm;
        // Bottom-up data starts at the last stored row, and wl is negated so the loops walk
        // upwards, e.g. offset 54 with 4 rows of 40 bytes starts at 174 with step -40.
        if (height > 0)
        {
            // inverse rows sequence
            srcPos = pixelOffSet + (absHeight - 1) * wl;
            wl = -wl;
        }
        else
        {
            srcPos = pixelOffSet;
        }
        // create color model
        if (hasAlphaChanel)
        {
            cm = new DirectColorModel(bpp, rm, gm, bm, am);
        }
        else
        {
            cm = new DirectColorModel(bpp, rm, gm, bm);
        }
        int destPos;
        // At 8 bits or less one byte is taken per pixel, stepping bpp / 8 bytes.
        if (bpp <= 8)
        {
            // index image
            destPos = 0;
            // one byte per pixel
            byte[] bData = new byte[width * absHeight];
            for (int y = 0; y < absHeight; y++)
            {
                int srcRowPos = srcPos;
                for (int x = 0; x < width; x++)
                {
                    byte bb = bmpData[srcRowPos];
                    srcRowPos += bytesPerPixel;
                    bData[destPos++] = bb;
                }
                srcPos += wl;
            }
            db = new DataBufferByte(bData, bData.length);
        }
        else
        {
            if (bpp == 16)
            {
                destPos = 0;
                short[] s = new short[width * absHeight];
                for (int y = 0; y < absHeight; y++)
                {
                    int srcRowPos = srcPos;
                    for (int x = 0; x < width; x++)
                    {
                        // 16-bit values are read with ByteUtils and stored in an unsigned-short
                        // buffer.
                        short ss = ByteUtils.readShort(bmpData, srcRowPos);
                        s[destPos++] = ss;
                        srcRowPos += bytesPerPixel;
                    }
                    srcPos += wl;
                }
                db = new DataBufferUShort(s, s.length);
            }
            else if (bpp == 24)
            {
                // BGR
                destPos = 0;
                int[] s = new int[width * absHeight];
                for (int y = 0; y < absHeight; y++)
                {
                    int srcRowPos = srcPos;
                    for (int x = 0; x < width; x++)
                    {
                        // Bytes are combined with blue lowest, then green, then red highest.
                        int b = 0x0;
                        // read BGR
                        b += bmpData[srcRowPos + 2] << 16;
                        b += bmpData[srcRowPos + 1] << 8;
                        b += bmpData[srcRowPos] << 0;
                        s[destPos++] = b;
                        srcRowPos += bytesPerPixel;
                    }
                    srcPos += wl;
                }
                db = new DataBufferInt(s, s.length);
            }
            else if (bpp == 32)
            {
                // AARR GGBB
                destPos = 0;
                int[] s = new int[width * absHeight];
                for (int y = 0; y < absHeight; y++)
                {
                    int srcRowPos = srcPos;
                    for (int x = 0; x < width; x++)
                    {
                        // Each 32-bit pixel is read whole with ByteUtils.readInt.
                        int ss = ByteUtils.readInt(bmpData, srcRowPos);
                        s[destPos++] = ss;
                        srcRowPos += bytesPerPixel;
                    }
                    srcPos += wl;
                }
                db = new DataBufferInt(s, s.length);
            }
            else
            {
                return null;
            }
        }
        // The raster takes its layout from the model's compatible sample model for absHeight rows.
        WritableRaster ras = WritableRaster.createWritableRaster(
            cm.createCompatibleSampleModel(width, absHeight), db, null);
        return new BufferedImage(cm, ras, false, null);
    }

    /**
     * Two instances are equal when size matches and the first size bytes of fileData match; image
     * is not compared.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null || !(obj instanceof BmpImage2))
            return false;
        BmpImage2 wb = (BmpImage2)obj;
        if (size != wb.size)
            return false;
        for (int n = 0; n < size; n++)
        {
            if (fileData[n] != wb.fileData[n])
                return false;
        }
        return true;
    }


    @Override
    public int hashCode()
    {
        // The hash is computed once over the first size bytes with a prime-31 polynomial and then
        // served from hashCache.
        if (hashCache == 0)
        {
            int prime = 31;
            int result = 0;
            for (int n = 0; n < size; n++)
            {
                result = prime * result + fileData[n];
            }
            hashCache = result;
        }
        return hashCache;
    }

    /**
     * Returns the cached image or decodes fileData on first use: ImageIO is tried first, then
     * decode. Any exception from either is swallowed, and a failure leaves image null, so the next
     * call tries again.
     */
    public BufferedImage getImage()
    {
        if (image == null)
        {
            try
            {
                // try first as usual image
                image = ImageIO.read(new ByteArrayInputStream(fileData));
            }
            catch (Exception e)
            {
            }
            if (image == null)
            {
                try
                {
                    image = decode(fileData);
                }
                catch (Exception e)
                {
                }
            }
        }
        return image;
    }

    /**
     * Replaces only the cached image; fileData, size and therefore equals and hashCode are
     * unchanged.
     */
    public void setImage(BufferedImage image)
    {
        this.image = image;
    }
}
