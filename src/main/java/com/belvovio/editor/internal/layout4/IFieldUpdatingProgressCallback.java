package com.belvovio.editor.internal.layout4;

/// <summary>
/// Represents an object that is notified about the progress of the field updating operation.
/// </summary>
public interface IFieldUpdatingProgressCallback 
{
	/// <summary>
	/// Signals notification about a new progress update.
	/// </summary>
	void notify(FieldUpdatingProgressArgs state);
}
