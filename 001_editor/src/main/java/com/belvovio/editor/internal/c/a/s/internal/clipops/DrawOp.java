/*
 * Forwards each record it executes to LinkWriter.writeLink, which works on the record as a
 * SingleRefRecord and on the given device context.
 */
package com.belvovio.editor.internal.c.a.s.internal.clipops;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.StateOperator;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.LinkWriter;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.SingleRefRecord;

/**
 * Draw operation class
 */
public class DrawOp extends StateOperator
{
    @Override
	protected void doExecute(EmfRecord2 record, DeviceContext deviceContext)
	{
        // The cast throws ClassCastException for any record that is not a SingleRefRecord.
        LinkWriter.writeLink((SingleRefRecord)record, deviceContext);
	}
}
