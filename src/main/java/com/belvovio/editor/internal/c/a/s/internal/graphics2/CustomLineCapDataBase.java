/*
 * A base for `CustomLineCap2` payloads; calling `size` without an override throws
 * `WmfStructureException`, so subclasses supply it.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;

public class CustomLineCapDataBase extends RecordBase {

    @Override
    public int size() {
        throw new WmfStructureException("Should be overrided in inheritors");
    }
}
