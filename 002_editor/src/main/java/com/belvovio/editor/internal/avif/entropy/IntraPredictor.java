/*
 * Applies a direction-adaptive smoothing filter to a decoded frame in 8x8 luma blocks, reading
 * pixels from the context's source volume and writing them to a separate output volume. For each
 * block the unfiltered pixels of every plane are copied first. Blocks with a filter index of -1 or
 * with all four 4x4 units skipped keep that copy. Other blocks get a dominant direction and
 * variance from selectMode, which set the strengths passed to predictSubBlock once per plane.
 * allocate must run before predict, because output is only created there and predict writes into
 * it.
 */
package com.belvovio.editor.internal.avif.entropy;

import com.belvovio.editor.internal.c.a.i.internal.model.FrameHeader;
import com.belvovio.editor.internal.codec.avif.decoder.internal.tile.TileData;
import com.belvovio.editor.internal.codec.avif.decoder.internal.util.IntMath;
import com.belvovio.editor.internal.codec.avif.decoder.internal.constants.ConstantTable;
import com.belvovio.editor.internal.c.a.i.internal.header.SequenceHeader;
import com.belvovio.editor.internal.codec.internal.bitmath.BitMath;
import com.belvovio.editor.internal.codec.internal.bitmath.IntVolume;

public class IntraPredictor
{
  /**
   * Maps a luma direction to a chroma direction, indexed as
   * [subsamplingX][subsamplingY][direction]; the [0][0] and [1][1] rows are identity, while for
   * example subsamplingX 1, subsamplingY 0 turns direction 3 into 4.
   */
  private final int[][][] modeMap;
  private final PredictionContext context;
  private IntVolume output;
  /**
   * Entry n is 840 / n for n = 1..8, so a squared line sum times this weight is that square
   * divided by the line length, scaled up to stay an integer; index 0 is never read.
   */
  private final int[] harmonicWeights;
  /**
   * Primary tap weights as [parity of the 8-bit primary strength][tap]; weightsB holds the
   * secondary ones in the same layout.
   */
  private final int[][] weightsA;
  private final int[][] weightsB;
  /**
   * For each of the 8 directions, the (row, col) offset of tap 0 and tap 1; sampleNeighbor
   * multiplies it by -1 or +1 to reach both sides of the pixel.
   */
  private final int[][][] directionOffsets;
  // Set by sampleNeighbor: whether the last sampled tap lies inside the frame.
  private boolean available;
  
  public IntraPredictor(PredictionContext context) {
    modeMap = new int[][][] {
      { { 0, 1, 2, 3, 4, 5, 6, 7 }, { 1, 2, 2, 2, 3, 4, 6, 0 } }, { { 7, 0, 2, 4, 5, 6, 6, 6 }, { 0, 1, 2, 3, 4, 5, 6, 7 } } };
    harmonicWeights = new int[] { 0, 840, 420, 280, 210, 168, 140, 120, 105 };
    weightsA = new int[][] { { 4, 2 }, { 3, 3 } };
    weightsB = new int[][] { { 2, 1 }, { 2, 1 } };
    directionOffsets = new int[][][] {
      { { -1, 1 }, { -2, 2 } }, { { 0, 1 }, { -1, 2 } }, { { 0, 1 }, { 0, 2 } }, { { 0, 1 }, { 1, 2 } }, { { 1, 1 }, { 2, 2 } }, { { 1, 0 }, { 2, 1 } }, { { 1, 0 }, { 2, 0 } }, { { 1, 0 }, { 2, -1 } } };
    this.context = context;
  }
  
