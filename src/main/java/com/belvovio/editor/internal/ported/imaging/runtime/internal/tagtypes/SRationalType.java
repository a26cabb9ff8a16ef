/*
 * Stateless TagType for TIFF SRATIONAL fields, each value two signed 32-bit integers, numerator
 * then denominator.
 */
package com.belvovio.editor.internal.ported.imaging.runtime.internal.tagtypes;

import com.belvovio.editor.internal.tiff.ifd.TagType;
import com.belvovio.editor.internal.tiff.value.SRationalArrayTagValue;
import com.belvovio.editor.internal.tiff4.TiffDataType2;

/**
 * TIFF field type 10: creates a SRationalArrayTagValue.
 */
public class SRationalType implements TagType {
    @Override
    public TiffDataType2 createTag(int tagId) {
        // A new holder per call, keyed by tagId.
        return new SRationalArrayTagValue(tagId);
    }
}
