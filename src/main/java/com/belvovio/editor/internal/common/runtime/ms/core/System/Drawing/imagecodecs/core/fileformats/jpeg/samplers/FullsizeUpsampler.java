package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.samplers;

/**
 * For a component sampled at the maximum factors: its channel data already has the output size,
 * so it is left as it is.
 */
class FullsizeUpsampler implements IUpSampler {

    @Override
    public void upsample(byte[][][] data) {
        // 1:1 sampling; data[0] is kept unchanged.
    }
}
