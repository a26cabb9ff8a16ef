/*
 * Fills a set of rectangles with one brush for a single record, read as a PinRecord. When the
 * record is pinned, the brush is a solid colour taken from its depth value; otherwise it is a
 * brush object looked up in the renderer's table under that same value. The record's rectangle
 * data is converted to an array and filled in a single fillRectangles call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.objects.BrushObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.PinRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pointconversion.CurveConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.BrushConverter;

public class DrawLinesHandler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        PinRecord convertRecord = (PinRecord)baseRecord;

        Brush2 brush;
        // The depth value plays two roles: here it is an ARGB colour, and in the else branch it is
        // a table slot whose object must be a BrushObject.
        if (convertRecord.isPinned())
        {
            brush = new SolidBrush2(Color2.fromArgb(convertRecord.getDepth()));
        }
        else
        {
            brush = BrushConverter.convertBrush((BrushObject)renderer.getObject(convertRecord.getDepth()));
        }

        // toSegments yields the whole array at once, so every rectangle is filled with the brush
        // chosen above.
        RectangleF2[] rects = CurveConverter.toSegments(convertRecord.getBrush());

        renderer.getDevice().fillRectangles(brush, rects);
    }
}
