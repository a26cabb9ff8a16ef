package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterio;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;

/**
 * Raw data settings that also carry the reader a partial load has already opened, so the next
 * strip for the same options goes on from where the last one stopped.
 */
public class PixelRawDataSettings extends RawDataSettings2 {
    private RasterReader reader;

    public RasterReader getReader() {
        return this.reader;
    }

    public void setReader(RasterReader value) {
        this.reader = value;
    }
}
