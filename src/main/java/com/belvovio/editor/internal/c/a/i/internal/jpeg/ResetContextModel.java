package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

/**
 * Sample model of a near-lossless JPEG-LS scan, or of a scan with its own RESET value (ITU-T T.87
 * Annex A). The frame fields hold the model's parameters the way JpegLsBitDepthContext (the
 * lossless model) does: bitsPerSample = NEAR, componentCount = bits per sample, dataLength = qbpp,
 * height = RANGE, scanlineStride = MAXVAL, interleaveMode = LIMIT, predictorIndex = RESET.
 */
public class ResetContextModel extends JpegLsFrameInfo {

    /**
     * Uses the default RESET value 64.
     */
    public ResetContextModel(int maxValue, int near) {
        this(maxValue, near, 64);
    }

    /**
     * For maxValue 255 and near 2: RANGE = (255 + 4) / 5 + 1 = 52, qbpp = 6, LIMIT = 32.
     */
    public ResetContextModel(int maxValue, int near, int reset) {
        setBitsPerSample(near);
        setScanlineStride(maxValue);
        setHeight((maxValue + 2 * near) / (2 * near + 1) + 1);
        setComponentCount(log2Ceil(maxValue));
        setInterleaveMode(2 * (getComponentCount() + MathUtils.max(8, getComponentCount())));
        setDataLength(log2Ceil(getHeight()));
        setPredictorIndex(reset);
    }

    /**
     * The quantized prediction error, reduced modulo RANGE.
     */
    @Override
    public int decodeSample(int value) {
        return computeContext(quantize(value));
    }

    /**
     * Two samples count as equal when they differ by at most NEAR.
     */
    @Override
    public boolean isRunContinued(int d1, int d2) {
        return Math.abs(d1 - d2) <= getBitsPerSample();
    }

    /**
     * Reduces an error value to the interval [-(RANGE - 1) / 2, RANGE / 2].
     */
    @Override
    public int computeContext(int d) {
        int range = getHeight();
        if (d < 0) {
            d += range;
        }
        if (d >= (range + 1) / 2) {
            d -= range;
        }
        return d;
    }

    /**
     * Reconstructs a sample from the prediction and the quantized error, wrapped back into
     * [-NEAR, MAXVAL + NEAR] and then clamped to [0, MAXVAL].
     */
    @Override
    public int predict(int a, int b) {
        int near = getBitsPerSample();
        int value = a + b * (2 * near + 1);
        if (value < -near) {
            value += getHeight() * (2 * near + 1);
        } else if (value > getScanlineStride() + near) {
            value -= getHeight() * (2 * near + 1);
        }
        return readRunLength(value);
    }

    /**
     * Clamps to [0, MAXVAL].
     */
    @Override
    public int readRunLength(int value) {
        return ((value & getScanlineStride()) == value) ? value : (getScanlineStride() & ~(value >> 31));
    }

    private int quantize(int errValue) {
        int near = getBitsPerSample();
        if (errValue > 0) {
            return (errValue + near) / (2 * near + 1);
        }
        return -(near - errValue) / (2 * near + 1);
    }
}
