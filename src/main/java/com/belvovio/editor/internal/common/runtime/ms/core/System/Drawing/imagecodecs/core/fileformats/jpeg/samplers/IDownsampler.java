package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.samplers;

/**
 * Down-samples chroma components
 */
public interface IDownsampler {
    /**
     * Down-samples the componentImage.
     *
     * @return downsampled data
     */
    short[][] downsample(short[][] data);
}
