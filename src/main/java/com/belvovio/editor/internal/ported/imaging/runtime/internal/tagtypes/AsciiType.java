/*
 * Stateless TagType for TIFF ASCII fields, whose values are NUL-terminated 8-bit text.
 */
package com.belvovio.editor.internal.ported.imaging.runtime.internal.tagtypes;

import com.belvovio.editor.internal.tiff.ifd.TagType;
import com.belvovio.editor.internal.tiff.value.AsciiTag;
import com.belvovio.editor.internal.tiff4.TiffDataType2;

/**
 * TIFF field type 2: creates a AsciiTag.
 */
public class AsciiType implements TagType {
    @Override
    public TiffDataType2 createTag(int tagId) {
        // A new object per call, so tags never share one holder.
        return new AsciiTag(tagId);
    }
}
