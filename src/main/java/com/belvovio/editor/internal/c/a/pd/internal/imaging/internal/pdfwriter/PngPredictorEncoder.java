/*
 * Runs image data through PNG row filters. encode reads the input in fixed-size rows and filters
 * each row with the configured predictor, or with 15 uses the predictor whose filtered bytes have
 * the lowest mean. It writes a filter-type byte followed by the filtered row. The filters read
 * left neighbours from the raw current row and the row above from previousRow, and previousRow is
 * refreshed only after a row has been filtered.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 * Applies PNG predictor filters to image rows before they are compressed.
 */
class PngPredictorEncoder {
    private final int colors;
    private final int bitsPerComponent;
    private final int columns;
    private final int predictor;
    /**
     * The predictor used for the current row; with 15 it is chosen anew for each row.
     */
    private int rowPredictor;

    /**
     * Distance back to the left-neighbour byte used by Sub, Average and Paeth.
     */
    private int stride;
    private int rowBufferSize;
    private byte[] currentRow;
    private byte[] previousRow;

    /**
     * @param predictor Predictor value: 10 to 14 select a PNG filter, 15 picks
     *                  the best filter for each row.
     */
    public PngPredictorEncoder(int predictor, int colors, int bitsPerComponent, int columns) {
        validateParameters(colors, columns);
        this.colors = colors;
        this.bitsPerComponent = bitsPerComponent;
        this.columns = columns;
        this.predictor = predictor;
    }

    public MemoryStream2 encode(MemoryStream2 uncodedStream) {
        // The initial size is the input length plus ceil(length / (colors * bitsPerComponent));
        // 480 bytes with 3 colors and 8 bits give 480 + 20 = 500.
        MemoryStream2 encodedStream = new MemoryStream2((int) uncodedStream.getLength() + (int) Math.ceil(uncodedStream.getLength() / (double) (colors * bitsPerComponent)));

        uncodedStream.setPosition(0);
        encodedStream.setPosition(0);
        // With colors 3, columns 16 and 8 bits: stride = 3 * ceil(16 / 8) = 6, and rowBufferSize =
        // 6 * 8 = 48 bytes per row.
        stride = colors * (int) Math.ceil(columns / (double) 8);
        rowBufferSize = stride * bitsPerComponent;

        currentRow = new byte[rowBufferSize];
        previousRow = new byte[rowBufferSize];
        // A zero row above means the first row's Up, Average and Paeth filters see zeros.
        for (int i = 0; i < stride; ++i) {
            previousRow[i] = 0;
        }
        byte[] encodedRow = new byte[rowBufferSize];

        while (uncodedStream.getPosition() < uncodedStream.getLength()) {
            for (int i = 0; i < rowBufferSize; ++i) {
                int currentByte = uncodedStream.readByte();
                // At end of input the read stops early: positions not read keep the previous row's
                // bytes, and the full rowBufferSize bytes are still filtered and written.
                if (currentByte == -1)
                    break;
                currentRow[i] = (byte) currentByte;
            }

            // When predictor is optimum (15) find the best predictor for the row and
            // apply it.
            // Otherwise apply the predictor to the row.
            rowPredictor = (predictor == 15) ? selectBestPredictor() : predictor;
            // Filtering into a separate buffer leaves currentRow raw for the left-neighbour
            // lookups at later positions.
            for (int i = 0; i < rowBufferSize; ++i) {
                encodedRow[i] = applyFilter(rowPredictor, currentRow[i] & 0xFF, i);
            }

            if (rowBufferSize >= 0)
                System.arraycopy(currentRow, 0, previousRow, 0, rowBufferSize);

            // Predictors 10 to 14 become PNG filter-type bytes 0 to 4.
            byte write = toPngFilterCode(rowPredictor);
            encodedStream.writeByte(write);
            encodedStream.write(encodedRow, 0, rowBufferSize);
        }

        return encodedStream;
    }

    private static byte toPngFilterCode(int predictor) {
        switch (predictor) {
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
                throw new ArgumentException("Unsupported predictor type");
        }
    }

