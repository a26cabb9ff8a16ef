/*
 * Resizes an ARGB pixel array with 16 bits per channel in two separable passes. The first pass
 * resamples rows into horizontalWeights, and the second resamples columns of that result into
 * verticalWeights. Each pass uses a list of weighted source taps for every output index, built
 * from the filter kernel's radius and curve. Before the passes, each channel is padded with five
 * mirrored rows above and below. packChannels crops the centre rows back out and packs the four
 * channels into 64-bit words. Alpha is channel 0. For the colour channels, a tap over a zero-alpha
 * pixel is dropped whenever the alpha under a tap set mixes zero and non-zero values. The four map
 * fields are overwritten by every resample call, so one instance serves one call at a time.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.maps.ChannelMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Two pass image resampler.
 */
public class Resampler implements ResampleKernel {
    /**
     * Its radius sets how far each tap span reaches, and its evaluate gives the weight for a
     * distance in source pixels.
     */
    private final FilterKernel kernelStrategy;
    /**
     * Padded source channels, ordered alpha, red, green, blue. Index 0 must stay alpha because the
     * masking logic reads it as alpha.
     */
    private ChannelMap[] weightMaps;
    /**
     * Output of the horizontal pass: desiredWidth columns by the padded source height, per
     * channel.
     */
    private ChannelMap[] horizontalWeights;
    /**
     * Output of the vertical pass: desiredWidth by ceil(heightRatio × padded height), per channel.
     * The four-slot array set in the constructor is replaced by resample.
     */
    private ChannelMap[] verticalWeights;

    public Resampler(FilterKernel kernelStrategy) {
        this.kernelStrategy = kernelStrategy;
        if (this.kernelStrategy == null)
            throw new ArgumentNullException("kernelStrategy");
        verticalWeights = new ChannelMap[4];
    }

    /**
     * Resize the source image.
     *
     * @param source Source ARGB64 image.
     * @param width Source image width.
     * @param desiredWidth Desired width.
     * @param desiredHeight Desired height.
     * @return Resized image.
     */
    @Override
    public final long[] resample(long[] source, int width, int desiredWidth, int desiredHeight) {
        Argb64ChannelSplitter splitter = new Argb64ChannelSplitter(source, width);

        horizontalWeights = new ChannelMap[splitter.getChannelCount()];
        verticalWeights = new ChannelMap[splitter.getChannelCount()];

        // The mirrored rows give the vertical kernel reflected image data near the top and bottom
        // edges. Without them those taps would fall outside the range and be dropped.
        final int horizontalBorder = 5;
        final int intermediateHeight
                = splitter.getHeight() + 2 * horizontalBorder;
        final double widthRatio = (double) desiredWidth / splitter.getWidth();
        final double heightRatio = (double) desiredHeight / splitter.getHeight();
        // The vertical pass scales the padded height, so the result is taller than desiredHeight.
        // For example, a 100-row source resized to 50 rows is padded to 110 rows, the ratio is
        // 0.5, and finalHeight is ceil(55) = 55. cropImage later trims this back to 50 rows.
        final int finalHeight = TypeHelper.castToInt(MathUtils.ceiling(heightRatio * intermediateHeight));

        // packChannels reads exactly these four positions with the same meaning, so the order must
        // match it.
        weightMaps = new ChannelMap[]
                {
                        padImage(splitter.getAlpha(), horizontalBorder),
                        padImage(splitter.getRed(), horizontalBorder),
                        padImage(splitter.getGreen(), horizontalBorder),
                        padImage(splitter.getBlue(), horizontalBorder)
                };

        for (int channel = 0; channel < splitter.getChannelCount(); ++channel) {
            horizontalWeights[channel]
                    = new ChannelMap(desiredWidth, intermediateHeight);
            verticalWeights[channel]
                    = new ChannelMap(desiredWidth, finalHeight);
        }

        /* First manipulation - resampling horizontal. */
        final Contribution[] horizontalContributions
                = this.computeContributions(splitter.getWidth(), desiredWidth, widthRatio);
        // Must run before the vertical pass, which reads only horizontalWeights.
        this.applyPass(desiredWidth,
                intermediateHeight,
                splitter.getChannelCount(),
                horizontalContributions,
                true);

        /* Second manipulation - resampling vertical. */
        final Contribution[] verticalContributions
                = this.computeContributions(intermediateHeight, finalHeight, heightRatio);
        // The ratio is applied to the padded height, so the taps index rows of the padded
        // horizontalWeights.
        this.applyPass(desiredWidth,
                finalHeight,
                splitter.getChannelCount(),
                verticalContributions,
                false);

        /* Unpad weight maps and pack channels. */
        return this.packChannels(desiredWidth, desiredHeight);
    }

