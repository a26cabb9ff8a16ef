/*
 * Saves the drawing state by attaching a new empty ParagraphElement2 to the current surface
 * through setCopy. That new element becomes the surface, so later records draw into it.
 */
package com.belvovio.editor.internal.c.a.s.internal.state;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.FinishHandler;

/**
 * 保存设备上下文状态的处理.
 */
public class StateCopyRecord extends FinishHandler {

    /**
     * Does the actual saving.
     *
     * @param record The current record.
     * @param dc     The device context.
     */
    @Override
    protected void finish(EmfRecord2 record, DeviceContext dc)
    {
        // The base finish step runs first, while the surface is still the one being saved.
        super.finish(record, dc);
        ParagraphElement2 paragraph = (ParagraphElement2) dc.getSurface();
    		ParagraphElement2 copy = new ParagraphElement2();
        paragraph.setCopy(copy);
        dc.setSurface(copy);
    }
}
