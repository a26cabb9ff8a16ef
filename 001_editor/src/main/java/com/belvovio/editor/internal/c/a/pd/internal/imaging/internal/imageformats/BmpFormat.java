/*
 * Ties format code 2 to BMP image creation: canCreate accepts an options object only when
 * TypeHelper reports it as a BmpOptions, and createInstance then supplies the factory that builds
 * the image. Each call to createInstance returns a new BmpImageFactory, so the factories it hands
 * out share no state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreator;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreatorDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.BmpOptions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Registers the BMP creator under format code 2. It is chosen for any BmpOptions.
 */
public class BmpFormat implements ImageCreatorDescriptor {
    @Override
    public long getSupportedFormat() {
        return 2;
    }

    @Override
    public boolean canCreate(ImageOptionsBase2 options)
    {
        return TypeHelper.isInstance(options, BmpOptions.class);
    }

    @Override
    public ImageCreator createInstance() {
        return new BmpImageFactory();
    }
}
