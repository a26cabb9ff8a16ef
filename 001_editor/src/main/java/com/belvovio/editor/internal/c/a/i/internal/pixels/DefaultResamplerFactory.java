/*
 * Maps an integer resampling filter code to either a resampler object or a kernel object; both
 * methods accept codes 0, 1 and 2.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class DefaultResamplerFactory implements ResamplerFactory {

    @Override
    public Resampler2 createResampler(int resamplingFilter) {
        // Code 1 uses a Lanczos kernel in both methods, so createResampler(1) wraps a
        // LanczosKernel in a KernelResampler.
        switch (resamplingFilter) {
        case 0:
            return new ResamplerSelector();
        case 1:
            return new KernelResampler(new LanczosKernel());
        case 2:
            return new RegionSmoother();
        default:
            // Unknown codes such as 3 raise an ImageException whose message names the filter
            // through ResizeFilter.toString.
            throw new ImageException(StringHelper.format("{0} is not supported resampling type",
                    new Object[]{ResizeFilter.toString(ResizeFilter.class, resamplingFilter)}));
        }
    }

    @Override
    public final ResampleKernel createKernel(int resamplingFilter) {
        switch (resamplingFilter) {
        case 0:
            return new AdaptiveResampler();
        case 1:
            return new Resampler(new LanczosKernel());
        case 2:
            return new BicubicKernel();
        default:
            throw new ImageException(StringHelper.format("{0} is not supported resampling type",
                    new Object[]{ResizeFilter.toString(ResizeFilter.class, resamplingFilter)}));
        }
    }
}
