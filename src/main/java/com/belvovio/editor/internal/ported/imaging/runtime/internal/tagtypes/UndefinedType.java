/*
 * Stateless TagType for TIFF UNDEFINED fields, whose 8-bit bytes carry whatever meaning the tag
 * defines.
 */
package com.belvovio.editor.internal.ported.imaging.runtime.internal.tagtypes;

import com.belvovio.editor.internal.tiff.ifd.TagType;
import com.belvovio.editor.internal.tiff.value.UndefinedTagValue;
import com.belvovio.editor.internal.tiff4.TiffDataType2;

/**
 * TIFF field type 7: creates a UndefinedTagValue.
 */
public class UndefinedType implements TagType {
    @Override
    public TiffDataType2 createTag(int tagId) {
        // A new holder per call, keyed by tagId.
        return new UndefinedTagValue(tagId);
    }
}
