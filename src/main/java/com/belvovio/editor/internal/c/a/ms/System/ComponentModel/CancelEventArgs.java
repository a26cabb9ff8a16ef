package com.belvovio.editor.internal.c.a.ms.System.ComponentModel;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;

/**
 * Event data with a flag a handler sets to ask that the operation be cancelled; false at first.
 */
public class CancelEventArgs extends EventArgs
{
	private boolean cancel;

	public boolean getCancel()
	{
		return this.cancel;
	}

	public void setCancel(boolean value)
	{
		this.cancel = value;
	}
}
