/*
 * Narrows a generic EMF+ record to EmfPlusRestore2 and passes it with the graphics context to the
 * subclass's processRestore.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodehandlers;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRestore2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.MetafileRecord;

public abstract class RestoreNodeHandler
    extends MetafileRecord
{

    protected abstract void processRestore(EmfPlusRestore2 record, GraphicsContext2 graphicsContext);

    @Override
    protected void process(EmfPlusRecord2 emfPlusRecord, GraphicsContext2 graphicsContext) {
        // Any other record type makes the cast throw ClassCastException, so processRestore is not
        // reached.
        processRestore(((EmfPlusRestore2) emfPlusRecord), graphicsContext);
    }

}
