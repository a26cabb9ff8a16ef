/*
 * Supplies RationalArrayValue objects via TagFactory; each create call constructs a new one from
 * the tag number, and the class has no fields, so calls do not affect one another.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.RationalArrayValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagvalues.TagFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;

/**
 * Creates RationalArrayValue tag values (TIFF field type 5).
 */
public class RationalTagFactory implements TagFactory {
    @Override
    public TiffDataType2 create(int tag) {
        return new RationalArrayValue(tag);
    }
}
