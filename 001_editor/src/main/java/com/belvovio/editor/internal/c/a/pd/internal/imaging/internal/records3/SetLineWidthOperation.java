/*
 * Takes a line-width record and hands its value to the brush setter of the drawer's current device
 * context. Records of other types are refused before any state changes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.LineWidthRecord;

/**
 Sets the device context brush.
 */
public class SetLineWidthOperation extends RecordRenderer
{
    @Override
    public void render(ImageRecord record, boolean optimizePolygon, MetafileDrawer renderContext)
    {
        // Only a LineWidthRecord gets through; any other record type becomes the ArgumentException
        // below.
        final LineWidthRecord lineWidthRecord = TypeHelper.as(record, LineWidthRecord.class);
        if (lineWidthRecord == null)
        {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't render object " , TypeResolver.getTypeOf(record).getName()));
        }

        // setBrush receives getValue() unchanged. The optimizePolygon flag is ignored, and only
        // the current state object returned by getState2() is changed.
        renderContext.getGraphics().getState2().setBrush(lineWidthRecord.getValue());
    }
}
