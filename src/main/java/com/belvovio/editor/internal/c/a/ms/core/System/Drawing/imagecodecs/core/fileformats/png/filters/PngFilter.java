package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.filters;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.s.internal.prediction.PaethPredictor;

/**
 * Filters a block of PNG rows stored back to back, rowLength bytes each, and hands every filtered
 * row to the output as its own one-row rectangle: the filter type byte, then rowLength bytes.
 */
public class PngFilter implements IPartialRawDataLoader {
    private final IPartialRawDataLoader output;
    private final int rowLength;
    private final int rows;
    private final int bytesPerPixel;
    private final int filterType;

    /**
     * filterType 0 to 4 picks one filter for all rows and 5 picks, per row, the filter whose
     * output bytes sum lowest. Any other value throws when a row is filtered.
     */
    public PngFilter(IPartialRawDataLoader output, int rowLength, int height, int bytesPerPixel, int filterType) {
        this.output = output;
        this.rowLength = rowLength;
        this.rows = height;
        this.bytesPerPixel = bytesPerPixel;
        this.filterType = filterType;
    }

    public void process(Rectangle interest, byte[] rawData, Point srcLocation, Point srcMaxBounds) {
        int first = 0;
        if (rows != interest.getHeight()) {
            // A block shorter than the image lacks the row above its first row: that row goes unfiltered.
            output.process(new Rectangle(0, 0, rowLength, 1), filterNone(rawData, 0), srcLocation.Clone(), srcMaxBounds.Clone());
            first = 1;
        }

        for (int y = first; y < interest.getHeight(); y++) {
            output.process(new Rectangle(0, y, rowLength, 1), applyFilter(rawData, y), srcLocation.Clone(), srcMaxBounds.Clone());
        }
    }

    public void process(Rectangle interest, byte[] rawData, Point srcLocation, Point srcMaxBounds, LoadOptions loadOptions) {
        throw new NotImplementedException();
    }

    private byte[] applyFilter(byte[] data, int y) {
        switch (filterType) {
            case 0:
                return filterNone(data, y);
            case 1:
                return filterSub(data, y);
            case 2:
                return filterUp(data, y);
            case 3:
                return filterAverage(data, y);
            case 4:
                return filterPaeth(data, y);
            case 5:
                return selectBestFilter(data, y);
            default:
                throw new ArgumentOutOfRangeException("filterType");
        }
    }

    /**
     * Filters the row all five ways and keeps the one whose bytes (0..255, type byte not counted)
     * sum lowest; on a tie the lower filter number wins.
     */
    private byte[] selectBestFilter(byte[] data, int y) {
        byte[][] result = {filterNone(data, y), filterSub(data, y), filterUp(data, y), filterAverage(data, y), filterPaeth(data, y)};
        int best = 0;
        long min = Long.MAX_VALUE;
        for (int i = 0; i < result.length; i++) {
            long sum = 0;
            for (int j = 1; j < result[i].length; j++)
                sum += result[i][j] & 0xFF;
            if (sum < min) {
                min = sum;
                best = i;
            }
        }

        return result[best];
    }

    /** Type 0: the row unchanged. */
    private byte[] filterNone(byte[] data, int y) {
        byte[] result = new byte[rowLength + 1];
        System.arraycopy(data, y * rowLength, result, 1, rowLength);
        result[0] = 0;
        return result;
    }

    /** Type 1: each byte minus the byte one pixel to its left (0 for the first pixel). */
    private byte[] filterSub(byte[] data, int y) {
        int row = y * rowLength;
        byte[] result = new byte[rowLength + 1];
        result[0] = 1;
        for (int i = 0; i < rowLength; i++) {
            int left = i < bytesPerPixel ? 0 : data[row + i - bytesPerPixel] & 0xFF;
            result[i + 1] = (byte) ((data[row + i] & 0xFF) - left);
        }

        return result;
    }

    /** Type 2: each byte minus the byte above it (0 on the first row). */
    private byte[] filterUp(byte[] data, int y) {
        int row = y * rowLength;
        byte[] result = new byte[rowLength + 1];
        result[0] = 2;
        for (int i = 0; i < rowLength; i++) {
            int up = y == 0 ? 0 : data[row - rowLength + i] & 0xFF;
            result[i + 1] = (byte) ((data[row + i] & 0xFF) - up);
        }

        return result;
    }

    /** Type 3: each byte minus the floor of the mean of its left and upper bytes (0 outside the image). */
    private byte[] filterAverage(byte[] data, int y) {
        int row = y * rowLength;
        byte[] result = new byte[rowLength + 1];
        result[0] = 3;
        for (int i = 0; i < rowLength; i++) {
            int left = i < bytesPerPixel ? 0 : data[row + i - bytesPerPixel] & 0xFF;
            int up = y == 0 ? 0 : data[row - rowLength + i] & 0xFF;
            result[i + 1] = (byte) ((data[row + i] & 0xFF) - ((left + up) / 2));
        }

        return result;
    }

    /** Type 4: each byte minus the Paeth prediction from left, upper and upper-left (0 outside the image). */
    private byte[] filterPaeth(byte[] data, int y) {
        int row = y * rowLength;
        byte[] result = new byte[rowLength + 1];
        result[0] = 4;
        for (int i = 0; i < rowLength; i++) {
            byte left = i < bytesPerPixel ? 0 : data[row + i - bytesPerPixel];
            byte up = y == 0 ? 0 : data[row - rowLength + i];
            byte upLeft = y == 0 || i < bytesPerPixel ? 0 : data[row - rowLength + i - bytesPerPixel];
            result[i + 1] = (byte) ((data[row + i] & 0xFF) - (PaethPredictor.predict(left, up, upLeft) & 0xFF));
        }

        return result;
    }
}
