/*
 * Implements the ITiffTagCreator factory by returning a new TiffShortType built from the requested
 * tag number; it keeps no state between calls and returns a new object on each call.
 */
package com.belvovio.editor.internal.c.a.i.internal.tagcreators;

import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.instancefactory.ITiffTagCreator;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes.TiffShortType;

public class ShortTagCreator implements ITiffTagCreator {

    @Override
    public TiffDataType createInstance(int tag) {
        return new TiffShortType(tag);
    }
}
