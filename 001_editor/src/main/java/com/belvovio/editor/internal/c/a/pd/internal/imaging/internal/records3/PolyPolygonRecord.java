/*
 * Handles a record that holds several point lists; its type is the dib PolyPolygonRecord class,
 * which has the same simple name, so it is written with its full package. With allowStoreRecord
 * set, each point of each list is fed to the drawer's addPoint. Otherwise, PointConverter converts
 * the whole grid, and it is filled as paths on the graphics object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PointArrayHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PointConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

public class PolyPolygonRecord extends RecordRenderer
{
    @Override
    public void render(ImageRecord record, boolean allowStoreRecord, MetafileDrawer renderer)
    {
        com.belvovio.editor.internal.c.a.pd.internal.dib.PolyPolygonRecord __dynamic_item = TypeHelper.<com.belvovio.editor.internal.c.a.pd.internal.dib.PolyPolygonRecord>as(record, com.belvovio.editor.internal.c.a.pd.internal.dib.PolyPolygonRecord.class);

        if (__dynamic_item == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(record).getName()}));

        Point2[][] ppoints = __dynamic_item.getPoints();
        // Points are added list by list in array order, so lists [[a, b], [c]] produce addPoint
        // calls for a, b and c; an empty outer array or empty inner lists add nothing.
        if (allowStoreRecord)
        {
            int i = 0;
            for (; i < ppoints.length; i++)
            {
                int j = 0;

                for (; j < ppoints[i].length; j++)
                {
                    renderer.addPoint(ppoints[i][j]);
                }
            }
        }
        else
        {
            (renderer.getGraphics()).fillPaths(new PointArrayHolder(PointConverter.toPointsFromVectorGrid(ppoints)));
        }
    }
}
