package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

/**
 * Sets a drawing-state property of the playback device. 
 */
 public abstract class EmfPlusPropertyRecordType extends EmfPlusRecord
 {       
    /**
     * Apart from EmfPlusSetRenderingOrigin, the subclasses here keep their value inside Flags.
     */
    protected EmfPlusPropertyRecordType(EmfPlusRecord baseRecord) {
        super(baseRecord);
	}

}