  public final IntVolume predict(IntVolume source, SequenceHeader header, FrameHeader frame, TileData tile) {
    context.setSource(source);
    // Row and column step between blocks, read from the shared constant table.
    int step = ConstantTable.getBytes()[3] & 255;
    // If that table byte is a power of two, its negation is a mask that rounds row and col down to
    // a multiple of it, so every block in the same larger unit reads the same filter index.
    int indexMask = -(ConstantTable.getBytes()[12] & 255);

    for (int row = 0; row < frame.miRows; row += step) {
      for (int col = 0; col < frame.miCols; col += step) {
        byte cdefIndex = tile.cdefIndices[row & indexMask][col & indexMask];
        // Positions are in 4x4 units, so each block spans 2x2 units, i.e. 8x8 luma pixels.
        int rowStart = row * 4;
        int rowEnd = rowStart + 8;
        int colStart = col * 4;
        int colEnd = colStart + 8;

        // Copy the unfiltered block first.
        for (int y = rowStart; y < rowEnd; ++y) {
          for (int x = colStart; x < colEnd; ++x) {
            output.set(0, y, x, context.getSource().get(0, y, x));
          }
        }

        // Chroma bounds shrink with subsampling: at row 2 with subsamplingY 1, rows 8..16 become
        // 4..8.
        if ((header.colorConfig.numPlanes & 255) > 1) {
          rowStart = rowStart >> (header.colorConfig.subsamplingY & 255);
          rowEnd = rowEnd >> (header.colorConfig.subsamplingY & 255);
          colStart = colStart >> (header.colorConfig.subsamplingX & 255);
          colEnd = colEnd >> (header.colorConfig.subsamplingX & 255);

          for (int y = rowStart; y < rowEnd; ++y) {
            for (int x = colStart; x < colEnd; ++x) {
              output.set(1, y, x, context.getSource().get(1, y, x));
              output.set(2, y, x, context.getSource().get(2, y, x));
            }
          }
        }

        // An index of -1 leaves the copied pixels as the result.
        if (cdefIndex != -1) {
          // Strengths are stored for 8-bit samples and shifted up; at 10 bits a strength of 3
          // becomes 12.
          int bitShift = header.colorConfig.getBitDepth() - 8;
          // The skip array must have entries at row + 1 and col + 1.
          boolean skipped = (frame.getSkipFlags()[row][col] & 255) > 0
              && (frame.getSkipFlags()[row + 1][col] & 255) > 0
              && (frame.getSkipFlags()[row][col + 1] & 255) > 0
              && (frame.getSkipFlags()[row + 1][col + 1] & 255) > 0;
          if (!skipped) {
            int initialDirection = 0;
            int initialVariance = 0;
            // One-element arrays carry selectMode's two results back.
            int[] directionOut = { initialDirection };
            int[] varianceOut = { initialVariance };
            selectMode(row, col, directionOut, varianceOut, header);
            int direction = directionOut[0];
            int variance = varianceOut[0];
            int lumaPrimary = (frame.cdefParams.yPrimaryStrengths[cdefIndex] & 255) << bitShift;
            int lumaSecondary = (frame.cdefParams.ySecondaryStrengths[cdefIndex] & 255) << bitShift;
            int lumaDirection = direction;
            // A zero primary strength zeroes every primary tap in constrain, but the direction
            // still places the secondary taps, so direction 0 is used then.
            if (lumaPrimary == 0) {
              lumaDirection = 0;
            }

            int adjustment = 0;
            // Variance 1024 gives 1024 >> 6 = 16 and floorLog2 4; variance below 64 gives 0, and
            // the cap is 12.
            if (variance >> 6 > 0) {
              adjustment = IntMath.min(BitMath.floorLog2(variance >> 6), 12);
            } else {
              adjustment = 0;
            }

            // This scales the primary strength between about a quarter and the full value: p = 16
            // with adjustment 4 gives (128 + 8) >> 4 = 8, with 0 gives 4, with 12 gives 16.
            int adjustedPrimary = variance != 0 ? lumaPrimary * (4 + adjustment) + 8 >> 4 : 0;
            // Chroma damping below is one less than luma damping.
            predictSubBlock(0, row, col, adjustedPrimary, lumaSecondary, (frame.cdefParams.damping & 255) + bitShift,
                lumaDirection, header, frame);
            if ((header.colorConfig.numPlanes & 255) != 1) {
              int chromaPrimary = (frame.cdefParams.uvPrimaryStrengths[cdefIndex] & 255) << bitShift;
              int chromaSecondary = (frame.cdefParams.uvSecondaryStrengths[cdefIndex] & 255) << bitShift;
              // Chroma keeps its primary strength unadjusted and remaps the luma direction through
              // modeMap.
              int chromaDirection = chromaPrimary == 0 ? 0
                  : modeMap[header.colorConfig.subsamplingX & 255][header.colorConfig.subsamplingY & 255][direction];
              predictSubBlock(1, row, col, chromaPrimary, chromaSecondary, (frame.cdefParams.damping & 255) + bitShift - 1,
                  chromaDirection, header, frame);
              predictSubBlock(2, row, col, chromaPrimary, chromaSecondary, (frame.cdefParams.damping & 255) + bitShift - 1,
                  chromaDirection, header, frame);
            }
          }
        }
      }
    }

    return output;
  }

