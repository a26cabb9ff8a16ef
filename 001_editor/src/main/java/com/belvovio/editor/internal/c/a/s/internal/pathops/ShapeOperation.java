/*
 * Handles records cast to BoundsRecord: isChosen accepts every record, and choose passes the cast
 * record and the device context unchanged to the subclass hook applyShape.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.BoundsRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public abstract class ShapeOperation extends ChoiceHandler
{
	protected ShapeOperation(HandlerVisitor visitor)
	{
		super(visitor);
	}

	@Override
	public void choose(EmfRecord2 record, DeviceContext dc)
	{
		BoundsRecord boundsRecord = (BoundsRecord)record;
		boundsRecord.getBounds().toRectangle().copy();
		this.applyShape(boundsRecord,dc);
	}

	@Override
	public boolean isChosen(EmfRecord2 record, DeviceContext dc)
	{
		return true;
	}

	/**
	 * Called once per choose; a record of another type fails with ClassCastException at the cast
	 * before this is reached.
	 */
	protected abstract void applyShape(BoundsRecord boundsRecord, DeviceContext dc);
}
