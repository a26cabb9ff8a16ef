/*
 * Fills a pie-shaped region for one record. The record is read as a FloatFlagsBlock and a brush is
 * chosen from it. Its table is turned into a bounding rectangle, and the device's fillPie is
 * called once. The brush comes either straight from a colour value in the record or from a brush
 * object stored earlier in the renderer's object table, so in that case the object must already be
 * registered under the record's index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.objects.BrushObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.FloatFlagsBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pointconversion.CurveConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.BrushConverter;

public class DrawImageHandler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        FloatFlagsBlock convertRecord = (FloatFlagsBlock)baseRecord;
        Brush2 brush = null;

        // When flag 15 is set, the index holds an ARGB colour rather than a table slot, and no
        // object lookup happens.
        if (convertRecord.isFlag15())
        {
            brush = new SolidBrush2(Color2.fromArgb(convertRecord.getIndex()));
        }
        else
        {
            // Otherwise the index selects a stored object, which must be a BrushObject or the cast
            // throws ClassCastException.
            brush = BrushConverter.convertBrush((BrushObject)renderer.getObject(convertRecord.getIndex()));
        }

        RectangleF2 dr = CurveConverter.toSegment(convertRecord.getTable());

        // The record's width and height values are passed as fillPie's last two arguments, after
        // the rectangle's x, y, width and height.
        renderer.getDevice().fillPie(
            brush,
            dr.getX(),
            dr.getY(),
            dr.getWidth(),
            dr.getHeight(),
                        convertRecord.getWidth(),
            convertRecord.getHeight());
    }
}
