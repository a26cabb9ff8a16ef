/*
 * Chooses a concrete resampler for a packed ARGB image from how strongly it is scaled, then hands
 * the same resample call to that resampler unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.EditorCodedException;

/// <summary>
/// Represents the resampler that uses the most suitable resampler according to the parameters.
/// </summary>
class AdaptiveResampler implements ResampleKernel {

    @Override
    public int[] resample(int[] packedImage, int imageWidth, int width, int height) {
        if (packedImage == null) {
            throw new ArgumentNullException("packedImage");
        }

        // A zero width is rejected only when there is pixel data to describe; an empty array with
        // zero width passes here but is still rejected by the ChannelSplitter constructor below.
        if (imageWidth == 0 && packedImage.length != 0) {
            throw new EditorCodedException("Invalid image width");
        }

        // The splitter decodes every pixel into four channel buffers, but here only its width and
        // derived height (array length divided by imageWidth) are read to compute the ratios.
        ChannelSplitter data = new ChannelSplitter(packedImage, imageWidth);

        double xRatio = (double) width / data.getWidth();
        double yRatio = (double) height / data.getHeight();
        ResampleKernel r = null;

        // Ratios are target size over source size. If either axis grows less than threefold or
        // shrinks, method 1 (Lanczos) is used; method 2 (RegionFilter) is used only when both axes
        // grow at least threefold. Example: 100x50 to 400x120 gives 4.0 and 2.4, so Lanczos.
        if (xRatio < 3.0 || yRatio < 3.0) {
            r = new ResamplerFactory().create(1);
        } else {
            r = new ResamplerFactory().create(2);
        }

        return r != null ? r.resample(packedImage, imageWidth, width, height) : null;
    }
}
