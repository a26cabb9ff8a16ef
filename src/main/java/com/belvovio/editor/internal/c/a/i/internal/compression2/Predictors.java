/*
 * Supplies per-pixel predictors for packed 32-bit ARGB images. A caller picks an entry of the
 * predictors table by mode number and passes the pixel to the left, the row above and the current
 * column; it gets back a predicted pixel. Each entry delegates to one static function that copies
 * a neighbour, averages per byte, applies a clamped per-channel add-and-subtract, or chooses
 * between two neighbours. Several functions read upperRow at index - 1 or index + 1, so the caller
 * must keep those positions inside the array, and no function keeps state.
 */
package com.belvovio.editor.internal.c.a.i.internal.compression2;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

public final class Predictors {
    /**
     * Indexed by mode 0 to 15. Entries 0, 14 and 15 all return the same constant, so only 0 to 13
     * give distinct predictions. Entries 3, 5, 9 and 10 read upperRow[index + 1], and entries 4,
     * 6, 8, 10, 11, 12 and 13 read upperRow[index - 1]; an index past either end throws
     * ArrayIndexOutOfBoundsException.
     */
    static final Predictor[] predictors = new Predictor[]{
            new Predictor() {
                @Override
                public int predict(int left, int[] upperRow, int index) {
                    return Predictors.predictBlack(left, upperRow, index);
                }
            },
            new Predictor() {
                @Override
                public int predict(int left, int[] upperRow, int index) {
                    return Predictors.predictLeftPixel(left, upperRow, index);
                }
            },
            new Predictor() {
                @Override
                public int predict(int left, int[] upperRow, int index) {
                    return Predictors.predictTop(left, upperRow, index);
                }
            },
            new Predictor() {
                @Override
                public int predict(int left, int[] upperRow, int index) {
                    return Predictors.predictTopRight(left, upperRow, index);
                }
            },
            new Predictor() {
                @Override
                public int predict(int left, int[] upperRow, int index) {
                    return Predictors.predictLeft(left, upperRow, index);
                }
            },
            new Predictor() {
                @Override
                public int predict(int left, int[] upperRow, int index) {
                    return Predictors.predictAverageSelfTopTopRight(left, upperRow, index);
                }
            },
            new Predictor() {
                @Override
                public int predict(int left, int[] upperRow, int index) {
                    return Predictors.predictAverageSelfLeft(left, upperRow, index);
                }
            },
            new Predictor() {
                @Override
                public int predict(int left, int[] upperRow, int index) {
                    return Predictors.predictAverageSelfTop(left, upperRow, index);
                }
            },
            new Predictor() {
                @Override
                public int predict(int left, int[] upperRow, int index) {
                    return Predictors.predictAverageLeftAndTop(left, upperRow, index);
                }
            },
            new Predictor() {
                @Override
                public int predict(int left, int[] upperRow, int index) {
                    return Predictors.predictAverageTopAndTopRight(left, upperRow, index);
                }
            },
            new Predictor() {
                @Override
                public int predict(int left, int[] upperRow, int index) {
                    return Predictors.predictClampedGradient(left, upperRow, index);
                }
            },
            new Predictor() {
                @Override
                public int predict(int left, int[] upperRow, int index) {
                    return Predictors.predictSelectTop(left, upperRow, index);
                }
            },
            new Predictor() {
                @Override
                public int predict(int left, int[] upperRow, int index) {
                    return Predictors.predictAverageOfTopLeft(left, upperRow, index);
                }
            },
            new Predictor() {
                @Override
                public int predict(int left, int[] upperRow, int index) {
                    return Predictors.predictAverageTopLeftTwo(left, upperRow, index);
                }
            },
            new Predictor() {
                @Override
                public int predict(int left, int[] upperRow, int index) {
                    return Predictors.predictBlack(left, upperRow, index);
                }
            },
            new Predictor() {
                @Override
                public int predict(int left, int[] upperRow, int index) {
                    return Predictors.predictBlack(left, upperRow, index);
                }
            }
    };

    private Predictors() {
    }

