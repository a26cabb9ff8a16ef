/*
 * Abstract base that holds a FilterSource and a ResolutionSetting, read and replaced through plain
 * get/set pairs with no validation.
 */
package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ResolutionSetting;

public abstract class ProcessorContext {
    private FilterSource colorModel;
    private ResolutionSetting palette;

    /**
     * Protected, so only subclasses construct it; both fields start null.
     */
    protected ProcessorContext() {
    }

    public FilterSource getColorModel() {
        return colorModel;
    }

    public void setColorModel(FilterSource value) {
        colorModel = value;
    }

    public ResolutionSetting getPalette() {
        return palette;
    }

    public void setPalette(ResolutionSetting value) {
        palette = value;
    }
}
