package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreator;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2000.Jpeg2000Image2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.FormatOptions;

/**
 * Package-private and created by Format512Factory. Builds a Jpeg2000Image2 from FormatOptions
 * (the JPEG 2000 options) and returns null for any other options. The stream container is not used.
 */
class CellStyle implements ImageCreator {

    @Override
    public RasterImage2 create(StreamContainer2 streamContainer, ImageOptionsBase2 options, int width, int height) {
        Jpeg2000Image2 image = null;
        FormatOptions jpeg2000Options = TypeHelper.tryCast(options, FormatOptions.class);
        if (jpeg2000Options != null) {
            image = new Jpeg2000Image2(width, height, jpeg2000Options);
        }
        return image;
    }
}
