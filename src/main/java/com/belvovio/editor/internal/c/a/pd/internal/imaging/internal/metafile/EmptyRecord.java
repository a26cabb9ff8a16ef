package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

/**
 * A placeholder that only takes a slot of the object table (the stock DC brush and DC pen, and
 * objects that are not played, such as a palette). Selecting it changes nothing.
 */
class EmptyRecord implements GdiObject {
    private int objectId;

    @Override
    public int getRecordType() {
        return GdiObjectType.current;
    }

    @Override
    public int getObjectId() {
        return objectId;
    }

    @Override
    public void setObjectId(int value) {
        objectId = value;
    }
}
