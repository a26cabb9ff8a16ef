/*
 * Narrows the generic process hook of MetafileRecord to one record type: process casts the
 * incoming record and passes it, with the same context, to the subclass's visit.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.MetafileRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusSetPixelOffsetMode;

public abstract class PixelOffsetModeVisitor extends MetafileRecord {
    @Override
    protected   void process(EmfPlusRecord2 record, GraphicsContext2 context) {
        // Any record that is not an EmfPlusSetPixelOffsetMode makes this cast throw
        // ClassCastException.
        visit((EmfPlusSetPixelOffsetMode)record, context);

    }

    protected 	 abstract void visit(EmfPlusSetPixelOffsetMode record, GraphicsContext2 context);
}
