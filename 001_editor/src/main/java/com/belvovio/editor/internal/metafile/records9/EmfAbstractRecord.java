package com.belvovio.editor.internal.metafile.records9;

// A parent for Emf records
public abstract class EmfAbstractRecord extends EmfRecord2 {

    /**
     * Protected, so only subclasses construct it; parent is passed straight to EmfRecord2.
     */
    protected EmfAbstractRecord(EmfRecord2 parent) {
        super(parent);
    }
}
