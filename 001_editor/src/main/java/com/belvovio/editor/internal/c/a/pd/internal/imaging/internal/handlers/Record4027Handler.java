package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.PairRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pointconversion.CurveConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ BeginContainer (0x4027): opens a container that maps the source rectangle onto the destination rectangle, in the page unit of the high flag byte.
 */
public class Record4027Handler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        PairRecord containerRecord = (PairRecord)baseRecord;
        // The destination rectangle is read first, then the source rectangle, then the stack index.
        renderer.saveRegion(containerRecord.getCountValue(), CurveConverter.toSegment(containerRecord.getFirstLink()), CurveConverter.toSegment(containerRecord.getSecondLink()), containerRecord.getSelector());
    }
}
