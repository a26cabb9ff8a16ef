/*
 * Handles a RectangleData record. With allowStoreRecord set, its rectangle goes unchanged to the
 * drawer's addRectangle; otherwise RectangleF2.to_RectangleF converts it to the float form that
 * the graphics object's addRectangle takes. Records of other types raise an ArgumentException
 * naming both classes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RectangleData;

public class RectangleRecord extends RecordRenderer
{
    @Override
    public void render(ImageRecord record, boolean allowStoreRecord, MetafileDrawer renderer)
    {
        RectangleData __dynamic_item = TypeHelper.<RectangleData>as(record, RectangleData.class);

        if (__dynamic_item == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(record).getName()}));

        // Both branches read the same getRectangle value; only the receiver differs, the drawer in
        // the first case and its graphics object in the second.
        if (allowStoreRecord)
            renderer.addRectangle(__dynamic_item.getRectangle());
        else
            (renderer.getGraphics()).addRectangle(RectangleF2.to_RectangleF(__dynamic_item.getRectangle()));
    }
}
