/*
 * Creates an ApngImage of the given size from ApngOptions; the class has the same simple name as
 * the interface it implements, so that interface has to be named in full.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.apng2.ApngImage;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ApngOptions;

public class ImageCreator implements com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreator {

    @Override
    public final RasterImage2 create(StreamContainer2 streamContainer, ImageOptionsBase2 options, int width, int height) {
        ApngImage image = null;
        // Options that tryCast does not turn into ApngOptions leave the result null, and the
        // stream container is never used.
        ApngOptions pngOptions = TypeHelper.tryCast(options, ApngOptions.class);
        if (pngOptions != null) {
            image = new ApngImage(pngOptions, width, height);
        }
        return image;
    }
}
