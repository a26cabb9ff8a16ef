/*
 * A MetafileRecord whose processing step ignores both the record and the graphics context, so any
 * record passed to it leaves drawing state unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.MetafileRecord;

public class DefaultPageHandler extends MetafileRecord {

    @Override
    protected void process(EmfPlusRecord2 record, GraphicsContext2 context) {
        // Default implementation does nothing
    }

}
