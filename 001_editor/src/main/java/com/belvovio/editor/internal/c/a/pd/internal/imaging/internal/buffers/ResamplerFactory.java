/*
 * Maps a numeric resampling method to a new resampler: 0 gives the adaptive chooser, 1 a
 * Lanczos-kernel resampler and 2 a RegionFilter. AdaptiveResampler itself requests only 1 or 2, so
 * selection does not recurse.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.EditorCodedException;

/// <summary>
/// Represents the resampler factory.
/// </summary>
public class ResamplerFactory implements ResamplerProvider {

    @Override
    public ResampleKernel create(int method) {
        ResampleKernel resampler;
        switch (method) {
            case 0:
                resampler = new AdaptiveResampler();
                break;
            case 1:
                resampler = new Resampler(new LanczosKernel());
                break;
            case 2:
                resampler = new RegionFilter();
                break;
            default:
                // Any other code fails with an exception whose message names the ResampleMethod
                // type rather than the rejected number.
                throw new EditorCodedException(StringUtils.format(
                        "{0} is not supported resampling type", TypeResolver
                                .getTypeOf(ResampleMethod.class).getName()));
        }
        return resampler;
    }
}
