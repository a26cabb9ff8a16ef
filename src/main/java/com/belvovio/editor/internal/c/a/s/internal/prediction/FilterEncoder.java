/*
 * Filters image rows with the PNG row filters and hands each filtered row to the next data
 * handler. fillBytes reads rows packed back to back in one buffer, rowBytes apiece. It filters
 * each row with the type chosen at construction: 0 to 4, or 5 to pick per row the filter with the
 * smallest byte sum. It forwards a one-row rectangle holding the type byte followed by rowBytes
 * filtered bytes. Each filter reads row y and row y-1 of the same buffer, treats row 0 as having
 * nothing above it and never writes to the buffer.
 */
package com.belvovio.editor.internal.c.a.s.internal.prediction;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.pixels.DataHandler;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Rectangle2;

/// <summary>
/// The PNG row filter encoder implementation.
/// </summary>
public class FilterEncoder implements DataHandler
{
    private final DataHandler nextEncoder;
    /**
     * Bytes per row without the type byte, and also the stride between rows in the buffer.
     */
    private final int rowBytes;
    /**
     * Expected full height; an area of any other height gets its first row written unfiltered.
     */
    private final int rowCount;
    /**
     * Distance back to the matching byte of the previous pixel, used by the Sub, Average and Paeth
     * filters.
     */
    private final int bytesPerPixel;
    /**
     * Chooses the filter in applyFilter; a value outside 0 to 5 throws only when a row is
     * filtered, not at construction.
     */
    private final int filterType;

    /**
     * <summary>
     * Initializes a new instance of the <see cref="FilterEncoder"/> class.
     * </summary>
     *
     * @param nextEncoder   The next data handler.
     * @param rowBytes      The row bytes count.
     * @param rowCount      The rows count.
     * @param bytesPerPixel Bytes per pixel.
     * @param filterType    Type of the filter.
     */
    public FilterEncoder(DataHandler nextEncoder, int rowBytes, int rowCount, int bytesPerPixel, int filterType)
    {
        super();
        this.nextEncoder = nextEncoder;
        this.rowBytes = rowBytes;
        this.rowCount = rowCount;
        this.bytesPerPixel = bytesPerPixel;
        this.filterType = filterType;
    }

    /**
     * <summary>
     * Fills data to row bytes.
     * </summary>
     *
     * @param area   The row area.
     * @param buffer The buffer.
     * @param point1 The first point, copied for each row.
     * @param point2 The second point, copied for each row.
     */
    @Override
    public void fillBytes(Rectangle2 area, byte[] buffer, Point2 point1, Point2 point2)
    {
        if (this.rowCount != area.getHeight())
        {
            // the first row of a partial area is written unfiltered
            byte[] filterData = this.filterNone(buffer, 0);
            this.nextEncoder.fillBytes(new Rectangle2(0, 0, this.rowBytes, 1), filterData, point1.copy(), point2.copy());
            // Later rows still use the configured filter and may read row 0 above them.
            for (int y = 1; y < area.getHeight(); y++)
            {
                filterData = this.applyFilter(buffer, y);
                this.nextEncoder.fillBytes(new Rectangle2(0, y, this.rowBytes, 1), filterData, point1.copy(), point2.copy());
            }
        }
        else
        {
            for (int y = 0; y < area.getHeight(); y++)
            {
                byte[] filteredData = this.applyFilter(buffer, y);
                this.nextEncoder.fillBytes(new Rectangle2(0, y, this.rowBytes, 1), filteredData, point1.copy(), point2.copy());
            }
        }
    }

    /**
     * Runs all five filters and keeps the one whose filtered bytes, read unsigned, have the
     * smallest sum. Ties keep the earlier filter because the test is strict; sums of 300, 120,
     * 120, 200 and 150 pick Sub at index 1.
     */
    private byte[] filterAdaptive(byte[] data, int row)
    {
        byte[][] filterData = new byte[4 + 1][];

        filterData[0] = this.filterNone(data, row);
        filterData[1] = this.filterSub(data, row);
        filterData[2] = this.filterUp(data, row);
        filterData[3] = this.filterAverage(data, row);
        filterData[4] = this.filterPaeth(data, row);

        int minSum = 0;
        int bestIndex = 0;

        // Index 0 is the type byte and is skipped in every sum.
        for (int i = 1; i < filterData[0].length; i++)
        {
            minSum += (filterData[0][i] & 0xFF);
        }

        for (int i = 1; i < filterData.length; i++)
        {
            int sum = 0;
            for (int j = 1; j < filterData[i].length; j++)
            {
                sum += (filterData[i][j] & 0xFF);
            }

            if (sum < minSum)
            {
                minSum = sum;
                bestIndex = i;
            }
        }

        return filterData[bestIndex];
    }

