/*
 * Narrows a generic EMF+ record to a StackIndexRecord2 and hands it, with the graphics context, to
 * the subclass's processNode.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodehandlers;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.StackIndexRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.MetafileRecord;

public abstract class IndexedNodeHandler
    extends MetafileRecord
{

    protected abstract void processNode(StackIndexRecord2 stackIndexRecord, GraphicsContext2 graphicsContext);

    @Override
    protected void process(EmfPlusRecord2 emfPlusRecord, GraphicsContext2 graphicsContext) {
        // A record of any other type makes the cast throw ClassCastException before processNode
        // runs.
        processNode(((StackIndexRecord2) emfPlusRecord), graphicsContext);
    }

}
