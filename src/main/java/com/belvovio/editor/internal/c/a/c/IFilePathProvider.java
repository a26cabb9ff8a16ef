package com.belvovio.editor.internal.c.a.c;

/**
 Provides custom file path for cell image.

*/
public interface IFilePathProvider
{
	/**
	 Gets the full image file name with the path.

	 @param file file name
	 @return The full file name.
	*/
	String getFullName(String file);
}
