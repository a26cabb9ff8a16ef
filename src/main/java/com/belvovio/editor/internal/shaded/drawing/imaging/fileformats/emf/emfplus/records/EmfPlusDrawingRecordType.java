package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

/**
 * Base of the drawing records. The low byte of the flags holds the id of the object a record draws
 * with; subclasses expose it as their own object id.
 */
public abstract class EmfPlusDrawingRecordType extends EmfPlusRecord {

    protected EmfPlusDrawingRecordType(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }

    /**
     * Reads the flags' low byte through EmfPlusRecord's own accessor, so a subclass that overrides
     * getObjectId with a call to this does not recurse.
     */
    public byte getFlagsObjectId() {
        return super.getObjectId();
    }

    public void setFlagsObjectId(byte value) {
        super.setObjectId(value);
    }
}
