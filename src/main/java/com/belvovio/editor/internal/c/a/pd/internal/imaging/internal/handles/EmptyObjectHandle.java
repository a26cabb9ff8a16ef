package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handles;

/**
 * The handle of no object: it has no target and no data.
 */
class EmptyObjectHandle extends ObjectHandle {

    public EmptyObjectHandle(int key, int offset) {
        super(null, key, offset);
    }

    @Override
    public long getLength() {
        return 0;
    }
}
