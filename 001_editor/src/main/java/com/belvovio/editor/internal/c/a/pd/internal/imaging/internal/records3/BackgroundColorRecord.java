/*
 * Applies a single-value record to the current device context: the record is converted to
 * BackgroundColorData, and its value becomes the text color of the graphics state returned by
 * getState2. The allowStoreRecord flag is ignored, so both modes make the same state change.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.BackgroundColorData;

public class BackgroundColorRecord extends RecordRenderer
{
    @Override
    public void render(ImageRecord record, boolean allowStoreRecord, MetafileDrawer renderer)
    {
        BackgroundColorData __dynamic_item = TypeHelper.<BackgroundColorData>as(record, BackgroundColorData.class);

        // A null from the conversion means the record is of another kind; the ArgumentException
        // message joins this renderer's class name with the record's class name.
        if (__dynamic_item == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(record).getName()}));

        (renderer.getGraphics().getState2()).setTextColor(__dynamic_item.getValue());
    }
}
