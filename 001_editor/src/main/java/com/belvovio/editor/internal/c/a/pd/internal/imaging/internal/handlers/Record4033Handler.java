/*
 * Plays a path clip record: it looks up a path object stored in the renderer, converts it with
 * PathConverter.convertPath and combines the result with the device's clip by the record's combine
 * mode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.TypeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.TableBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ SetClipPath (0x4033): combines the clip with the path object of the low flag byte; the combine mode is in flag bits 8-11.
 */
public class Record4033Handler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        TypeRecord clipRecord = (TypeRecord)baseRecord;
        // Masking with 0xff keeps only the low byte as the object index, so higher flag bits never
        // reach getObject; an attribute of 0x0305 looks up object 5, and a slot holding another
        // type fails the TableBlock cast.
        TableBlock path = (TableBlock)renderer.getObject(clipRecord.getAttribute() & 0xff);
        renderer.getDevice().setClip(PathConverter.convertPath(path), clipRecord.getCombineMode());
    }
}