    /**
     * Used per channel with bytes 0 to 255: left 200, top 90 and top-left 60 give 230, while 20,
     * 10 and 60 give -30, which clamps to 0.
     */
    private static int clampAddSubtractFull(int a, int b, int c) {
        return clampToByte(a + b - c);
    }

    /**
     * Moves a away from b by half their difference, and Java integer division truncates toward
     * zero. So a = 100, b = 41 gives 100 + 29 = 129, and a = 10, b = 250 gives -110, which clamps
     * to 0.
     */
    private static int clampAddSubtractHalf(int a, int b) {
        return clampToByte(a + (a - b) / 2);
    }

    // Per-byte average of two packed ARGB values.
    private static int average2(int a, int b) {
        // The mask clears the lowest bit of every byte before the shift, so no bit crosses into
        // the neighbouring channel. Half the xor plus the and gives each byte's floor average
        // without overflow: bytes 1 and 2 give 1 + 0 = 1, and bytes 16 and 32 give 24.
        return (int) (((long) (a ^ b) & 4278124286L) >> 1) + (a & b);
    }

    /**
     * This is not an equal three-way mean: a and c are averaged first, so b carries half the
     * weight and a and c a quarter each.
     */
    private static int average3(int a, int b, int c) {
        return average2(average2(a, c), b);
    }

    /**
     * Each argument carries a quarter of the weight, but rounding down at each stage can leave a
     * channel one below the exact mean; for example 1, 0, 1, 2 gives 0 rather than 1.
     */
    private static int average4(int a, int b, int c, int d) {
        return average2(average2(a, b), average2(c, d));
    }

    /**
     * Computes a + b - c separately for alpha, red, green and blue and clamps each result to a
     * byte, so no channel carries into another.
     */
    private static int averageRgbaThree(int a, int b, int c) {
        // Masking to an unsigned long keeps the top byte shifted down by 24 within 0 to 255, even
        // when alpha is 128 or more.
        long pixelA = a & 4294967295L;
        long pixelB = b & 4294967295L;
        long pixelC = c & 4294967295L;
        return clampAddSubtractFull((int) (pixelA >> 24), (int) (pixelB >> 24), (int) (pixelC >> 24)) << 24 | clampAddSubtractFull((int) (pixelA >> 16) & 255, (int) (pixelB >> 16) & 255, (int) (pixelC >> 16) & 255) << 16 | clampAddSubtractFull((int) (pixelA >> 8 & 255L), (int) (pixelB >> 8 & 255L), (int) (pixelC >> 8 & 255L)) << 8 | clampAddSubtractFull((int) (pixelA & 255L), (int) (pixelB & 255L), (int) pixelC & 255);
    }

    /**
     * First takes the per-byte floor average of a and b, then pushes each channel of that average
     * half its distance away from c, clamping to a byte.
     */
    private static int averageRgbaTwo(int a, int b, int c) {
        long average = average2(a, b) & 4294967295L;
        long pixelC = c & 4294967295L;
        return clampAddSubtractHalf((int) (average >> 24), (int) (pixelC >> 24)) << 24 | clampAddSubtractHalf((int) (average >> 16 & 255L), (int) (pixelC >> 16 & 255L)) << 16 | clampAddSubtractHalf((int) (average >> 8 & 255L), (int) (pixelC >> 8 & 255L)) << 8 | clampAddSubtractHalf((int) (average & 255L), (int) (pixelC & 255L));
    }

    // Values outside 0..255 become 0 when negative and 255 when too large.
    private static int clampToByte(int value) {
        // Read as unsigned, every negative input becomes 2^31 or larger, so one comparison catches
        // both directions. For the ranges the two clamp helpers produce, -5 gives a complement of
        // 4, which shifts to 0, and 300 gives a complement whose top byte is 255.
        long unsigned = value & 4294967295L;
        return unsigned < 256L ? value : (int) ((4294967295L & ~unsigned) >>> 24);
    }

