package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoder;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.CancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.ThreadCancelFlag;

import java.util.Arrays;

/**
 * Collects segment statistics (histogram and running sums) over a row range.
 */
public class SegmentOptimizer {
  private final MacroblockState stream;
  private final int[] histogram = new int[256];
  private int totalCost;
  private int totalBits;
  private final int skipThreshold;

  /**
   * Initializes the optimizer for a range of macroblock rows.
   *
   * @param context  decoder context providing input/output buffers
   * @param startRow first macroblock row (inclusive)
   * @param endRow   last macroblock row (exclusive)
   */
  SegmentOptimizer(DecoderContext context, int startRow, int endRow) {
    this.stream = new MacroblockState(context);
    this.stream.startRow(startRow);
    this.stream.setCount((endRow - startRow) * context.getMbCols());
    Arrays.fill(getHistogram(), 0);
    this.totalCost = 0;
    this.totalBits = 0;
    // The skip threshold is 20 only for a range that begins at row 0. Otherwise it is 0.
    this.skipThreshold = (startRow == 0) ? 20 : 0;
  }

  /**
   * Returns the accumulated level histogram.
   *
   * @return 256-entry histogram of macroblock levels
   */
  int[] getHistogram() {
    return this.histogram;
  }

  /**
   * Returns the sum of the macroblock levels.
   *
   * @return sum of per-macroblock levels
   */
  int getTotalCost() {
    return this.totalCost;
  }

  /**
   * Returns the sum of the chroma mode scores.
   *
   * @return sum of per-macroblock chroma scores
   */
  int getTotalBits() {
    return this.totalBits;
  }

  /**
   * Runs the analysis over all macroblocks in the range.
   *
   * @throws OperationInterruptedException if the operation is cancelled
   */
  void runPasses() {
      // An empty range returns with the histogram and both sums left at zero.
      if (stream.isExhausted()) {
          return;
      }
      CancelFlag cancelFlag = ThreadCancelFlag.getCurrent();
      // This 32-byte scratch buffer is reused for every macroblock in the range.
      byte[] predictor = new byte[32];
      MacroblockEncoder encoder = new MacroblockEncoder(stream);

      do {
          // Cancellation is checked once per macroblock, so work already done in the range is
          // discarded by the exception.
          if (cancelFlag.isCancelled()) {
              throw new OperationInterruptedException("The operation has been interrupted.");
          }

          stream.predictMacroblock(predictor);

          // One-element arrays act as out-parameters. The sums are copied back after each call.
          int[] cost = new int[] { totalCost };
          int[] bits = new int[] { totalBits };

          // cost is passed as the level accumulator and bits as the chroma-score accumulator, so
          // totalCost sums levels and totalBits sums chroma scores.
          encoder.encodeMacroblock(getHistogram(), cost, bits);

          totalCost = cost[0];
          totalBits = bits[0];

          stream.interpolateLevel(skipThreshold);
      } while (stream.advance());
  }
}
