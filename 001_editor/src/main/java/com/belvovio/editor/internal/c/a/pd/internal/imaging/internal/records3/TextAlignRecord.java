/*
 * Copies the value of a TextAlignData record into the graphics state returned by getState2 through
 * its setColor method. allowStoreRecord is not consulted, so both modes apply the same change.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TextAlignData;

public class TextAlignRecord extends RecordRenderer
{
    @Override
    public void render(ImageRecord record, boolean allowStoreRecord, MetafileDrawer renderer)
    {
        TextAlignData __dynamic_item = TypeHelper.<TextAlignData>as(record, TextAlignData.class);

        // The record must convert to TextAlignData; otherwise the ArgumentException message lists
        // this class, the text " don't render object " and the record's class.
        if (__dynamic_item == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(record).getName()}));

        (renderer.getGraphics().getState2()).setColor(__dynamic_item.getValue());
    }
}