    /**
     * Tries predictors 10 to 14 on a copy of currentRow, sums the filtered bytes as unsigned
     * values and keeps the one with the smallest mean; a tie keeps the earlier predictor. For the
     * row 5,5,5,5 with stride 1 and a zero row above, Sub and Paeth both give 5,0,0,0 (mean 1.25),
     * and the tie keeps Sub.
     */
    private int selectBestPredictor() {
        int bestPredictor = 1;
        double minSum = Double.POSITIVE_INFINITY;

        byte[] encodedRow = new byte[rowBufferSize];
        for (int predictor = 10; predictor != 15; ++predictor) {

            if (rowBufferSize >= 0)
                System.arraycopy(currentRow, 0, encodedRow, 0, rowBufferSize);

            for (int i = 0; i < rowBufferSize; ++i) {
                // The filters read left neighbours from currentRow, not encodedRow, so overwriting
                // encodedRow in place does not change later positions.
                encodedRow[i] = applyFilter(predictor, encodedRow[i] & 0xFF, i);
            }

            double sum = 0;
            for (int i = 0; i < rowBufferSize; ++i) {
                sum += encodedRow[i] & 0xFF;
            }

            double mean = sum / rowBufferSize;

            if (mean < minSum) {
                bestPredictor = predictor;
                minSum = mean;
            }
        }

        return bestPredictor;
    }

    /**
     * bpos is the byte position within the row. Predictors 10 to 14 are the PNG filters None, Sub,
     * Up, Average and Paeth, as PDF numbers them.
     */
    private byte applyFilter(int predictor, int input, int bpos) {
        switch (predictor) {
            case 10:
                return (byte) input;
            case 11:
                return filterSub(input, bpos);
            case 12:
                return filterUp(input, bpos);
            case 13:
                return filterAverage(input, bpos);
            case 14:
                return filterPaeth(input, bpos);
            case 1:
                return filterAverage(input, bpos);
            default:
                throw new InvalidOperationException("Please report exception.");
        }
    }

    private byte filterSub(int input, int position) {
        int left = (position - stride >= 0) ? currentRow[position - stride] & 0xFF : 0;
        // The cast to byte keeps the low 8 bits, so a negative remainder still gives the value mod
        // 256: 10 - 200 = -190 is stored as 66.
        return (byte) ((input - left) % 256);
    }

    private byte filterUp(int input, int position) {
        return (byte) ((input - (previousRow[position] & 0xFF)) % 256);
    }

    private byte filterAverage(int input, int position) {
        int left = (position - stride >= 0) ? currentRow[position - stride] & 0xFF : 0;

        // sum / 2 is integer division: input 100, left 50 and up 31 give 100 - 40 = 60.
        int sum = left + (previousRow[position] & 0xFF);

        return TypeHelper.toByte(ExtendedMath.floor((double) input - sum / 2) % 256.0);
    }

    private byte filterPaeth(int input, int position) {
        int left = (position - stride >= 0) ? currentRow[position - stride] & 0xFF : 0;
        int upperLeft = (position - stride >= 0) ? previousRow[position - stride] & 0xFF : 0;

        return (byte) ((input - paethPredictor(left, previousRow[position] & 0xFF, upperLeft)) % 256);
    }

    /**
     * Returns whichever of left, up and upLeft is closest to left + up - upLeft, preferring left
     * and then up on ties. For left 10, up 20 and upLeft 15 the estimate is 15 and the distances
     * are 5, 5 and 0, so upLeft is returned.
     */
    private static int paethPredictor(int left, int up, int upLeft) {
        int estimate = left + up - upLeft;
        int distLeft = ExtendedMath.abs(estimate - left);
        int distUp = ExtendedMath.abs(estimate - up);
        int distUpLeft = ExtendedMath.abs(estimate - upLeft);

        int nearby;
        if ((distLeft <= distUp) && (distLeft <= distUpLeft)) {
            nearby = left;
        } else if (distUp <= distUpLeft) {
            nearby = up;
        } else {
            nearby = upLeft;
        }

        return nearby;
    }

    /**
     * Colors must be between 1 and 4, and the second argument must be 1, 2, 4 or 8; anything else
     * throws ArgumentException.
     */
    private static void validateParameters(int colors, int bitsPerComponent) {
        if (colors > 4 || colors < 1) {
            throw new ArgumentException("Invalid color.");
        }

        switch (bitsPerComponent) {
            case 1:
            case 2:
            case 4:
            case 8:
                break;

            default:
                throw new ArgumentException("Invalid bpp.");
        }
    }
}
