/*
 * Renders a rounded-rectangle record in one of two modes chosen by allowStoreRecord. In one mode
 * it hands the record's rectangle to the drawer's addRectangle; in the other it draws a rounded
 * rectangle on the graphics object, using the record's width and height as the corner size. The
 * record must convert to RoundRectRecord.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RoundRectRecord;

public class DibStretchRecord extends RecordRenderer
{
    @Override
    public void render(ImageRecord record, boolean allowStoreRecord, MetafileDrawer renderer)
    {
        // The conversion yields null for records of other types, and the next check turns that
        // into an ArgumentException.
        RoundRectRecord __dynamic_item = TypeHelper.<RoundRectRecord>as(record, RoundRectRecord.class);

        if (__dynamic_item == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(record).getName()}));

        // When the flag is true, only the bounding rectangle reaches the drawer, and the record's
        // width and height are not used.
        if (allowStoreRecord)
            renderer.addRectangle(__dynamic_item.getRectangle());
        else
            (renderer.getGraphics()).addRoundedRectangle(RectangleF2.to_RectangleF((__dynamic_item.getRectangle())), Size2.to_SizeF(new Size2(__dynamic_item.getWidth(), __dynamic_item.getHeight())));
    }
}