  /**
   * Every plane is allocated at full width and height; the line buffer holds width + height
   * entries.
   */
  public final void allocate(int width, int height, int planeCount) {
    context.setSource(new IntVolume(planeCount, height, width, 1));
    output = new IntVolume(planeCount, height, width, 1);
    context.getScratch().setLineBuffer(new int[width + height]);
    int[][] blockBuffer = new int[height][width];
    context.getScratch().setBlockBuffer(blockBuffer);
  }

  /**
   * Runs the same copy, skip test and filtering as one pass of predict's inner loop for one block,
   * returning early where predict skips ahead.
   */
  private void predictBlock(int row, int col, int cdefIndex, SequenceHeader header, FrameHeader frame) {
    int rowStart = row * 4;
    int rowEnd = rowStart + 8;
    int colStart = col * 4;
    int colEnd = colStart + 8;

    for (int y = rowStart; y < rowEnd; ++y) {
      for (int x = colStart; x < colEnd; ++x) {
        output.set(0, y, x, context.getSource().get(0, y, x));
      }
    }

    if ((header.colorConfig.numPlanes & 255) > 1) {
      rowStart = rowStart >> (header.colorConfig.subsamplingY & 255);
      rowEnd = rowEnd >> (header.colorConfig.subsamplingY & 255);
      colStart = colStart >> (header.colorConfig.subsamplingX & 255);
      colEnd = colEnd >> (header.colorConfig.subsamplingX & 255);

      for (int y = rowStart; y < rowEnd; ++y) {
        for (int x = colStart; x < colEnd; ++x) {
          output.set(1, y, x, context.getSource().get(1, y, x));
          output.set(2, y, x, context.getSource().get(2, y, x));
        }
      }
    }

    if (cdefIndex == -1) {
      return;
    }

    int bitShift = header.colorConfig.getBitDepth() - 8;
    boolean skipped = (frame.getSkipFlags()[row][col] & 255) > 0 && (frame.getSkipFlags()[row + 1][col] & 255) > 0
        && (frame.getSkipFlags()[row][col + 1] & 255) > 0 && (frame.getSkipFlags()[row + 1][col + 1] & 255) > 0;
    if (skipped) {
      return;
    }

    int initialDirection = 0;
    int initialVariance = 0;
    int[] directionOut = { initialDirection };
    int[] varianceOut = { initialVariance };
    selectMode(row, col, directionOut, varianceOut, header);
    int direction = directionOut[0];
    int variance = varianceOut[0];
    int lumaPrimary = (frame.cdefParams.yPrimaryStrengths[cdefIndex] & 255) << bitShift;
    int lumaSecondary = (frame.cdefParams.ySecondaryStrengths[cdefIndex] & 255) << bitShift;
    int lumaDirection = direction;
    if (lumaPrimary == 0) {
      lumaDirection = 0;
    }

    int adjustment = 0;
    if (variance >> 6 > 0) {
      adjustment = IntMath.min(BitMath.floorLog2(variance >> 6), 12);
    } else {
      adjustment = 0;
    }

    int adjustedPrimary = variance != 0 ? lumaPrimary * (4 + adjustment) + 8 >> 4 : 0;
    predictSubBlock(0, row, col, adjustedPrimary, lumaSecondary, (frame.cdefParams.damping & 255) + bitShift,
        lumaDirection, header, frame);
    if ((header.colorConfig.numPlanes & 255) == 1) {
      return;
    }

    int chromaPrimary = (frame.cdefParams.uvPrimaryStrengths[cdefIndex] & 255) << bitShift;
    int chromaSecondary = (frame.cdefParams.uvSecondaryStrengths[cdefIndex] & 255) << bitShift;
    int chromaDirection = chromaPrimary == 0 ? 0
        : modeMap[header.colorConfig.subsamplingX & 255][header.colorConfig.subsamplingY & 255][direction];
    predictSubBlock(1, row, col, chromaPrimary, chromaSecondary, (frame.cdefParams.damping & 255) + bitShift - 1,
        chromaDirection, header, frame);
    predictSubBlock(2, row, col, chromaPrimary, chromaSecondary, (frame.cdefParams.damping & 255) + bitShift - 1,
        chromaDirection, header, frame);
  }

