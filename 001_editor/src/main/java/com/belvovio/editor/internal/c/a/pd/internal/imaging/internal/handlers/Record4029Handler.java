/*
 * Casts the record and passes its limit value, the container's stack index, to
 * renderer.restoreState4; the handler itself changes no device state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.LimitRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ EndContainer (0x4029): closes the container opened under the stack index of the record.
 */
public class Record4029Handler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        LimitRecord endRecord = (LimitRecord)baseRecord;
        // The value must equal the index that the BeginContainerNoParams handler passed to
        // applyFont when it opened the container.
        renderer.restoreState4(endRecord.getLimit());
    }
}
