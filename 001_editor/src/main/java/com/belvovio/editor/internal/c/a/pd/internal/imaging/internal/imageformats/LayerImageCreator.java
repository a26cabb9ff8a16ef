package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImageCreator;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.svg3.SvgImage;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.VectorRenderOptions;

/**
 * Package-private and created by Format16384Factory. Builds an SvgImage from VectorRenderOptions
 * at the given size. Other options yield null.
 */
class LayerImageCreator implements RasterImageCreator {

    @Override
    public RasterImage create(StreamContainer streamContainer, ImageOptionsBase options, int width, int height) {
        SvgImage image = null;
        VectorRenderOptions vectorOptions = TypeHelper.tryCast(options, VectorRenderOptions.class);
        if (vectorOptions != null) {
            image = new SvgImage(vectorOptions, width, height);
        }
        return image;
    }
}
