/*
 * Handles records cast to BoundsRecord3: isChosen accepts every record, and choose hands the cast
 * record and the device context straight to the subclass hook applyElement.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.BoundsRecord3;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public abstract class ElementOperation extends ChoiceHandler
{
	protected ElementOperation(HandlerVisitor visitor)
	{
		super(visitor);
	}

	@Override
	public void choose(EmfRecord2 record, DeviceContext dc)
	{
		BoundsRecord3 boundsRecord = (BoundsRecord3)record;
		boundsRecord.getBox().toRectangle().copy();
		this.applyElement(boundsRecord,dc);
	}

	@Override
	public boolean isChosen(EmfRecord2 record, DeviceContext dc)
	{
		return true;
	}

	/**
	 * Subclasses do the actual work here; a record that is not a BoundsRecord3 fails with
	 * ClassCastException at the cast in choose before this is reached.
	 */
	protected abstract void applyElement(BoundsRecord3 boundsRecord, DeviceContext dc);
}