    /**
     * For each output index, finds its centre in source coordinates, middle = (outInd + 0.5) /
     * ratio. It then scans the whole samples from floor(middle − kernelSize) to ceil(middle +
     * kernelSize) and weights each one by kernel(middle − inSample − 0.5). Weights are not
     * normalized here: totalWeight keeps their sum for the passes. For example, at ratio 2 with
     * radius 1, output 3 centres at 1.75, scans samples 0 to 3, and evaluates distances 1.25,
     * 0.25, −0.75 and −1.75.
     */
    private Contribution[] computeContributions(int originalSize,
                                                int finalSize,
                                                double ratio) {
        // Each element is used directly below, so this array must come back already filled with
        // Contribution instances.
        final Contribution[] result
                = (Contribution[]) ArrayHelper2.toJava(
                ArrayHelper2.createInstance(TypeHelper.getType(Contribution.class), finalSize));

        double kernelSize = this.kernelStrategy.getRadius();

        // When shrinking, the kernel is widened by 1/ratio so each output covers all the inputs it
        // spans. For example, radius 2 at ratio 0.5 becomes 4. When enlarging, the radius stays as
        // it is.
        if (ratio < 1.0) {
            kernelSize /= ratio;
        }

        for (int outInd = 0; outInd < finalSize; ++outInd) {
            result[outInd].entries = new List<Tap>();
            result[outInd].totalWeight = 0.0;
            final double middle = (outInd + 0.5) / ratio;

            final int beginSample = TypeHelper.castToInt(MathUtils.floor(middle - kernelSize));
            final int endSample = TypeHelper.castToInt(MathUtils.ceiling(middle + kernelSize));
            for (int inSample = beginSample; inSample <= endSample; ++inSample) {
                final double weight
                        = this.kernelStrategy.evaluate(middle - inSample - 0.5);
                // Out-of-range taps are skipped, so outputs near an edge keep fewer taps and a
                // smaller totalWeight.
                if (weight == 0.0 || inSample < 0 || inSample >= originalSize) {
                    continue;
                }

                final Tap currentTap = new Tap();
                currentTap.index = inSample;
                currentTap.weight = weight;
                result[outInd].entries.addItem(currentTap.duplicate());
                result[outInd].totalWeight += weight;
            }
        }

        return result;
    }

