package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageFormatFactory;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImageCreator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.FormatOptions;

/**
 * Factory for format code 512. It matches FormatOptions and returns a new CellStyle, which must
 * therefore implement RasterImageCreator.
 */
public class Format512Factory implements ImageFormatFactory {

    @Override
    public long getSupportedFormat() {
        return 512L;
    }

    @Override
    public boolean canCreate(ImageOptionsBase options) {
        return TypeHelper.isType(options, FormatOptions.class);
    }

    @Override
    public RasterImageCreator createInstance() {
        return new CellStyle();
    }
}
