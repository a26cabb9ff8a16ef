/*
 * Processes a metafile record by casting it to ImageRecord and reading the kind of its data, which
 * is discarded, then throwing NotImplementedException.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordhandlers2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.ImageRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.MetafileRecord;

public class NotImplementedHandler extends MetafileRecord
{
    @Override
    protected void process(EmfPlusRecord2 record, GraphicsContext2 context) {
        ((ImageRecord)record).getData().getKind();
        throw new NotImplementedException();
    }
}