    /**
     * For each channel, each row or column across the pass, and each output index, sums sample ×
     * tap weight over the taps. The horizontal pass reads weightMaps at (tap, row), divides by
     * normalizeFactor and writes horizontalWeights at (output, row). The vertical pass reads
     * horizontalWeights at (column, tap), is never divided, adds the normalizeSample compensation
     * instead, and writes verticalWeights at (column, output). Both passes clamp the result to
     * 0..0xFFFF.
     */
    private void applyPass(final int width,
                           final int height,
                           int channelCount,
                           Contribution[] contributions,
                           boolean horizontal) {
        final int finalSize = horizontal ? width : height;
        final int secondarySize = horizontal ? height : width;

        // One-element arrays let accumulate return several running totals to this loop.
        double[] weight = new double[]{0};
        double[] weightTotal = new double[]{0};
        int[] effectiveEntries = new int[]{0};
        int[] zeroEntries = new int[]{0};

        for (int channel = 0; channel < channelCount; ++channel) {
            for (int secondaryInd = 0; secondaryInd < secondarySize; ++secondaryInd) {
                for (int finalInd = 0; finalInd < finalSize; ++finalInd) {
                    weight[0] = 0.0;
                    boolean badZeroEntriesNearby = false;
                    weightTotal[0] = 0.0;
                    double weightedTotal = 0.0;
                    final Contribution currentContribution
                            = contributions[finalInd];
                    final int entiresCount = currentContribution.entries.size();
                    zeroEntries[0] = 0;
                    effectiveEntries[0] = 0;

                    // Channel 0 is alpha itself and is never masked, so it is always filtered with
                    // every tap.
                    if (channel > 0)
                        badZeroEntriesNearby = hasMixedValues(currentContribution,
                                secondaryInd,
                                horizontal);
                    for (int i = 0; i < entiresCount; ++i) {
                        final Tap tap = currentContribution.entries.get_Item(i);
                        final double currentWeight = tap.weight;
                        if (currentWeight == 0.0) {
                            continue;
                        }

                        final int currentEntryIndex = tap.index;

                        int currentWeightedValue;
                        int currentValue;

                        if (horizontal) {
                            currentWeightedValue = weightMaps[channel].get(currentEntryIndex, secondaryInd);
                            // Alpha at the same sample, which accumulate uses to drop taps over
                            // transparent pixels.
                            currentValue = weightMaps[0].get(currentEntryIndex, secondaryInd);
                        } else {
                            currentWeightedValue = horizontalWeights[channel].get(secondaryInd, currentEntryIndex);
                            currentValue = horizontalWeights[0].get(secondaryInd, currentEntryIndex);
                        }
                        weightedTotal = accumulate(badZeroEntriesNearby,
                                currentValue,
                                weightedTotal,
                                currentWeightedValue,
                                currentWeight,
                                weight,
                                weightTotal,
                                effectiveEntries,
                                zeroEntries);
                    }

                    if (horizontal) {
                        // In masked mode, this divides by the weight of the kept taps only, so
                        // dropped transparent taps do not darken the colour.
                        weightedTotal /= normalizeFactor(badZeroEntriesNearby, weight[0], currentContribution);
                        horizontalWeights[channel].set(finalInd,
                                secondaryInd,
                                TypeHelper.castToUShort(MathUtils.min(MathUtils.max(weightedTotal, 0), 0xFFFF)));
                    } else {
                        final double value = normalizeSample(badZeroEntriesNearby,
                                zeroEntries[0],
                                effectiveEntries[0],
                                weightTotal[0],
                                currentContribution,
                                secondaryInd,
                                weightedTotal);
                        verticalWeights[channel].set(secondaryInd,
                                finalInd,
                                TypeHelper.castToUShort(MathUtils.min(MathUtils.max(value, 0), 0xFFFF)));
                    }
                }
            }
        }
    }

    /**
     * In masked mode, only samples whose alpha is non-zero add to the sum, the kept weight, the
     * sum of raw sample values in weightTotal, and the kept count. Zero-alpha samples only
     * increase zeroEntries. Otherwise every sample is added. Masking with 0xffff reads each value
     * as unsigned 16-bit.
     */
    private static double accumulate(boolean badZeroEntries,
                                     int primaryValue,
                                     double sum,
                                     int value,
                                     double contribution,
                                     double[] weight,
                                     double[] weightTotal,
                                     int[] effectiveEntries,
                                     int[] zeroEntries) {
        if (badZeroEntries) {
            if ((primaryValue & (long) 0xffff) > 0) {
                sum += (value & (long) 0xffff) * contribution;
                weight[0] += contribution;
                weightTotal[0] += (value & (long) 0xffff);
                effectiveEntries[0]++;
            } else {
                zeroEntries[0]++;
            }
        } else {
            sum += (value & (long) 0xffff) * contribution;
        }
        return sum;
    }

