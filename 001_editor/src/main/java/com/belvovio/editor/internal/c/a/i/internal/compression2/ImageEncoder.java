/*
 * Turns the pixels held in the shared encoder state into VP8L transform data, one square block at
 * a time. encode chooses a color transform for each block, encodeFromState chooses a spatial
 * predictor for each block, and writeHeader applies the subtract-green step to the whole image.
 * Both block paths do the same three things in order. They rewrite the state pixels in place, fill
 * encodedBlocks with one packed ARGB word per block, and write the transform header bits before
 * handing encodedBlocks to ScanLine.encode. Blocks are chosen greedily in row-major order, each
 * scored against histograms built from the blocks already done, so earlier blocks bias later ones.
 */
package com.belvovio.editor.internal.c.a.i.internal.compression2;

import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.i.internal.arrays.IntMemoryBuffer;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.utils.ArrayUtils;
import com.belvovio.editor.internal.common.external.imaging.internal.rounding.Rounding;
import com.belvovio.editor.internal.common.external.imaging.internal.tables.SearchSteps;

/**
  Encoder of VP8L stream
*/
public class ImageEncoder
{
    /**
     * Starting best cost for the searches, so a candidate with any ordinary finite cost replaces
     * it.
     */
    private static final float MAX_FLOAT = Float.MAX_VALUE;
    private static final int UNIT = 1;
    /**
     * Scratch rows for the predictor path: entries [0, width) hold the last row of the previous
     * block row, and entries from width on hold the current block row's original pixels. It
     * therefore needs at least (block size + 1) * width entries, and its length comes only from
     * the constructor's maxy argument.
     */
    private final int[] pixelData;
    /**
     * One packed word per block, indexed y * maxx + x; its length is the constructor's maxx
     * argument, so it must cover the whole block grid.
     */
    private final int[] encodedBlocks;
    /**
     * Shared with the caller; it supplies the pixels that are rewritten in place, the image size,
     * the transform bits and the bit writer.
     */
    private final EncoderState state;
    private final BitWriter bitWriter;

    /**
     Initializes a new instance of the ImageEncoder class.
     */
    ImageEncoder(int maxx, long maxy, EncoderState state)
    {
        // Neither array size is derived from the image here, so the caller must pass sizes large
        // enough for the image and block size used later.
        this.pixelData = new int[(int)(maxy)];
        this.encodedBlocks = new int[maxx];
        this.state = state;
        this.bitWriter = this.state.getBitWriter();
   }

    /**
    Applies the color transform and encodes its block data.
    */
    public final void encode(int width, int height, int quality, MemoryManager memoryManager)
    {
        int ccolorTransformBits = this.state.getTransformBits();
        int maxx = PixelOps.subSampleSize(width, ccolorTransformBits);
        int maxy = PixelOps.subSampleSize(height, ccolorTransformBits);
        // Must run before the header and ScanLine.encode, because it both transforms the state
        // pixels and fills encodedBlocks, which ScanLine.encode then writes as a maxx by maxy
        // sub-image.
        buildHistograms(width, height, ccolorTransformBits, quality); //records the colors that are used and updates the histograms
        /*************    HEADERS  ************/
        // transform present, color transform type
        bitWriter.writeBits(1,  1);
        // Value 1 in the 2-bit type field follows the 1-bit present flag; the predictor path
        // writes 0 here and writeHeader writes 2.
        bitWriter.writeBits(1, 2);

        // The block size bits are stored minus 2 in a 3-bit field, so only 2..9 fit; for example,
        // bits 4 (16-pixel blocks) are written as 2.
        Trace.assertTrueWithMessage(ccolorTransformBits >= 2, "Does not meet the condition ccolorTransformBits >= 2");
        bitWriter.writeBits(ccolorTransformBits - 2, 3);
        /*************   CODE BLOCKS ************/
        ScanLine.encode(this.encodedBlocks, this.state.getEncoderConfig(), this.state.subImageSettings, maxx, maxy, quality, bitWriter, memoryManager);
    }

