/*
 * Applies PNG-style row filters to raw image bytes. The encode method reads the input in rows of
 * rowLength bytes and filters each byte against the bytes to its left and the previous row. It
 * writes a filter-type byte followed by the filtered row. Predictor values 10 to 14 use one filter
 * for every row, while 15 makes findBestPredictor try all five on each row. The row buffers and
 * sizes are set at the start of encode and shared by the filter methods, so one encoder must not
 * run two encodings at once.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filter;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * This class implements the predictor encoding which preprocesses
 * input before it's compressed.
 */
public class PredictorEncoder
{
    private int colors;
    private int bitsPerComponent;
    private int columns;
    private int predictor;
    private int rowPredictor;
    private byte[] currentRow;
    private byte[] priorRow;
    private int bytesPerPixel;
    private int rowLength;

    /**
     * Creates a new predictor encoder.
     * @param predictor Type of predictor to use.
     * @param colors Colors by sample for the encoded stream.
     * @param bitsPerComponent Bits by component for the encoded stream.
     * @param columns Columns in a row of the encoded stream.
     */
    public PredictorEncoder(int predictor, int colors,
                            int bitsPerComponent, int columns)
    {
        // Rejects colors outside 1..4 and a columns value other than 1, 2, 4 or 8 before any field
        // is set.
        validateParams(colors, columns);
        this.colors = colors;
        this.bitsPerComponent = bitsPerComponent;
        this.columns = columns;
        this.predictor = predictor;
    }
    // Maps predictor types 10..14 to the PNG filter type byte written before each row.
    private static byte toFilterType(int predictorType)
    {
        switch (predictorType)
        {
            case 10:
                return 0;
            case 11:
                return 1;
            case 12:
                return 2;
            case 13:
                return 3;
            case 14:
                return 4;
            default:
                throw new ArgumentException2("Unsupported predictor type");
        }
    }
    /**
     * Predicts from the neighbour closest to left + top - upperLeft, preferring left and then top
     * on ties. Left 10, top 20 and upperLeft 15 give an estimate of 15 with distances 5, 5 and 0,
     * so 15 (upperLeft) is returned.
     */
    private static int paethPredict(int left, int top, int upperLeft)
    {
        int paeth = left + top - upperLeft;
        int paethLeft = MathUtil.abs(paeth - left);
        int paethAbove = MathUtil.abs(paeth - top);
        int paethUpperLeft = MathUtil.abs(paeth - upperLeft);
        return (paethLeft <= paethAbove && paethLeft <= paethUpperLeft) ? left :
                ((paethAbove <= paethUpperLeft) ? top :
                        upperLeft);
    }
    private static void validateParams(int colors, int bpp)
    {
        if (colors > 4 || colors < 1)
        {
            throw new ArgumentException2("Invalid color.");
        }
        switch (bpp)
        {
            case 1:
            case 2:
            case 4:
            case 8:
                break;
            default:
                throw new ArgumentException2("Invalid bpp.");
        }
    }
    public MemoryStream2 encode(MemoryStream2 data)
    {
        // Output capacity is the input length plus one byte per colors * bitsPerComponent input
        // bytes, rounded up. For example, 100 bytes with 1 color at 8 bits give 100 + 13 = 113.
        MemoryStream2 output = new MemoryStream2(TypeHelper.castToInt(Double.valueOf(data.getLength() +
                MathUtil.ceil((double) data.getLength() /
                        (colors * bitsPerComponent))), 14));
        data.setPosition(0L);
        output.setPosition(0L);
        // Row geometry: colors 3 and columns 8 give ceil(8 / 8) = 1, so bytesPerPixel is 3, and at
        // 8 bits per component rowLength is 24.
        bytesPerPixel = TypeHelper.castToInt(colors * MathUtil.ceil(columns / 8D), 14);
        rowLength = bytesPerPixel * bitsPerComponent;
        currentRow = new byte[rowLength];
        priorRow = new byte[rowLength];
        for (int i = 0; i < bytesPerPixel; i++)
        {
            priorRow[i] = 0;
        }
        byte[] filteredRow = new byte[rowLength];
        // Each pass consumes up to rowLength input bytes. At the end of the data the read loop
        // stops early, but a full rowLength row is still filtered and written.
        while (data.getPosition() < data.getLength())
        {
            for (int i = 0; i < rowLength; i++)
            {
                int value = data.readByte();
                if (value == -1)
                {
                    break;
                }
                currentRow[i] = (byte) value;
            }
            // With predictor 15 the filter is picked anew for each row, and the picked value also
            // selects the filter-type byte.
            rowPredictor = predictor == 15 ? findBestPredictor() : predictor;
            for (int i = 0; i < rowLength; i++)
            {
                filteredRow[i] = applyPredictor(rowPredictor, currentRow[i] & 0xff, i);
            }
            // The raw current row becomes the prior row, because the Up, Average and Paeth filters
            // of the next row work from raw bytes, not filtered ones.
            for (int i = 0; i < rowLength; i++)
            {
                priorRow[i] = currentRow[i];
            }
            output.writeByte(toFilterType(rowPredictor));
            output.write(filteredRow, 0, rowLength);
        }
        return output;
    }
    // Picks the predictor among 10..14 that gives the lowest mean filtered byte value.
    private int findBestPredictor()
    {
        // Each candidate filters a copy of the row, but the filters read their neighbours from
        // currentRow, so every candidate sees raw bytes. The strict less-than keeps the
        // lowest-numbered candidate on ties.
        double minValue = Double.POSITIVE_INFINITY;
        int minPredictor = 1;
        byte[] unfilteredRow = new byte[rowLength];
        for (int p = 10; p != 15; p++)
        {
            for (int i = 0; i < rowLength; i++)
            {
                unfilteredRow[i] = currentRow[i];
            }
            for (int i = 0; i < rowLength; i++)
            {
                unfilteredRow[i] = applyPredictor(p, unfilteredRow[i] & 0xff, i);
            }
            double sum = 0;
            for (int i = 0; i < rowLength; i++)
            {
                sum += (unfilteredRow[i] & 0xff);
            }
            double mean = sum / rowLength;
            if (mean < minValue)
            {
                minValue = mean;
                minPredictor = p;
            }
        }
        return minPredictor;
    }
    private byte applyPredictor(int predictor, int current, int index)
    {
        switch (predictor)
        {
            case 1:
                return filterAverage(current, index);
            case 10:
                return (byte) current;
            case 11:
                return filterSub(current, index);

            case 12:
                return filterUp(current, index);

            case 13:
                return filterAverage(current, index);

            case 14:
                return filterPaeth(current, index);
            default:
                throw new InvalidOperationException2("Please report exception.");
        }
    }
    private byte filterSub(int current, int index)
    {
        // Bytes of the first pixel have no left neighbour and use 0. The difference wraps through
        // the byte cast: current 5 and left 10 give -5, which is stored as 251.
        int left = index - bytesPerPixel >= 0 ? currentRow[index - bytesPerPixel] & 0xff : 0;
        return (byte) ((current - left) % 256);
    }
    private byte filterUp(int current, int index)
    {
        return (byte) ((current - (priorRow[index] & 0xff)) % 256);
    }
    private byte filterAverage(int current, int index)
    {
        int left = index - bytesPerPixel >= 0 ? currentRow[index - bytesPerPixel] & 0xff : 0;
        int up = priorRow[index] & 0xff;
        // The average uses integer division, so left 3 and up 4 predict 3, and current 10 then
        // yields 7.
        return TypeHelper.castToByte(Double.valueOf(MathUtil.floor(current - (left + up) / 2) % 256.0), 14);
    }
    private byte filterPaeth(int current, int index)
    {
        int left = index - bytesPerPixel >= 0 ? currentRow[index - bytesPerPixel] & 0xff : 0;
        int top = priorRow[index] & 0xff;
        // Up-left also falls back to 0 in the first pixel, so there Paeth chooses between 0 and
        // the byte above.
        int upperLeft = index - bytesPerPixel >= 0 ? priorRow[index - bytesPerPixel] & 0xff : 0;
        int predictor = paethPredict(left, top, upperLeft);
        return (byte) ((current - predictor) % 256);
    }
}
