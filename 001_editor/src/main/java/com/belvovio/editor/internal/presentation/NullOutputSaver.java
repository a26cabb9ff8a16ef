/*
 * Implements IOutputSaver with a save that ignores its arguments.
 */
package com.belvovio.editor.internal.presentation;

class NullOutputSaver implements IOutputSaver
{
	@Override
	public final void save(String outputPath, IOutputFile outputStream)
	{
		// saving disabled
	}
}
