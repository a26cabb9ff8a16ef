/*
 * Scales a packed ARGB pixel array to a new width and height with a separable filter kernel.
 * resample splits the pixels into channel images, pads each with five mirrored rows above and
 * below, and runs applyPass twice: a horizontal pass from the padded source into horizontalPass,
 * then a vertical pass from horizontalPass into verticalPass, each using weights from
 * buildContributions. packArgb then crops the taller vertical result back to the requested height
 * and packs the channels into ints. The three buffer arrays are instance fields shared by these
 * methods, so the horizontal pass must finish before the vertical pass reads it, and each call to
 * resample replaces them. When a colour pixel's contributors mix zero and nonzero alpha, only the
 * colour values of the nonzero-alpha samples are used.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shaded.imaging.engine.internal.conversion.ByteConverter2;
import com.belvovio.editor.internal.shaded.imaging.engine.internal.raster.ByteImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.shaded.imaging.engine.internal.runtime.PrototypeFactory;
import com.belvovio.editor.internal.shaded.imaging.engine.internal.runtime.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Resamples ARGB pixels with a separable filter kernel, first horizontally, then vertically.
 */
class KernelResampler implements Resampler2
{
    /**
     * Padded alpha, red, green and blue input channels in that order; element 0 is the alpha that
     * the colour channels consult during the horizontal pass.
     */
    private ByteImage[] sourceChannels;
    /**
     * Output of the horizontal pass, target width by padded source height; it is also the input of
     * the vertical pass, which takes its alpha from element 0.
     */
    private ByteImage[] horizontalPass;
    /**
     * Output of the vertical pass, target width by the scaled padded height; packArgb crops it to
     * the requested height.
     */
    private ByteImage[] verticalPass;

    /**
     * Supplies the support radius and the weight for a given distance; set once in the constructor
     * and never null after it succeeds.
     */
    private final FilterKernel kernel;

    /**
     * Registers prototype factories for the two nested types with TypeHelper; buildContributions
     * looks up the PixelContributions entry to allocate its array.
     */
    static
    {
        TypeHelper.register(PixelContributions.class, new PrototypeFactory()
        {
            public PixelContributions create()
            {
                return new PixelContributions();
            }

            @Override
            public Object createObject() { return create(); }
        });
        TypeHelper.register(WeightedIndex.class, new PrototypeFactory()
        {
            public WeightedIndex create()
            {
                return new WeightedIndex();
            }

            @Override
            public Object createObject() { return create(); }
        });
    }

    public KernelResampler(FilterKernel kernelStrategy)
    {
        kernel = kernelStrategy;
        // The field is assigned before the check, but a null argument still aborts construction
        // with ArgumentNullException.
        if (kernel == null)
        {
            throw new ArgumentNullException("kernelStrategy");
        }
        // Four slots until resample replaces the array with one sized to the channel count.
        verticalPass = new ByteImage[4];
    }

