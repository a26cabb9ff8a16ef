/*
 * Accepts only TextRecord input and, after the type check, emits a diagnostic warning; pathMode
 * and the drawer are not used.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TextRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

/**
 * Renders Record object types.
 */
public class WmfEscapeRenderer extends RecordRenderer {
    /**
     * Render method
     *
     * @param baseRecord The record object.
     * @param pathMode Whether to use path mode render.
     * @param context The context.
     */
    @Override
    public void render(ImageRecord baseRecord, boolean pathMode, MetafileDrawer context) {
        // A non-TextRecord makes asType return null, and the ArgumentException message names this
        // renderer's class and the record's class.
        TextRecord record = TypeHelper.asType(baseRecord, TextRecord.class);
        if (record == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(baseRecord).getName()}));

        // This warning is the only effect per record: no path rectangle is added and no graphics
        // call is made, whatever pathMode is.
        Diagnostics.warn("render WmfEscape not implemented.");
    }
}
