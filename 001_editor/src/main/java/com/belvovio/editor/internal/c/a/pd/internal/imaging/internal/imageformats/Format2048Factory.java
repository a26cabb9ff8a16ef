/*
 * Descriptor for format code 2048 that pairs Format2048Options with a new Format2048Creator; the
 * type test in canCreate is the only condition for accepting options.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreatorDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.Format2048Options;

public class Format2048Factory implements ImageCreatorDescriptor {

    @Override
    public long getSupportedFormat() {
        return 2048L;
    }

    @Override
    public boolean canCreate(ImageOptionsBase2 options) {
        return TypeHelper.isType(options, Format2048Options.class);
    }

    @Override
    public ImageCreator createInstance() {
        // Every call returns a separate creator instance, and nothing is cached between calls.
        return new Format2048Creator();
    }
}
