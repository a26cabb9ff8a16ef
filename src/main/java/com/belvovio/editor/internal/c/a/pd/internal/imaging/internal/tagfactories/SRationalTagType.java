/*
 * Supplies SRationalArrayTagValue objects through TagFactory; create passes the tag number to a
 * new SRationalArrayTagValue each time, and the factory has no fields, so it holds nothing between
 * calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.SRationalArrayTagValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagvalues.TagFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;

/**
 * Creates SRationalArrayTagValue tag values (TIFF field type 10).
 */
public class SRationalTagType implements TagFactory {
    @Override
    public TiffDataType2 create(int tag) {
        return new SRationalArrayTagValue(tag);
    }
}
