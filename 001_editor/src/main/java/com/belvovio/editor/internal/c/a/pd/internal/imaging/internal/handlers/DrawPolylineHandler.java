/*
 * Fills a polygon for one record, read as a ControlRecord. The record's width value serves either
 * as an ARGB colour, when IsHidden is true, or as the slot of a stored brush object in the
 * renderer's table. The palette data is converted to points, with IsVisible passed through to
 * PointConverter, and the points are handed to fillPolygon.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.objects.BrushObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ControlRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pointconversion.PointConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.BrushConverter;

public class DrawPolylineHandler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        ControlRecord convertRecord = (ControlRecord)baseRecord;

        Brush2 brush;
        // When IsHidden is true, the width value becomes the colour directly and no object in the
        // renderer's table is read.
        if (convertRecord.IsHidden())
        {
            brush = new SolidBrush2(Color2.fromArgb(convertRecord.getWidth()));
        }
        else
        {
            brush = BrushConverter.convertBrush((BrushObject)renderer.getObject(convertRecord.getWidth()));
        }

        // Passing false as the third argument differs from the closed-curve handler, which passes
        // true for its points.
        PointF2[] points = PointConverter.getPoints(convertRecord.getPalette(), convertRecord.IsVisible(), false);
        renderer.getDevice().fillPolygon(brush, points);
    }
}
