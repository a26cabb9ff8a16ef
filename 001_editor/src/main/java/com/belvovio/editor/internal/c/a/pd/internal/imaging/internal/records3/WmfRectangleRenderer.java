/*
 * Handles RectangleRecord input using only its bounds. In path mode the bounds are added to the
 * drawer's path; otherwise they are filled on the graphics object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RectangleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

/**
 * Renders Record object types.
 */
public class WmfRectangleRenderer extends RecordRenderer {
    /**
     * Render method
     *
     * @param baseRecord The record object.
     * @param pathMode Whether to use path mode render.
     * @param context The context.
     */
    @Override
    public void render(ImageRecord baseRecord, boolean pathMode, MetafileDrawer context) {
        // asType returns null when baseRecord is not a RectangleRecord, and the ArgumentException
        // then names this renderer's class and the record's class.
        RectangleRecord record = TypeHelper.asType(baseRecord, RectangleRecord.class);
        if (record == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(baseRecord).getName()}));

        if (pathMode) {
            context.addRectangle(record.getBounds());
        } else {
            // fillRectangle5 takes a float rectangle, so the bounds are first converted with
            // RectangleF2.to_RectangleF. This branch only fills and adds nothing to the path.
            context.getGraphics().fillRectangle5(RectangleF2.to_RectangleF(record.getBounds()));
        }
    }
}
