package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

/**
 * 
 * This class applied to terminal services support
 * 
 */
  public abstract class EmfPlusTerminalServerRecordType extends EmfPlusRecord
 {        
    /**
     * Adds no fields. The constructor only forwards baseRecord to EmfPlusRecord.
     */
    protected EmfPlusTerminalServerRecordType(EmfPlusRecord baseRecord) {
		super(baseRecord);
	}
}
