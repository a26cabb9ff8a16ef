/*
 * Restores a saved drawing state. It walks up the parent chain of ParagraphElement2 surfaces,
 * clearing frames along the way, and makes the node it reaches the new surface. The base finish
 * step runs only after the surface has changed.
 */
package com.belvovio.editor.internal.c.a.s.internal.state;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.SaveDcRecord;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.SetTypeHandler;

/**
 * Processor that restores a saved device context state.
 */
public class RecordSkipper extends SetTypeHandler {
    /**
     * Does the state restoring.
     *
     * @param record The current record.
     * @param dc The device context.
     */
    @Override
    protected void finish(EmfRecord2 record, DeviceContext dc)
    {
        SaveDcRecord saveRecord = (SaveDcRecord) record;
        ParagraphElement2 current = (ParagraphElement2) dc.getSurface();
        int savedDc = saveRecord.getSavedDc();
        int count;
        // A negative value counts levels back and is capped at the saved count: with 3 saved, -5
        // gives 3. A non-negative value is an absolute level, so 1 gives 3 - 1 = 2. A value above
        // the saved count makes the count negative, and the loop does not run.
        if (savedDc < 0)
        {
            count = -savedDc;
            if (count > dc.getSavedCount())
                count = dc.getSavedCount();
        }
        else
            count = dc.getSavedCount() - savedDc;
        for (; count > 0; count--)
        {
            ParagraphElement2 node = current;
            if (current.getOffset()!= null)
                node = (ParagraphElement2) current.getParent();
            if (node.getOffset() != null)
                node.setFrame((FrameElement) null);
            // A node without a parent ends the walk early, leaving current at that level.
            if (node.getParent() == null)
                break;
    				current = (ParagraphElement2) node.getParent();
        }
        dc.setSurface(current);
        super.finish(record, dc);
    }
}
