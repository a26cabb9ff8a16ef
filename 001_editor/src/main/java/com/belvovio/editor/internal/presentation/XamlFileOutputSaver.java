package com.belvovio.editor.internal.presentation;

import static com.belvovio.editor.internal.c.a.s.ms.System.Strings.format;
import static com.belvovio.editor.internal.c.a.s.ms.System.Strings.isNullOrEmpty;

import com.belvovio.editor.internal.io2.FileStream2;
import com.belvovio.editor.internal.io2.NameDecoder;
import com.belvovio.editor.internal.io2.PlatformInfo;

/**
 * Saves XAML data to output files.
 */
class XamlFileOutputSaver implements IXamlOutputSaver
{
	/**
	 * Saves the binary data of exported document, slide or shape to the output file.
	 *
	 * @param outputName The name (full path) of output file.
	 * @param binaryData The binary array of output data.
	 */
	@Override
	public final void save(String outputName, byte[] binaryData)
	{
		// A null or empty name is rejected with the same message text, which names only 'null'.
		if (isNullOrEmpty(outputName))
		{
			throw new ConversionException(format("In the '{0}' class was put a parameter '{1}' equal 'null'.",
					new Object[]{"XamlOutputSaver", "path"}));
		}

		if (binaryData == null)
		{
			throw new ConversionException(format("In the '{0}' class was put a parameter '{1}' equal 'null'.",
					new Object[]{"XamlOutputSaver", "binaryData"}));
		}

		try
		{
			// A bare file name has no directory part, so no directory is created.
			String dirName = NameDecoder.getDirectoryName(outputName);

			if (!isNullOrEmpty(dirName) && !PlatformInfo.directoryExists(dirName))
			{
				PlatformInfo.createDirectory(dirName);
			}

			FileStream2 outputStream = new FileStream2(outputName, 4, 2);
			try
			{
				outputStream.write(binaryData, 0, binaryData.length);
			}
			finally
			{
				// The stream is disposed even when write throws.
				if (outputStream != null) outputStream.dispose();
			}
		}
		catch (RuntimeException ex)
		{
			// Any runtime failure from directory creation, opening or writing is rethrown as a
			// ConversionException that keeps the original as its cause.
			throw new ConversionException(format("Error in writing a binary data to a file stream. Exception details: {0}",
					new Object[]{ex.getMessage()}),
					ex);
		}
	}
}
