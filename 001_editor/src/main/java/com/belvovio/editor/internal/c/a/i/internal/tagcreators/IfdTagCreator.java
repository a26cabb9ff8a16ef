/*
 * Implements the ITiffTagCreator factory by returning a new TiffIfdType built from the requested
 * tag number; it keeps no state between calls.
 */
package com.belvovio.editor.internal.c.a.i.internal.tagcreators;

import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.instancefactory.ITiffTagCreator;
import com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.tifftagtypes.TiffIfdType;

public class IfdTagCreator implements ITiffTagCreator {
    @Override
    public TiffDataType createInstance(int tag) {
        return new TiffIfdType(tag);
    }
}
