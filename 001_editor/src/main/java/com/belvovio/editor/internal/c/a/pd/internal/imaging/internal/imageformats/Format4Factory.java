package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageFormatFactory;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImageCreator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.IndexedImageOptions;

/**
 * Factory for format code 4. It matches options that TypeHelper reports as IndexedImageOptions and
 * returns a new IndexedImageCreator on each call.
 */
public class Format4Factory implements ImageFormatFactory {

    @Override
    public long getSupportedFormat() {
        return 4L;
    }

    @Override
    public boolean canCreate(ImageOptionsBase options) {
        return TypeHelper.isType(options, IndexedImageOptions.class);
    }

    @Override
    public RasterImageCreator createInstance() {
        return new IndexedImageCreator();
    }
}
