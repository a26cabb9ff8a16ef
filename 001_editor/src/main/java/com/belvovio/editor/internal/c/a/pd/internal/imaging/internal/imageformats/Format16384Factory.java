/*
 * Descriptor for format code 16384: it reports that code, accepts only VectorRenderOptions, and
 * supplies a LayerImageCreator, which renders such options into an SvgImage2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreatorDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.VectorRenderOptions;

public class Format16384Factory implements ImageCreatorDescriptor {

    @Override
    public long getSupportedFormat() {
        return 16384L;
    }

    @Override
    public boolean canCreate(ImageOptionsBase2 options) {
        return TypeHelper.isType(options, VectorRenderOptions.class);
    }

    @Override
    public ImageCreator createInstance() {
        // Each call builds a new creator; LayerImageCreator holds no fields, so nothing is lost by
        // not sharing instances.
        return new LayerImageCreator();
    }
}
