package com.belvovio.editor.internal.c.a.s.internal.graphicsops;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public abstract class StateOperator
{
	/** Tells if the operator applies to the given record.
	*/
	public static boolean needsHandling(EmfRecord2 obj, DeviceContext dc)
	{
		// records whose source kind is neither 5 nor 4 are always handled
		if (obj.getSource().getValue() != 5 && obj.getSource().getValue() != 4)
		{
			return true;
		}

		// For source kind 5 or 4, only record types 70 and 1 pass, unless dc.valid is set.
		if (obj.getType() == 70L || obj.getType() == 1L || dc.valid)
		{
			return true;
		}

		return false;
	}

	public final void execute(EmfRecord2 obj, DeviceContext dc)
	{
		beforeExecute(obj, dc);
		// beforeExecute and afterExecute always run; when needsHandling rejects the record, only
		// doExecute is skipped.
		if (needsHandling(obj, dc))
		{
			doExecute(obj, dc);
		}
		afterExecute(obj, dc);
	}

	/** Hook called before the applicability check; does nothing by default.
	*/
	protected void beforeExecute(EmfRecord2 obj, DeviceContext dc)
	{
	}

	/** Hook called after the operation; does nothing by default.
	*/
	protected void afterExecute(EmfRecord2 obj, DeviceContext dc)
	{
	}

	protected abstract void doExecute(EmfRecord2 obj, DeviceContext dc);
}
