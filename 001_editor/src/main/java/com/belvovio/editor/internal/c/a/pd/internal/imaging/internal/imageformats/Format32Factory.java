/*
 * Descriptor for format code 32: options are accepted when they are ImageInfo, and the creator
 * handed out is ListImageCreator, which wraps a single TiffFrame2 in a TiffImage2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreatorDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;

public class Format32Factory implements ImageCreatorDescriptor {

    @Override
    public long getSupportedFormat() {
        return 32L;
    }

    @Override
    public boolean canCreate(ImageOptionsBase2 options) {
        // This type must match the one ListImageCreator casts to, or accepted options would
        // produce a null image.
        return TypeHelper.isType(options, ImageInfo.class);
    }

    @Override
    public ImageCreator createInstance() {
        return new ListImageCreator();
    }
}
