package com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;

/**
 * Fills the caller's dictionary in place, mapping each source index to a target index. Every
 * target index must fit in a byte.
 */
public interface IIndexedColorConverter
{
    /**
        Fill dictionary for conversion indexed values.
        @param dictionary Map from source index to target index.
        @param sourceFormat Descriptor of source coloe format.
        @param targetFormat Descriptor of target color format.
    */
    void fillIndexedtoIndexedMap(byte[] dictionary, PixelDataFormat sourceFormat, PixelDataFormat targetFormat);
}
