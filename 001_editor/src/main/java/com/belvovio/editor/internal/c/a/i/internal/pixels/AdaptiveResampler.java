package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Picks a resampling kernel depending on the scale ratios.
 */
public
class AdaptiveResampler implements ResampleKernel {

    /**
     * Resample the image specified in packed form to the sizes specified.
     *
     * @param packedImage      The image data.
     * @param rowLength The row length. It equal to width
     * @param newWidth         The new width.
     * @param newHeight        The new height.
     * @return resampled image data
     */
    @Override
    public final long[] resample(long[] packedImage, int rowLength, int newWidth, int newHeight) {
        if (packedImage == null) {
            throw new ArgumentNullException("packedImage");
        }

        // A zero row length is accepted only for an empty image.
        if (rowLength == 0 && packedImage.length != 0) {
            throw new ImageException("Invalid image width");
        }

        Argb64ChannelSplitter splitter = new Argb64ChannelSplitter(packedImage, rowLength);

        // The ratios are computed in double so integer division does not truncate them.
        double widthRatio = (double) newWidth / splitter.getWidth();
        double heightRatio = (double) newHeight / splitter.getHeight();

        ResampleKernel kernel2 = null;
        // Kernel 1 is used when either ratio is below 3. Kernel 2 is used only when both are at
        // least 3. For example, 100 to 250 pixels wide gives 2.5 and selects kernel 1.
        if ((widthRatio < 3) || (heightRatio < 3)) {
            kernel2 = new DefaultResamplerFactory().create(1);
        } else {
            kernel2 = new DefaultResamplerFactory().create(2);
        }

        long[] result = null;
        // If the factory returns no kernel, the result is null.
        if (kernel2 != null) {
            result = kernel2.resample(packedImage, rowLength, newWidth, newHeight);
        }

        return result;
    }
}
