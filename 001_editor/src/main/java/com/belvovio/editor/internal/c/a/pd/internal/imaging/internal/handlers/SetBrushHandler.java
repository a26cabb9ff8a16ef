/*
 * Fills a path with a brush for one record, read as a ByteFlagsBlock. As in the other fill
 * handlers, flag 15 decides whether the index is an ARGB colour or the slot of a stored brush
 * object. The path object is found under the record's value byte and converted to a GraphicsPath2
 * before fillPath is called. Nothing is drawn when that slot holds no path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.objects.BrushObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.TableBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ByteFlagsBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.BrushConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.PathConverter;

public class SetBrushHandler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        ByteFlagsBlock convertRecord = (ByteFlagsBlock)baseRecord;

        Brush2 brush = null;
        Pen2 pen = null;
        if (convertRecord.isFlag15())
        {
            brush = new SolidBrush2(Color2.fromArgb(convertRecord.getIndex()));
        }
        else
        {
            // This lookup runs before the path check, so a non-brush object at the index still
            // makes the cast throw even when the path is absent.
            brush = BrushConverter.convertBrush((BrushObject)renderer.getObject(convertRecord.getIndex()));
        }

        // The value byte is masked with 0xff, so it selects a slot from 0 to 255; a byte of -1
        // means 255.
        TableBlock path = (TableBlock)renderer.getObject(convertRecord.getValue() & 0xff);
        if (path == null)
        {
            return;
        }

        GraphicsPath2 gp = PathConverter.convertPath(path);
        // Fill mode 1 is set after conversion, so it replaces any mode convertPath may have put on
        // the path and is the one fillPath uses.
        gp.setFillMode(1);

        renderer.getDevice().fillPath(brush, gp);
    }
}
