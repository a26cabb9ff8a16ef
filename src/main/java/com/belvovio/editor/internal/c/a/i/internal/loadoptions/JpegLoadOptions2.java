package com.belvovio.editor.internal.c.a.i.internal.loadoptions;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;

/**
 * Load options of a JPEG image.
 */
public class JpegLoadOptions2 extends LoadOptions {
    /**
     * Raw data settings that grayscale data of more than 8 bits per pixel is decoded with; null,
     * which keeps the decoder's own settings.
     */
    private RawDataSettings dataSettings;

    public RawDataSettings getDataSettings() {
        return this.dataSettings;
    }
}
