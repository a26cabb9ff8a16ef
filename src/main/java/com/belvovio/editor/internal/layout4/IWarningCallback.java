package com.belvovio.editor.internal.layout4;

/**
 * Receives warnings. Unlike most callbacks here, it cannot throw checked exceptions.
 */
public interface IWarningCallback
{
	/// <summary>
	/// Called when a warning occurs.
	/// </summary>
	void warning(WarningInfo info);
}
