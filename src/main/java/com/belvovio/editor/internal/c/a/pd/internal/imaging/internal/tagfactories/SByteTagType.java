/*
 * Implements TagFactory by building a new SignedByteArrayData from the tag number on each create
 * call; nothing is cached, so two calls never return the same object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.SignedByteArrayData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagvalues.TagFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;

/**
 * Creates SignedByteArrayData tag values (TIFF field type 6).
 */
public class SByteTagType implements TagFactory {
    @Override
    public TiffDataType2 create(int tag) {
        return new SignedByteArrayData(tag);
    }
}
