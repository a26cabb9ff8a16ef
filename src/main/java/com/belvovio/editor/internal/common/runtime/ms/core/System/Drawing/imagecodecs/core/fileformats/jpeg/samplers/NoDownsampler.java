package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.samplers;

/**
 * Down-samples an componentImage by a factor of 1, i.e. returns the original componentImage.
 */
class NoDownsampler implements IDownsampler {
    @Override
    public short[][] downsample(short[][] data) {
        // Returns the same array, so later changes by the caller also affect the input.
        return data;
    }
}
