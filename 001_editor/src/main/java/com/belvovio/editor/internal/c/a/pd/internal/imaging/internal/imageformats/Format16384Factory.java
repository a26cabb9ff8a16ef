package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageFormatFactory;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImageCreator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.VectorRenderOptions;

/**
 * Factory for format code 16384 (2^14). It matches VectorRenderOptions and returns a new
 * LayerImageCreator on each call.
 */
public class Format16384Factory implements ImageFormatFactory {

    @Override
    public long getSupportedFormat() {
        return 16384L;
    }

    @Override
    public boolean canCreate(ImageOptionsBase options) {
        return TypeHelper.isType(options, VectorRenderOptions.class);
    }

    @Override
    public RasterImageCreator createInstance() {
        return new LayerImageCreator();
    }
}
