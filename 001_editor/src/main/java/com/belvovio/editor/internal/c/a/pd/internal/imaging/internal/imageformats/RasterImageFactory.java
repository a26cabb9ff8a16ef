/*
 * Produces a DicomImage2 of the requested width and height for every call, with null as its first
 * argument. The stream container and the options are not consulted, so any RenderContext2 settings
 * have no effect on the result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreator;
import com.belvovio.editor.internal.c.a.pd.internal.imageformats.DicomImage2;

public class RasterImageFactory implements ImageCreator
{
    @Override
    public final RasterImage2 create(StreamContainer2 streamContainer, ImageOptionsBase2 options, int width, int height)
    {
        return new  DicomImage2(null, width, height);
    }
}