    @Override
    public int[] resample(int[] source, int sourceWidth, int targetWidth, int targetHeight)
    {
        // Splits the packed pixels into separate channel images; the source height comes from the
        // splitter, not from an argument.
        ArgbChannelSplitter channels = new ArgbChannelSplitter(source, sourceWidth);

        final int channelsCount = channels.getChannelCount();
        horizontalPass = new ByteImage[channelsCount];
        verticalPass = new ByteImage[channelsCount];
        // Five rows are mirrored above and below each channel so the vertical kernel has data at
        // the top and bottom edges; columns are not padded, and edge columns are instead
        // renormalised in the horizontal pass.
        int padEdgeWidth = 5;
        int paddedEdgeHeight = channels.getHeight() + (2 * padEdgeWidth);
        // Each factor is target size over source size, so above 1 enlarges and below 1 shrinks.
        double horizontalFactor = targetWidth / (double) channels.getWidth();
        double verticalFactor = targetHeight / (double) channels.getHeight();
        // The padded height is scaled too, so the vertical output keeps scaled copies of the
        // padding. Example: height 100 to 200 gives factor 2, padded height 110 and 220 output
        // rows, of which packArgb keeps the middle 200.
        int verticalTargetHeight = (int)MathUtils.ceil(verticalFactor * paddedEdgeHeight);

        // Pad the source channels
        sourceChannels = new ByteImage[]
        {
            KernelResampler.padEdges(channels.getAlpha(), padEdgeWidth),
            KernelResampler.padEdges(channels.getRed(), padEdgeWidth),
            KernelResampler.padEdges(channels.getGreen(), padEdgeWidth),
            KernelResampler.padEdges(channels.getBlue(), padEdgeWidth),
        };

        // Allocate memory for intermediate results
        for (int i = 0; i < channelsCount; i++)
        {
            // Horizontal buffers keep the padded source height because only the width changes in
            // the first pass.
            horizontalPass[i] = new ByteImage(targetWidth, paddedEdgeHeight);
            verticalPass[i] = new ByteImage(targetWidth, verticalTargetHeight);
        }

        // Apply filter to sample horizontally from source to temp
        PixelContributions[] horizontalContributions =
            buildContributions(channels.getWidth(), targetWidth, horizontalFactor);
        // Must run before the vertical pass, which reads horizontalPass for every channel,
        // including its alpha in element 0.
        applyPass(targetWidth, paddedEdgeHeight, channelsCount, horizontalContributions, true);

        // Apply filter to sample vertically from temp to final alpha, red, green and blue buffers
        PixelContributions[] verticalContributions = buildContributions(paddedEdgeHeight, verticalTargetHeight, verticalFactor);
        // The vertical contributions map padded rows to scaled padded rows, so the padding is
        // filtered exactly like image rows.
        applyPass(targetWidth, verticalTargetHeight, channelsCount, verticalContributions, false);

        // Crops to targetHeight and packs; the result holds targetWidth times targetHeight ints in
        // row-major order.
        return packArgb(targetWidth, targetHeight);
    }

    /**
     * Pre-calculate filter contributions for a row or column.
     *
     * @param sourceSize
     *            Source row or column size.
     * @param targetSize
     *            Target row or column size.
     * @param scale
     *            Row or column scale.
     */
    private PixelContributions[] buildContributions(int sourceSize, int targetSize, double scale)
    {
        // The loop reads each element without allocating it, so the array is expected to come back
        // already filled with instances from the registered factory.
        PixelContributions[] result =
            (PixelContributions[])ArrayHelper2.asArray(
                ArrayHelper2.newArray(TypeHelper.lookup(PixelContributions.class), targetSize));
        // When shrinking, the kernel support is widened by the inverse scale so all source pixels
        // under a target pixel contribute; for example radius 2 at scale 0.5 becomes 4. When
        // enlarging, the kernel radius is used unchanged.
        double radius = (scale < 1.0) ? (kernel.getRadius() / scale) : kernel.getRadius();
        for (int target = 0; target < targetSize; target++)
        {
            PixelContributions contribution = result[target];
            contribution.entries = new List<WeightedIndex>();
            contribution.weightSum = 0.0;
            // Calculate source range affecting current target pixel
            double sourcePixel = (target + 0.5) / scale;
            // Maps the centre of the target pixel into source coordinates and takes every source
            // index within the radius. Example: target 3 at scale 2 gives 1.75; with radius 2 the
            // range runs from -1 to 4.
            int firstSource = (int)MathUtils.floor(sourcePixel - radius);
            int lastSource = (int)MathUtils.ceil(sourcePixel + radius);
            for (int source = firstSource; source <= lastSource; source++)
            {
                // Gather weight of source pixel involved in target pixel new value
                double weight = kernel.evaluate(sourcePixel - source - 0.5);
                // The weight is taken at the distance from the source pixel's centre. Indices
                // outside the source and zero weights are dropped, so edge pixels get fewer
                // entries and a smaller weightSum, and dividing by that sum renormalises them.
                if ((weight != 0.0) && (source >= 0) && (source < sourceSize))
                {
                    WeightedIndex weightIndex = new WeightedIndex();
                    weightIndex.index = source;
                    weightIndex.weight = weight;
                    result[target].entries.addItem(weightIndex);
                    contribution.weightSum += weight;
                }
            }
        }
        return result;
    }