  // Finds the dominant direction of an 8x8 luma block and the variance along it.
  private void selectMode(int row, int col, int[] direction, int[] variance, SequenceHeader header) {
    // partial[d][k] sums the pixels on line k of direction d; up to 15 lines exist per direction.
    int[] cost = new int[8];
    int[][] partial = new int[8][15];
    int bestCost = 0;
    direction[0] = 0;
    int colStart = col << 2;
    int rowStart = row << 2;
    IntVolume source = context.getSource();

    for (int y = 0; y < 8; ++y) {
      for (int x = 0; x < 8; ++x) {
        // Samples are scaled to 8 bits and centred on zero: a 10-bit 600 gives 600 >> 2 = 150,
        // then 22.
        int pixel = (source.get(0, rowStart + y, colStart + x) >> header.colorConfig.getBitDepth() - 8) - 128;
        partial[0][y + x] += pixel;
        partial[1][y + x / 2] += pixel;
        partial[2][y] += pixel;
        partial[3][3 + y - x / 2] += pixel;
        partial[4][7 + y - x] += pixel;
        partial[5][3 - y / 2 + x] += pixel;
        partial[6][x] += pixel;
        partial[7][y / 2 + x] += pixel;
      }
    }

    // Directions 2 and 6 have eight full lines of 8 pixels each, so every line gets weight 840 /
    // 8.
    for (int i = 0; i < 8; ++i) {
      cost[2] += partial[2][i] * partial[2][i];
      cost[6] += partial[6][i] * partial[6][i];
    }

    cost[2] = cost[2] * harmonicWeights[8];
    cost[6] = cost[6] * harmonicWeights[8];

    for (int i = 0; i < 7; ++i) {
      cost[0] += (partial[0][i] * partial[0][i] + partial[0][14 - i] * partial[0][14 - i])
          * harmonicWeights[i + 1];
      cost[4] += (partial[4][i] * partial[4][i] + partial[4][14 - i] * partial[4][14 - i])
          * harmonicWeights[i + 1];
    }

    cost[0] = cost[0] + partial[0][7] * partial[0][7] * harmonicWeights[8];
    cost[4] = cost[4] + partial[4][7] * partial[4][7] * harmonicWeights[8];

    for (int mode = 1; mode < 8; mode += 2) {
      for (int i = 0; i < 5; ++i) {
        cost[mode] = cost[mode] + partial[mode][3 + i] * partial[mode][3 + i];
      }

      cost[mode] = cost[mode] * harmonicWeights[8];

      for (int i = 0; i < 3; ++i) {
        cost[mode] = cost[mode] + (partial[mode][i] * partial[mode][i]
            + partial[mode][10 - i] * partial[mode][10 - i]) * harmonicWeights[2 * i + 2];
      }
    }

    // Strict comparison keeps the lower direction on ties; a block with all costs 0 gets direction
    // 0 and variance 0.
    for (int mode = 0; mode < 8; ++mode) {
      if (cost[mode] > bestCost) {
        bestCost = cost[mode];
        direction[0] = mode;
      }
    }

    // The variance is the gap between the best cost and the cost of the perpendicular direction,
    // shifted down by 10; direction 6 compares against 2.
    variance[0] = bestCost - cost[direction[0] + 4 & 7] >> 10;
  }

