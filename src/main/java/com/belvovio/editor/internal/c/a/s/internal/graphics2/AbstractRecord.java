/*
 * Base record whose size and toPointF both throw WmfStructureException, so a subclass called
 * through either method must override it.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;

public class AbstractRecord extends RecordBase {
    @Override
    public int size() {
        throw new WmfStructureException("Should be overrided in inheritors");
    }

    public PointF2 toPointF() {
        throw new WmfStructureException("Should be overrided in inheritors");
    }
}
