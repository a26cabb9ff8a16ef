/*
 * Record type 96 on PolyShapeRecord, with useSmallPoints answering false.
 */
package com.belvovio.editor.internal.metafile.records4;

public final class TextOutRecord2 extends PolyShapeRecord{

    @Override
    protected boolean useSmallPoints() {
        return false;
    }

    @Override
    public int getRecordType() {
        return 96;
    }
}
