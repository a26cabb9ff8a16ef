/*
 * Record type 84 on ShapeRecord, with useSmallPoints answering false.
 */
package com.belvovio.editor.internal.metafile.records4;

public final class RoundRectRecord2 extends ShapeRecord{

    @Override
    protected boolean useSmallPoints() {
        return false;
    }

    @Override
    public int getRecordType() {
        return 84;
    }
}
