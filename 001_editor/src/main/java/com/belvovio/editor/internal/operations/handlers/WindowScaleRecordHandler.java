/*
 * Rescales the viewport size by two ratios from the record while keeping its origin, then has the
 * device context update its aspect. It returns an empty rectangle.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ShortQuadRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class WindowScaleRecordHandler extends Handler {
    @Override
    public RectangleHolder createSerializer(RecordBase srcRecord, RenderContext2 context, DeviceContext dc) {
        ShortQuadRecord quadRecord = (ShortQuadRecord) srcRecord;
        float viewportWidth = dc.getViewport().getWidth();
        float viewportHeight = dc.getViewport().getHeight();
        // Width is multiplied by fourth/third and height by second/first, and 0.5 is added to each
        // before TypeHelper.convertTo. An 800-wide viewport with fourth 3 and third 2 gives 1200.5
        // before conversion.
        Rectangle2 rect = new Rectangle2(dc.getViewport().getOrigin().getPoint(), new Size2(TypeHelper.convertTo(Double.valueOf(viewportWidth * quadRecord.getFourth() / quadRecord.getThird() + 0.5), 14), TypeHelper.convertTo(Double.valueOf(viewportHeight * quadRecord.getSecond() / quadRecord.getFirst() + 0.5), 14)));
        dc.getViewportInto(rect);
        // Called only after the rescaled viewport has been stored.
        dc.updateAspect();
        return RectangleHolder.createEmpty();
    }
}