    /**
    Applies the predictor transform and encodes its block data.
    */
    public final void encodeFromState(int quality, boolean preserveCompressionOrderWithOpenOffice, MemoryManager memoryManager)
    {
        int predBits = this.state.getTransformBits();
        int maxx = PixelOps.subSampleSize(this.state.getWidth(), predBits);
        int maxy = PixelOps.subSampleSize(this.state.getHeight(), predBits);
        // Runs before any bits are written; when the flag is true, every block gets the fixed
        // predictor 11 instead of a search over the 14 candidates.
        encodeBlocks(this.state.getWidth(), this.state.getHeight(), predBits, preserveCompressionOrderWithOpenOffice);
        // transform present, predictor transform type
        bitWriter.writeBits(1,  1);
        bitWriter.writeBits(0, 2);

        Trace.assertTrueWithMessage(predBits >= 2, "Does not meet the condition predBits >= 2");
        bitWriter.writeBits(predBits - 2, 3);
        /*************   CODE BLOCKS ************/
        ScanLine.encode(this.encodedBlocks, this.state.getEncoderConfig(), this.state.subImageSettings, maxx, maxy, quality, bitWriter, memoryManager);
    }


    /**
     * Writes the present flag and type 2 with no block data, then transforms the pixels; it does
     * not depend on encodedBlocks.
     */
    void writeHeader()
    {
        // First parameter defines if transform used or not, second tells what type of transform should be used
        bitWriter.writeBits(1, 1);
        bitWriter.writeBits(2, 2);

        // Covers all width * height pixels from index 0, so the state pixels must hold the full
        // image.
        ColorTransforms.applySubtractGreen(this.state.getPixels().computeChunkSize(), 0, this.state.getWidth() * this.state.getHeight());
    }

    /**
    Walks through the pixel data with the specified block size to build histograms and record colors
    */
    private void buildHistograms(int width, int height, int ccolorTransformBits, int quality)
    {
        int blockSize = 1 << ccolorTransformBits;
        int maxx = PixelOps.subSampleSize(width, ccolorTransformBits);
        int maxy = PixelOps.subSampleSize(height, ccolorTransformBits);
        // Running histograms over every block processed so far: alphaHist counts bits 16-23 and
        // redHist counts bits 0-7 of each transformed pixel. They are passed to searchGreen and
        // searchRedBlue as the global part of each block's cost.
        int[] alphaHist = set1x256Size();
        int[] redHist = set1x256Size();
        // defaultColorTransform carries the transform chosen for the previous block in scan order,
        // which is the left neighbour, or the last block of the row above when x is 0.
        // colorTransformAbove holds the block directly above. Both start as all-zero multipliers,
        // and colorTransformAbove stays zero for the first block row.
        ColorTransform defaultColorTransform = new ColorTransform();
        ColorTransform colorTransformAbove = new ColorTransform();
        colorTransformAbove.reset();
        defaultColorTransform.reset();

        BandKind chunk = this.state.getPixels().computeChunkSize();
        for (int y = 0; y < maxy; y++)
        {
            for (int x = 0; x < maxx; ++x)
            {
                //Record the colors that are used and update the histograms
                int top = y * blockSize;
                int left = x * blockSize;
                int bottom = ArrayUtils.minInt(top + blockSize, height);
                int right = ArrayUtils.minInt(left + blockSize, width);

                int idx = y * maxx + x;
                if (y != 0)
                {
                    colorTransformAbove.setFromInt(this.encodedBlocks[idx - maxx]);
                }

                // The search reads this block's pixels before they are transformed, because
                // copyBlockPixels runs only after the choice is stored.
                ColorTransform colorTransform = this.searchBlockColor(x, y, ccolorTransformBits, defaultColorTransform, colorTransformAbove, quality, width, height, alphaHist, redHist);
                colorTransform.copyTo(defaultColorTransform);
                // Stored packed so that the next block row can read it back through setFromInt as
                // its colorTransformAbove.
                this.encodedBlocks[idx] = defaultColorTransform.toInt();

                // Rewrites this block's pixels in place, so the histogram loop below counts
                // transformed values.
                copyBlockPixels(width, height, left, top, blockSize, defaultColorTransform);
                // create histograms
                for (int i = top; i < bottom; i++)
                {
                    int startIndex = (i * width) + left;
                    int endIndex = startIndex + right - left;
                    for (int pixelIndex = startIndex; pixelIndex < endIndex; pixelIndex++)
                    {
                        int actual = chunk.get(pixelIndex);
                        // A run of identical pixels in linear order adds to the histograms only
                        // through its first two pixels; the pixelIndex > 1 test keeps both
                        // look-backs in range.
                        if (pixelIndex > 1 && actual == chunk.get(pixelIndex - 2) && actual == chunk.get(pixelIndex - 1))
                        {
                            continue;
                        }

                        // Also skips a pixel when it and its two predecessors equal the three
                        // pixels one row up; the pixelIndex >= width + 2 test keeps pixelIndex -
                        // width - 2 in range.
                        if (pixelIndex >= width + 2
                            && chunk.get(pixelIndex - 2) == chunk.get(pixelIndex - width - 2)
                            && chunk.get(pixelIndex - 1) == chunk.get(pixelIndex - width - 1)
                            && actual == chunk.get(pixelIndex - width))
                        {
                            continue;
                        }

                        alphaHist[(actual >> 16) & 0xff]++; // red
                        redHist[actual & 0xff]++; // blue
                    }
                }
            }
        }
    }

