package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;

/**
 * Provides the support for task interruption
 */
public abstract class AbstractInterruptMonitor
{
	/**
	 * Gets the flag indicating whether the client application has requested the task to be aborted.
	 * @return if the client application has requested the task to be aborted.
	 */
	public abstract boolean isInterruptionRequested();
	
	/**
	 * Specifies whether the task should be terminated without throwing 
	 * the CellsException if the client application has requested the task to be terminated.
	 */
	public boolean getTerminateWithoutException()
	{
		return false;
	}
	
	AbstractInterruptMonitor self()
	{
		return this;
	}
	
	/**
	 * Returns true only when interruption is requested and getTerminateWithoutException is true.
	 * If interruption is requested without that flag, it throws instead of returning.
	 */
	boolean checkInterruption()
	{
		if (isInterruptionRequested())
		{
			if (getTerminateWithoutException())
			{
				return true;
			}
			throwInterruptedException();
		}
		return false;
	}
	
	/**
	 * n is ignored here, so every call checks the flag.
	 */
	boolean checkInterruptionAt(int n)
	{
		return checkInterruption();
	}
	
	void throwInterruptedException()
	{
		throw new CellsException(17, "Interrupted by user");
	}
}
