/*
 * Ties format code 8192 to RenderContext2 options, and hands out a new RasterImageFactory for each
 * createInstance call. All three methods are final, so a subclass cannot change the code, the type
 * test or the factory it returns.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreator;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreatorDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RasterFormat implements ImageCreatorDescriptor
{

    @Override
    public final long getSupportedFormat()
    {
        return 8192L;
    }

    @Override
    public final boolean canCreate(ImageOptionsBase2 options)
    {
        return TypeHelper.isInstance(options, RenderContext2.class);
    }

    @Override
    public final ImageCreator createInstance()
    {
        return new RasterImageFactory();
    }
}
