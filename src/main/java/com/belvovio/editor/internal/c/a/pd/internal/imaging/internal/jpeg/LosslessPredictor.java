/*
 * A ContextModel whose error arithmetic works modulo 2^bitsPerSample, using getErrorSum() as the
 * mask.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * Lossless predictor context model.
 */
public class LosslessPredictor extends ContextModel
{
    /**
     * For 8 bits: limit 8, absErrorSum 256, errorSum 255, runIndex 2 * (8 + 8) = 32.
     */
    public LosslessPredictor(int bitsPerSample)
    {
        setBiasSum(0);
        setLimit(bitsPerSample);
        setSampleCount(bitsPerSample);
        setAbsErrorSum(1 << getLimit());
        setErrorSum(getAbsErrorSum() - 1);
        setRunIndex(2 * (bitsPerSample + ExtendedMath.max(8, bitsPerSample)));
        setMode(64);
    }

    @Override
    public int mapErrorValue(int error)
    {
        return unmapErrorValue(error);
    }

    @Override
    public boolean isRunSample(int ra, int rb)
    {
        return ra == rb;
    }

    @Override
    public int unmapErrorValue(int mappedError)
    {
        // Sign-extends the low limit bits: with limit 8, 0xFF gives -1 and 0x7F gives 127.
        return (mappedError << (32 - getLimit())) >> (32 - getLimit());
    }

    @Override
    public int reconstructSample(int x, int error)
    {
        // Wraps around the range: 250 + 10 with mask 255 gives 4.
        return getErrorSum() & (x + error);
    }

    @Override
    public int modularWrap(int error)
    {
        if ((error & getErrorSum()) == error)
        {
            return error;
        }

        // Negative values give 0 and too-large values give the mask, e.g. 300 gives 255.
        int mask = error >> 31;
        return (~mask) & getErrorSum();
    }
}
