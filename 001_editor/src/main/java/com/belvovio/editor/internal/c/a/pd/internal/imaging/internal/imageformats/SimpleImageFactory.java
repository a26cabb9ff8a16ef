/*
 * Chooses between two image kinds by the render mode in the options. Mode 0 yields a Metafile and
 * any other mode yields an EpsBitmapImage, both created with the argument true. The stream, width
 * and height parameters are ignored, so the size of the result is decided by those create methods.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreator;
import com.belvovio.editor.internal.c.a.pd.internal.metafile2.EpsBitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.metafile2.RenderOptions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SimpleImageFactory implements ImageCreator
{

    @Override
    public RasterImage2 create(StreamContainer2 stream, ImageOptionsBase2 imageOptions, int width, int height)
    {
        RenderOptions renderOptions = TypeHelper.cast(imageOptions, RenderOptions.class);

        // Mode 0 selects the metafile image.
        if (renderOptions.getMode() == 0)
        {
            return Metafile.create(true);
        }

        // Any non-zero mode reaches this line, for example 1 or -1.
        return EpsBitmapImage.create(true);
    }
}
