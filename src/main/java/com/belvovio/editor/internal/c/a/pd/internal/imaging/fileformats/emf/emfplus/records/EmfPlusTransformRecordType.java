/*
 * Abstract base that adds nothing to EmfPlusRecord; its protected constructor copies the header of
 * the given base record.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

/**
 *  Base of the transformation records.
 */
 public abstract class EmfPlusTransformRecordType extends EmfPlusRecord
 {        
    protected EmfPlusTransformRecordType(EmfPlusRecord baseRecord) {
		super(baseRecord);
	}
}
