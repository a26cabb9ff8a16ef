/*
 * Carries the immutable parameters for an automatic white balance filter. These are the low and
 * high percentiles, a target value, a maximum scale and a protected dark offset. Each shorter
 * constructor fills in the missing trailing arguments with defaults and delegates to the
 * five-argument constructor. That constructor is the only place the final fields are assigned. No
 * value is range-checked, so callers must supply sensible percentiles and scales.
 */
package com.belvovio.editor.internal.c.a.i.imagefilters.filteroptions;

import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.FilterOptionsBase;

public class AutoWhiteBalanceFilterOptions extends FilterOptionsBase {
    private final int targetHighPercentile;
    private final int targetValue;
    private final float maxScale;
    private final int lowPercentile;
    private final int protectedDarkOffset;

    public AutoWhiteBalanceFilterOptions() {
        // The defaults are lowPercentile 3, targetHighPercentile 97, targetValue 255, maxScale 1.4
        // and protectedDarkOffset 10.
        this(3, 97, 255, 1.4f, 10);
    }

    public AutoWhiteBalanceFilterOptions(int lowPercentile) {
        this(lowPercentile, 97, 255, 1.4f, 10);
    }

    public AutoWhiteBalanceFilterOptions(int lowPercentile, int targetHighPercentile) {
        this(lowPercentile, targetHighPercentile, 255, 1.4f, 10);
    }

    public AutoWhiteBalanceFilterOptions(int lowPercentile, int targetHighPercentile, int targetValue) {
        this(lowPercentile, targetHighPercentile, targetValue, 1.4f, 10);
    }

    public AutoWhiteBalanceFilterOptions(int lowPercentile, int targetHighPercentile, int targetValue, float maxScale) {
        this(lowPercentile, targetHighPercentile, targetValue, maxScale, 10);
    }

    /**
     * The argument order starts with lowPercentile, unlike the field declaration order. Values are
     * stored exactly as given.
     */
    public AutoWhiteBalanceFilterOptions(int lowPercentile, int targetHighPercentile, int targetValue, float maxScale, int protectedDarkOffset) {
        this.lowPercentile = lowPercentile;
        this.targetHighPercentile = targetHighPercentile;
        this.targetValue = targetValue;
        this.maxScale = maxScale;
        this.protectedDarkOffset = protectedDarkOffset;
    }

    public final int getTargetHighPercentile() {
        return this.targetHighPercentile;
    }

    public final int getTargetValue() {
        return this.targetValue;
    }

    public final float getMaxScale() {
        return this.maxScale;
    }

    public final int getLowPercentile() {
        return this.lowPercentile;
    }

    public final int getProtectedDarkOffset() {
        return this.protectedDarkOffset;
    }
}
