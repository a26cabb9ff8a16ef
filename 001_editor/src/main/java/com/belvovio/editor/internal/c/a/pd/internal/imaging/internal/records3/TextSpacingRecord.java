package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering.Rasterizer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.TextSpacingData;

/**
 * Takes a text-spacing record and passes its value to the device context's setColorMode. This
 * happens in either pass, since the flag is ignored.
 */
public class TextSpacingRecord extends RecordRenderer
{
    @Override
    public void render(ImageRecord record, boolean allowStoreRecord, Rasterizer renderer)
    {
        // Records of another type are rejected with an ArgumentException naming both types.
        TextSpacingData __dynamic_item = TypeHelper.<TextSpacingData>as_(record, TextSpacingData.class);

        if (__dynamic_item == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getType(this).getName(), " don't render object ", TypeResolver.getType(record).getName()}));

        (renderer.getState().getDeviceContext()).setColorMode(__dynamic_item.getValue());
    }
}
