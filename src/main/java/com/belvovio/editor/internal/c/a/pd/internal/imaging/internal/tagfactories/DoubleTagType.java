/*
 * Supplies DoubleArrayValue objects through the TagFactory interface; create passes the tag number
 * straight to the constructor and returns a fresh instance each time, holding nothing in the
 * factory.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.DoubleArrayValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagvalues.TagFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;

/**
 * Creates DoubleArrayValue tag values (TIFF field type 12).
 */
public class DoubleTagType implements TagFactory {
    @Override
    public TiffDataType2 create(int tag) {
        return new DoubleArrayValue(tag);
    }
}
