package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageFormatFactory;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImageCreator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;

/**
 * Factory for format code 32. It matches options that TypeHelper reports as ImageInfo and returns
 * a new ListImageCreator on each call.
 */
public class Format32Factory implements ImageFormatFactory {

    @Override
    public long getSupportedFormat() {
        return 32L;
    }

    @Override
    public boolean canCreate(ImageOptionsBase options) {
        return TypeHelper.isType(options, ImageInfo.class);
    }

    @Override
    public RasterImageCreator createInstance() {
        return new ListImageCreator();
    }
}
