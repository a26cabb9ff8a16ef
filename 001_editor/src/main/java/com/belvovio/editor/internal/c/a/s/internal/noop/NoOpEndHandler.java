/*
 * Overrides process with an empty body, so records dispatched to this handler draw nothing and
 * leave the graphics context untouched here.
 */
package com.belvovio.editor.internal.c.a.s.internal.noop;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.MetafileRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;

/**
 * A handler that ignores the record.
 */
public class NoOpEndHandler extends MetafileRecord {

    @Override
    protected void process(EmfPlusRecord2 r, GraphicsContext2 context) {
    }
}