    /**
     * Applies the transform row by row to the block after clipping it at the image edge. For
     * example, width 10, left 8 and block size 4 give 2 pixels per row. A fresh copy of the
     * transform is passed for every row.
     */
    private void copyBlockPixels(int width, int height, int left, int top, int blockSize, ColorTransform defaultColorTransform)
    {
        int right = ArrayUtils.minInt(blockSize, width - left);
        int actualHeight = ArrayUtils.minInt(blockSize, height - top);
        int offset = top * width + left;
        while (actualHeight-- > 0)
        {
            ColorTransforms.applyColorTransform(defaultColorTransform.copy(), this.state.getPixels().computeChunkSize(), offset, right);
            offset += width;
        }
    }

    /**
     * Replaces the block's pixels in the state buffer with residuals against predictor predIndex.
     * Neighbours are read only from pixelData, which keeps the original values, so later
     * predictions use original neighbours rather than residuals already written. x and y arrive as
     * block coordinates and are shifted to pixel coordinates.
     */
    private void predictBlock(int width, int height, int x, int y, int transformSize, int predIndex)
    {
        // aligned coordinates
        x = x << transformSize;
        y = y << transformSize;
        int blockSize = 1 << transformSize;
        int actualBlockHeight = ArrayUtils.minInt(blockSize, height - y);
        int actualBlockWidth = ArrayUtils.minInt(blockSize, width - x);

        int rawOffset = 0;
        int pixelOffset = 0;

        Predictor typePredictor = Predictors.predictors[predIndex];
        IntMemoryBuffer data = this.state.getPixels();
        for (int rawIdx = 0; rawIdx < actualBlockHeight; rawIdx++)
        {
            int row = y + rawIdx;
            int lead = x + row * width;

            // pixelOffset points at the previous row in pixelData and rawOffset at the current
            // one; for the block's first row they are 0 and width, matching the layout that
            // encodeBlocks fills.
            pixelOffset = rawOffset;
            rawOffset += width;
            for (int colIdx = 0; colIdx < actualBlockWidth; colIdx++)
            {
                int col = x + colIdx;
                int idx = lead + colIdx;
                int pred = 0;
                // Image edges use no predictor: the top-left pixel is predicted from opaque black
                // 0xFF000000, the rest of the top row from the left neighbour, and the left column
                // from the pixel above.
                if (row == 0)
                {
                    pred = col == 0 ? 0xFF000000 : this.pixelData[rawOffset + col - 1];
                }
                else if (col == 0)
                {
                    pred = this.pixelData[pixelOffset + col];
                }
                else
                {
                    pred = typePredictor.predict(this.pixelData[rawOffset + col - 1], this.pixelData, pixelOffset + col);
                }

                data.setInt(idx, PixelOps.subtractPixels(this.pixelData[rawOffset + col], pred));
            }
        }
    }

