package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;

public abstract class ProcessorContext {
    private FilterSource colorModel;
    private PhysicalResolution palette;

    protected ProcessorContext() {
    }

    public FilterSource getColorModel() {
        return colorModel;
    }

    public void setColorModel(FilterSource value) {
        colorModel = value;
    }

    public PhysicalResolution getPalette() {
        return palette;
    }

    public void setPalette(PhysicalResolution value) {
        palette = value;
    }
}
