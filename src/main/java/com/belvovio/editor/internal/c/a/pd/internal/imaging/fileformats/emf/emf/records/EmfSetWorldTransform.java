/*
 * Adds no fields to the transform record base; the no-argument constructor passes 35 as the record
 * type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * EMR_SETWORLDTRANSFORM record.
 */
public final class EmfSetWorldTransform extends EmfTransformRecordType {
    public EmfSetWorldTransform(EmfRecord parentRecord) {
        super(parentRecord);
    }

    public EmfSetWorldTransform() {
        super(35);
    }
}
