/*
 * Resolves two objects from the renderer's table, a pen and a path, converts the path into the
 * device's path form and strokes it. The two ids come from different fields: the pen id from the
 * record's value and the path id from its flag byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.LimitedValueBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.PenConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.LeaderContextData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.TableBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ DrawPath (0x4015): outlines the path object of the low flag byte with the pen object whose id the record holds.
 */
public class Record4015Handler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        LimitedValueBlock pathRecord = (LimitedValueBlock)baseRecord;
        // The pen id is used in full, without the 0xff mask that is applied to the path id below.
        Pen2 pen = PenConverter.createPen((LeaderContextData) renderer.getObject(pathRecord.getValue()));
        // A flag byte of 0x0203 masks to path slot 3; the slot must hold a TableBlock or the cast
        // throws.
        TableBlock path = (TableBlock)renderer.getObject(pathRecord.getFlagByte() & 0xff);
        renderer.getDevice().drawPath(pen, PathConverter.convertPath(path));
    }
}
