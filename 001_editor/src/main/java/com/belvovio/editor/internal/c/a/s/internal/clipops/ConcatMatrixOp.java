/*
 * Shifts the context's source clip by the pen point of a WmfPenRecord, after mapping that point
 * through the device matrix combined with the context's computed matrix. doExecute hands off to
 * the static applyMatrix, so other code can apply the same shift without an operator instance.
 */
package com.belvovio.editor.internal.c.a.s.internal.clipops;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.StateOperator;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.WmfPenRecord;

/**
 * Offset clip operation class
 */
public class ConcatMatrixOp extends StateOperator
{
    @Override
	protected void doExecute(EmfRecord2 record, DeviceContext deviceContext)
	{
        applyMatrix(record, deviceContext);
	}

    /**
     * Offset the clipping region by the record's offset transformed with the device matrix
     * @param deviceContext - context to work with
     */
    public static void applyMatrix(EmfRecord2 record, DeviceContext deviceContext)
    {
        // The cast throws ClassCastException if the record is not a WmfPenRecord.
        WmfPenRecord rec = (WmfPenRecord)record;

        Matrix2 deviceMatrix = deviceContext.getDeviceMatrix();
        // The matrix returned by getDeviceMatrix is multiplied in place by computeMatrix before
        // any of its elements are read.
        deviceMatrix.multiply(deviceContext.computeMatrix());

        // Only elements 0 to 3 (the linear part) are used, so the matrix's own translation is
        // ignored. For example, pen (10,5) with elements [2,0,0,3] gives a shift of (10*2+5*0,
        // 5*3+10*0) = (20,15).
        deviceContext.getSourceClip().translate(
				rec.getPen().getX() * deviceMatrix.getElements()[0]
            					+ rec.getPen().getY() * deviceMatrix.getElements()[2],
				rec.getPen().getY() * deviceMatrix.getElements()[3]
            					+ rec.getPen().getX() * deviceMatrix.getElements()[1]);
    }
}
