/*
 * Passes the record's color to the restoreStates method of the graphics state. Nothing is drawn,
 * and pathMode is never read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.dib.SetPixelRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

/**
 * Renders Record object types.
 */
public class WmfSetPixelRenderer extends RecordRenderer {
    /**
     * Render method
     *
     * @param baseRecord The record object.
     * @param pathMode Whether to use path mode render.
     * @param context The context.
     */
    @Override
    public void render(ImageRecord baseRecord, boolean pathMode, MetafileDrawer context) {
        // Any record that is not a SetPixelRecord makes asType return null, and the
        // ArgumentException then names this renderer's class and the record's class.
        SetPixelRecord record = TypeHelper.asType(baseRecord, SetPixelRecord.class);
        if (record == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(baseRecord).getName()}));

        // getState is read on each call, so the color goes to whatever state object the graphics
        // holds when this record is rendered.
        context.getGraphics().getState().restoreStates(record.getColor());
    }
}
