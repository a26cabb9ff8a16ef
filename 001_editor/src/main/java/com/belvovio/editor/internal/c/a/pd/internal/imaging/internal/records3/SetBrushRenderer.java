/*
 * Handles WmfMoveTo records by moving the graphics cursor to the record's position, converted to a
 * float point. Any other record type gets an ArgumentException naming both classes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.WmfMoveTo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

/**
 * Renderer for {@link WmfMoveTo} instances.
 */
public class SetBrushRenderer extends RecordRenderer {
    @Override
    public void render(ImageRecord record, boolean skipDraw, MetafileDrawer worker) {
        WmfMoveTo wmfSetBrush = TypeHelper.tryCast(record, WmfMoveTo.class);
        if (wmfSetBrush == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(record).getName()}));
        }

        // skipDraw is not consulted, so the cursor moves in both modes. No point or rectangle is
        // passed to the worker, so this record adds nothing to skip-mode geometry.
        worker.getGraphics().moveCursor(Point2.to_PointF(wmfSetBrush.getPosition()));
    }
}