    /**
     * Applies only when masking is on and both kept and dropped taps exist. It takes the mean raw
     * value of the kept taps and adds mean × weight for every tap whose alpha is ≤ 0. For example,
     * kept values 1000 and 3000 give a mean of 2000, so a transparent tap of weight 0.25 adds 500.
     */
    private double normalizeSample(boolean badZeroEntries, int zeroEntries, int effectiveEntries,
                                   double weightTotal, Contribution currentContribution, int secondaryInd, double sum) {
        if (badZeroEntries && zeroEntries > 0 && effectiveEntries > 0) {
            final double weightedAverage = weightTotal / effectiveEntries;
            final int entiresCount = currentContribution.entries.size();
            for (int i = 0; i < entiresCount; ++i) {
                final Tap tap = currentContribution.entries.get_Item(i);
                final double currentWeight = tap.weight;
                final int entryInd = tap.index;

                if (horizontalWeights[0].get(secondaryInd, entryInd) <= 0)
                    sum += weightedAverage * currentWeight;
            }
        }
        return sum;
    }

    /**
     * Uses the kept weight in masked mode, or else the full tap weight. A zero factor becomes 1.0,
     * which leaves the sum undivided instead of dividing by zero.
     */
    private static double normalizeFactor(boolean badZeroEntries, double weightTotal, Contribution currentContribution) {
        double result = badZeroEntries ? weightTotal : currentContribution.totalWeight;
        if (result == 0.0 || Math.abs(result) < Double.MIN_VALUE) {
            result = 1.0;
        }
        return result;
    }

    /**
     * Determines whether the alpha values under the contribution entries are mixed zero and non-zero.
     *
     * @param currentContribution Specifies current contribution.
     * @param finalInd Specifies current index.
     * @param horizontal If set to <c>true</c> means horizontal pass.
     * @return true if mixed entries.
     */
    private boolean hasMixedValues(Contribution currentContribution, int finalInd, boolean horizontal) {
        boolean hasZeroEntries = false;
        boolean hasNonZeroEntries = false;
        boolean result = false;
        final int count = currentContribution.entries.size();
        for (int i = 0; i < count; ++i) {
            final int index = currentContribution.entries.get_Item(i).index;
            int alpha;
            if (horizontal) {
                alpha = weightMaps[0].get(index, finalInd);
            } else {
                alpha = horizontalWeights[0].get(finalInd, index);
            }
            if ((alpha & 0xffff) > 0) {
                hasNonZeroEntries = true;
            } else {
                hasZeroEntries = true;
            }

            // The scan stops once both kinds have been seen. An all-zero, all-non-zero or empty
            // tap list gives false, which keeps the plain weighted sum.
            if (hasZeroEntries && hasNonZeroEntries) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Crops each vertical result to the requested height, then packs each pixel in row-major
     * order: alpha in bits 48–63, red in 32–47, green in 16–31 and blue in 0–15.
     */
    private long[] packChannels(int width, int height) {
        final int[] ind = new int[]{0};

        final long[] result = new long[width * height];

        final ChannelMap[] unpaddedWeightMaps
                = new ChannelMap[]
                {
                        cropImage(this.verticalWeights[0], height),
                        cropImage(this.verticalWeights[1], height),
                        cropImage(this.verticalWeights[2], height),
                        cropImage(this.verticalWeights[3], height)
                };

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                result[ind[0]++] = ((unpaddedWeightMaps[1].get(x, y) & (long) 0xffff) << 32) |
                        ((unpaddedWeightMaps[2].get(x, y) & (long) 0xffff) << 16) |
                        ((unpaddedWeightMaps[3].get(x, y) & (long) 0xffff) << 0) |
                        ((unpaddedWeightMaps[0].get(x, y) & (long) 0xffff) << 48);
            }
        }

        return result;
    }

