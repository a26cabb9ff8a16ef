/*
 * Inserts a shape at the end of a field while holding the field's lock.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Releasable;

final class FieldShapeInserter extends FieldTask
{
	private Shape shape;
	
	FieldShapeInserter(Field field, Shape shape)
	{
		super(field);
		this.shape = shape;
	}
	
	@Override
	final void run() throws Exception
	{
		Releasable holder = getField().getLockHolder().acquireLock();
		try
		{
			DocumentBuilder builder = new DocumentBuilder(getDocument());
			builder.moveTo(getField().getEnd());
			// With a null shape, the lock is still taken and the builder still moved, but nothing
			// is inserted; finally releases the lock even on failure.
			if (shape != null)
			{
				builder.insertNode(shape);
			}
		}
		finally
		{
			holder.dispose();
		}
	}
}
