/*
 * Maps numeric colour type codes to bits-per-pixel and samples-per-pixel values. Both methods
 * throw NotSupportedException naming the ColorType for any code they do not handle.
 */
package com.belvovio.editor.internal.c.a.i.internal.dicomutil;

import com.belvovio.editor.internal.c.a.i.fileformats.dicom.ColorType;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

public final class DicomColorTypes {
	private DicomColorTypes() {
	}

	/**
	 * Only codes 2 and 0 are handled here, so code 1 throws even though getSamplesPerPixel accepts
	 * it.
	 */
	public static int mapToBitsPerPixel(int colorType) {
		switch (colorType) {
		case 2:
			return 4;
		case 0:
			return 0;
		}

		throw new NotSupportedException(StringHelper.format("Color type '{0}' is not supported",
				new Object[] { EnumExtensions.toString(ColorType.class, colorType) }));

	}

	/**
	 * Maps 2 to 3, 0 to 1 and 1 to 2, and any other code falls through to the exception.
	 */
	public static int getSamplesPerPixel(int colorType) {
		switch (colorType) {
		case 2:
			return 3;
		case 0:
			return 1;
		case 1:
			return 2;
		default:
			break;
		}

		throw new NotSupportedException(StringHelper.format("Color type '{0}' is not supported",
				new Object[] { EnumExtensions.toString(ColorType.class, colorType) }));
	}
}
