/*
 * Descriptor for format code 4 that accepts IndexedImageOptions and provides IndexedImageCreator,
 * which turns those options into a palette-based FrameContainer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreatorDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.IndexedImageOptions;

public class Format4Factory implements ImageCreatorDescriptor {

    @Override
    public long getSupportedFormat() {
        return 4L;
    }

    @Override
    public boolean canCreate(ImageOptionsBase2 options) {
        // Only the type is tested here; palette size problems surface later, when
        // IndexedImageCreator.create throws ImageFormatException because the palette count does
        // not match the descriptor.
        return TypeHelper.isType(options, IndexedImageOptions.class);
    }

    @Override
    public ImageCreator createInstance() {
        return new IndexedImageCreator();
    }
}
