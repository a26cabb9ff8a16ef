/*
 * Averages underline metrics over spans that share one underline type, weighting each span by its
 * character count. The constructor only fixes the type from the seed span and adds nothing to the
 * sums. Each accumulate call adds the span's thickness, and then either a single offset or a
 * two-value position vector, depending on whether HiddenRunTracker.isInlineMarker accepts the
 * type. The getters divide the sums by the total count, so at least one accumulate call must come
 * first, or the averages are 0/0, which is NaN.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.EmbeddedFont;

final class UnderlineMetricsAccumulator {

    private int underlineType;
    private float widthSum;
    private float heightSum;
    private float[] vectorSums = new float[2];
    private int count;

    UnderlineMetricsAccumulator(TextSpan seed) {
        this.underlineType = seed.getFont().getUnderline();
    }

    /**
     * Hidden spans skip the type check, so a hidden span may carry a different underline type from
     * the seed.
     */
    final void accumulate(TextSpan span) throws Exception {
        if (!span.getFont().getHidden()) {
            if (span.getFont().getUnderline() != this.underlineType) {
                throw new IllegalArgumentException("Wrong underline type.\r\nParameter name: span");
            }
        }
        // A span with null text still counts as one character of weight.
        int length = null == span.getText() ? 1 : span.getText().length();
        ClusterContext clusterContext = span.getPortion().getRenderer().getClusterContext();
        float size = span.getFont().getEffectiveSize(true);
        // A context at the span's own effective size is used when it differs, so that the font
        // metrics match the span's size.
        if (size != clusterContext.getFontSize()) {
            clusterContext = clusterContext.withFontSize(size);
        }

        EmbeddedFont font = clusterContext.getEmbeddedFont();
        int underlineType = span.getFont().getUnderline();
        boolean hidden = span.getFont().getHidden();
        // The per-character metric is scaled by length, making the final average a weighted mean
        // across spans.
        this.widthSum += (float) (pickMetric(font, underlineType, hidden) * length);
        // Types accepted by the tracker go to the vector sums; pickVector handles only types 3 and
        // 43 and throws for any other.
        if (!HiddenRunTracker.isInlineMarker(span.getFont().getUnderline())) {
            this.heightSum += (float) (pickOffset(font, underlineType, hidden) * length);
        } else {
            float[] vector = pickVector(font, underlineType);
            this.vectorSums[0] += vector[0] * (float) length;
            this.vectorSums[1] += vector[1] * (float) length;
        }
        this.count += length;
    }

    /**
     * Hidden spans use the plain underline position as their metric, whatever their type; any type
     * without a case throws.
     */
    private static float pickMetric(EmbeddedFont font, int underlineType, boolean hidden) {
        if (hidden) {
            return font.getUnderlinePosition();
        }
        float metric;
        switch (underlineType) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 9:
            case 10:
            case 39:
                metric = font.getUnderlineThickness();
                break;
            case 3:
                metric = font.getDoubleUnderlineThickness();
                break;
            case 6:
            case 20:
            case 23:
            case 25:
            case 26:
            case 55:
                metric = font.getHeavyUnderlineThickness();
                break;
            case 11:
            case 27:
                metric = font.getWavyUnderlineThickness();
                break;
            case 43:
                metric = font.getDoubleWavyUnderlineThickness();
                break;
            default:
                throw new IllegalStateException("Unexpected underline type.");
        }
        return metric;
    }

    /**
     * Types 3 and 43 have no case here and would throw, so they must reach the vector path
     * instead.
     */
    private static float pickOffset(EmbeddedFont font, int underlineType, boolean hidden) {
        float offset;
        if (hidden) {
            offset = font.getUnderlinePosition();
        } else {
            switch (underlineType) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 9:
                case 10:
                case 39:
                    offset = font.getUnderlinePosition();
                    break;
                case 6:
                case 20:
                case 23:
                case 25:
                case 26:
                case 55:
                    offset = font.getHeavyUnderlinePosition();
                    break;
                case 11:
                case 27:
                    offset = font.getWavyUnderlinePosition();
                    break;
                default:
                    throw new IllegalStateException("Unexpected underline type.");
            }
        }
        return offset;
    }

    private static float[] pickVector(EmbeddedFont font, int underlineType) {
        float[] vector;
        switch (underlineType) {
            case 3:
                vector = font.getDoubleUnderlinePositions();
                break;
            case 43:
                vector = font.getDoubleWavyUnderlinePositions();
                break;
            default:
                throw new IllegalStateException("Unexpected underline type.");
        }
        return vector;
    }

    /**
     * For example, 3 characters at thickness 2 plus 1 character at thickness 6 give (6 + 6) / 4 =
     * 3.
     */
    final float getAverageWidth() {
        return this.widthSum / (float) this.count;
    }

    final float getAverageHeight() {
        return this.heightSum / (float) this.count;
    }

    final float[] getAverageVector() {
        // The sums are copied before dividing, so callers get a new array and repeated calls
        // return the same averages.
        float[] result = new float[this.vectorSums.length];
        System.arraycopy(this.vectorSums, 0, result, 0, this.vectorSums.length);
        result[0] /= (float) this.count;
        result[1] /= (float) this.count;
        return result;
    }
}
