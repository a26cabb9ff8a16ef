/*
 * Descriptor for format code 8388608 that accepts ApngOptions2 and hands out this package's
 * ImageCreator class, which builds ApngImage instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreatorDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ApngOptions2;

public class Format8388608Factory implements ImageCreatorDescriptor {

    @Override
    public final long getSupportedFormat() {
        return 8388608L;
    }

    @Override
    public final boolean canCreate(ImageOptionsBase2 options) {
        return TypeHelper.isType(options, ApngOptions2.class);
    }

    @Override
    public final com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreator createInstance() {
        return new ImageCreator();
    }
}
