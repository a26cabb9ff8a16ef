/*
 * Copies the value of a FillModeData record into the polygon fill mode of the graphics state
 * returned by getState2. Both settings of allowStoreRecord behave the same, and nothing is drawn.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.FillModeData;

public class FillModeRecord extends RecordRenderer
{
    @Override
    public void render(ImageRecord record, boolean allowStoreRecord, MetafileDrawer renderer)
    {
        FillModeData __dynamic_item = TypeHelper.<FillModeData>as(record, FillModeData.class);

        // Any record that does not convert to FillModeData stops rendering here with an
        // ArgumentException listing this renderer's class and the record's class.
        if (__dynamic_item == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(record).getName()}));

        (renderer.getGraphics().getState2()).setPolyFillMode(__dynamic_item.getValue());
    }
}
