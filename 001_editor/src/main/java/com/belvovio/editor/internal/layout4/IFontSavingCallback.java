package com.belvovio.editor.internal.layout4;

/// <summary>
/// Provides an opportunity to handle font data before it is saved.
/// </summary>
public interface IFontSavingCallback 
{
	/// <summary>
	/// Is called when a font is to be saved.
	/// </summary>
	/// <param name="args">Font saving arguments.</param>
	void fontSaving(FontSavingArgs args) throws Exception;
}
