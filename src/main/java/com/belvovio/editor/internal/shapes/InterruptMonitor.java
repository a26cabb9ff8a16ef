/*
 * Signals interruption through one volatile flag, so a call to interrupt from another thread is
 * seen by isInterruptionRequested. Nothing resets the flag.
 */
package com.belvovio.editor.internal.shapes;

public class InterruptMonitor extends AbstractInterruptMonitor
{
	private volatile boolean interrupted;

	public InterruptMonitor()
	{
	}

	@Override
	public boolean isInterruptionRequested()
	{
		return interrupted;
	}

	public void interrupt()
	{
		interrupted = true;
	}
}
