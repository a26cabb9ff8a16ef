/*
 * Reports format code 512 and accepts options solely by their FormatOptions type;
 * getSupportedFormat returns a constant and canCreate makes a single isType check.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreatorDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.FormatOptions;

/**
 * Factory for format code 512. It matches FormatOptions and returns a new CellStyle, which must
 * therefore implement ImageCreator.
 */
public class Format512Factory implements ImageCreatorDescriptor {

    @Override
    public long getSupportedFormat() {
        return 512L;
    }

    @Override
    public boolean canCreate(ImageOptionsBase2 options) {
        return TypeHelper.isType(options, FormatOptions.class);
    }

    @Override
    public ImageCreator createInstance() {
        // A new instance per call; the descriptor keeps no state, so separate lookups never share
        // a creator.
        return new CellStyle();
    }
}
