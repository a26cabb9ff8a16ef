/*
 * Sets the text color of the graphics state returned by getState2 to the value of a TextColorData
 * record, whatever the value of allowStoreRecord.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TextColorData;

public class TextColorRecord extends RecordRenderer
{
    @Override
    public void render(ImageRecord record, boolean allowStoreRecord, MetafileDrawer renderer)
    {
        TextColorData __dynamic_item = TypeHelper.<TextColorData>as(record, TextColorData.class);

        // A record of another kind stops here with an ArgumentException whose message joins this
        // renderer's class name and the record's class name; no state has been changed at that
        // point.
        if (__dynamic_item == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(record).getName()}));

        (renderer.getGraphics().getState2()).setTextColor(__dynamic_item.getValue());
    }
}
