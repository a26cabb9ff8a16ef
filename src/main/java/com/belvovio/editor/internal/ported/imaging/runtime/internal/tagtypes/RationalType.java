/*
 * Stateless TagType for TIFF RATIONAL fields, each value two unsigned 32-bit integers, numerator
 * then denominator.
 */
package com.belvovio.editor.internal.ported.imaging.runtime.internal.tagtypes;

import com.belvovio.editor.internal.tiff.ifd.TagType;
import com.belvovio.editor.internal.tiff.value.RationalArrayTag;
import com.belvovio.editor.internal.tiff4.TiffDataType2;

/**
 * TIFF field type 5: creates a RationalArrayTag.
 */
public class RationalType implements TagType {
    @Override
    public TiffDataType2 createTag(int tagId) {
        // A new holder per call, keyed by tagId.
        return new RationalArrayTag(tagId);
    }
}
