/*
 * Implements TagFactory for SignedIntArrayData: create constructs one from the tag number and
 * returns it, a new object per call, with no state kept in the factory.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.SignedIntArrayData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagvalues.TagFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;

/**
 * Creates SignedIntArrayData tag values (TIFF field type 9).
 */
public class SLongTagType implements TagFactory {
    @Override
    public TiffDataType2 create(int tag) {
        return new SignedIntArrayData(tag);
    }
}
