/*
 * Wraps the record's level in a new LevelNode and passes it, with the record's length, to drawText
 * on the graphics state. pathMode is never read, so no path rectangle is added in either mode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodes.LevelNode;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TextOutRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

/**
 * Renders Record object types.
 */
public class WmfTextOutRenderer extends RecordRenderer {
    /**
     * Render method
     *
     * @param baseRecord The record object.
     * @param pathMode Whether to use path mode render.
     * @param context The context.
     */
    @Override
    public void render(ImageRecord baseRecord, boolean pathMode, MetafileDrawer context) {
        // asType gives null for any record that is not a TextOutRecord, and the ArgumentException
        // then names this renderer's class and the record's class.
        TextOutRecord record = TypeHelper.asType(baseRecord, TextOutRecord.class);
        if (record == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(baseRecord).getName()}));

        // A fresh LevelNode is created for each record, so the level set here is not carried into
        // the next record's drawText call.
        LevelNode textInfo = new LevelNode();
        textInfo.setLevel(record.getLevel());
        context.getGraphics().getState().drawText(record.getLength(), textInfo);
    }
}