    /**
     * Average (type 3) stores each byte minus floor((left + up) / 2), taking a missing neighbour
     * as 0. Raw 200, left 100 and up 51 give 200 - 75 = 125; the byte cast wraps, so raw 10 with
     * predictor 75 stores 191.
     */
    private byte[] filterAverage(byte[] data, int row)
    {
        int bx;
        int w = this.rowBytes;
        int bpp = this.bytesPerPixel;
        byte[] filterData = new byte[w + 1];

        filterData[0] = 3;

        if (row == 0)
        {
            // In row 0 the first pixel has neither neighbour, so its bytes are copied unchanged.
            System.arraycopy(data, 0, filterData, 1, bpp);

            for (bx = bpp; bx < w; bx++)
            {
                filterData[bx + 1] = (byte)((data[bx] & 0xff) - (data[bx - bpp] & 0xff) / 2);
            }
        }
        else
        {
            // The first pixel of a later row has no left neighbour, so only half the byte above is
            // subtracted.
            for (bx = 0; bx < bpp; bx++)
            {
                filterData[bx + 1] = (byte)((data[w * row + bx] & 0xff) - (data[w * (row - 1) + bx] & 0xff) / 2);
            }

            for (bx = bpp; bx < w; bx++)
            {
                filterData[bx + 1] = (byte)((data[w * row + bx] & 0xff) -
                    ((data[w * row + bx - bpp] & 0xff) + (data[w * (row - 1) + bx] & 0xff)) / 2);
            }
        }

        return filterData;
    }

    /**
     * Filters one row of the given rows with the filter type of this encoder: the filter type byte
     * first, then rowBytes filtered bytes. Row 0 is filtered as having no row above.
     */
    public byte[] filterRow(byte[] rows, int row)
    {
        return this.applyFilter(rows, row);
    }

    /**
     * The second argument is the row index, passed unchanged to each filter.
     */
    private byte[] applyFilter(byte[] rows, int filterCode)
    {
        switch (this.filterType)
        {
            case 0:
                return this.filterNone(rows, filterCode);

            case 1:
                return this.filterSub(rows, filterCode);

            case 2:
                return this.filterUp(rows, filterCode);

            case 3:
                return this.filterAverage(rows, filterCode);

            case 4:
                return this.filterPaeth(rows, filterCode);

            case 5:
                return this.filterAdaptive(rows, filterCode);

            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    /**
     * None (type 0) copies the row verbatim after the type byte.
     */
    private byte[] filterNone(byte[] rows, int filterCode)
    {
        byte[] filterData = new byte[this.rowBytes + 1];
        System.arraycopy(rows, this.rowBytes * filterCode, filterData, 1, this.rowBytes);
        filterData[0] = 0;
        return filterData;
    }

    /**
     * Paeth (type 4) subtracts the predictor chosen from the left, up and up-left bytes, taking a
     * missing neighbour as 0.
     */
    private byte[] filterPaeth(byte[] data, int row)
    {
        int bx;
        int w = this.rowBytes;
        int bpp = this.bytesPerPixel;
        byte[] filterData = new byte[w + 1];

        filterData[0] = 4;

        if (row == 0)
        {
            for (bx = 0; bx < bpp; bx++)
            {
                // With all neighbours 0 the predictor is 0, so the first pixel of row 0 is stored
                // raw.
                filterData[bx + 1] = (byte)((data[bx] & 0xff) - (PaethPredictor.predict((byte)0, (byte)0, (byte)0) & 0xff));
            }

            for (bx = bpp; bx < w; bx++)
            {
                byte a = data[row * w + bx - bpp];
                // With up and up-left both 0 the predictor returns the left byte, so row 0 reduces
                // to the Sub filter.
                filterData[bx + 1] = (byte)((data[bx] & 0xff) - (PaethPredictor.predict(a, (byte)0, (byte)0) & 0xff));
            }
        }
        else
        {
            for (bx = 0; bx < bpp; bx++)
            {
                byte b = data[(row - 1) * w + bx];
                filterData[bx + 1] =
                    (byte)((data[w * row + bx] & 0xff) - (PaethPredictor.predict((byte)0, b, (byte)0) & 0xff));
            }

            for (bx = bpp; bx < w; bx++)
            {
                byte a = data[row * w + bx - bpp];
                byte b = data[(row - 1) * w + bx];
                byte c = data[(row - 1) * w + bx - bpp];
                filterData[bx + 1] =
                    (byte)((data[row * w + bx] & 0xff) - (PaethPredictor.predict(a, b, c) & 0xff));
            }
        }

        return filterData;
    }

    /**
     * Sub (type 1) stores each byte minus the byte bpp positions earlier in the same row. The
     * first pixel is copied raw, and the row above is never read.
     */
    private byte[] filterSub(byte[] data, int row)
    {
        int bx;
        int w = this.rowBytes;
        int bpp = this.bytesPerPixel;
        byte[] filterData = new byte[w + 1];

        for (bx = 0; bx < bpp; bx++)
        {
            filterData[bx + 1] = data[w * row + bx];
        }

        for (bx = bpp; bx < w; bx++)
        {
            filterData[bx + 1] = (byte)((data[w * row + bx] & 0xff) - (data[w * row + bx - bpp] & 0xff));
        }

        filterData[0] = 1;

        return filterData;
    }

    /**
     * Up (type 2) stores each byte minus the byte directly above it; row 0 has nothing above and
     * is copied unchanged.
     */
    private byte[] filterUp(byte[] data, int row)
    {
        int bx;
        int w = this.rowBytes;
        byte[] filterData = new byte[w + 1];

        filterData[0] = 2;

        if (row != 0)
        {
            for (bx = 0; bx < w; bx++)
            {
                // Raw 5 under 250 gives -245, which is stored as 11.
                filterData[bx + 1] =
                    (byte)((data[bx + w * row] & 0xff) - (data[bx + w * (row - 1)] & 0xff));
            }
        }
        else
        {
            System.arraycopy(data, w * row, filterData, 1, w);
        }

        return filterData;
    }
}
