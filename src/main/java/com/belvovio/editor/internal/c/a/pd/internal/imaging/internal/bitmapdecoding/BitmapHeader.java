package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.bmp.BmpCompression;
import com.belvovio.editor.internal.c.a.pd.internal.bmp.BmpInfoHeader;
import com.belvovio.editor.internal.c.a.pd.internal.bmp.BmpV4Header;
import com.belvovio.editor.internal.c.a.pd.internal.bmp.BmpV5Header;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.binaryio.EndianStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.compression2.BitmapCompressionHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

/**
 * The headers of a BMP file: the 14-byte file header (type "BM", file size, pixel data offset) and
 * the info header, with the sizes derived from them.
 */
public class BitmapHeader
{
    /** Size of the file header that precedes the info header. */
    private static final int FILE_HEADER_SIZE = 14;

    private BmpInfoHeader infoHeader;
    private long dataOffset;

    public BitmapHeader()
    {
        this.infoHeader = BmpInfoHeader.createDefault();
    }

    /**
     * Only the size of the given header picks the header kind (40 info, 108 V4, 124 V5); its other
     * fields are not carried over. A null header gives the default info header.
     */
    public BitmapHeader(BmpInfoHeader infoHeader)
    {
        long size = infoHeader == null ? 40 : infoHeader.getHeaderSize() & 0xFFFFFFFFL;
        if (size == BmpInfoHeader.v5HeaderSize)
        {
            this.infoHeader = new BmpV5Header();
        }
        else if (size == BmpInfoHeader.v4HeaderSize)
        {
            this.infoHeader = BmpV4Header.createV4Default();
        }
        else
        {
            this.infoHeader = BmpInfoHeader.createDefault();
        }
    }

    /**
     * Whether the stream, from its start, holds valid bitmap headers: a known type signature (a
     * bitmap array entry "BA" may come first), an info header of a known size, a non-negative width,
     * a pixel data offset at or after the headers on a 4-byte boundary, and a declared image size
     * that fits the rows (RLE data excepted). Reads nothing else; a short stream gives false.
     */
    public static boolean isBitmap(StreamContainer2 stream)
    {
        stream.seekBegin();
        byte[] buffer = new byte[2];
        if (stream.read(buffer) != 2)
        {
            return false;
        }
        int extra = 0;
        if (readUInt16(buffer, 0) == 16706)
        {
            // A bitmap array entry precedes the file header: skip the rest of its 14 bytes.
            stream.setPosition(stream.getPosition() + 12);
            extra = 14;
        }
        else
        {
            stream.setPosition(stream.getPosition() - 2);
        }

        byte[] fileHeader = new byte[FILE_HEADER_SIZE];
        if (stream.read(fileHeader) != FILE_HEADER_SIZE)
        {
            return false;
        }
        int type = readUInt16(fileHeader, 0);
        long offset = readUInt32(fileHeader, 10);

        long position = stream.getPosition();
        byte[] sizeBytes = new byte[4];
        if (stream.read(sizeBytes) != 4)
        {
            return false;
        }
        stream.setPosition(position);
        long size = readUInt32(sizeBytes, 0);
        if (size != 12 && size != 16 && size != 40 && size != 64 && size != 108 && size != 124)
        {
            return false;
        }
        byte[] info = new byte[(int) size];
        if (stream.read(info) != size)
        {
            return false;
        }
        BmpInfoHeader header = BmpInfoHeader.parseInfoHeader(info);

        long dataLength = offset - (FILE_HEADER_SIZE + extra + size);
        if (header.getWidth() < 0 || dataLength < 0 || dataLength % 4 != 0)
        {
            return false;
        }
        if (type != 19778 && type != 16706 && type != 18755 && type != 20547 && type != 17225 && type != 21584)
        {
            return false;
        }

        long compression = header.getCompression() & 0xFFFFFFFFL;
        int bitsPerPixel = header.getBitsPerPixel() & 0xFFFF;
        boolean rle = compression == BmpCompression.compressionRle4 && bitsPerPixel == 4
                || compression == BmpCompression.compressionRle8 && bitsPerPixel == 8;
        long imageSize = header.getImageSize() & 0xFFFFFFFFL;
        if (!rle && imageSize > 0)
        {
            long rawSize = 4L * ((header.getWidth() * bitsPerPixel + 31) / 32) * Math.abs(header.getHeight());
            // A declared size that only differs by padding to a multiple of 4 still passes.
            if (rawSize != imageSize && imageSize % 4 != 0 && rawSize != imageSize - imageSize % 4)
            {
                return false;
            }
        }
        return true;
    }

