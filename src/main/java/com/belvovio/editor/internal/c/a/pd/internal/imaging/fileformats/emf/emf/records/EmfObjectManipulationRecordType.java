package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * Base of the EMF object manipulation (select, delete or change graphics objects) records.
 */
public abstract class EmfObjectManipulationRecordType extends EmfRecord {
    protected EmfObjectManipulationRecordType(EmfRecord parentRecord) {
        super(parentRecord);
    }

    protected EmfObjectManipulationRecordType(int recordType) {
        super(recordType);
    }
}
