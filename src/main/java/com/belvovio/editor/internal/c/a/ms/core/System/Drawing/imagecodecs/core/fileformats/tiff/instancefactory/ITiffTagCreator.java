package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory;

import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffDataType;

/**
 * Interface for concrete factories respond for creation of TiffDataType subclass instances.
 */
public interface ITiffTagCreator {

    /**
     * Creates a new instance of TiffDataType, respond for working with data type of
     * one TIFF Tag.
     *
     * @param count The count of items in data type.
     * @return The new instance of TiffDataType, respond for working with data type of
     * one TIFF Tag.
     */
    TiffDataType createInstance(int count);
}
