package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.samplers;

/**
 * Up-samples a component's channel data in place.
 */
public interface IUpSampler {
    /**
     * Works on data[0], and the channel array may be replaced by a larger one.
     */
    void upsample(byte[][][] data);
}
