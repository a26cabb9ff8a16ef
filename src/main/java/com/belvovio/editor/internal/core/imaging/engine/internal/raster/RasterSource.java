/*
 * Parses a PNG stream into a header, a colour format, a resolution and one buffer of
 * still-compressed pixel data, then serves rows from a zlib stream that is unfiltered a row at a
 * time. scanline calls readHeader itself, so getRow and getByteRow also work on a fresh instance.
 * Non-interlaced rows come from the cache or are inflated forward from the last row read.
 * Interlaced images go through decodeInterlaced once and stay in rows until close.
 */
package com.belvovio.editor.internal.core.imaging.engine.internal.raster;

import com.belvovio.editor.internal.core.imaging.engine.internal.color.Palette;
import com.belvovio.editor.internal.engine.port.runtime.internal.pngio.RasterReadException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

/**
 * Reads a PNG image row by row: the header and the chunks before the pixels (IHDR, PLTE, tRNS,
 * pHYs), then the zlib data of the IDAT chunks, unfiltered a row at a time (Adam7 interlaced
 * images are decoded whole on the first row asked for). Rows are kept once decoded while caching
 * is on; with caching off they are decoded in order and a row before the last one read starts the
 * decoding over.
 */
public class RasterSource
{
    /**
     * The eight fixed bytes a PNG stream starts with; readHeader compares them byte for byte.
     */
    private static final byte[] SIGNATURE = { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' };

    /** The image header; set by {@link #readHeader()}. */
    public RasterInfo info;

    private final InputStream input;
    private final String name;
    private RasterFormat format;
    private boolean interlaced;
    private double[] resolution = { 0, 0 };
    /**
     * The IDAT payloads joined in stream order; restart inflates from it each time decoding starts
     * over, and close drops it.
     */
    private byte[] compressed;
    private boolean cached = true;
    /**
     * Unfiltered rows by row number; for non-interlaced images an entry stays null until that row
     * is decoded with caching on.
     */
    private byte[][] rows;
    private InputStream pixelStream;
    /**
     * previous holds the last unfiltered row, which is the prior row for the next one, and current
     * is the buffer the next row is read into; scanline swaps them after each row.
     */
    private byte[] previous;
    private byte[] current;
    /**
     * The number of the row the pixel stream yields next.
     */
    private int nextRow;

    /**
     * @param input the PNG stream
     * @param name a name for the stream, used in error messages
     */
    public RasterSource(InputStream input, String name)
    {
        this.input = input;
        this.name = name;
    }

    /**
     * Reads the signature and all chunks; the pixel data is kept compressed until rows are asked for.
     */
    public void readHeader()
    {
        // Returning early once info is set lets scanline call this on every row request.
        if (info != null)
        {
            return;
        }
        if (input == null)
        {
            throw new RasterReadException("No PNG input (" + name + ")");
        }
        try
        {
            DataInputStream in = new DataInputStream(input);
            byte[] signature = new byte[8];
            in.readFully(signature);
            for (int i = 0; i < 8; i++)
            {
                if (signature[i] != SIGNATURE[i])
                {
                    throw new RasterReadException("Not a PNG stream: " + name);
                }
            }
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            // Chunks are read until the stream ends between chunks or IEND is met; chunk types not
            // named below are read and passed over.
            while (true)
            {
                int length;
                try
                {
                    length = in.readInt();
                }
                catch (EOFException e)
                {
                    break;
                }
                byte[] type = new byte[4];
                in.readFully(type);
                byte[] data = new byte[length];
                in.readFully(data);
                in.readInt(); // CRC
                // ISO-8859-1 maps each byte to one char, so the four type bytes compare directly
                // with the chunk names.
                String chunk = new String(type, "ISO-8859-1");
                if ("IHDR".equals(chunk))
                {
                    readImageHeader(data);
                }
                else if (info == null)
                {
                    // Refusing any chunk before IHDR also keeps format non-null in the branches
                    // below.
                    throw new RasterReadException("PNG stream " + name + " does not start with IHDR");
                }
                else if ("PLTE".equals(chunk))
                {
                    readPalette(data);
                }
                else if ("tRNS".equals(chunk))
                {
                    readTransparency(data);
                }
                else if ("pHYs".equals(chunk))
                {
                    readPhysicalSize(data);
                }
                else if ("IDAT".equals(chunk))
                {
                    // IDAT chunks are joined into one zlib stream, since a compressed block may
                    // span chunk boundaries.
                    pixels.write(data);
                }
                else if ("IEND".equals(chunk))
                {
                    break;
                }
            }
            if (info == null)
            {
                throw new RasterReadException("PNG stream " + name + " has no IHDR");
            }
            compressed = pixels.toByteArray();
        }
        catch (IOException e)
        {
            throw new RasterReadException("Cannot read PNG stream " + name + ": " + e.getMessage(), e);
        }
    }

    private void readImageHeader(byte[] data)
    {
        int width = readInt(data, 0);
        int height = readInt(data, 4);
        int bitDepth = data[8] & 0xFF;
        int colorType = data[9] & 0xFF;
        // Byte 12 is the interlace method, and 1 means Adam7.
        interlaced = data[12] == 1;
        info = new RasterInfo(width, height, bitDepth, colorType);
        format = new RasterFormat(new SampleDepth(bitDepth));
    }

    private void readPalette(byte[] data)
    {
        // Three bytes per entry; a length that is not a multiple of 3 drops the trailing bytes,
        // and 768 bytes give 256 entries.
        int size = data.length / 3;
        byte[] red = new byte[size];
        byte[] green = new byte[size];
        byte[] blue = new byte[size];
        for (int i = 0; i < size; i++)
        {
            red[i] = data[3 * i];
            green[i] = data[3 * i + 1];
            blue[i] = data[3 * i + 2];
        }
        format.setPalette(new Palette(red, green, blue));
    }

    private void readTransparency(byte[] data)
    {
        // The tRNS layout depends on the colour type.
        switch (info.colorType)
        {
            case 0:
                // Grey: one 16-bit sample value, kept in the index slot.
                format.setColorKey(new ColorKey(readShort(data, 0), null, null));
                break;
            case 2:
                format.setColorKey(new ColorKey(0,
                        new int[] { readShort(data, 0), readShort(data, 2), readShort(data, 4) }, null));
                break;
            case 3:
                // Indexed: one alpha byte per palette entry, as many as the chunk holds.
                int[] alpha = new int[data.length];
                for (int i = 0; i < data.length; i++)
                {
                    alpha[i] = data[i] & 0xFF;
                }
                format.setColorKey(new ColorKey(0, null, alpha));
                break;
            default:
                // colour types with an alpha channel carry no tRNS
                break;
        }
    }

    private void readPhysicalSize(byte[] data)
    {
        // unit 1 is the metre; with unit 0 only the aspect ratio is known
        if (data.length >= 9 && data[8] == 1)
        {
            // The values are unsigned pixels per metre, hence the 0xFFFFFFFFL mask. Multiplying by
            // 0.0254 gives dots per inch, so 2835 becomes about 72.0.
            resolution = new double[] { (readInt(data, 0) & 0xFFFFFFFFL) * 0.0254,
                    (readInt(data, 4) & 0xFFFFFFFFL) * 0.0254 };
        }
    }

    public RasterFormat getFormat()
    {
        return format;
    }

    /** Horizontal and vertical resolution in dots per inch; 0 when the image does not give it. */
    public double[] getResolution()
    {
        return resolution;
    }

    /**
     * Keeps decoded rows (any row may be asked for, in any order) or drops them (rows are best
     * asked for in order).
     */
    public void setCached(boolean cached)
    {
        this.cached = cached;
        // Interlaced rows are kept anyway, since they are only decoded as a whole image.
        if (!cached && !interlaced)
        {
            rows = null;
        }
    }

    /** Row <code>y</code> with one int per sample. */
    public RasterRow getRow(int y)
    {
        return RasterRow.intRow(y, scanline(y), info);
    }

    /** Row <code>y</code> with bytes: packed below 8 bits, else one byte per sample. */
    public RasterRow getByteRow(int y)
    {
        return RasterRow.byteRow(y, scanline(y), info);
    }

    public void close()
    {
        rows = null;
        compressed = null;
        // After close, restart refuses to decode again because compressed is null, while info and
        // the format stay readable.
        closePixelStream();
        try
        {
            input.close();
        }
        catch (IOException e)
        {
            // nothing left to read from it
        }
    }

    private byte[] scanline(int y)
    {
        readHeader();
        if (y < 0 || y >= info.height)
        {
            throw new IndexOutOfBoundsException("Row " + y + " outside 0.." + (info.height - 1));
        }
        if (interlaced)
        {
            if (rows == null)
            {
                rows = decodeInterlaced();
            }
            return rows[y];
        }
        if (rows != null && rows[y] != null)
        {
            return rows[y];
        }
        // A row behind the stream position cannot be reached going forward, so decoding starts
        // over at row 0. With caching off, asking for row 5 and then row 2 inflates rows 0 to 2
        // again.
        if (pixelStream == null || y < nextRow)
        {
            restart();
        }
        while (nextRow <= y)
        {
            // Each row is unfiltered against the one before it, so every row up to y must be read
            // in order.
            readRow(current, previous, info.rowBytes);
            byte[] done = current;
            // After the swap, previous holds the finished row: the prior for the next loop pass
            // and, at the end, row y. current gets the old buffer, which the next read overwrites.
            current = previous;
            previous = done;
            if (cached)
            {
                if (rows == null)
                {
                    rows = new byte[info.height][];
                }
                // A copy is cached because the buffer is reused for later rows.
                rows[nextRow] = done.clone();
            }
            nextRow++;
        }
        // Cloned so the caller's row is not overwritten by later reads into the shared buffer.
        return previous.clone();
    }

    private void restart()
    {
        closePixelStream();
        if (compressed == null)
        {
            throw new RasterReadException("PNG stream " + name + " is closed");
        }
        pixelStream = new InflaterInputStream(new ByteArrayInputStream(compressed));
        // Zeroed buffers make the first row unfilter against zeros, as PNG requires.
        previous = new byte[info.rowBytes];
        current = new byte[info.rowBytes];
        nextRow = 0;
    }

    private void closePixelStream()
    {
        if (pixelStream != null)
        {
            try
            {
                pixelStream.close();
            }
            catch (IOException e)
            {
                // in-memory stream
            }
            pixelStream = null;
        }
    }

    /**
     * Reads and unfilters one row of <code>length</code> bytes into <code>row</code>;
     * <code>prior</code> holds the row above (zeros for the first row of a pass).
     */
    private void readRow(byte[] row, byte[] prior, int length)
    {
        // The filter type byte comes first, followed by length filtered bytes.
        int filter = readFully(row, length);
        int bpp = info.bytesPerPixel;
        // Bytes are rebuilt left to right in place, so row[i - bpp] is already unfiltered when it
        // serves as left. Below 8 bits per pixel bpp is 1, so the filters look back one whole
        // byte.
        for (int i = 0; i < length; i++)
        {
            int left = i >= bpp ? row[i - bpp] & 0xFF : 0;
            int up = prior[i] & 0xFF;
            int upLeft = i >= bpp ? prior[i - bpp] & 0xFF : 0;
            int predicted;
            switch (filter)
            {
                case 0:
                    predicted = 0;
                    break;
                case 1:
                    predicted = left;
                    break;
                case 2:
                    predicted = up;
                    break;
                case 3:
                    // Average filter takes the floor of the mean, so left 200 and up 101 predict
                    // 150.
                    predicted = (left + up) >> 1;
                    break;
                case 4:
                    predicted = paeth(left, up, upLeft);
                    break;
                default:
                    throw new RasterReadException("Unknown PNG row filter " + filter + " in " + name);
            }
            // The byte cast wraps the sum modulo 256, as the filters are defined.
            row[i] = (byte) (row[i] + predicted);
        }
    }

    private int readFully(byte[] row, int length)
    {
        try
        {
            int filter = pixelStream.read();
            int done = 0;
            // A negative filter skips this loop and is reported as an early end below.
            // InflaterInputStream may return fewer bytes than asked, hence the loop.
            while (filter >= 0 && done < length)
            {
                int n = pixelStream.read(row, done, length - done);
                if (n < 0)
                {
                    break;
                }
                done += n;
            }
            if (filter < 0 || done < length)
            {
                throw new RasterReadException("PNG pixel data of " + name + " ends early");
            }
            return filter;
        }
        catch (IOException e)
        {
            throw new RasterReadException("Cannot inflate PNG pixel data of " + name + ": " + e.getMessage(), e);
        }
    }

    /**
     * Picks the neighbour closest to a + b - c, with ties going to a, then b. With a 10, b 20 and
     * c 15, p is 15 and c wins with distance 0.
     */
    private static int paeth(int a, int b, int c)
    {
        int p = a + b - c;
        int pa = Math.abs(p - a);
        int pb = Math.abs(p - b);
        int pc = Math.abs(p - c);
        if (pa <= pb && pa <= pc)
        {
            return a;
        }
        return pb <= pc ? b : c;
    }

    /** Decodes the seven Adam7 passes and places their pixels into whole rows. */
    private byte[][] decodeInterlaced()
    {
        // Adam7 pass origins and strides: a pass covers pixels at startX + k * stepX and startY +
        // k * stepY.
        final int[] startX = { 0, 4, 0, 2, 0, 1, 0 };
        final int[] startY = { 0, 0, 4, 0, 2, 0, 1 };
        final int[] stepX = { 8, 8, 4, 4, 2, 2, 1 };
        final int[] stepY = { 8, 8, 8, 4, 4, 2, 2 };
        byte[][] result = new byte[info.height][info.rowBytes];
        restart();
        int bits = info.bitsPerPixel;
        for (int pass = 0; pass < 7; pass++)
        {
            // Ceiling division. For width 3, pass 1 (from x 4) gets (3 - 4 + 7) / 8 = 0 columns
            // and is skipped, since the stream holds no bytes for an empty pass.
            int passWidth = (info.width - startX[pass] + stepX[pass] - 1) / stepX[pass];
            int passHeight = (info.height - startY[pass] + stepY[pass] - 1) / stepY[pass];
            if (passWidth <= 0 || passHeight <= 0)
            {
                continue;
            }
            int passBytes = (passWidth * bits + 7) / 8;
            // Each pass is filtered on its own, so its first row is unfiltered against a fresh
            // zeroed prior.
            byte[] prior = new byte[passBytes];
            byte[] row = new byte[passBytes];
            for (int py = 0; py < passHeight; py++)
            {
                readRow(row, prior, passBytes);
                byte[] target = result[startY[pass] + py * stepY[pass]];
                for (int px = 0; px < passWidth; px++)
                {
                    copyPixel(row, px, target, startX[pass] + px * stepX[pass], bits);
                }
                // The row just read becomes the next prior, and readRow fully overwrites the old
                // prior before it is used.
                byte[] swap = prior;
                prior = row;
                row = swap;
            }
        }
        // The whole image now stays in rows, so the pixel stream is not needed again.
        closePixelStream();
        return result;
    }

    private static void copyPixel(byte[] from, int fromPixel, byte[] to, int toPixel, int bits)
    {
        // Whole-byte pixels are copied as bytes; 24 bits per pixel moves 3 bytes.
        if (bits >= 8)
        {
            int bytes = bits / 8;
            System.arraycopy(from, fromPixel * bytes, to, toPixel * bytes, bytes);
            return;
        }
        int mask = (1 << bits) - 1;
        int fromBit = fromPixel * bits;
        // Sub-byte samples are packed high bits first. With 2 bits and pixel 5, the bit offset is
        // 10, so byte 1 is shifted right by 4 and masked with 3.
        int value = ((from[fromBit >> 3] & 0xFF) >> (8 - bits - (fromBit & 7))) & mask;
        int toBit = toPixel * bits;
        int shift = 8 - bits - (toBit & 7);
        // Only the target pixel's bits are cleared and set, leaving its neighbours in the same
        // byte as they were.
        to[toBit >> 3] = (byte) ((to[toBit >> 3] & ~(mask << shift)) | (value << shift));
    }

    private static int readInt(byte[] data, int offset)
    {
        // Big-endian, as all PNG integers are; a value above 2^31 - 1 comes back negative, which
        // readPhysicalSize masks off.
        return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
    }

    private static int readShort(byte[] data, int offset)
    {
        // Big-endian unsigned 16-bit value, 0..65535.
        return ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
    }
}
