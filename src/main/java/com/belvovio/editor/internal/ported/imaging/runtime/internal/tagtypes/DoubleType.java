/*
 * Stateless TagType for TIFF DOUBLE fields, each value an 8-byte IEEE floating-point number.
 */
package com.belvovio.editor.internal.ported.imaging.runtime.internal.tagtypes;

import com.belvovio.editor.internal.tiff.ifd.TagType;
import com.belvovio.editor.internal.tiff.value.DoubleArrayTag;
import com.belvovio.editor.internal.tiff4.TiffDataType2;

/**
 * TIFF field type 12: creates a DoubleArrayTag.
 */
public class DoubleType implements TagType {
    @Override
    public TiffDataType2 createTag(int tagId) {
        // Returns a new holder per call; tagId is its only input.
        return new DoubleArrayTag(tagId);
    }
}
