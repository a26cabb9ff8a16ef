/*
 * Packs zoom with the original converted to points minus factor and offset: 10 points, factor 2
 * and offset 1 give 7.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class ScaledOffsetFunction extends RatioFunction {
    @Override
    public final long interpolate(float factor, float offset, float zoom, long original) {
        return PointFactory.pack(zoom, UnitConverter.toPoints(original) - factor - offset);
    }
}
