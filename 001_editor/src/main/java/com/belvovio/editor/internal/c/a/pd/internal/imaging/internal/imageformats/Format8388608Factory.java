package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageFormatFactory;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImageCreator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ApngOptions;

/**
 * Factory for format code 8388608 (2^23). It matches ApngOptions and returns a new ImageCreator.
 * All three methods are final.
 */
public class Format8388608Factory implements ImageFormatFactory {

    @Override
    public final long getSupportedFormat() {
        return 8388608L;
    }

    @Override
    public final boolean canCreate(ImageOptionsBase options) {
        return TypeHelper.isType(options, ApngOptions.class);
    }

    @Override
    public final RasterImageCreator createInstance() {
        return new ImageCreator();
    }
}
