/*
 * Record type 97 on PolyShapeRecord, with useSmallPoints answering true.
 */
package com.belvovio.editor.internal.metafile.records4;

public final class TextExtentRecord extends PolyShapeRecord{

    @Override
    protected boolean useSmallPoints() {
        return true;
    }

    @Override
    public int getRecordType() {
        return 97;
    }
}
