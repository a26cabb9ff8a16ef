/*
 * Applies a BrushRecord by passing its origin and brush to addBrushFill on whatever the graphics
 * nestContents call returns. The clipping flag is not consulted, so both modes do the same work.
 * Any other record type raises an ArgumentException whose message names this renderer's class and
 * the record's class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.BrushRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

public class BrushRenderer extends RecordRenderer {
    @Override
    public void render(ImageRecord renderingRecord, boolean clipping, MetafileDrawer context) {
        BrushRecord clipRecord = TypeHelper.tryCast(renderingRecord, BrushRecord.class);
        if (clipRecord == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don\'t render object ", TypeResolver.getTypeOf(renderingRecord).getName()}));
        }

        // nestContents is called on every render, and the fill is added to its result rather than
        // to the graphics object directly.
        context.getGraphics().nestContents().addBrushFill(clipRecord.getOrigin(), clipRecord.getBrush());
    }
}