  /**
   * Filters one plane of a block in place in output, adding weighted, constrained differences from
   * up to eight primary and eight secondary neighbours to each centre pixel.
   */
  private void predictSubBlock(int plane, int blockRow, int blockCol, int primaryStrength, int secondaryStrength,
      int damping, int direction, SequenceHeader header, FrameHeader frame) {
    int bitShift = header.colorConfig.getBitDepth() - 8;
    // Only chroma planes are subsampled; luma uses 0, giving an 8x8 area, while a plane with
    // subsampling 1 gets 4 pixels on that axis.
    int subsamplingX = (plane > 0 ? header.colorConfig.subsamplingX : (byte) 0) & 255;
    int subsamplingY = (plane > 0 ? header.colorConfig.subsamplingY : (byte) 0) & 255;
    int colStart = blockCol * 4 >> subsamplingX;
    int rowStart = blockRow * 4 >> subsamplingY;
    int width = 8 >> subsamplingX;
    int height = 8 >> subsamplingY;
    IntVolume source = context.getSource();

    for (int y = 0; y < height; ++y) {
      for (int x = 0; x < width; ++x) {
        int sum = 0;
        int center = source.get(plane, rowStart + y, colStart + x);
        int maxValue = center;
        int minValue = center;

        // Two taps on each side: primary taps follow the direction, and secondary taps follow
        // direction - 2 and direction + 2, wrapped to 0..7.
        for (int tap = 0; tap < 2; ++tap) {
          for (int sign = -1; sign <= 1; sign += 2) {
            int primaryTap = sampleNeighbor(plane, colStart, rowStart, y, x, direction, tap, sign, subsamplingX,
                subsamplingY, frame);
            if (available) {
              // Odd strengths (after shifting back to 8 bits) use weights 3 and 3, even ones 4 and
              // 2.
              sum += weightsA[primaryStrength >> bitShift & 1][tap]
                  * constrain(primaryTap - center, primaryStrength, damping);
              // The extremes gather only taps inside the frame, together with the centre.
              maxValue = IntMath.max(primaryTap, maxValue);
              minValue = IntMath.min(primaryTap, minValue);
            }

            for (int offset = -2; offset <= 2; offset += 4) {
              int secondaryTap = sampleNeighbor(plane, colStart, rowStart, y, x, direction + offset & 7, tap, sign,
                  subsamplingX, subsamplingY, frame);
              if (available) {
                sum += weightsB[primaryStrength >> bitShift & 1][tap]
                    * constrain(secondaryTap - center, secondaryStrength, damping);
                maxValue = IntMath.max(secondaryTap, maxValue);
                minValue = IntMath.min(secondaryTap, minValue);
              }
            }
          }
        }

        // Divides the sum by 16, rounding to nearest with halves away from zero: 8 gives 1, -8
        // gives -1, 7 gives 0.
        int filtered = center + (8 + sum - (sum < 0 ? 1 : 0) >> 4);
        // The result is clamped to the range spanned by the centre and the taps that were used.
        filtered = BitMath.clip3(minValue, maxValue, filtered);
        output.set(plane, rowStart + y, colStart + x, filtered);
      }
    }
  }

  // Limits a tap difference according to strength and damping.
  private static int constrain(int difference, int strength, int damping) {
    // Zero strength gives 0, and floorLog2 below is not called with 0.
    if (strength == 0) {
      return 0;
    } else {
      // Larger differences shrink the limit: strength 4, damping 5 gives shift 3, so a difference
      // of 3 stays 3, 20 becomes 4 - 2 = 2, and 40 gives a negative limit and thus 0.
      int shift = damping - BitMath.floorLog2(strength);
      shift = IntMath.max(0, shift);
      int sign = difference < 0 ? -1 : 1;
      int limit = strength - (IntMath.abs(difference) >> shift);
      int magnitude = BitMath.clip3(0, IntMath.abs(difference), limit);
      return sign * magnitude;
    }
  }

  /**
   * Returns the sample at the tap position and sets available to whether that position is inside
   * the frame; callers must read available right after the call.
   */
  private int sampleNeighbor(int plane, int colStart, int rowStart, int rowOffset, int colOffset, int direction,
      int tap, int sign, int subsamplingX, int subsamplingY, FrameHeader frame) {
    int row = rowStart + rowOffset + sign * directionOffsets[direction][tap][0];
    int col = colStart + colOffset + sign * directionOffsets[direction][tap][1];
    // The position is shifted back to luma scale and divided by 4, so the frame test works in 4x4
    // units; chroma col -1 with subsamplingX 1 gives -2 >> 2 = -1, outside.
    int miRow = row << subsamplingY >> 2;
    int miCol = col << subsamplingX >> 2;
    if (miCol >= 0 && miCol < frame.miCols && miRow >= 0 && miRow < frame.miRows) {
      available = true;
      return context.getSource().get(plane, row, col);
    } else {
      available = false;
      // Callers skip this 0 because available is false.
      return 0;
    }
  }
}
