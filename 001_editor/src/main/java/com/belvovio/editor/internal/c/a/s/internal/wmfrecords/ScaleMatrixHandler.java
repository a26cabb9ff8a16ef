/*
 * Scales the device context's viewport extent by two ratios from the record while keeping its
 * location, then refreshes the aspect and the matrix derived from it.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ShortQuadRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

public class ScaleMatrixHandler extends RecordHandler {

    @Override
    public void handle(RecordBase record, RenderContext2 context, DeviceContext deviceContext) {
        ShortQuadRecord scaleTransformRecord = (ShortQuadRecord) record;
        float oldWidth = deviceContext.getViewport().getWidth();
        float oldHeight = deviceContext.getViewport().getHeight();
        // The new width is oldWidth*fourth/third and the new height is oldHeight*second/first,
        // each plus 0.5 before toInt converts it. A width of 100 with fourth 3 and third 2 gives
        // 150.5. A zero third or first makes the float division infinite or NaN.
        deviceContext.getViewportInto(new Rectangle2(deviceContext.getViewport().getLocation().copy(), new Size2(TypeHelper.toInt(Double.valueOf(oldWidth * scaleTransformRecord.getFourth() / scaleTransformRecord.getThird() + 0.5), 14), TypeHelper.toInt(Double.valueOf(oldHeight * scaleTransformRecord.getSecond() / scaleTransformRecord.getFirst() + 0.5), 14))));
        // updateAspect runs before updateMatrix, and both follow the viewport change.
        deviceContext.updateAspect();
        deviceContext.updateMatrix();
    }

}