    /**
     * Picks the block's three multipliers in two stages on one object: searchGreen sets greenToRed
     * first, then searchRedBlue sets greenToBlue and redToBlue. dPtr is a one-element array that
     * serves as an out parameter for both searches. The block extent is clipped at the image edge
     * in the same way as in copyBlockPixels.
     */
    private ColorTransform searchBlockColor(int x, int y, int transformSize, ColorTransform defaultColorTransform, ColorTransform colorTransformAbove, int quality, int width, int height, int[] alphaHist, int[] redHist)
    {
        int blockSize = 1 << transformSize;

        int left = x * blockSize;
        int top = y * blockSize;
        int right = ArrayUtils.minInt(blockSize + left, width) - left;
        int actualBlockHeight = ArrayUtils.minInt(blockSize + top, height) - top;
        int offset = top * width + left;
        ColorTransform colorTransform = new ColorTransform();
        colorTransform.reset();
        ColorTransform[] dPtr = new ColorTransform[] { colorTransform };
        searchGreen(offset, width, right, actualBlockHeight, colorTransformAbove, defaultColorTransform, quality, alphaHist, dPtr);
        dPtr[0].copyTo(colorTransform);
        dPtr[0] = colorTransform;
        searchRedBlue(offset, width, right, actualBlockHeight, colorTransformAbove, defaultColorTransform, quality, redHist, dPtr);
        dPtr[0].copyTo(colorTransform);
        return colorTransform;
    }

    private void searchRedBlue(int offset, int width, int right, int actualBlockHeight, ColorTransform colorTransformAbove, ColorTransform defaultColorTransform, int quality, int[] blueHist, ColorTransform[] dPtr)
    {
        // Number of step sizes tried: 1 below quality 25, every entry of SearchSteps.stepSizes
        // above 50, and 4 for quality 25 to 50.
        int maxIters = quality < 25 ? 1 : quality > 50 ? SearchSteps.stepSizes.length : 4;
        float bestAverage = MAX_FLOAT;
        int g = 0;
        int r = 0;
        bestAverage = (float)costRedBlue(offset, width, right, actualBlockHeight, colorTransformAbove, defaultColorTransform, g, r, blueHist);

        for (int iter = 0; iter < maxIters; ++iter)
        {
            byte chunkSize = SearchSteps.stepSizes[iter];
            // Each direction is an offset from the current best (g, r), scaled by the step size.
            // An improvement is taken at once, so later directions in the same pass start from the
            // new point.
            for (int step = 0; step < SearchSteps.directions.length; step++)
            {
                int greenToBlue = g + (SearchSteps.directions[step][0] * chunkSize);
                int redToBlue = r + (SearchSteps.directions[step][1] * chunkSize);
                float average = (float)costRedBlue(offset, width, right, actualBlockHeight, colorTransformAbove, defaultColorTransform, greenToBlue, redToBlue, blueHist);
                if (average < bestAverage)
                {
                    bestAverage = average;
                    g = greenToBlue;
                    r = redToBlue;
                }
                if (quality < 25 && iter == 4)
                {
                    break;  // for low quality, do fast cost evaluation with very limited step count.
                }
            }
            // Refinement stops once the step-2 pass has left both values at 0.
            if (chunkSize == 2 && g == 0 && r == 0)
            {
                break;
            }
        }
        // The results are narrowed to byte, so values outside -128..127 wrap.
        dPtr[0].greenToBlue = (byte)g;
        dPtr[0].redToBlue = (byte)r;
    }

