package com.belvovio.editor.internal.layout4;

/// <summary>
/// Provides an opportunity to handle image data before it is saved.
/// </summary>
public interface IImageSavingCallback 
{
	/// <summary>
	/// Is called when an image is to be saved.
	/// </summary>
	/// <param name="args">Image saving arguments.</param>
	void imageSaving(ImageSavingArgs args) throws Exception;
}