    /**
     * Horizontally or vertically apply the filter to the source image buffer
     * of a channel.
     *
     * @param targetWidth
     *            Target width.
     * @param targetHeight
     *            Target height.
     * @param channels
     *            Channels count.
     * @param contributions
     *            Pre-calculated contributions.
     * @param horizontal
     *            Processing horizontally or vertically.
     */
    private void applyPass(int targetWidth, int targetHeight, int channels, PixelContributions[] contributions, boolean horizontal)
    {
        // In the horizontal pass each row is a padded source row and each column a target x; in
        // the vertical pass the roles swap, so row is the x position and column the target y.
        // Contributions are indexed by column in both passes.
        final int destSize = horizontal ? targetWidth : targetHeight;
        final int destRows = horizontal ? targetHeight : targetWidth;

        // One-element arrays act as out-parameters for accumulateSample; the locals are copied in
        // before and back out after each call.
        final double[] weightSumRef = { 0.0 };
        final double[] sampleSumRef = { 0.0 };
        final int[] opaqueCountRef = { 0 };
        final int[] transparentCountRef = { 0 };

        // Channel 0 is alpha and is processed first; it never takes the mixed-opacity path.
        for (int channel = 0; channel < channels; channel++)
        {
            for (int row = 0; row < destRows; row++)
            {
                for (int column = 0; column < destSize; column++)
                {
                    double value = 0.0;
                    boolean hasMixedOpaqueness = false;

                    double weightSum = 0.0;
                    double sampleSum = 0.0;
                    int transparentCount = 0;
                    int opaqueCount = 0;

                    // Gather weighted sum of each target pixel from contributing pixels
                    PixelContributions currentContributions = contributions[column];
                    final int currentContributionsCount = currentContributions.entries.size();

                    // Check whether this line mixes transparent and opaque pixels
                    if (channel > 0)
                    {
                        // For colour channels, a pixel whose contributors mix zero and nonzero
                        // alpha sums only the nonzero-alpha samples.
                        hasMixedOpaqueness = hasMixedSamples(currentContributions, row, horizontal);
                    }

                    for (int i = 0; i < currentContributionsCount; i++)
                    {
                        WeightedIndex currentContribution = currentContributions.entries.get_Item(i);

                        final double weight = currentContribution.weight;
                        if (weight == 0.0)
                        {
                            continue;
                        }

                        final int origin = currentContribution.index;

                        weightSumRef[0] = weightSum;
                        sampleSumRef[0] = sampleSum;
                        opaqueCountRef[0] = opaqueCount;
                        transparentCountRef[0] = transparentCount;

                        byte sample;
                        byte alpha;
                        if (horizontal)
                        {
                            // Horizontally the origin is a source x on the same padded row;
                            // vertically it is a y in horizontalPass at the same x, with alpha
                            // taken from the already-resampled alpha.
                            sample = sourceChannels[channel].getPixel(origin, row);
                            alpha = sourceChannels[0].getPixel(origin, row);
                        }
                        else
                        {
                            sample = horizontalPass[channel].getPixel(row, origin);
                            alpha = horizontalPass[0].getPixel(row, origin);
                        }
                        value = accumulateSample(hasMixedOpaqueness, alpha, value, sample, weight, weightSumRef, sampleSumRef, opaqueCountRef, transparentCountRef);
                        weightSum = weightSumRef[0];
                        sampleSum = sampleSumRef[0];
                        opaqueCount = opaqueCountRef[0];
                        transparentCount = transparentCountRef[0];
                    }

                    // Apply filter to sample horizontally from source to temp
                    if (horizontal)
                    {

                        if (!hasMixedOpaqueness)
                        {
                            // Without mixed opaqueness all samples were summed,
                            // so use the precalculated weight sum.
                            weightSum = currentContributions.weightSum;
                        }
                        if (weightSum == 0.0)
                        {
                            // Avoid division by zero
                            weightSum = 1.0;
                        }

                        // Example with weights 0.25, 0.5 and 0.25, samples 100 and 200 with
                        // nonzero alpha and the third transparent: value 125 over the opaque
                        // weight 0.75 gives about 166.7, clamped to 0..255 before the byte
                        // conversion.
                        horizontalPass[channel].setPixel(column, row,
                            TypeHelper.toByte(MathUtils.min(MathUtils.max(value / weightSum, 0.0), 255.0)));
                    }

                    // Apply filter to sample vertically from temp to final buffers
                    else
                    {

                        // Fill transparent contributions with the average opaque sample
                        if (hasMixedOpaqueness && transparentCount > 0 && opaqueCount > 0)
                        {
                            // The unweighted mean of the opaque samples stands in for each
                            // transparent one. With the weights and samples of the horizontal
                            // example: value 125, mean 150, plus 150 times 0.25 gives 162.5.
                            double newSampleSum = sampleSum / opaqueCount;
                            for (int i = 0; i < currentContributions.entries.size(); i++)
                            {
                                double weight = currentContributions.entries.get_Item(i).weight;
                                final int index = currentContributions.entries.get_Item(i).index;

                                final byte alpha = horizontalPass[0].getPixel(row, index);
                                // Uses the same zero-alpha test as accumulateSample, so exactly
                                // the samples counted as transparent are filled in.
                                if ((alpha & 0xFF) <= 0)
                                {
                                    value = value + (newSampleSum * weight);
                                }
                            }
                        }

                        // Unlike the horizontal pass, the vertical sum is clamped without dividing
                        // by any weight total.
                        byte finalValue = TypeHelper.toByte(MathUtils.min(MathUtils.max(value, 0.0), 255.0));
                        // Here row is the x position, so this writes to (x, target y).
                        verticalPass[channel].setPixel(row, column, finalValue);
                    }
                }
            }
        }
    }

