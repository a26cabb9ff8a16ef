package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

/**
 * Saves or restores the graphics state.
 */
 public abstract class EmfPlusStateRecordType extends EmfPlusRecord
 {        

    /**
     * Adds no fields. The constructor only forwards baseRecord to EmfPlusRecord.
     */
    protected EmfPlusStateRecordType(EmfPlusRecord baseRecord) {
		super(baseRecord);
	}

}
