package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.creators;

import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.ITiffTagCreator;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes.TiffSShortType;

/**
 * The concrete factory for creation of TiffDataType subclass respond for working with data of
 * Tiff Tag with SShort data format.
 */
public class TiffSShortCreator implements ITiffTagCreator {
    /**
     * Creates a new instance of TiffDataType, respond for working with data type of
     * one TIFF Tag.
     *
     * @param count The count of items in data type.
     * @return The new instance of TiffDataType, respond for working with data type of
     * one TIFF Tag.
     */
    @Override
    public TiffDataType createInstance(int count) {
        // Registered in TiffTagFactory under TIFF type code 8. The count goes straight to
        // TiffSShortType without checks, and every call returns a new object because one creator
        // instance is shared.
        return new TiffSShortType(count);
    }
}
