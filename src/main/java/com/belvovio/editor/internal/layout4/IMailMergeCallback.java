package com.belvovio.editor.internal.layout4;

/// <summary>
/// Callback for mail merge events.
/// </summary>
public interface IMailMergeCallback 
{
	/// <summary>
	/// Called when tags have been replaced.
	/// </summary>
	void tagsReplaced();
}
