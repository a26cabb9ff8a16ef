/*
 * Handles one record, read as an OffsetRecord, by asking the renderer to restore the copy
 * identified by the record's count value; nothing is drawn here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.OffsetRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

public class SetClipHandler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        OffsetRecord convertRecord = (OffsetRecord)baseRecord;
        long id = convertRecord.getCount();
        // Narrowing the long count to int drops its high 32 bits, so 4294967297 becomes 1.
        renderer.restoreCopy((int) id);
    }
}
