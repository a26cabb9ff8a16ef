/*
 * Converts a VectorRenderOptions request into an SvgImage2 of the requested size; it is the
 * creator side of the format-16384 descriptor, whose canCreate tests the same options type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreator;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.svg3.SvgImage2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.VectorRenderOptions;

/**
 * Package-private and created by Format16384Factory. Builds an SvgImage2 from VectorRenderOptions
 * at the given size. Other options yield null.
 */
class LayerImageCreator implements ImageCreator {

    @Override
    public RasterImage2 create(StreamContainer2 streamContainer, ImageOptionsBase2 options, int width, int height) {
        SvgImage2 image = null;
        // Width and height are not checked here; they go to the SvgImage2 constructor as given,
        // and the stream container is ignored.
        VectorRenderOptions vectorOptions = TypeHelper.tryCast(options, VectorRenderOptions.class);
        if (vectorOptions != null) {
            image = new SvgImage2(vectorOptions, width, height);
        }
        return image;
    }
}
