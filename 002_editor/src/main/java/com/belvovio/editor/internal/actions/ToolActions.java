/*
 * Two operators: insert discards two operands and pushes a fresh NullObject, while refresh
 * delegates to the argument reader.
 */
package com.belvovio.editor.internal.actions;

import com.belvovio.editor.internal.core.rendering.imaging.internal.objects.NullObject;

public class ToolActions extends OperatorBase
{
	public final java.lang.Runnable createInsertRunnable()
	{
		return new Runnable()
		{
			public void run()
			{
				arguments().skip(2);
				arguments().push(new NullObject());
			}
		};
	}

	public final java.lang.Runnable createRefreshRunnable()
	{
		return new Runnable()
		{
			public void run()
			{
				arguments().refresh();
			}
		};
	}
}
