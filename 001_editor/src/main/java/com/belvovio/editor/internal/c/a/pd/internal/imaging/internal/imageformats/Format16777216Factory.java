/*
 * Descriptor for format code 16777216 that matches ComponentsImageOptions and hands out
 * ComponentImageCreator, whose create builds a ComponentsImage from those same options.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreatorDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ComponentsImageOptions;

public class Format16777216Factory implements ImageCreatorDescriptor {

    /**
     * All three methods are final, so a subclass can change neither the reported code, the
     * accepted options nor the creator returned.
     */
    @Override
    public final long getSupportedFormat() {
        return 16777216L;
    }

    @Override
    public final boolean canCreate(ImageOptionsBase2 options) {
        return TypeHelper.isType(options, ComponentsImageOptions.class);
    }

    @Override
    public final ImageCreator createInstance() {
        return new ComponentImageCreator();
    }
}
