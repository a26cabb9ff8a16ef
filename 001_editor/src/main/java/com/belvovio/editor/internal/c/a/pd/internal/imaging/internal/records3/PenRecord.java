/*
 * Builds an object from a PenData record's value with TileSetBuilder, passing the drawer as
 * context, and stores it in object slot 5 of the graphics object. When the builder returns null,
 * slot 5 keeps whatever it held before. allowStoreRecord plays no part.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.TileSetBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.TileSet;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PenData;

public class PenRecord extends RecordRenderer
{
    @Override
    public void render(ImageRecord record, boolean allowStoreRecord, MetafileDrawer renderer)
    {
        PenData __dynamic_item = TypeHelper.<PenData>as(record, PenData.class);

        // The ArgumentException raised here joins the renderer's class name and the record's class
        // name around the text " don't render object ".
        if (__dynamic_item == null)
        {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(record).getName()}));
        }

        TileSet pen = TileSetBuilder.build(__dynamic_item.getValue(), renderer);

        // only store the object in slot 5 when the lookup found one
        if (pen != null)
        {
            renderer.getGraphics().setObjectSlot(5, pen);
        }
    }
}
