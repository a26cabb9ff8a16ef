/*
 * Stateless TagType for TIFF SLONG fields, each value a signed 32-bit integer, the signed form of
 * type 4.
 */
package com.belvovio.editor.internal.ported.imaging.runtime.internal.tagtypes;

import com.belvovio.editor.internal.tiff.ifd.TagType;
import com.belvovio.editor.internal.tiff.value.SLongArrayTagValue;
import com.belvovio.editor.internal.tiff4.TiffDataType2;

/**
 * TIFF field type 9: creates a SLongArrayTagValue.
 */
public class SLongType implements TagType {
    @Override
    public TiffDataType2 createTag(int tagId) {
        // A new holder per call, keyed by tagId.
        return new SLongArrayTagValue(tagId);
    }
}
