/*
 * Fills a region with a brush for one record, read as a ToggleRecord. When the record is enabled,
 * its index is taken as an ARGB colour for a solid brush; otherwise the index is the slot of a
 * brush object in the renderer's table. The region comes from an EmfPlusRectData object found
 * under the record's marker byte. PathConverter2 converts it to a Region2, which is passed to
 * fillRegion.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.objects.BrushObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusRectData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ToggleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.BrushConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.PathConverter2;

public class SetPenHandler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        ToggleRecord convertRecord = (ToggleRecord)baseRecord;

        Brush2 brush = null;
        if (convertRecord.isEnabled())
        {
            brush = new SolidBrush2(Color2.fromArgb(convertRecord.getIndex()));
        }
        else
        {
            brush = BrushConverter.convertBrush((BrushObject)renderer.getObject(convertRecord.getIndex()));
        }

        // The marker byte is masked with 0xff so it reads unsigned: -1 selects slot 255. The
        // stored object must be an EmfPlusRectData or the cast throws.
        EmfPlusRectData path = (EmfPlusRectData)renderer.getObject(convertRecord.getMarker() & 0xff);
        Region2 gp = PathConverter2.convertPath(path);
        renderer.getDevice().fillRegion(brush, gp);
    }
}
