package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.shared.vendor.lib.internal.streams.StreamHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Applies PNG row filters to a byte stream. Each output row is prefixed with the byte that names
 * its filter.
 */
class PngPredictorEncoder {
    private final int colors;
    private final int columns;
    private int rowBytes;

    private final int bitsPerComponent;
    // number of bytes per pixel
    private int bytesPerPixel;

    private byte[] rowBuffer;
    private byte[] priorRow;

    private int activePredictor;
    private final int predictor;
/**
 Initialize a new instance of the PngPredictorEncoder.

 <param name="pred">the predictor to apply.</param>
 <param name="colors">number of color components.</param>
 <param name="cols">number of columns in the image.</param>
 <param name="bpc">number of bits per component.</param>
 */
public PngPredictorEncoder(int pred, int colors, int cols, int bpc) {
    validateParameters(colors, bpc);
    this.colors = colors;
    this.columns = cols;
    this.bitsPerComponent = bpc;
    this.predictor = pred;
}
/**
 Encode the input data stream content with the PNG predictor.
 <param name="stream">The stream to encode.</param>
 <returns>A stream containing the predicted content.</returns>
 */
public final Stream encode(Stream stream) {
    // Capacity is the input length plus one filter byte per row, e.g. 300 bytes with 3 colors and
    // 10 columns gives 300 + 10 = 310.
    Stream result = StreamHelper.create(TypeHelper.toInt(stream.getLength() + MathUtils.ceiling((((double)stream.getLength() / (this.colors * this.columns))))), false);

    stream.setPosition(0);
    result.setPosition(0);
    // Components under 8 bits still count as a whole byte, e.g. 3 colors at 8 bpc give 3 bytes per
    // pixel, and 100 columns give 300 row bytes.
    bytesPerPixel = colors * NumberUtil.roundUp((double)bitsPerComponent / 8);
    rowBytes = bytesPerPixel * columns;

    rowBuffer = new byte[rowBytes];
    priorRow = new byte[rowBytes];

    byte[] chunk = new byte[rowBytes];
    int num;
    while ((num = stream.read(rowBuffer, 0, rowBytes)) > 0) {
        // Predictor 15 chooses the best of 10..14 separately for each row.
        activePredictor = this.predictor == 15 ? selectBestPredictor() : this.predictor;
        for (int i = 0; i < num; i++) {
            chunk[i] = applyPredictor(activePredictor, rowBuffer[i] & 0xff, i);
        }
        // Copy only after filtering. Up, Average and Paeth read priorRow as the previous row's raw
        // bytes.
        System.arraycopy(rowBuffer, 0, priorRow, 0, num);
        result.writeByte(predictorCode(activePredictor));
        result.write(chunk, 0, num);
    }
    return result;
}

/**
 * Maps PDF predictors 10..14 to PNG filter types 0..4 (None, Sub, Up, Average, Paeth).
 */
private static byte predictorCode(int pred) {
    switch (pred) {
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
            //optimum should have been resolved into one of the prior already
            throw new ArgumentException("Unsupported predictor type");
    }
}

// Find the predictor that gives the smallest average value for the current row
private int selectBestPredictor() {
    // allowed predictors are in range [10..14]
    int result = 1;
    double smallestNet = Double.POSITIVE_INFINITY;

    byte[] b = new byte[rowBytes];
    double net;

    // try all predictors in a loop
    for (int pred = 10; pred != 15; pred++) {
        // Each trial filters the same raw row.
        if (rowBytes >= 0) System.arraycopy(rowBuffer, 0, b, 0, rowBytes);

        for (int i = 0; i < rowBytes; i++) {
            b[i] = applyPredictor(pred, b[i] & 0xff, i);
        }

        // sum up the net
        net = 0;
        for (int i = 0; i < rowBytes; i++) {
            net += b[i] & 0xff;
        }
        // The score is the mean of the filtered bytes read as unsigned values.
        net /= b.length;

        // if the net < smallest, its the new chosen best predictor
        if (net < smallestNet) {
            // The comparison is strict, so on a tie the lower predictor is kept.
            result = pred;
            smallestNet = net;
        }
    }
    return result;
}

/**
 * b is the raw unsigned byte (0..255) and n is its index within the row.
 */
private byte applyPredictor(int pred, int b, int n) {
    switch (pred) {
        case 1:
        case 13:
            return filterAverage(b, n);
        case 10:
            return (byte)b;
        case 11:
            return filterSub(b, n);
        case 12:
            return filterUp(b, n);
        case 14:
            return filterPaeth(b, n);
        default:
            //optimum should have been resolved into one of the prior already
            throw new InvalidOperationException("Please report exception.");
    }
}

private byte filterSub(int b, int n) {
    // The left neighbour is one whole pixel back; bytes in the first pixel use 0.
    int leftByte = (n - bytesPerPixel) >= 0 ? rowBuffer[n - bytesPerPixel] & 0xff : 0;
    // The byte cast keeps the low 8 bits, so the difference wraps, e.g. 10 - 200 = -190 becomes
    // 66.
    return (byte)((b - leftByte) % 256);
}

private byte filterUp(int b, int n) {
    return (byte)((b - (priorRow[n] & 0xff)) % 256);
}

private byte filterAverage(int b, int n) {
    int leftByte = (n - bytesPerPixel) >= 0 ? rowBuffer[n - bytesPerPixel] & 0xff : 0;
    int upByte = priorRow[n] & 0xff;
    // (left + up) / 2 is integer division, e.g. b 100, left 50, up 51 gives 100 - 50 = 50.
    return TypeHelper.toByte(MathUtils.floor((double) b - (leftByte + upByte) / 2) % 256.0);
}

private byte filterPaeth(int b, int n) {
    int leftByte = (n - bytesPerPixel) >= 0 ? rowBuffer[n - bytesPerPixel] & 0xff : 0;
    // The upper-left neighbour comes from the previous row; bytes in the first pixel use 0.
    int upleftByte = (n - bytesPerPixel) >= 0 ? priorRow[n - bytesPerPixel] & 0xff : 0;
    return (byte)((b - paethPredictor(leftByte, priorRow[n] & 0xff, upleftByte)) % 256);
}

private static int paethPredictor(int a, int b, int c) {
    int predictor = a + b - c;
    int distA = MathUtils.abs(predictor - a);
    int distB = MathUtils.abs(predictor - b);
    int distC = MathUtils.abs(predictor - c);
    // Ties go to a, then b, then c, e.g. a 10, b 20, c 15 gives distances 5, 5, 0, so c is chosen.
    return distA <= distB && distA <= distC ? a : distB <= distC ? b : c;
}

private static void validateParameters(int colors, int bpc) {
    // Only 1 to 4 color components and 1, 2, 4 or 8 bits per component are accepted.
    if (colors > 4 || colors < 1) {
        throw new ArgumentException("Invalid color.");
    }

    switch (bpc) {
        case 1:
        case 2:
        case 4:
        case 8:
            // Fine
            break;
        default:
            throw new ArgumentException("Invalid bpp.");
    }
}
}