    /**
     * Ignores its arguments and returns alpha 255 with zero colour bytes.
     */
    private static int predictBlack(int left, int[] upperRow, int index) {
        return -16777216;
    }

    private static int predictLeftPixel(int left, int[] upperRow, int index) {
        return left;
    }

    private static int predictTop(int left, int[] upperRow, int index) {
        return upperRow[index];
    }

    private static int predictTopRight(int left, int[] upperRow, int index) {
        return upperRow[index + 1];
    }

    /**
     * Reads the upper row one column back, not the left argument.
     */
    private static int predictLeft(int left, int[] upperRow, int index) {
        return upperRow[index - 1];
    }

    /**
     * Through average3, the upper pixel at index gets half the weight, and left and upper-row
     * index + 1 get a quarter each.
     */
    private static int predictAverageSelfTopTopRight(int left, int[] upperRow, int index) {
        return average3(left, upperRow[index], upperRow[index + 1]);
    }

    private static int predictAverageSelfLeft(int left, int[] upperRow, int index) {
        return average2(left, upperRow[index - 1]);
    }

    private static int predictAverageSelfTop(int left, int[] upperRow, int index) {
        return average2(left, upperRow[index]);
    }

    private static int predictAverageLeftAndTop(int left, int[] upperRow, int index) {
        return average2(upperRow[index - 1], upperRow[index]);
    }

    private static int predictAverageTopAndTopRight(int left, int[] upperRow, int index) {
        return average2(upperRow[index], upperRow[index + 1]);
    }

    /**
     * Takes the equal-weight per-byte mean of left and the upper-row pixels at index - 1, index
     * and index + 1; no clamping step runs here.
     */
    private static int predictClampedGradient(int left, int[] upperRow, int index) {
        return average4(left, upperRow[index - 1], upperRow[index], upperRow[index + 1]);
    }

    // Picks the first or the second pixel, depending on the summed per-channel distance costs.
    private static int selectPredictor(int a, int b, int c) {
        long pixelA = a & 4294967295L;
        long pixelB = b & 4294967295L;
        long pixelC = c & 4294967295L;
        // The sum equals the total channel distance of b from c minus that of a from c, and a zero
        // or negative sum returns a, so ties favour a. With a equal to c in every channel and b
        // differing, the sum is positive and b is returned.
        return distanceCost((int) (pixelA >> 24), (int) (pixelB >> 24), (int) (pixelC >> 24)) + distanceCost((int) (pixelA >> 16 & 255L), (int) (pixelB >> 16 & 255L), (int) (pixelC >> 16 & 255L)) + distanceCost((int) (pixelA >> 8 & 255L), (int) (pixelB >> 8 & 255L), (int) (pixelC >> 8 & 255L)) + distanceCost((int) pixelA & 255, (int) (pixelB & 255L), (int) (pixelC & 255L)) <= 0 ? (int) pixelA : (int) pixelB;
    }

    private static int distanceCost(int a, int b, int c) {
        return MathUtils.abs(b - c) - MathUtils.abs(a - c);
    }

    /**
     * The upper pixel is the first candidate and left the second, both measured against upper-row
     * index - 1. When left is as close or closer to that pixel, the upper pixel is returned;
     * otherwise left is.
     */
    private static int predictSelectTop(int left, int[] upperRow, int index) {
        return selectPredictor(upperRow[index], left, upperRow[index - 1]);
    }

    /**
     * Per channel computes left + upper - upper-row index - 1, clamped to a byte; left 200, upper
     * 90 and index - 1 at 60 give 230 in that channel.
     */
    private static int predictAverageOfTopLeft(int left, int[] upperRow, int index) {
        return averageRgbaThree(left, upperRow[index], upperRow[index - 1]);
    }

    /**
     * Averages left and the upper pixel per byte, then moves that result half its distance away
     * from upper-row index - 1 and clamps. An average of 100 with index - 1 at 41 gives 129.
     */
    private static int predictAverageTopLeftTwo(int left, int[] upperRow, int index) {
        return averageRgbaTwo(left, upperRow[index], upperRow[index - 1]);
    }
}
