package com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/**
 The base class all PostScriptCalc functions derive from.
*/

public abstract class PsOperation implements PsCommand
{
	/**
	 A PostScriptCalc.Object that represents nothing as a operation.
	*/
	public static final Object NONE = null;

	/**
	 Performs the operation defined by the instance.
	*/
	@Override
	public abstract void execute(PsStack stack);

	/**
	 Helper function to check arguments.
	*/
	protected void checkArgs(PsObject[] args, int argsNeeded, int... requiredTypes)
	{
		// The count must match exactly, not merely reach argsNeeded.
		if (args == null || args.length != argsNeeded)
		{
			throw new InvalidOperationException("Add operation should pass two arguments");
		}

		// Types are compared position by position, so requiredTypes needs at least argsNeeded
		// entries. Passing none skips type checks.
		if (requiredTypes != null && requiredTypes.length > 0)
		{
			for (int i = 0; i < argsNeeded; ++i)
			{
				if (args[i].getType() != requiredTypes[i])
					throw new InvalidOperationException("Type mismatch.");
			}
		}
	}

	protected double toReal(PsObject obj)
	{
		// Only int and real tags are accepted; bool and operation values throw.
		if (obj.getType() == 0)
			return PsObject.asInt(obj);
		else if (obj.getType() == 1)
			return PsObject.asReal(obj);
		else
			throw new InvalidOperationException("Type mismatch");
	}
}
