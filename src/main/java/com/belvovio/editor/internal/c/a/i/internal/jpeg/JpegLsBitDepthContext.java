/*
 * Model whose sample arithmetic works modulo 2 to the power of getComponentCount(). computeContext
 * sign-extends the low bits, predict wraps a sum into range, and readRunLength clamps a value into
 * range.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

public class JpegLsBitDepthContext extends JpegLsFrameInfo {

    public JpegLsBitDepthContext(int maxSymbol) {
        setBitsPerSample(0);
        setComponentCount(maxSymbol);
        setDataLength(maxSymbol);
        setHeight(1 << getComponentCount());
        setScanlineStride(getHeight() - 1);
        setInterleaveMode(2 * (maxSymbol + MathUtils.max(8, maxSymbol)));
        setPredictorIndex(64);
    }

    @Override
    public int decodeSample(int value) {
        return computeContext(value);
    }

    @Override
    public boolean isRunContinued(int d1, int d2) {
        return d1 == d2;
    }

    @Override
    public int computeContext(int d) {
        // Shifting left and then arithmetically right sign-extends the value; with 8 as the
        // component count, 200 becomes -56.
        return (d << (32 - getComponentCount())) >> (32 - getComponentCount());
    }

    @Override
    public int predict(int a, int b) {
        return getScanlineStride() & (a + b);
    }

    @Override
    public int readRunLength(int runIndex) {
        // Values already inside the mask pass through unchanged. Negative values give 0, because
        // the shifted sign bit clears the mask, and larger values give the mask itself. With mask
        // 255, an input of 300 gives 255 and -5 gives 0.
        return ((runIndex & getScanlineStride()) == runIndex) ? runIndex : (getScanlineStride() & ~(runIndex >> 31));
    }
}
