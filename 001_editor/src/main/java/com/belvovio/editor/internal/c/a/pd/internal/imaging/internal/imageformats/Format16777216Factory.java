package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageFormatFactory;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImageCreator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ComponentsImageOptions;

/**
 * Factory for format code 16777216 (2^24). It matches ComponentsImageOptions and returns a new
 * ComponentImageCreator. All three methods are final.
 */
public class Format16777216Factory implements ImageFormatFactory {

    @Override
    public final long getSupportedFormat() {
        return 16777216L;
    }

    @Override
    public final boolean canCreate(ImageOptionsBase options) {
        return TypeHelper.isType(options, ComponentsImageOptions.class);
    }

    @Override
    public final RasterImageCreator createInstance() {
        return new ComponentImageCreator();
    }
}
