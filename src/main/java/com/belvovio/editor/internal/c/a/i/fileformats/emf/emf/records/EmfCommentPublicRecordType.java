package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

/**
 * Base of the EMF public comment records (begin/end group, multiple formats, ...).
 */
public abstract class EmfCommentPublicRecordType extends EmfCommentRecordType {

    /**
     * Takes the type and size of the record header read before.
     */
    protected EmfCommentPublicRecordType(EmfRecord record) {
        super(record);
    }
}
