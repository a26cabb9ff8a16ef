package com.belvovio.editor.internal.rdoptimizer;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.IntIntDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Histogram of one pixel's samples in half-unit bins. It also tracks the lowest and highest bin
 * ever filled.
 */
public class PixelStatistics {
    private final IntIntDictionary histogram;
    private final int pixelIndex;
    private int minBin;
    private int maxBin;

    public PixelStatistics(int index) {
        this.histogram = new IntIntDictionary();
        this.pixelIndex = index;
        // Sentinel values, so the first addValue sets both bounds.
        this.minBin = Integer.MAX_VALUE;
        this.maxBin = Integer.MIN_VALUE;
    }

    public IntIntDictionary getHistogram() {
        return this.histogram;
    }

    public int getPixelIndex() {
        return this.pixelIndex;
    }

    /**
     * Returns the bin that was incremented, so callers can follow where the sample landed.
     */
    public int addValue(double value) {
        int key = toBin(value);
        if (this.histogram.containsKey(key)) {
            this.histogram.put(key, this.histogram.get(key) + 1);
        } else {
            this.histogram.put(key, 1);
        }
        if (this.maxBin < key) {
            this.maxBin = key;
        }
        if (this.minBin > key) {
            this.minBin = key;
        }
        return key;
    }

    /**
     * Merges bins by integer division by 2 * factor, which truncates toward zero. With factor 2,
     * keys 9 and -3 become 2 and 0. Bin 0 therefore spans both signs. A factor of 0 throws
     * ArithmeticException.
     */
    public IntIntDictionary rebin(int factor) {
        IntIntDictionary result = new IntIntDictionary();
        Iterator iterator = this.histogram.iterator();
        try {
            while (iterator.hasNext()) {
                IntIntDictionary.IntIntEntry current = (IntIntDictionary.IntIntEntry) iterator.next();
                int ident = current.getKey();
                int div = ident / (factor << 1);
                if (result.containsKey(div)) {
                    result.put(div, result.get(div) + current.getValue());
                } else {
                    result.put(div, current.getValue());
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return result;
    }

    public DoubleList offsetValues(double delta) {
        DoubleList result = new DoubleList();
        Iterator iterator = this.histogram.iterator();
        try {
            while (iterator.hasNext()) {
                IntIntDictionary.IntIntEntry current = (IntIntDictionary.IntIntEntry) iterator.next();
                // Halving the key turns it back into value units, and delta pushes it away from
                // zero. With delta 0.25, key 5 gives 2.75, key -5 gives -2.75, and key 0 gives
                // 0.25.
                result.add(current.getKey() / 2.0d + (current.getKey() >= 0 ? delta : -delta));
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return result;
    }

    /**
     * Returns size, capped by the bin spread, where the spread is |maxBin| plus |minBin| when
     * minBin is negative. Bins -3 and 4 give a spread of 7.
     */
    public int limitCount(int size, int lim) {
        // only the first pixel of the block is clamped to the limit
        int len = this.pixelIndex == 0 && size > lim ? lim : size;
        int bound = MathUtils.abs(this.maxBin);
        if (this.minBin < 0) {
            bound -= this.minBin;
        }
        // A spread of zero is counted as 1, so the result is never capped below 1 by the spread.
        if (bound == 0) {
            bound++;
        }
        if (len > bound) {
            len = bound;
        }
        return len;
    }

    public int identity(int tempVal) {
        return tempVal;
    }

    /**
     * Doubles the value and truncates toward zero. 1.3 gives 2, -1.3 gives -2, and anything in
     * (-0.5, 0.5) gives 0.
     */
    private int toBin(double tempVal) {
        return (int) (tempVal >= 0.0d ? tempVal * 2.0d : -((-tempVal) * 2.0d));
    }
}