    /**
     * Adds a weighted sample to the value. With mixed opaqueness only opaque
     * samples are added, and their weights, samples and counts are tallied.
     */
    private static double accumulateSample(boolean hasMixedOpaqueness, byte alpha, double value, byte sample, double weight, double[] weightSum, double[] sampleSum, int[] opaqueCount, int[] transparentCount)
    {
        // Without mixed opacity each sample is added and the out-parameters stay untouched; the
        // horizontal caller then uses the precomputed weightSum instead.
        if (hasMixedOpaqueness)
        {
            // Any nonzero alpha counts as opaque, even a partly transparent one.
            if ((alpha & 0xFF) > 0)
            {
                value = value + ((sample & 0xFF) * weight);
                weightSum[0] += weight;
                sampleSum[0] += (sample & 0xFF);
                opaqueCount[0]++;
            }
            else
            {
                transparentCount[0]++;
            }
        }
        else
        {
            value += (sample & 0xFF) * weight;
        }
        return value;
    }

    /**
     * Reads the alpha of each contributor to one output pixel, from the padded source alpha
     * horizontally or from the horizontalPass alpha vertically, and stops once both a zero and a
     * nonzero alpha have been seen. Empty, all-zero or all-nonzero contributions give false, so
     * those pixels take the plain weighted sum.
     */
    private boolean hasMixedSamples(PixelContributions currentContributions, int row, boolean horizontal)
    {
        boolean hasMixedOpaqueness;
        boolean hasOpaques = false;
        boolean hasTransparents = false;

        int currentContributionsCount = currentContributions.entries.size();
        for (int i = 0; i < currentContributionsCount; i++)
        {
            final int index = currentContributions.entries.get_Item(i).index;

            byte alpha;
            if (horizontal)
            {
                alpha = sourceChannels[0].getPixel(index, row);
            }
            else
            {
                alpha = horizontalPass[0].getPixel(row, index);
            }

            if ((alpha & 0xFF) > 0)
            {
                hasOpaques = true;
            }
            else
            {
                hasTransparents = true;
            }
            if (hasTransparents && hasOpaques)
            {
                break;
            }
        }
        if (hasTransparents && hasOpaques)
        {
            hasMixedOpaqueness = true;
        }
        else
        {
            hasMixedOpaqueness = false;
        }
        return hasMixedOpaqueness;
    }

