/*
 * Casts the record and passes its integer to renderer.applyFont as the stack index of the new
 * container; unlike BeginContainer, it reads no rectangles or unit.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.IntValueBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ BeginContainerNoParams (0x4028): opens a container with the current state under the stack index of the record.
 */
public class Record4028Handler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        IntValueBlock containerRecord = (IntValueBlock)baseRecord;
        // The EndContainer handler passes the same kind of index to restoreState4, so the two
        // records pair up only when their values match.
        renderer.applyFont(containerRecord.getIntValue());
    }
}
