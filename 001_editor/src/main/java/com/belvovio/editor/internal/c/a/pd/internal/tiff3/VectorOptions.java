/*
 * Vector options whose constructors can set the resolution, either one value for both axes or two
 * separate values. The no-argument constructor keeps the base defaults.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ResolutionSetting;

public class VectorOptions extends VectorOptionsBase {
    public VectorOptions() {
    }

    public VectorOptions(float dpi) {
        // For example, a dpi of 300 gives a resolution of 300 by 300.
        setResolutionSettings(new ResolutionSetting(dpi, dpi));
    }

    public VectorOptions(float width, float height) {
        setResolutionSettings(new ResolutionSetting(width, height));
    }

    public VectorOptions(VectorOptions tmp) {
        super(tmp);
    }

    @Override
    protected Object memberwiseClone() {
        return new VectorOptions(this);
    }
}
