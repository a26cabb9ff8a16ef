/*
 * Handles a record converted to PolylineRecord, whose point array is used in one of two ways
 * chosen by allowStoreRecord. Either every point is passed in order to the drawer's addPoint, or
 * the array is converted with PointConverter.toPointsFromVectors and added to the graphics object
 * as a polyline.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PointConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PolylineRecord;

public class PolygonRecord extends RecordRenderer
{
    @Override
    public void render(ImageRecord record, boolean allowStoreRecord, MetafileDrawer renderer)
    {
        PolylineRecord __dynamic_item = TypeHelper.<PolylineRecord>as(record, PolylineRecord.class);

        if (__dynamic_item == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(record).getName()}));

        Point2[] points = __dynamic_item.getPoints();
        // The storing branch draws nothing. An empty point array makes no calls there, while the
        // other branch still passes the converted empty array to addPolyline.
        if (allowStoreRecord)
        {
            int i = 0;
            for (; i < points.length; i++)
            {
                renderer.addPoint(points[i]);
            }
        }
        else
        {
            (renderer.getGraphics()).addPolyline(PointConverter.toPointsFromVectors(points));
        }
    }
}
