/*
 * When allowStoreRecord is set, handles a page record by passing the drawer a rectangle placed at
 * the record's bounds origin. The record must convert to PageRecord, or an ArgumentException names
 * both classes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PageRecord;

public class DrawRectRecord extends RecordRenderer
{
    @Override
    public void render(ImageRecord record, boolean allowStoreRecord, MetafileDrawer renderer)
    {
        PageRecord __dynamic_item = TypeHelper.<PageRecord>as(record, PageRecord.class);

        if (__dynamic_item == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(record).getName()}));

        // The rectangle takes x and y from getBounds, then getHeight as its third argument and
        // getWidth as its fourth; a record with bounds at (10, 20), height 30 and width 40 gives
        // Rectangle2(10, 20, 30, 40).
        if (allowStoreRecord)
            renderer.addRectangle(new Rectangle2(__dynamic_item.getBounds().getX(), __dynamic_item.getBounds().getY(), __dynamic_item.getHeight(), __dynamic_item.getWidth()));
        else
            Diagnostics.log("render WmfSetDibToDev not implemented");
    }
}
