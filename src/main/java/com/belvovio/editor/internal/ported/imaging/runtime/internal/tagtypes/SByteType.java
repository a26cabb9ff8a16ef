/*
 * Stateless TagType for TIFF SBYTE fields, each value a signed 8-bit integer, unlike type 1, which
 * is unsigned.
 */
package com.belvovio.editor.internal.ported.imaging.runtime.internal.tagtypes;

import com.belvovio.editor.internal.tiff.ifd.TagType;
import com.belvovio.editor.internal.tiff.value.SByteArrayTagValue;
import com.belvovio.editor.internal.tiff4.TiffDataType2;

/**
 * TIFF field type 6: creates a SByteArrayTagValue.
 */
public class SByteType implements TagType {
    @Override
    public TiffDataType2 createTag(int tagId) {
        // A new holder per call, keyed by tagId.
        return new SByteArrayTagValue(tagId);
    }
}