    private static int readUInt16(byte[] data, int index)
    {
        return (data[index] & 0xFF) | (data[index + 1] & 0xFF) << 8;
    }

    private static long readUInt32(byte[] data, int index)
    {
        return (readUInt16(data, index) | (long) readUInt16(data, index + 2) << 16) & 0xFFFFFFFFL;
    }

    public BmpInfoHeader getInfoHeader()
    {
        return infoHeader;
    }

    /**
     * The size of the file header and the info header together: where the palette starts.
     */
    public long getHeaderSize()
    {
        return FILE_HEADER_SIZE + (infoHeader.getHeaderSize() & 0xFFFFFFFFL);
    }

    public long getDataOffset()
    {
        return dataOffset;
    }

    public void setDataOffset(long value)
    {
        dataOffset = value;
    }

    public int getWidth()
    {
        return infoHeader.getWidth();
    }

    public void setWidth(int value)
    {
        infoHeader.setWidth(value);
    }

    /**
     * The height as stored: negative for rows stored top-down.
     */
    public int getRawHeight()
    {
        return infoHeader.getHeight();
    }

    public int getHeight()
    {
        return Math.abs(infoHeader.getHeight());
    }

    public void setHeight(int value)
    {
        infoHeader.setHeight(value);
    }

    public boolean isTopDown()
    {
        return infoHeader.getHeight() < 0;
    }

    public int getBitsPerPixel()
    {
        return infoHeader.getBitsPerPixel();
    }

    public void setBitsPerPixel(int value)
    {
        infoHeader.setBitsPerPixel(value);
    }

    public long getCompression()
    {
        return infoHeader.getCompression() & 0xFFFFFFFFL;
    }

    public void setCompression(long value)
    {
        infoHeader.setCompression(value);
    }

    public int getXPixelsPerMeter()
    {
        return infoHeader.getXPixelsPerMeter();
    }

    public void setXPixelsPerMeter(int value)
    {
        infoHeader.setXPixelsPerMeter(value);
    }

    public int getYPixelsPerMeter()
    {
        return infoHeader.getYPixelsPerMeter();
    }

    public void setYPixelsPerMeter(int value)
    {
        infoHeader.setYPixelsPerMeter(value);
    }

    public long getColorsUsed()
    {
        return infoHeader.getColorsUsed();
    }

    public void setColorsUsed(long value)
    {
        infoHeader.setColorsUsed(value);
    }

    public void setImageSize(long value)
    {
        infoHeader.setImageSize(value);
    }

    /**
     * Bytes per row: the bits of a row rounded up to whole 32-bit words.
     */
    public int getLineSize()
    {
        return 4 * ((getWidth() * (getBitsPerPixel() & 0xFFFF) + 31) / 32);
    }

