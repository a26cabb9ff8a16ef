/*
 * Keeps a histogram of one block position's samples, quantized into half-unit buckets, along with
 * the smallest and largest bucket seen. Three derived views read the histogram. coarsen regroups
 * the counts for a quantizer step, collectValues gives a representative value per bucket in
 * histogram order, and computeBound caps the step range by the observed bucket spread.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.quantization;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.IntIntDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

import java.util.Iterator;

public class PixelStatistics
{
    private final IntIntDictionary histogram;
    private final int pixelNumber;
    private int minBucket;
    private int maxBucket;

    public PixelStatistics(int pixelNumber)
    {
        histogram = new IntIntDictionary();
        this.pixelNumber = pixelNumber;
        // Starting at the opposite extremes lets the first addValue set both.
        minBucket = Integer.MAX_VALUE;
        maxBucket = Integer.MIN_VALUE;
    }

    public IntIntDictionary getHistogram()
    {
        return histogram;
    }

    public int getPixelNumber()
    {
        return pixelNumber;
    }

    /**
     * Returns the bucket the value fell into, after its count has been incremented.
     */
    public int addValue(double value)
    {
        int bucket = quantizeValue(value);
        if (histogram.containsKey(bucket))
        {
            histogram.put(bucket, histogram.get(bucket) + 1);
        }
        else
        {
            histogram.add(bucket, 1);
        }

        if (maxBucket < bucket)
        {
            maxBucket = bucket;
        }
        if (minBucket > bucket)
        {
            minBucket = bucket;
        }

        return bucket;
    }

    /**
     * Divides each bucket key by twice the step, truncating toward zero, and adds the counts that
     * land on the same key, so the total count is kept. For step 3 the divisor is 6: keys 5 and -5
     * both go to 0, and key 13 goes to 2. A step of zero gives a zero divisor and an
     * ArithmeticException.
     */
    public IntIntDictionary coarsen(int step)
    {
        IntIntDictionary res = new IntIntDictionary();

        {
            Iterator iterator = histogram.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    IntIntDictionary.IntIntEntry bucket = (IntIntDictionary.IntIntEntry) iterator.next();
                    int key = bucket.getKey() / (step << 1);
                    if (res.containsKey(key))
                    {
                        res.put(key, res.get(key) + bucket.getValue());
                    }
                    else
                    {
                        res.add(key, bucket.getValue());
                    }
                }
            }
            finally
            {
                if (TypeHelper.isInstance(iterator, Disposable.class))
                {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        return res;
    }

    public DoubleList collectValues(double propping)
    {
        DoubleList res = new DoubleList();

        {
            Iterator iterator = histogram.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    IntIntDictionary.IntIntEntry value = (IntIntDictionary.IntIntEntry) iterator.next();
                    // Halving the key undoes the bucket scaling, and propping pushes the result
                    // away from zero: with 0.25, key 5 gives 2.75, key -3 gives -1.75 and key 0
                    // gives 0.25.
                    res.add(value.getKey() / 2.0D + (value.getKey() >= 0.0D ? propping : -propping));
                }
            }
            finally
            {
                if (TypeHelper.isInstance(iterator, Disposable.class))
                {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        return res;
    }

    /**
     * Returns the smaller of the padded bound and the bucket spread, which is |maxBucket| plus
     * |minBucket| when minBucket is negative, and at least 1. Pixel 0 with symbolUB 255, R0 100
     * and buckets -4..6 gives min(100, 10) = 10.
     */
    public int computeBound(int symbolUB, int R0)
    {
        // Only the first pixel is additionally limited by R0
        int paddedSymbolUB = pixelNumber == 0 && symbolUB > R0 ? R0 : symbolUB;

        int alternative = ExtendedMath.abs(maxBucket);
        if (minBucket < 0)
        {
            alternative -= minBucket;
        }
        if (alternative == 0)
        {
            alternative++;
        }

        if (paddedSymbolUB > alternative)
        {
            paddedSymbolUB = alternative;
        }
        return paddedSymbolUB;
    }

    public int passThrough(int maxSteps)
    {
        return maxSteps;
    }

    // Buckets have a width of one half
    private int quantizeValue(double value)
    {
        // The result is twice the value truncated toward zero: 1.3 lands in bucket 2, -1.3 in
        // bucket -2, and 0.4 and -0.4 both in bucket 0.
        return (int) (value >= 0.0D ? 2.0D * value : -2.0D * -value);
    }
}