    /**
     * Packs ARGB channels into integers.
     */
    private int[] packArgb(int width, int height)
    {
        int index = 0;
        int[] buffer = new int[width * height];
        // Each vertical buffer is cut to the requested height around its centre, which removes the
        // scaled padding rows.
        ByteImage[] channels = new ByteImage[]
        {
            cropCenter(verticalPass[0], height),
            cropCenter(verticalPass[1], height),
            cropCenter(verticalPass[2], height),
            cropCenter(verticalPass[3], height),
        };
        for (int position = 0; position < height; position++)
        {
            for (int rPos = 0; rPos < width; rPos++)
            {
                // Channels 0 to 3 are alpha, red, green and blue, placed from the top byte to the
                // bottom byte of each int.
                buffer[index] =
                    (channels[0].getPixel(rPos, position) & 0xFF) << 24 |
                    (channels[1].getPixel(rPos, position) & 0xFF) << 16 |
                    (channels[2].getPixel(rPos, position) & 0xFF) << 8 |
                    (channels[3].getPixel(rPos, position) & 0xFF) << 0;
                index++;
            }
        }
        return buffer;
    }

    /**
     * Adds mirrored rows of the given width above and below the image.
     */
    private static ByteImage padEdges(ByteImage source, int padEdgeWidth)
    {
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        int trgWidth = srcWidth;
        int trgHeight = srcHeight + (2 * padEdgeWidth);
        ByteImage result = new ByteImage(trgWidth, trgHeight);
        // Copies the image into the middle, shifted down by padEdgeWidth; the top and bottom bands
        // are filled afterwards from these rows.
        for (int y = 0; y < srcHeight; y++)
        {
            int ty = y + padEdgeWidth;
            for (int x = 0; x < srcWidth; x++)
            {
                int tx = x;
                result.setPixel(tx, ty, source.getPixel(x, y));
            }
        }

        // sCnt grows 1, 3, 5, so the padding row at distance k from the image copies the image row
        // at distance k-1 from that edge: with width 5, rows 4 down to 0 receive image rows 0 to
        // 4, so the edge row appears twice.
        int sCnt = 1;
        int pCnt;
        // The reflection reads only image rows while the image has at least padEdgeWidth rows;
        // with fewer it reads rows of the padding itself.
        for (pCnt = 0; pCnt < padEdgeWidth; pCnt++, sCnt += 2)
        {
            int topSrcY = padEdgeWidth + pCnt;
            int topTrgY = topSrcY - sCnt;
            int bottomTrgY = padEdgeWidth + srcHeight + pCnt;
            int bottomSrcY = bottomTrgY - sCnt;
            for (int x = 0; x < trgWidth; x++)
            {
                result.setPixel(x, topTrgY, result.getPixel(x, topSrcY));
                result.setPixel(x, bottomTrgY, result.getPixel(x, bottomSrcY));
            }
        }
        return result;
    }

    /**
     * Cuts out the vertically centered rows of the given height.
     */
    private static ByteImage cropCenter(ByteImage source, int paddedEdgeHeight)
    {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        // The parameter is the height to keep; a source shorter than it raises ImageException.
        if (sourceHeight < paddedEdgeHeight)
        {
            throw new ImageException(StringHelper.format("Invalid image height"));
        }
        int roughHeight = sourceHeight - paddedEdgeHeight;
        int top;
        // An odd surplus puts the extra row above the kept band. Example: 224 rows cut to 203
        // leave 21, so top is 11 and 10 rows are dropped below.
        if (roughHeight % 2 == 0)
        {
            top = roughHeight / 2;
        }
        else
        {
            top = (roughHeight / 2) + 1;
        }
        ByteImage result = new ByteImage(sourceWidth, paddedEdgeHeight);
        for (int y = 0; y < paddedEdgeHeight; y++)
        {
            int ty = y;
            int ny = y + top;
            for (int x = 0; x < sourceWidth; x++)
            {
                int tx = x;
                result.setPixel(tx, ty, source.getPixel(x, ny));
            }
        }
        return result;
    }

