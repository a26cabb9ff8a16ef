/*
 * Stateless TagType for TIFF FLOAT fields, each value a 4-byte IEEE floating-point number.
 */
package com.belvovio.editor.internal.ported.imaging.runtime.internal.tagtypes;

import com.belvovio.editor.internal.tiff.ifd.TagType;
import com.belvovio.editor.internal.tiff.value.FloatArrayTag;
import com.belvovio.editor.internal.tiff4.TiffDataType2;

/**
 * TIFF field type 11: creates a FloatArrayTag.
 */
public class FloatType implements TagType {
    @Override
    public TiffDataType2 createTag(int tagId) {
        // Returns a new holder per call; tagId is its only input.
        return new FloatArrayTag(tagId);
    }
}
