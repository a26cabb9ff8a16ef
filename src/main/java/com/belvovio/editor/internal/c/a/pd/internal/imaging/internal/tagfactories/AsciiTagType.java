/*
 * Implements TagFactory for one value kind: each call to create builds a new AsciiTagValue tied to
 * the tag number passed in, and the class keeps no state between calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.AsciiTagValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagvalues.TagFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;

/**
 * Creates AsciiTagValue tag values (TIFF field type 2).
 */
public class AsciiTagType implements TagFactory {
    @Override
    public TiffDataType2 create(int tag) {
        return new AsciiTagValue(tag);
    }
}
