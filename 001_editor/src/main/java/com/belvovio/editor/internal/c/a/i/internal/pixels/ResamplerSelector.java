/*
 * Picks a resampler from the scaling ratio between the source and the requested size, delegates to
 * it, and returns null if the factory gives no resampler.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

class ResamplerSelector implements Resampler2 {
    public ResamplerSelector() {
    }

    @Override
    public int[] resample(int[] source, int srcStride, int destWidth, int destHeight) {
        int[] result = (int[])null;
        if (source == null) {
            throw new ArgumentNullException("packedImage");
        } else if (srcStride == 0 && source.length != 0) {
            throw new ImageException("Invalid image width");
        } else {
            ArgbChannelSplitter splitter = new ArgbChannelSplitter(source, srcStride);
            int sourceWidth = splitter.getWidth();
            int sourceHeight = splitter.getHeight();
            double widthRate = (double)destWidth / (double)sourceWidth;
            double heightRate = (double)destHeight / (double)sourceHeight;
            Resampler2 r;
            // Type 2 is chosen only when width and height both grow at least threefold, for
            // example 100x50 to 300x150; a smaller ratio in either direction uses type 1.
            if (!(widthRate < 3.0D) && !(heightRate < 3.0D)) {
                r = (new DefaultResamplerFactory()).create(2);
            } else {
                r = (new DefaultResamplerFactory()).create(1);
            }

            if (r != null) {
                result = r.resample(source, srcStride, destWidth, destHeight);
            }

            return result;
        }
    }
}
