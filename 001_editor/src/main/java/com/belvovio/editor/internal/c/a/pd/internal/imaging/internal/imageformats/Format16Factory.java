package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageFormatFactory;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImageCreator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PngOptions;

/**
 * Factory for format code 16. It matches PngOptions and returns a new package-private
 * DataImageCreator on each call.
 */
public class Format16Factory implements ImageFormatFactory {

    @Override
    public long getSupportedFormat() {
        return 16L;
    }

    @Override
    public boolean canCreate(ImageOptionsBase options) {
        return TypeHelper.isType(options, PngOptions.class);
    }

    @Override
    public RasterImageCreator createInstance() {
        return new DataImageCreator();
    }
}
