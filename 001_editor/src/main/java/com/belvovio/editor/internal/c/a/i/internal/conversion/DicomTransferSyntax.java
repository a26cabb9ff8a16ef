/*
 * Chooses the transfer syntax UID string for the file meta information from the compression
 * settings of the DICOM options. Compression types 0, 2 and 3 map directly to fixed strings, type
 * 1 defers to the JPEG sub-mode, and an unknown value in either switch throws
 * NotSupportedException naming the enum constant of that value.
 */
package com.belvovio.editor.internal.c.a.i.internal.conversion;

import com.belvovio.editor.internal.c.a.i.fileformats.dicom.CompressionType;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.jpeg.JpegCompressionMode;
import com.belvovio.editor.internal.c.a.i.imageoptions.DicomOptions;
import com.belvovio.editor.internal.c.a.i.imageoptions.JpegOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

/**
 * Provides API for encoding dicom transfer syntax.
 */
public final class DicomTransferSyntax
{
	//region Public Methods

	/**
	 * Gets the DICOM transfer syntax UID.
	 *
	 * @param options The export options.
	 * @return the DICOM transfer syntax UID.
	 */
	public static String getTransferSyntaxUid(DicomOptions options)
	{
		if (options == null)
		{
			throw new ArgumentNullException("options");
		}

		switch (options.getCompression().getType())
		{
			case 0:
				return "1.2.840.10008.1.2.1";

			case 1:
				// Type 1 reads the nested JpegOptions, so the JPEG compression mode decides the
				// string.
				return getJpegTransferSyntaxUid(options.getCompression().getJpeg());

			case 2:
				return "1.2.840.10008.1.2.4.91";

			case 3:
				return "1.2.840.10008.1.2.5";

			default:
				// The message names the value through EnumExtensions on CompressionType; the JPEG
				// switch does the same with JpegCompressionMode.
				throw new NotSupportedException(StringHelper.format("Compression type '{0}' is not supported", new Object[]{EnumExtensions.toString(CompressionType.class, options.getCompression().getType())}));
		}
	}

	//endregion

	//region Private Methods

	private DicomTransferSyntax()
	{
	}

	//JPEG compression________________________________________________________________________________

	private static String getJpegTransferSyntaxUid(JpegOptions options)
	{
		switch (options.getCompressionType())
		{
			case 0:
				return "1.2.840.10008.1.2.4.50";

			// JPEG modes 1 and 2 share one UID; only modes 0 to 3 are accepted.
			case 1:
			case 2:
				return "1.2.840.10008.1.2.4.70";

			case 3:
				return "1.2.840.10008.1.2.4.81";

			default:
				throw new NotSupportedException(StringHelper.format("Compression type '{0}' is not supported", new Object[]{EnumExtensions.toString(JpegCompressionMode.class, options.getCompressionType())}));
		}
	}

	//endregion
}
