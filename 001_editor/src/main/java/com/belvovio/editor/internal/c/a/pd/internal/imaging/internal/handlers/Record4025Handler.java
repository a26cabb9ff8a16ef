/*
 * Casts the record and forwards its stack index to renderer.saveCopy; the handler touches neither
 * the device nor the object table directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.IntBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ Save (0x4025): saves the graphics state under the stack index of the record; Restore (0x4026) brings it back.
 */
public class Record4025Handler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        // Any record type other than IntBlock makes this cast throw.
        IntBlock saveRecord = (IntBlock)baseRecord;
        // The index is passed unchanged and is the only link to the matching Restore record, which
        // must carry the same value.
        renderer.saveCopy(saveRecord.getValue());
    }
}
