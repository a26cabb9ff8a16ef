package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.DOMResourcesUtils;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.io2.LineReader;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 *	Helper class to load embedded resource files.
 */
class EmbeddedResourceReader
{
	/** 
	 Read and convert the embedded bitmap files to Png.
	 
	 @param resourceName The resource file name.
	 @return The Png (.png) data.
	*/
	public static byte[] readBitmapResource(String resourceName)
	{
		try
		{
			// Streams are disposed in reverse order of opening. The finally blocks close them even
			// when loading or saving throws.
			SeekableStream content = DOMResourcesUtils.getResourceStream(resourceName);
			try
			{
				RasterBitmap bitmap = new RasterBitmap(content);
				try
				{
					MemoryStream2 pngStream = new MemoryStream2();
					try
					{
						bitmap.save(pngStream, ImageFormat2.getPng());

						// The bytes are copied out before the finally block disposes pngStream.
						return pngStream.toArray();
					}
					finally
					{
						if (pngStream != null)
						{
							pngStream.dispose();
						}
					}
				}
				finally
				{
					if (bitmap != null)
					{
						bitmap.dispose();
					}
				}
			}
			finally
			{
				if (content != null)
				{
					content.dispose();
				}
			}
		}
		catch (RuntimeException ex)
		{
			String message = StringHelper.format("Error occured in read a bitmap resource embedded file. Details: {0}.", new Object[] { ex.getMessage() });
			throw new ConversionException(message, ex);
		}
	}

	/** 
	 Read and convert the embedded text file to a string.
	 
	 @param resourceName The resource file name.
	 @return The text string.
	*/
	public static String readTextResource(String resourceName)
	{
		try
		{
			SeekableStream content = DOMResourcesUtils.getResourceStream(resourceName);
			try
			{
				// The reader is disposed before the stream it wraps.
				LineReader reader = new LineReader(content);
				try
				{
					return reader.readToEnd();
				}
				finally
				{
					if (reader != null)
					{
						reader.dispose();
					}
				}
			}
			finally
			{
				if (content != null)
				{
					content.dispose();
				}
			}
		}
		catch (RuntimeException ex)
		{
			// The message carries the original exception's text, and the original is kept as the
			// cause.
			String message = StringHelper.format("Error occured in read a text resource embedded file. Details: {0}.", new Object[] { ex.getMessage() });
			throw new ConversionException(message, ex);
		}
	}
}
