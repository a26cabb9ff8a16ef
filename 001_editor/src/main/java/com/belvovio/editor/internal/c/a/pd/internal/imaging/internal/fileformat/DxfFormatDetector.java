/*
 * Detects whether a stream holds a text or a binary DXF drawing and reads values out of it through
 * the DXF readers. readAcadVersion rewinds the stream, tries the text reader, and if that finds
 * nothing rewinds again and tries the binary reader chosen by ReaderFactory.createReader.
 * isFileFormat probes a fixed number of bytes from the stream's current position and moves that
 * position. hasSectionOfKind walks text group-code values from the current position until "EOF".
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fileformat;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants.DxfSectionType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.GroupCodeReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2.CursorState;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Holds only static methods; the private constructor blocks instances.
 */
public final class DxfFormatDetector {
	/**
	 * Returns the value that follows the first "$ACADVER" marker, or null when neither pass finds
	 * one.
	 */
	public static String readAcadVersion(Stream2 stream, CursorState cursorState) {
		stream.seek(0L, 0);
		String version = findAcadVersion(stream, 0, cursorState);
		if (version == null) {
			// The first pass has read the stream up to its end or to the marker, so the second
			// pass must start again from the beginning.
			stream.seek(0L, 0);
			version = findAcadVersion(stream, 1, cursorState);
		}
		return version;
	}

	/**
	 * @param fileFormat 0 for text DXF, 1 for binary DXF
	 */
	public static boolean isFileFormat(int fileFormat, Stream2 stream) {
		switch (fileFormat) {
			case 1:
				return isBinaryDxf(stream);
			case 0:
				return isTextDxf(stream);
		}
		// Any format other than 0 or 1 ends up here.
		throw new ArgumentOutOfRangeException("fileFormat", "Unknown file format");
	}

	/**
	 * Returns false when the values run out before a matching section or before "EOF", and also
	 * when "EOF" is reached first.
	 */
	public static boolean hasSectionOfKind(Stream2 stream, CursorState cursorState) {
		DxfReader reader = new GroupCodeReader(stream, cursorState);
		TypedValue value = reader.tryReadNext();
		if (value == null) {
			return false;
		}
		while (!"EOF".equals(value.getText())) {
			if ("SECTION".equals(value.getText())) {
				TypedValue sectionNameValue = reader.tryReadNext();
				if (sectionNameValue == null) {
					return false;
				}
				// The wanted section name is whatever EnumBase registers for DxfSectionType value
				// 16.
				if (StringUtils.isEqual(EnumBase.getName(DxfSectionType.class, 16L), sectionNameValue.getText())) {
					return true;
				}
			}
			value = reader.tryReadNext();
			if (value == null) {
				return false;
			}
		}
		return false;
	}

	private static String findAcadVersion(Stream2 stream, int fileFormat, CursorState cursorState) {
		DxfReader dxfReader = ReaderFactory.createReader(stream, fileFormat, cursorState);
		// The reader is reset before scanning, so the scan starts from the reader's initial state.
		dxfReader.reset();
		String version = null;
		TypedValue value = null;
		do {
			value = dxfReader.tryReadNext();
			if (value != null) {
				// Values with null text are skipped. If "$ACADVER" is the last value, the loop
				// ends and the method returns null.
				if (value.getText() != null && ("$ACADVER".equals(value.getText()))) {
					value = dxfReader.tryReadNext();
					if (value != null) {
						if (value.getText() != null) {
							version = value.getText();
							return version;
						}
					}
				}
			}
		} while (value != null);
		return version;
	}

	/**
	 * Recognises a text DXF only if the marker lies within the first 255 bytes read. A 100-byte
	 * stream returns false because the read comes up short.
	 */
	private static boolean isTextDxf(Stream2 stream) {
		boolean isRecognised = false;
		byte[] buf = new byte[255];
		try {
			if (stream.read(buf, 0, buf.length) != buf.length) {
				return isRecognised;
			}
			String probe = TextEncoding.getDefault().decode(buf);
			// A runtime exception thrown by the read or the decode is caught, and the method
			// returns false.
			isRecognised = StringUtils.contains(probe, "$ACADVER");
		} catch (RuntimeException exception) {
		}
		return isRecognised;
	}

	private static boolean isBinaryDxf(Stream2 stream) {
		boolean isRecognised = false;
		// 18-byte label followed by four marker bytes
		byte[] buf = new byte[22];
		try {
			if (stream.read(buf, 0, buf.length) != buf.length) {
				return isRecognised;
			}
			// Bytes 0 to 17 must decode to the label. With a 22-byte buffer, buf.length - 4 + 0 is
			// 18, so the four marker checks cover bytes 18 to 21.
			String label = TextEncoding.getDefault().decode(buf, 0, 18);
			isRecognised = StringUtils.isEqual(label, "AutoCAD Binary DXF")
					&& buf[buf.length - 4 + 0] == 13
					&& buf[buf.length - 4 + 1] == 10
					&& buf[buf.length - 4 + 2] == 26
					&& buf[buf.length - 4 + 3] == 0;
		} catch (RuntimeException exception) {
		}
		return isRecognised;
	}

	private DxfFormatDetector() {
	}
}
