/*
 * Resizes the device context's window from an AngleRecord. It copies the current window rectangle,
 * replaces its width and height with the record's angles, hands the result back through
 * getWindowInto, and then has the device context update its matrix.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.records5.AngleRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

public class FillHandler extends RecordHandler {
    /// Handles METAFILE specific records.
    ///
    /// <param name="record">The record.</param>
    /// <param name="renderContext">The render context.</param>
    /// <param name="deviceContext">The device context.</param>
    @Override
    public void handle(RecordBase record, RenderContext2 renderContext, DeviceContext deviceContext) {
        // get the record
        com.belvovio.editor.internal.c.a.s.internal.records5.AngleRecord newRecord = (com.belvovio.editor.internal.c.a.s.internal.records5.AngleRecord)record;

        // Only width and height are overwritten below, so every other property of the current
        // window rectangle carries over into the new one.
        Rectangle2 box = deviceContext.getWindow().copy();

        // Height takes the sweep angle and width takes the start angle, so start 40 and sweep 30
        // give a box 40 wide and 30 high.
        box.setHeight(newRecord.getSweepAngle());
        box.setWidth(newRecord.getStartAngle());
        deviceContext.getWindowInto(box.copy());

        // The matrix update comes after the new window is set, so it runs with the changed size.
        deviceContext.updateMatrix();
    }
}