    /**
     * The pixel data offset plus the rows (top-down rows count the same as bottom-up ones).
     */
    public long getFileSize()
    {
        long imageSize = Math.abs((long) getLineSize() * getRawHeight());
        return (imageSize + (dataOffset & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
    }

    /**
     * Only 1, 2, 4, 8, 16, 24 and 32 bpp are mapped. At 16 bpp, anything other than 5-6-5 masks is
     * read as 5-5-5.
     */
    public PixelDataFormat getPixelDataFormat()
    {
        switch (getBitsPerPixel() & 0xFFFF)
        {
            case 1:
                return PixelDataFormat.getRgbIndexed1Bpp();
            case 2:
                return PixelDataFormat.getRgbIndexed2Bpp();
            case 4:
                return PixelDataFormat.getRgbIndexed4Bpp();
            case 8:
                return PixelDataFormat.getRgbIndexed8Bpp();
            case 16:
                return isRgb565() ? PixelDataFormat.getRgb16Bpp565() : PixelDataFormat.getRgb16Bpp555();
            case 24:
                return PixelDataFormat.getRgb24Bpp();
            case 32:
                return PixelDataFormat.getRgb32Bpp();
            default:
                throw new NotSupportedException("The " + getBitsPerPixel() + " is not supported.");
        }
    }

    // Bit-field compression whose masks are red 0xF800, green 0x07E0, blue 0x001F.
    private boolean isRgb565()
    {
        long compression = getCompression();
        if (compression != BmpCompression.compressionBitfields && compression != BmpCompression.compressionAlphaBitfields)
        {
            return false;
        }
        if (infoHeader instanceof BmpV4Header)
        {
            BmpV4Header v4 = (BmpV4Header) infoHeader;
            return v4.getRedMask() == 0xF800 && v4.getGreenMask() == 0x07E0 && v4.getBlueMask() == 0x001F;
        }
        int[] masks = infoHeader.getBitMasks();
        return masks != null && masks.length >= 3 && masks[0] == 0xF800 && masks[1] == 0x07E0 && masks[2] == 0x001F;
    }

    /**
     * Block-compressed (DXT1) pixel data, which BitmapCompressionHelper decodes and encodes.
     */
    public boolean isCompressed()
    {
        return BitmapCompressionHelper.isSupported(getCompression());
    }

    /**
     * RLE4 counts only at 4 bpp, RLE8 only at 8 bpp.
     */
    public boolean isRleCompressed()
    {
        int bitsPerPixel = getBitsPerPixel() & 0xFFFF;
        return getCompression() == BmpCompression.compressionRle4 && bitsPerPixel == 4
                || getCompression() == BmpCompression.compressionRle8 && bitsPerPixel == 8;
    }

    public boolean isRgbCompression()
    {
        return getCompression() == BmpCompression.compressionRgb;
    }

    public boolean isRle4Compression()
    {
        return getCompression() == BmpCompression.compressionRle4;
    }

    /**
     * A JPEG or PNG image embedded as the pixel data.
     */
    public boolean isEmbedded()
    {
        return getCompression() == BmpCompression.compressionJpeg || getCompression() == BmpCompression.compressionPng;
    }

    /**
     * A 32 bpp, uncompressed, zero-sized bitmap at 96 dpi (3780 pixels per meter), with the pixel
     * data right after the headers.
     */
    public void reset()
    {
        if (infoHeader == null)
        {
            infoHeader = BmpInfoHeader.createDefault();
        }
        infoHeader.setWidth(0);
        infoHeader.setHeight(0);
        infoHeader.setBitsPerPixel(32);
        infoHeader.setPlanes(1);
        infoHeader.setCompression(BmpCompression.compressionRgb);
        infoHeader.setImageSize(0);
        infoHeader.setColorsUsed(0);
        infoHeader.setColorsImportant(0);
        infoHeader.setXPixelsPerMeter((int) Math.round(3779.527559055118));
        infoHeader.setYPixelsPerMeter((int) Math.round(3779.527559055118));
        dataOffset = getHeaderSize();
    }

    /**
     * Writes the file header and the info header at the stream's position.
     */
    public void save(StreamContainer2 stream)
    {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }
        infoHeader.setImageSize(Math.abs((long) getLineSize() * getRawHeight()) & 0xFFFFFFFFL);
        EndianStream writer = new EndianStream(stream);
        writer.writeUInt16(0x4D42);
        writer.writeUInt32(getFileSize());
        writer.writeUInt32(0);
        writer.writeUInt32(dataOffset & 0xFFFFFFFFL);
        BmpInfoHeader.writeInfoHeader(stream, infoHeader);
    }
}
