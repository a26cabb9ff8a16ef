/*
 * Resizes an ARGB pixel array with a two-pass filter whose weight curve and reach come from a
 * KernelStrategy. resample splits the pixels into four channel planes and pads each plane with
 * mirrored rows above and below. It then runs a horizontal pass from filters into firstPass and a
 * vertical pass from firstPass into secondPass, each driven by per-destination weight rows from
 * buildWeights. extractPixels crops the padded result back to the requested height and packs the
 * channels into ARGB integers. The three buffer arrays are instance fields, and each resample call
 * replaces the buffers left by the previous one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.channels.ChannelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.EditorCodedException;

class Resampler implements ResamplingFilter {
    private final KernelStrategy kernelStrategy;
    /**
     * Padded source planes in alpha, red, green, blue order, set by resample; the horizontal pass
     * of applyWeights reads plane c from here.
     */
    private ChannelBuffer[] filters;
    /**
     * Horizontally resampled planes, destination width by padded source height; written by the
     * horizontal pass and read by the vertical one.
     */
    private ChannelBuffer[] firstPass;
    /**
     * Final planes, destination width by bufferHeight, which extractPixels crops to the requested
     * height.
     */
    private ChannelBuffer[] secondPass;

    public Resampler(KernelStrategy kernelStrategy) {
        this.kernelStrategy = kernelStrategy;
        if (this.kernelStrategy == null) {
            throw new ArgumentNullException("kernelStrategy");
        } else {
            // resample replaces this array before using it, so here it only keeps the field
            // non-null.
            this.secondPass = new ChannelBuffer[4];
        }
    }

    @Override
    public int[] resample(int[] sourcePixels, int sourceWidth, int width, int height) {
        ChannelSplitter channels = new ChannelSplitter(sourcePixels, sourceWidth);
        int channelCount = channels.getChannelCount();
        this.firstPass = new ChannelBuffer[channelCount];
        this.secondPass = new ChannelBuffer[channelCount];
        // Five mirrored rows go above and below each plane so that vertical kernels near the top
        // and bottom edges find data. The horizontal direction is not padded; buildWeights drops
        // out-of-range columns instead.
        int padding = 5;
        int paddedHeight = channels.getHeight() + 2 * padding;
        double horizontalRatio = (double) width / (double) channels.getWidth();
        double verticalRatio = (double) height / (double) channels.getHeight();
        // Example: a 100-row source scaled to 50 rows gives paddedHeight 110, verticalRatio 0.5
        // and bufferHeight ceil(55) = 55; cropImage later trims this back to 50.
        int bufferHeight = (int) ExtendedMath.ceiling((double) paddedHeight * verticalRatio);
        // extractPixels depends on this alpha, red, green, blue order when it packs the pixels.
        this.filters = new ChannelBuffer[]{padImage(channels.getAlpha(), padding), padImage(channels.getRed(), padding), padImage(channels.getGreen(), padding), padImage(channels.getBlue(), padding)};

        for (int i = 0; i < channelCount; ++i) {
            this.firstPass[i] = new ChannelBuffer(width, paddedHeight);
            this.secondPass[i] = new ChannelBuffer(width, bufferHeight);
        }

        // Horizontal weights map destination columns onto unpadded source columns, while vertical
        // weights map bufferHeight rows onto padded source rows using the same vertical ratio.
        WeightRow[] horizontalWeights = this.buildWeights(channels.getWidth(), width, horizontalRatio);
        // This pass must run first because the vertical pass reads firstPass, and only this pass
        // fills it.
        this.applyWeights(width, paddedHeight, channelCount, horizontalWeights, true);
        WeightRow[] verticalWeights = this.buildWeights(paddedHeight, bufferHeight, verticalRatio);
        this.applyWeights(width, bufferHeight, channelCount, verticalWeights, false);
        return this.extractPixels(width, height);
    }

    /**
     * For each destination index i, centres the kernel at source coordinate (i + 0.5) / ratio. It
     * keeps every source index within resamplingLength that lies in [0, sourceLength) and has a
     * non-zero kernel weight, and it sums those weights into weightSum. Example with support
     * radius 2 and ratio 0.5: resamplingLength is 4, and i = 3 gives center 7, left 3 and right
     * 11; source index 7 is weighed at distance -0.5.
     */
    private WeightRow[] buildWeights(int sourceLength, int destinationLength, double ratio) {
        WeightRow[] weights = (WeightRow[]) ArrayUtils.initializeArray(ArrayUtils.createArray(TypeHelper.getType(WeightRow.class), destinationLength));
        // When downscaling, the kernel is widened by the inverse ratio.
        double resamplingLength = ratio < 1.0D ? this.kernelStrategy.getSupportRadius() / ratio : this.kernelStrategy.getSupportRadius();

        for (int i = 0; i < destinationLength; ++i) {
            int entryCount = 0;
            WeightRow weightRow = weights[i];
            // Capacity is floor(2 * resamplingLength + 1); only the first entryCount slots are
            // filled, and the array is trimmed to that count after the loop.
            weightRow.entries = (Weight[]) ArrayUtils.initializeArray(ArrayUtils.createArray(TypeHelper.getType(Weight.class), (int) ExtendedMath.floor(2.0D * resamplingLength + 1.0D)));
            weightRow.weightSum = 0.0D;
            double center = ((double) i + 0.5D) / ratio;
            int left = (int) ExtendedMath.floor(center - resamplingLength);
            int right = (int) ExtendedMath.ceiling(center + resamplingLength);

            for (int sourceIndex = left; sourceIndex <= right; ++sourceIndex) {
                // Signed distance from the kernel centre to the middle of source pixel
                // sourceIndex, in source pixels.
                double densityFactor = center - (double) sourceIndex - 0.5D;
                double weight = this.kernelStrategy.getWeight(densityFactor);
                // Zero weights and out-of-range indices are skipped, so rows near an edge have
                // fewer entries and a smaller weightSum.
                if (weight != 0.0D && sourceIndex >= 0 && sourceIndex < sourceLength) {
                    weightRow.entries[entryCount].index = sourceIndex;
                    weightRow.entries[entryCount].value = weight;
                    weightRow.weightSum += weight;
                    ++entryCount;
                }
            }

            // The array goes in as the only element of a wrapper, and the row keeps whatever array
            // resizeObjectArray leaves in entries[0].
            Weight[][] entries = new Weight[][]{weightRow.entries};
            ArrayUtils.resizeObjectArray(entries, entryCount);
            weightRow.entries = entries[0];
        }

        return weights;
    }

    /**
     * Runs one pass for each channel. Horizontally, it walks rows w of the padded plane and
     * destination columns h, sums source values times weights, divides by the row's weightSum and
     * clamps to 0..255 before storing into firstPass. Vertically the roles swap: w walks
     * destination columns, h walks bufferHeight rows, samples come from firstPass, and the clamped
     * sum is stored into secondPass.
     */
    private void applyWeights(int width, int sourceHeight, int channelCount, WeightRow[] weights, boolean runHorizontal) {
        int widthLimit;
        int heightLimit;
        // widthLimit is the number of weight rows to apply, and heightLimit is the number of lines
        // they are applied across.
        if (runHorizontal) {
            widthLimit = width;
            heightLimit = sourceHeight;
        } else {
            widthLimit = sourceHeight;
            heightLimit = width;
        }

        for (int c = 0; c < channelCount; ++c) {
            ChannelBuffer source = this.filters[c];
            ChannelBuffer destination = this.firstPass[c];
            ChannelBuffer buffer = this.secondPass[c];

            for (int w = 0; w < heightLimit; ++w) {
                for (int h = 0; h < widthLimit; ++h) {
                    double newValue = 0;
                    WeightRow weightRow = weights[h];

                    for (int i = 0; i < weightRow.entries.length; ++i) {
                        Weight ww = weightRow.entries[i];
                        double weightValue = ww.value;
                        if (weightValue != 0.0D) {
                            if (runHorizontal) {
                                // Masking with 255 makes stored bytes read back as 0..255 instead
                                // of signed values.
                                newValue += (double) (source.getValue(ww.index, w) & 255) * weightValue;
                            } else {
                                newValue += (double) (destination.getValue(w, ww.index) & 255) * weightValue;
                            }
                        }
                    }

                    if (runHorizontal) {
                        newValue = newValue / weightRow.weightSum;
                        newValue = ExtendedMath.max(newValue, 0.0D);
                        newValue = ExtendedMath.min(newValue, 255.0D);
                        // The clamped value is truncated toward zero, so 254.9 is stored as 254.
                        destination.setValue(h, w, (byte) ((int) newValue));
                    } else {
                        newValue = ExtendedMath.max(newValue, 0.0D);
                        newValue = ExtendedMath.min(newValue, 255.0D);
                        buffer.setValue(w, h, (byte) ((int) newValue));
                    }
                }
            }
        }

    }

    /**
     * Crops each final plane to height and packs the planes row by row: plane 0 goes into bits
     * 24-31 as alpha, plane 1 into 16-23 as red, plane 2 into 8-15 as green and plane 3 into 0-7
     * as blue.
     */
    private int[] extractPixels(int width, int height) {
        int[] pixels = new int[width * height];
        int index = 0;
        ChannelBuffer[] processedChannels = new ChannelBuffer[]{cropImage(this.secondPass[0], height), cropImage(this.secondPass[1], height), cropImage(this.secondPass[2], height), cropImage(this.secondPass[3], height)};

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                pixels[index] = (processedChannels[1].getValue(x, y) & 255) << 16 | (processedChannels[2].getValue(x, y) & 255) << 8 | (processedChannels[3].getValue(x, y) & 255) << 0 | (processedChannels[0].getValue(x, y) & 255) << 24;
                ++index;
            }
        }

        return pixels;
    }

    /**
     * Copies the plane into the middle of a plane taller by 2 * padding, then fills the padding
     * with rows reflected about the image edges, the edge row included.
     */
    private static ChannelBuffer padImage(ChannelBuffer source, int padding) {
        int width = source.getWidth();
        int height = source.getHeight();
        ChannelBuffer result = new ChannelBuffer(width, height + 2 * padding);

        int x;
        int y;
        for (y = 0; y < height; ++y) {
            for (x = 0; x < width; ++x) {
                result.setValue(x, y + padding, source.getValue(x, y));
            }
        }

        x = 0;

        // Mirrors the edge rows into the padding above and below the image.
        for (y = 1; x < padding; y += 2) {
            for (int column = 0; column < width; ++column) {
                // x counts padding rows out from the edge, and y = 2x + 1 is the distance to the
                // source row. With padding 5, row 4 takes row 5 (the first image row) and row 3
                // takes row 6; at the bottom, row height + 5 takes row height + 4.
                result.setValue(column, x + padding - y, result.getValue(column, x + padding));
                result.setValue(column, x + height + padding, result.getValue(column, x + height + padding - y));
            }

            ++x;
        }

        return result;
    }

    /**
     * Keeps newHeight rows from the middle of the plane and throws EditorCodedException when the
     * plane is shorter than that. An odd surplus drops its extra row from the top: 55 rows cropped
     * to 50 give heightDiff 5 and startH 3, so rows 3 to 52 are kept.
     */
    private static ChannelBuffer cropImage(ChannelBuffer source, int newHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        int originalHeight = height;
        if (height < newHeight) {
            throw new EditorCodedException(StringUtils.format("Invalid image height", new Object[0]));
        } else {
            height = newHeight;
            int heightDiff = originalHeight - newHeight;
            int startH = heightDiff % 2 == 0 ? heightDiff / 2 : heightDiff / 2 + 1;
            ChannelBuffer result = new ChannelBuffer(width, height);

            for (int y = 0; y < height; ++y) {
                for (int x = 0; x < width; ++x) {
                    result.setValue(x, y, source.getValue(x, y + startH));
                }
            }

            return result;
        }
    }

    static {
        // Registers factories that return a new WeightRow or Weight on each get call. buildWeights
        // asks TypeHelper.getType for these same classes when it fills its arrays, then uses the
        // elements without null checks.
        TypeHelper.registerFactory(Resampler.WeightRow.class, new ValueSource() {
            public Resampler.WeightRow createRow() {
                return new Resampler.WeightRow();
            }

            @Override
            public Object get() {
                return this.createRow();
            }
        });
        TypeHelper.registerFactory(Resampler.Weight.class, new ValueSource() {
            public Resampler.Weight createWeight() {
                return new Resampler.Weight();
            }

            @Override
            public Object get() {
                return this.createWeight();
            }
        });
    }

    /**
     * One source index and its kernel weight inside a WeightRow.
     */
    private static class Weight extends CloneableBase {
        private int index;
        private double value;
        private final byte[] scratch = new byte[8];

        public Weight() {
        }

        /**
         * Copies index and value only; each object keeps its own scratch array.
         */
        public void copyTo(Resampler.Weight target) {
            target.index = this.index;
            target.value = this.value;
        }

        public Resampler.Weight copy() {
            Resampler.Weight newObj = new Resampler.Weight();
            this.copyTo(newObj);
            return newObj;
        }

        private boolean isEqualTo(Resampler.Weight other) {
            return other.index == this.index && other.value == this.value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof Resampler.Weight)) {
                return false;
            } else {
                Resampler.Weight other = (Resampler.Weight) obj;
                return this.isEqualTo(other);
            }
        }

        @Override
        public int hashCode() {
            // The hash starts from index and XORs in each byte of value's encoding, shifted in
            // turn by 0, 8, 16 or 24 bits.
            ByteConverter2.writeDouble(this.value, this.scratch, 0);
            int hash = this.index;
            byte[] bytes = this.scratch;
            int length = bytes.length;

            for (int i = 0; i < length; ++i) {
                int v = bytes[i];
                hash ^= v << i % 4 * 8;
            }

            return hash;
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object target) {
            this.copyTo((Resampler.Weight) target);
        }
    }

    /**
     * The source entries and their weight total for one destination pixel.
     */
    private static class WeightRow extends CloneableBase {
        private Resampler.Weight[] entries;
        private double weightSum;
        private final byte[] scratch = new byte[8];

        public WeightRow() {
        }

        public void copyTo(Resampler.WeightRow target) {
            // The entries array is shared rather than copied, so the copy and this row refer to
            // the same Weight objects.
            target.entries = this.entries;
            target.weightSum = this.weightSum;
        }

        public Resampler.WeightRow copy() {
            Resampler.WeightRow newObj = new Resampler.WeightRow();
            this.copyTo(newObj);
            return newObj;
        }

        private boolean isEqualTo(Resampler.WeightRow other) {
            return TypeResolver.equalsOrBothNull(other.entries, this.entries) && other.weightSum == this.weightSum;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof Resampler.WeightRow)) {
                return false;
            } else {
                Resampler.WeightRow other = (Resampler.WeightRow) obj;
                return this.isEqualTo(other);
            }
        }

        @Override
        public int hashCode() {
            // XORs together every entry's hash, then folds in the bytes of weightSum with the same
            // shifts that Weight.hashCode uses.
            ByteConverter2.writeDouble(this.weightSum, this.scratch, 0);
            int hash = 0;
            if (this.entries != null) {
                Weight[] rowEntries = this.entries;
                int count = rowEntries.length;

                for (int k = 0; k < count; ++k) {
                    Weight entry = rowEntries[k];
                    hash ^= entry.hashCode();
                }
            }

            byte[] bytes = this.scratch;
            int length = bytes.length;

            for (int i = 0; i < length; ++i) {
                int v = bytes[i];
                hash ^= v << i % 4 * 8;
            }

            return hash;
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object target) {
            this.copyTo((Resampler.WeightRow) target);
        }
    }

}
