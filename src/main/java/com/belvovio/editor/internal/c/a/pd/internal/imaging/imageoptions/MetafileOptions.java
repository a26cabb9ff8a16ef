package com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;

/**
 * The base of the metafile (WMF, EMF) export options; SvgImage saves to any of them as a vector
 * image instead of rasterizing.
 */
public abstract class MetafileOptions extends ImageOptionsBase {
    protected MetafileOptions() {
    }

    /**
     * Initializes a new instance from another instance.
     *
     * @param source The source.
     */
    protected MetafileOptions(MetafileOptions source) {
        super(source);
    }
}