    /**
     * Copies the source into rows border to border+height−1, then fills the rows above and below
     * by reflecting rows inward from the edge. A full reflection needs at least border rows of
     * image.
     */
    private static ChannelMap padImage(
            final ChannelMap source,
            final int border) {
        final int width = source.getWidth();
        final int height = source.getHeight();

        final ChannelMap result
                = new ChannelMap(width, height + 2 * border);

        for (int y = 0; y < height; ++y) {
            final int trueY = y + border;
            for (int x = 0; x < width; ++x) {
                result.set(x, trueY, source.get(x, y));
            }
        }

        // Fill the top and bottom borders by mirroring the adjacent image rows.
        int mirrorInc = 1;
        for (int i = 0; i < border; ++i) {
            final int upLineInd = i + border;
            // With border 5, rows 4, 3, 2, 1 and 0 take rows 5, 6, 7, 8 and 9, so the edge row
            // appears twice. Rows H+5 to H+9 likewise take rows H+4 down to H+0.
            final int upLineIndMirror = upLineInd - mirrorInc;

            final int downLineInd = i + height + border;
            final int downLineIndMirror = downLineInd - mirrorInc;

            for (int x = 0; x < width; ++x) {
                result.set(x, upLineIndMirror, result.get(x, upLineInd));
                result.set(x, downLineInd, result.get(x, downLineIndMirror));
            }

            mirrorInc += 2;
        }

        return result;
    }

    /**
     * Removes height − newHeight rows split between top and bottom, taking the extra row from the
     * top when the count is odd. For example, 55 → 50 skips 3 rows at the top and 2 at the bottom.
     * A newHeight larger than height throws ImageException.
     */
    private static ChannelMap cropImage(final ChannelMap source, final int newHeight) {
        final int width = source.getWidth();
        final int height = source.getHeight();

        if (height < newHeight) {
            throw new ImageException(StringHelper.format("Invalid image height", new Object[0]));
        }

        int border = (height - newHeight);
        border = (border % 2 == 0) ? (border / 2) : ((border / 2) + 1);
        final ChannelMap result = new ChannelMap(width, newHeight);

        for (int y = 0; y < newHeight; ++y) {
            for (int x = 0; x < width; x++) {
                result.set(x, y, source.get(x, border + y));
            }
        }

        return result;
    }


    /**
     * Holds the taps for one output index and the sum of their weights. copyTo and duplicate share
     * the same entries list rather than copying it.
     */
    private static class Contribution extends CloneableBase {
        public List<Tap> entries;
        public double totalWeight;

        public Contribution() {
        }

        public void copyTo(Contribution target) {
            target.entries = this.entries;
            target.totalWeight = this.totalWeight;
        }

        public Contribution duplicate() {
            final Contribution target = new Contribution();
            this.copyTo(target);
            return target;
        }

        private boolean equalsContribution(Contribution other) {
            return
                    ReferenceHelper.areEqual(other.entries, this.entries) && other.totalWeight == this.totalWeight;
        }

        @Override
        public boolean equals(Object value) {
            if (this == value) {
                return true;
            }
            if (!(value instanceof Contribution)) {
                return false;
            }

            return equalsContribution((Contribution) value);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        public static boolean areEqual(final Contribution a,
                                       final Contribution b) {
            return a.equals(b);
        }

        @Override
        public Object Clone() {
            return this.duplicate();
        }

        @Override
        public void CloneTo(Object target) {
            this.copyTo((Contribution) target);
        }
    }

    /**
     * One source sample index with its kernel weight. Equality compares both fields.
     */
    private static class Tap extends CloneableBase {
        public int index;
        public double weight;

        public Tap() {
        }

        public void copyTo(Tap target) {
            target.index = this.index;
            target.weight = this.weight;
        }

        public Tap duplicate() {
            final Tap target = new Tap();
            this.copyTo(target);
            return target;
        }

        private boolean equalsTap(Tap other) {
            return
                    other.index == this.index && other.weight == this.weight;
        }

        @Override
        public boolean equals(Object value) {
            if (this == value) {
                return true;
            }
            if (!(value instanceof Tap)) {
                return false;
            }

            return equalsTap((Tap) value);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        public static boolean areEqual(final Tap a, final Tap b) {
            return a.equals(b);
        }

        @Override
        public Object Clone() {
            return this.duplicate();
        }

        @Override
        public void CloneTo(Object target) {
            this.copyTo((Tap) target);
        }
    }
}
