/*
 * Base for records that render through the EMF+ handler table. execute switches the context to
 * EMF+ mode and hands the record to the handler registered for its code.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes3;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordRegistry;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.metafile.MetafileRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

public abstract class RenderableElement implements MetafileRecord
{

    @Override
    public final void execute(GraphicsRenderer context, Metafile metafile, int densityIndex) throws RenderException
    {
        ((EmfRecordContext) context).setEmfPlusMode();
        // Subclasses must also implement PropertyRecord, and the context must be an
        // EmfRecordContext, or these casts throw ClassCastException.
        PropertyRecord record = (PropertyRecord) this;
        RecordRegistry.getHandler(record.getCode()).handle(record, ((EmfRecordContext) context), metafile);
    }

}
