/*
 * Stateless TagType for TIFF SHORT fields, each value an unsigned 16-bit integer, so up to 65535.
 */
package com.belvovio.editor.internal.ported.imaging.runtime.internal.tagtypes;

import com.belvovio.editor.internal.tiff.ifd.TagType;
import com.belvovio.editor.internal.tiff.value.ShortArrayTagValue;
import com.belvovio.editor.internal.tiff4.TiffDataType2;

/**
 * TIFF field type 3: creates a ShortArrayTagValue.
 */
public class ShortType implements TagType {
    @Override
    public TiffDataType2 createTag(int tagId) {
        // A new holder per call, keyed by tagId.
        return new ShortArrayTagValue(tagId);
    }
}
