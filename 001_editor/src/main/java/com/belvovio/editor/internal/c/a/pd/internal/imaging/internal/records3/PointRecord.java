/*
 * Handles a single-point record converted to DibRecord. With allowStoreRecord set, the point goes
 * to the drawer's addPoint; otherwise PathConverter.toVector turns it into a vector, which becomes
 * the window origin of the graphics state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.DibRecord;

public class PointRecord extends RecordRenderer
{
    @Override
    public void render(ImageRecord record, boolean allowStoreRecord, MetafileDrawer renderer)
    {
        DibRecord __dynamic_item = TypeHelper.<DibRecord>as(record, DibRecord.class);

        if (__dynamic_item == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(record).getName()}));

        // The two branches differ in effect: the first only adds geometry through the drawer,
        // while the second changes the device context held by the graphics object and draws
        // nothing.
        if (allowStoreRecord)
            renderer.addPoint(__dynamic_item.getPoint());
        else
            (renderer.getGraphics().getState2()).setWindowOrigin(PathConverter.toVector((__dynamic_item.getPoint())));
    }
}