    /**
     * Weighted source indices for one target position, plus the sum of their weights that the
     * horizontal pass uses to normalise.
     */
    private static class PixelContributions extends CloneableBase
    {
        private List<WeightedIndex> entries;
        private double weightSum;

        public PixelContributions() { }

        public void copyTo(PixelContributions p)
        {
            // Assigns the same list, so a copy shares its entries with the original.
            p.entries = entries;
            p.weightSum = weightSum;
        }

        public PixelContributions copy()
        {
            PixelContributions instance = new PixelContributions();
            copyTo(instance);
            return instance;
        }

        private boolean isEqualTo(PixelContributions p)
        {
            // Equality needs the entries to match through ReferenceHelper and the weight sums to
            // be exactly equal.
            return ReferenceHelper.areEqual(p.entries, entries) &&
                p.weightSum == weightSum;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (obj == this)
            {
                return true;
            }
            if (!(obj instanceof PixelContributions))
            {
                return false;
            }
            return isEqualTo((PixelContributions)obj);
        }

        /**
         * Scratch buffer reused by each hashCode call; it takes no part in copying or equality.
         */
        private final byte[] doubleBytes = new byte[8];

        @Override public int hashCode()
        {
            ByteConverter2.ByteArrayReader.writeDouble(weightSum, doubleBytes, 0);
            int coreHash = 0;
            if (entries != null)
            {
                // XOR makes the entry part of the hash independent of entry order.
                for (Iterator iterator = entries.iterator(); iterator.hasNext();)
                {
                    WeightedIndex value = (WeightedIndex) iterator.next();
                    coreHash ^= value.hashCode();
                }
            }
            // The eight weight bytes fold into four byte positions, with bytes i and i+4 sharing
            // one.
            for (int i = 0; i < doubleBytes.length; i++)
                coreHash ^= (doubleBytes[i] << ((i & 0x3) * 8));
            return coreHash;
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object obj) {
            // An object that is not a PixelContributions fails the cast with ClassCastException.
            copyTo((PixelContributions)obj);
        }
    }

    /**
     * One source position along the pass axis and its kernel weight.
     */
    private static class WeightedIndex extends CloneableBase
    {
        private int index;
        private double weight;

        public WeightedIndex() { }

        public void copyTo(WeightedIndex w)
        {
            w.index = index;
            w.weight = weight;
        }

        public WeightedIndex copy()
        {
            WeightedIndex instance = new WeightedIndex();
            copyTo(instance);
            return instance;
        }

        private boolean isEqualTo(WeightedIndex w) { return w.index == index && w.weight == weight; }

        @Override
        public boolean equals(Object obj)
        {
            if (obj == this)
            {
                return true;
            }
            if (!(obj instanceof WeightedIndex))
            {
                return false;
            }
            return isEqualTo((WeightedIndex)obj);
        }

        private final byte[] doubleBytes = new byte[8];

        @Override public int hashCode()
        {
            ByteConverter2.ByteArrayReader.writeDouble(weight, doubleBytes, 0);
            // Starts from the index, then XORs in the weight's bytes folded as in
            // PixelContributions.
            int coreHash = index;
            for (int i = 0; i < doubleBytes.length; i++)
                coreHash ^= (doubleBytes[i] << ((i & 0x3) * 8));
            return coreHash;
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object obj) {
            // An object that is not a WeightedIndex fails the cast with ClassCastException.
            copyTo((WeightedIndex)obj);
        }
    }
}
