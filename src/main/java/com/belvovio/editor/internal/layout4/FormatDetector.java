package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.DocumentStream;

/**
 * Responsible for detecting file format from its stream.
 */
final class FormatDetector
{
	/**
	 * The magic prefix.
	 */
	private static byte[] magicPrefix = new byte[]
			{
					
			};

	/**
	 * The magic suffix.
	 */
	private static byte[] magicSuffix = new byte[]
			{
					
			};

	/**
	 * Detects the format of the document.
	 * 
	 * @param stream
	 *            The Reader to a document file stream.
	 * @return The detected format information, or <c>null</c> if the stream is not recognized.
	 */
	static FileFormatInfo detect(final DocumentStream stream) throws Exception
	{
		stream.rewind();
		if (!stream.matchesText("ITSF"))
			return null;

		// Advance reader position to magicPrefix.
		stream.getDataStream().seek(stream.getDataStream().getPosition() + 24L);

		// Check whether stream matches prefix signature.
		for (byte b : magicPrefix)
		{
			if (!(stream.hasMoreBytes() && b == (byte) stream.getDataStream().readByte()))
			{
				return null;
			}
		}

		// Check whether stream matches suffix signature.
		for (byte b : magicSuffix)
		{
			if (!(stream.hasMoreBytes() && b == (byte) stream.getDataStream().readByte()))
			{
				return null;
			}
		}

		// Save document information.
		FileFormatInfo info = new FileFormatInfo();
		info.setLoadFormat(53);
		info.setEncodingInfo(CodePage.getDefault());
		return info;
	}
}
