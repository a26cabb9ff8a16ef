/*
 * Fills a closed curve through the record's points for one record, read as ColorConverter3. Flag
 * 15 picks between a solid ARGB brush built from the index and a brush object stored at that index
 * in the renderer's table. Flag 13 becomes the fill flag, and flag 11 steers how PointConverter
 * reads the point data. The record's scale value is passed on to fillClosedCurve unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.objects.BrushObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ColorConverter3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pointconversion.PointConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.BrushConverter;

public class DrawPolygonHandler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        ColorConverter3 convertRecord = (ColorConverter3)baseRecord;

        Brush2 brush;
        if (convertRecord.isFlag15())
        {
            brush = new SolidBrush2(Color2.fromArgb(convertRecord.getIndex()));
        }
        else
        {
            brush = BrushConverter.convertBrush((BrushObject)renderer.getObject(convertRecord.getIndex()));
        }

        // Flag 13 maps to 1 when set and 0 when clear, which is the integer form fillClosedCurve
        // takes.
        int polyFillFlags = convertRecord.isFlag13() ? 1 : 0;
        // The third argument is true here, while the polyline handler passes false when it
        // converts its points.
        PointF2[] points = PointConverter.getPoints(convertRecord.getItems(), convertRecord.isFlag11(), true);
        renderer.getDevice().fillClosedCurve(brush, points, polyFillFlags, convertRecord.getScale());
    }
}
