/*
 * Stateless TagType for TIFF LONG fields, which are unsigned 32-bit, hence the unsigned array
 * class rather than a signed one.
 */
package com.belvovio.editor.internal.ported.imaging.runtime.internal.tagtypes;

import com.belvovio.editor.internal.tiff.ifd.TagType;
import com.belvovio.editor.internal.tiff.value.UnsignedIntArrayTag;
import com.belvovio.editor.internal.tiff4.TiffDataType2;

/**
 * TIFF field type 4: creates a UnsignedIntArrayTag.
 */
public class LongType implements TagType {
    @Override
    public TiffDataType2 createTag(int tagId) {
        // A new holder per call, keyed by tagId.
        return new UnsignedIntArrayTag(tagId);
    }
}