    private void searchGreen(int offset, int width, int right, int actualBlockHeight, ColorTransform colorTransformAbove, ColorTransform defaultColorTransform, int quality, int[] greenHist, ColorTransform[] dPtr)
    {
        // Number of halving steps is 4 plus (7 * quality) >> 8. For example, quality 100 gives 6
        // steps with offsets 32, 16, 8, 4, 2 and 1, while quality 0 gives 4 steps ending at offset
        // 4.
        int signalBits = 4 + (7 * quality >> 8);
        int bestDelta = 0;
        double bestAverage = costGreen(offset, width, right, actualBlockHeight, colorTransformAbove, defaultColorTransform, bestDelta, greenHist);
        for (int iter = 0; iter < signalBits; ++iter)
        {
            int value = 32 >> iter;
            // Tries bestDelta - value and then bestDelta + value; the next step would be 3 *
            // value, which ends the loop. If the first trial improves the cost, the second trial
            // is measured from the new best.
            for (int signalStep = -value; signalStep <= value; signalStep += 2 * value)
            {
                int delta = signalStep + bestDelta;
                double average = costGreen(offset, width, right, actualBlockHeight, colorTransformAbove, defaultColorTransform, delta, greenHist);
                if (average < bestAverage)
                {
                    bestAverage = average;
                    bestDelta = delta;
                }
            }
        }
        dPtr[0].greenToRed = (byte)bestDelta;
    }

    /**
     * Scores each of predictors 0..13 on the block by the histograms of its residuals and returns
     * the cheapest. A later predictor wins only if it is cheaper by at least 1e-6, so ties keep
     * the lower index. histos holds the residuals of earlier blocks, which makes predictors
     * consistent with them cheaper.
     */
    private int selectPredictor(int width, int height, int x, int y, int transformSize, int[][] histos)
    {
        int pred_num = 14;
        // aligned coordinates
        x = x << transformSize;
        y = y << transformSize;
        int blockSize = 1 << transformSize;
        int actualBlockHeight = ArrayUtils.minInt(blockSize, height - y);
        int rightBorder = ArrayUtils.minInt(blockSize, width - x);

        int rawOffset = 0;
        int pixelOffset = 0;
        double bestPredictionCost = MAX_FLOAT;
        int bestPredIdx = 0;
        for (int predInd = 0; predInd < pred_num; predInd++)
        {
            // Each candidate gets fresh histograms, and both offsets are reset so every candidate
            // rereads the same pixelData rows.
            int[][] predicted = this.setHistogramsSize();
            pixelOffset = 0;
            rawOffset = 0;
            Predictor typePredictor = Predictors.predictors[predInd];
            for (int rawIdx = 0; rawIdx < actualBlockHeight; rawIdx++)
            {
                int row = y + rawIdx;

                pixelOffset = rawOffset;
                rawOffset += width;

                for (int colIdx = 0; colIdx < rightBorder; colIdx++)
                {
                    int col = x + colIdx;
                    int pred = 0;
                    if (row == 0)
                    {
                        pred = col == 0 ? 0xFF000000 : this.pixelData[rawOffset + col - 1];
                    }
                    else if (col == 0)
                    {
                        pred = this.pixelData[pixelOffset + col];
                    }
                    else
                    {
                        pred = typePredictor.predict(this.pixelData[rawOffset + col - 1], this.pixelData, pixelOffset + col);
                    }
                    // The residual is counted as an unsigned 32-bit value, so countArgb extracts
                    // the raw channel bytes.
                    long predDiff = PixelOps.subtractPixels(this.pixelData[rawOffset + col], pred);
                    this.countArgb(predicted, predDiff & 0xffffffffL);
                }
            }

            double predictionCost = this.totalCost(histos, predicted);

            if ((bestPredictionCost - predictionCost) >= 1e-6)
            {
                bestPredictionCost = predictionCost;
                bestPredIdx = predInd;
            }
        }
        return bestPredIdx;
    }

