/*
 * Moves the graphics cursor to the record's X and Y and does nothing else. pathMode is never read,
 * so no path rectangle is added in either mode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.dib.MoveToRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Renders Record object types.
 */
public class WmfMoveToRenderer extends RecordRenderer {
    /**
     * Render method
     *
     * @param baseRecord The record object.
     * @param pathMode Whether to use path mode render.
     * @param context The context.
     */
    @Override
    public void render(ImageRecord baseRecord, boolean pathMode, MetafileDrawer context) {
        // If baseRecord is not a MoveToRecord, asType returns null and an ArgumentException naming
        // both classes is thrown before the cursor is touched.
        MoveToRecord record = TypeHelper.asType(baseRecord, MoveToRecord.class);
        if (record == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(baseRecord).getName()}));

        // The coordinates are wrapped in a new PointF2 for each record, so the point passed to
        // moveCursor is not shared between calls.
        context.getGraphics().moveCursor(new PointF2(record.getX(), record.getY()));
    }
}
