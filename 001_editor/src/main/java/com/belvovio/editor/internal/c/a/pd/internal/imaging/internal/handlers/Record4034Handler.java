/*
 * Plays a region clip record: it looks up a region object stored in the renderer, converts it with
 * PathConverter2.convertPath and combines it with the device's clip, using the record's kind as
 * the combine mode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.KindRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusRectData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.PathConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ SetClipRegion (0x4034): combines the clip with the region object of the low flag byte; the combine mode is in flag bits 8-11.
 */
public class Record4034Handler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        KindRecord clipRecord = (KindRecord)baseRecord;
        // Only the low byte of the attribute is the object index, so an attribute of 0x0102 looks
        // up object 2; an object of another type fails the EmfPlusRectData cast with
        // ClassCastException.
        EmfPlusRectData region = (EmfPlusRectData)renderer.getObject(clipRecord.getAttribute() & 0xff);
        renderer.getDevice().setClip(PathConverter2.convertPath(region), clipRecord.getKind());
    }
}