    /**
     * Builds the block's blue histogram under the candidate pair and scores it against the
     * accumulated histogram. It then subtracts 3 for each match with the previous block's or the
     * upper block's multiplier and for each zero value, up to 18 in all.
     */
    private double costRedBlue(int offset, int width, int right, int actualBlockHeight, ColorTransform colorTransformAbove, ColorTransform defaultColorTransform, int greenToBlue, int redToBlue, int[] red)
    {
        // Favor low entropy, locally and globally.
        int[] histo = set1x256Size();
        ColorTransforms.accumulateBlueHistogram(this.state.getPixels(), offset, width, right, actualBlockHeight, (byte)greenToBlue, (byte)redToBlue, histo);

        double cost = this.histogramCost(red, histo);
        // Compares as unsigned bytes after narrowing, so candidate -3 matches a stored byte 0xFD,
        // and so would candidate 253.
        if (((int)(byte)greenToBlue & 0xFF) == (defaultColorTransform.greenToBlue & 0xFF))
        {
            cost -= 3.0;
        }
        if (((int)(byte)greenToBlue & 0xFF) == (colorTransformAbove.greenToBlue & 0xFF))
        {
            cost -= 3.0;
        }
        if (((int)(byte)redToBlue & 0xFF) == (defaultColorTransform.redToBlue & 0xFF))
        {
            cost -= 3.0;
        }
        if (((int)(byte)redToBlue & 0xFF) == (colorTransformAbove.redToBlue & 0xFF))
        {
            cost -= 3.0;
        }
        if (greenToBlue == 0)
        {
            cost -= 3.0;
        }
        if (redToBlue == 0)
        {
            cost -= 3.0;
        }
        return cost;
    }

    /**
     * Uses the same scheme for greenToRed, with up to three 3-point bonuses: matching the previous
     * block, matching the upper block, and being zero.
     */
    private double costGreen(int offset, int width, int right, int actualBlockHeight, ColorTransform colorTransformAbove, ColorTransform defaultColorTransform, int greenToRed, int[] green)
    {
        int[] histo = set1x256Size();
        ColorTransforms.accumulateRedHistogram(this.state.getPixels(), offset, width, right, actualBlockHeight, (byte)greenToRed, histo);
        double cost = this.histogramCost(green, histo);
        if (((int)(byte)greenToRed & 0xFF) == (defaultColorTransform.greenToRed & 0xFF))
        {
            cost -= 3.0;
        }
        if (((int)(byte)greenToRed & 0xFF) == (colorTransformAbove.greenToRed & 0xFF))
        {
            cost -= 3.0;
        }
        if (greenToRed == 0)
        {
            cost -= 3.0;
        }
        return cost;
    }

    // Combines the estimated cost of the two histograms (X, Y) with the residual cost of Y
    private static double histogramCost(int[] X, int[] Y)
    {
        // estimateHistogramCost receives the block histogram first and the accumulated histogram
        // second; the residual term then rewards counts near zero.
        double sum = ColorTransforms.estimateHistogramCost(Y, X);
        sum += residualCost(Y, 3, 2.4);
        return sum;
    }

    // Computes a negative cost that favors histograms concentrated around zero residuals
    private static double residualCost(int[] histo, int hdrBitsPerEntity, double zeroCoeff)
    {
        // Weights the zero bin by hdrBitsPerEntity, and bins i and 256 - i for i = 1..15 by
        // zeroCoeff * 0.6^(i-1), then scales the sum by -0.1. With (3, 2.4), histo[0] = 10 and
        // histo[1] + histo[255] = 5 give 30 + 12 = 42, so the result is -4.2.
        double sum = (double)hdrBitsPerEntity * histo[0];
        int i = 1;
        double derivativeCoef = zeroCoeff;
        while (i < 16)
        {
            sum += (histo[i] + histo[256 - i]) * derivativeCoef;
            i++;
            derivativeCoef *= 0.6;
        }
        sum *= -0.1;

        // Narrowed through float, so the result carries only float precision.
        return (float)sum;
    }

    /**
     * The four-channel sum is rounded to 6 decimals, which matches the 1e-6 margin that
     * selectPredictor uses to compare candidates.
     */
    private double totalCost(int[][] original, int[][] predicted)
    {
        double totalSum = 0;
        for (int i = 0; i < 4; ++i)
        {
            // For each channel, adds the residual term with weights (1, 0.94) and the estimated
            // cost of the candidate histogram against the accumulated one.
            totalSum = totalSum + residualCost(predicted[i], 1, 0.94) + ColorTransforms.estimateHistogramCost(predicted[i], original[i]);
        }

        //Round total sum
        totalSum = Rounding.round(totalSum, 6);

        return totalSum;
    }


