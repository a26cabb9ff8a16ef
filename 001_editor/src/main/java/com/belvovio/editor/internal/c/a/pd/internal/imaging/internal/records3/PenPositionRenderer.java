/*
 * Handles WmfLineTo records. In skip mode only the record's target point is passed to the worker.
 * In draw mode a line is added on the worker's page builder from the page's current position to
 * the target, and the cursor is then moved to that same target.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.WmfLineTo;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PageContentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

/**
 * Renderer for {@link WmfLineTo} instances.
 */
public class PenPositionRenderer extends RecordRenderer {
    @Override
    public void render(ImageRecord record, boolean skipDraw, MetafileDrawer worker) {
        WmfLineTo wmfSetPix = TypeHelper.tryCast(record, WmfLineTo.class);
        // Any non-WmfLineTo record is rejected before the mode is checked, with a message naming
        // this renderer's class and the record's class.
        if (wmfSetPix == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(record).getName()}));
        }

        if (skipDraw) {
            worker.addPoint(wmfSetPix.getPosition());
        } else {
            Point2 wmfSetPixPosition = wmfSetPix.getPosition();
            PageContentBuilder pageBuilder = worker.getGraphics();
            // The start point comes from the page's current position and the end point from the
            // record, converted with Point2.to_PointF. The line is added before moveCursor runs,
            // so the start is read before the cursor is moved.
            pageBuilder.addLine(pageBuilder.getPage().getPosition(), Point2.to_PointF(wmfSetPixPosition));
            pageBuilder.moveCursor(Point2.to_PointF(wmfSetPixPosition));
        }
    }
}
