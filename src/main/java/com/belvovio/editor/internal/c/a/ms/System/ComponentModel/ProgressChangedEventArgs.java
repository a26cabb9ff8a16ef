/*
 * Holds a progress percentage and a user state, set once in the constructor; the percentage is not
 * range-checked, so any int passes through.
 */
package com.belvovio.editor.internal.c.a.ms.System.ComponentModel;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;

public class ProgressChangedEventArgs extends EventArgs
{
	private int progress;
	private Object state;
	
	public ProgressChangedEventArgs(int progress, Object state)
	{
		this.progress = progress;
		this.state = state;
	}
	
	public int getProgressPercentage()
	{
		return this.progress;
	}
	
	public Object getUserState()
	{
		return this.state;
	}
}