    /**
     * Handles one block row at a time, copying that row's original pixels into pixelData first.
     * For each block in the row it then chooses a predictor, stores it in encodedBlocks,
     * overwrites the state pixels with residuals, and adds those residuals to predict. predict is
     * the accumulated histogram set that selectPredictor uses for later blocks.
     */
    private void encodeBlocks(int width, int height, int transformSize, boolean worstProbability)
    {
        int blockWidth = 1 << transformSize;
        int maxx = PixelOps.subSampleSize(width, transformSize);
        int maxy = PixelOps.subSampleSize(height, transformSize);
        int defaultPredictor = 11;
        int predictorPos = 0;
        long packed;
        int[][] predict = this.setHistogramsSize(); // 4x256int
        for (int y = 0; y < maxy; y++)
        {
            // The block row is blockWidth tall except the last one; for example, height 10 with
            // block size 4 gives rows of 4, 4 and 2.
            int blockCountY = y < maxy - 1 ? blockWidth : height - y * blockWidth;
            // Fill in the top rows so that predictorPos has values in the previous row.
            // These rows contain the last rows of the previous nodes.
            if (y > 0)
            {
                // Moves the last original row of the previous block row to the front so it can
                // serve as the row above. That block row is always full height, because only the
                // last row is short. This must happen before the next copy overwrites that region.
                // The state pixels of the current rows are still original at this point, since
                // predictBlock has only rewritten rows above.
                System.arraycopy(this.pixelData, width + (blockWidth - 1) * width, this.pixelData, predictorPos, width);
            }
            // Copy the pixel rows of the current block row
            IntMemoryBuffer.copyElements(this.state.getPixels(), (long)(y * blockWidth) * width, this.pixelData, width, (long)(blockCountY) * width);
            // Process blocks in the current row.
            for (int x = 0; x < maxx; x++)
            {
                int left = x * blockWidth;
                int right = left + blockWidth;
                if (right > width)
                {
                    right = width;
                }
                // Find the predictor so that the cost is minimized.
                int predictorIndex = worstProbability ? defaultPredictor : this.selectPredictor(width, height, x, y, transformSize, predict);
                // Store selected prediction mode
                packed = 0x0ff000000L;
                // Packs the predictor index into bits 8-15 under an opaque alpha; for example,
                // predictor 5 gives 0xFF000500.
                packed |= predictorIndex << 8;
                this.encodedBlocks[y * maxx + x] = (int)packed;
                // Replace the block pixels with prediction residuals
                this.predictBlock(width, height, x, y, transformSize, predictorIndex);

                // Add residuals to the predict histograms
                for (int r = 0; r < blockWidth; r++)
                {
                    int row = y * blockWidth + r;
                    // Stops at the image bottom for the short last block row; right already clips
                    // the last column.
                    if (row >= height)
                    {
                        break;
                    }
                    for (int c = left; c < right; c++)
                    {
                        packed = this.state.getPixels().getInt(row * width + c) & 0xffffffffL;
                        this.countArgb(predict, packed);
                    }
                }
            }
        }
    }

    private int[] set1x256Size()
    {
        return new int[256];
    }

    /**
     * Four zeroed 256-bin histograms, one for each byte of an ARGB word.
     */
    private int[][] setHistogramsSize()
    {
        int[][] result = new int[4][];
        for (int i = 0; i < result.length; i++) 
        {
            result[i] = set1x256Size();
        }
        return result;
    }

    /**
     * Index 0 counts bits 24-31, 1 counts bits 16-23, 2 counts bits 8-15 and 3 counts bits 0-7.
     * The unsigned shift of the masked long keeps every index in 0..255.
     */
    private void countArgb(int[][] histos, long aRgb)
    {
        histos[0][(int)((aRgb >>> 24) & 0xff)]++;
        histos[1][(int)((aRgb >>> 16) & 0xff)]++;
        histos[2][(int)((aRgb >>> 8) & 0xff)]++;
        histos[3][(int)(aRgb & 0xff)]++;
    }
}
