/*
 * Descriptor for format code 16: canCreate accepts options only when they are PngOptions2, and
 * createInstance returns the package-private DataImageCreator, which builds a PngImage2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreatorDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PngOptions2;

public class Format16Factory implements ImageCreatorDescriptor {

    @Override
    public long getSupportedFormat() {
        return 16L;
    }

    @Override
    public boolean canCreate(ImageOptionsBase2 options) {
        // A pure type test; no option values are read here.
        return TypeHelper.isType(options, PngOptions2.class);
    }

    @Override
    public ImageCreator createInstance() {
        return new DataImageCreator();
    }
}
