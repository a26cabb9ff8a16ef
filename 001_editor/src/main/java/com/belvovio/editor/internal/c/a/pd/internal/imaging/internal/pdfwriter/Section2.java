/*
 * Serializes PDF syntax onto a Stream2, writing strings as one byte per character. It also writes
 * names with values, arrays, rectangles, matrices, dates and text strings, and escapes literal
 * strings. Higher-level writers call these methods in the order the output needs. setEncoder
 * switches string entries from parenthesized literals to hex strings run through a FilterEncoder.
 * Static helpers format floats, turn an RGB color into three 0–1 components and compute a
 * quantization level.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.NumberFormatUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numerics.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.io.streams.Stream2;

public class Section2 {

	private final Stream2 stream;

	/**
	 * Null by default, which selects literal output in writeStringEntry and writeUnicodeString;
	 * any non-null encoder selects hex output.
	 */
	private FilterEncoder encoder;

	static final float MAX_LEVEL = 32767F;

	public Section2(Stream2 stream) {
		if (stream == null) {
			throw new ArgumentNullException("stream");
		}

		this.stream = stream;
		this.encoder = null;
	}

	public Stream2 getStream() {
		return stream;
	}

	public void close() {
		stream.close();
	}

	public void writeByte(byte b) {
		stream.writeByte(b);
	}

	public void writeString(String s) {
		// Each char is cast to a byte, keeping only its low eight bits, so U+00E9 stays 0xE9 while
		// U+20AC becomes 0xAC.
		for (int index = 0; index < s.length(); ++index) {
			stream.writeByte((byte) s.charAt(index));
		}
	}

	public void writeFormatted(String format, String arg) {
		writeString(StringUtils.format(format, new Object[] { arg }));
	}

	public void writeFormatted(String format, String arg1, String arg2) {
		writeString(StringUtils.format(format, new Object[] { arg1, arg2 }));
	}

	public void writeFormatted(String format, String arg1, String arg2, String arg3) {
		writeString(StringUtils.format(format, new Object[] { arg1, arg2, arg3 }));
	}

	public void writeBytes(byte[] bytes, int offset, int count) {
		stream.write(bytes, offset, count);
	}

	/**
	 * Ends the string with a single space, not a line break.
	 */
	public void writeStringLine(String s) {
		writeString(s);
		writeSpace();
	}

	public void writeSpace() {
		writeString(" ");
	}

	public void writeFloat(float single) {
		writeString(formatFloat(single));
	}

	public void writeNewLine() {
		// Writes a carriage return followed by a line feed.
		writeString("\r\n");
	}

	public void writeLine(String s) {
		writeString(s);
		writeNewLine();
	}

	public void writeFormattedLine(String format, String arg) {
		writeLine(StringUtils.format(format, new Object[] { arg }));
	}

	public void writeFormattedLine(String format, String arg1, String arg2) {
		writeLine(StringUtils.format(format, new Object[] { arg1, arg2 }));
	}

	public void beginDictionary() {
		writeString("<<");
	}

	public void endDictionary() {
		writeString(">>");
	}

	public void writeNameAndValue(String name, String value) {
		// When AttributeFilter.hasValue rejects the value, nothing is written, not even the name.
		if (!(AttributeFilter.hasValue(value))) {
			return;
		}
		writeString(name);
		writeSpace();
		writeString(value);
	}

	public void writeBooleanEntry(String name, boolean value) {
		writeNameAndValue(name, booleanToString(value));
	}

	private static String booleanToString(boolean b) {
		return b ? "true" : "false";
	}

	public void writeBooleanArrayEntry(String name, boolean[] array) {
		writeString(name);
		writeSpace();
		writeBooleanArray(array);
	}

	public void writeFloatArrayEntry(String name, float[] array) {
		writeString(name);
		writeSpace();
		writeFloatArray(array);
	}

	public void writeIntArrayEntry(String name, int[] array) {
		writeString(name);
		writeSpace();
		writeIntArray(array);
	}

	public void writeUnicodeStringEntry(String name, String value) {
		if (!(AttributeFilter.hasValue(value))) {
			return;
		}
		writeString(name);
		// No space is written, because the value starts with '(' or '<', which already separates
		// it from the name.
		writeUnicodeString(value);
	}

	public void writeStringEntry(String name, String value, boolean contentStream) {
		if (!(AttributeFilter.hasValue(value))) {
			return;
		}
		writeString(name);

		// Encoded path: the text becomes PDFDocEncoding bytes, one per char, which pass through
		// the encoder and are written as a hex string in angle brackets.
		if (encoder != null) {
			byte[] bytes = new byte[value.length()];
			TextEncoding.getPdfDocEncoding().encode(value, 0, value.length(), bytes, 0);
			byte[] encoded = this.encoder.encode(bytes);
			writeString("<");
			writeString(AttributeFilter.toHex(encoded));
			writeString(">");
		} else {
			writeString("(");
			// Parentheses, backslashes and carriage returns are escaped only when contentStream is
			// true; otherwise the chars go out unchanged through writeString.
			if (contentStream) {
				writeLiteralString(value);
			} else {
				writeString(value);
			}
			writeString(")");
		}
	}

	public void writeUnicodeString(String value) {
		// UTF-16BE text prefixed with the FE FF byte order mark
		if (encoder != null) {
			// The buffer holds two bytes per char plus two for the mark, so "Hi" gives FE FF 00 48
			// 00 69 before encoding.
			byte[] bytes = new byte[value.length() * 2 + 2];
			bytes[0] = (byte) 0xFE;
			bytes[1] = (byte) 0xFF;
			TextEncoding.getUtf16Be().encode(value, 0, value.length(), bytes, 2);
			byte[] encoded = encoder.encode(bytes);
			writeString("<");
			writeString(AttributeFilter.toHex(encoded));
			writeString(">");
		} else {
			writeString("(");
			// The mark bytes are written unescaped, while each character goes through writeShort,
			// so U+0029 becomes 00 followed by a backslash and ')'.
			writeByte((byte) 254);
			writeByte((byte) 255);
			for (int i = 0; i < value.length(); i++) {
				writeShort(value.charAt(i));
			}
			writeString(")");
		}
	}

	public void writeRectangleEntry(String name, RectangleF2 rect) {
		writeString(name);
		writeSpace();
		writeString("[");
		// Order is left, bottom, right, top, which gives [0 0 612 792] for a rectangle with those
		// bounds.
		writeFloat(rect.getLeft());
		writeSpace();
		writeFloat(rect.getBottom());
		writeSpace();
		writeFloat(rect.getRight());
		writeSpace();
		writeFloat(rect.getTop());
		writeString("]");
	}

	public void writeDateEntry(String name, DateTimeValue value) {
		// DateTimeValue.MIN_VALUE marks an unset date and produces no entry.
		if (DateTimeValue.isSameAs(value, DateTimeValue.MIN_VALUE)) {
			return;
		}
		String date = StringUtils.format("D:{0}", new Object[] { NumberFormatUtil.formatIntDigits2(value.getPdfValue()) });
		// Goes through writeStringEntry with escaping on, so the date is hex-encoded whenever an
		// encoder is set.
		writeStringEntry(name, date, true);
	}

	public void writeIntEntry(String name, int value) {
		writeNameAndValue(name, NumberFormatUtil.formatIntGeneral(value));
	}

	public void writeFloatEntry(String name, float value) {
		writeNameAndValue(name, formatFloat(value));
	}

	public void writeMatrixEntry(String name, Matrix2 matrix) {
		writeString(name);
		writeSpace();
		writeString("[");
		writeMatrix(matrix);
		writeString("]");
	}

	public void writeLiteralString(String value) {
		// As in writeString, each char is cut to its low byte, but here every byte is then
		// escaped.
		for (long index = 0, length = value.length(); index < length; index++) {
			writeEscapedByte((byte) value.charAt((int) index));
		}
	}

	public void writeShort(int value) {
		// High byte first, each one escaped, so 0x0128 writes 01 followed by a backslash and '('.
		writeEscapedByte((byte) (value >> 8));
		writeEscapedByte((byte) value);
	}

	// Escapes the literal string delimiters, the backslash and carriage return.
	public void writeEscapedByte(byte value) {
		switch (value) {
		case ('('):
		case (')'):
		case ('\\'):
			writeByte((byte) '\\');
			writeByte(value);
			break;
		case ('\r'):
			// An unescaped carriage return inside a literal string would be read as an
			// end-of-line, so it is written as an octal escape instead.
			writeString("\\015");
			break;
		default:
			writeByte((byte) value);
			break;
		}
	}

	public void writeBooleanArray(boolean[] array) {
		writeString("[");
		// Spaces go only between elements, so an empty array writes [].
		for (int i = 0; i < array.length; i++) {
			writeString(booleanToString(array[i]));
			if (i < array.length - 1) {
				writeSpace();
			}
		}
		writeString("]");
	}

	public void writeFloatArray(float[] array) {
		writeString("[");
		for (int i = 0; i < array.length; i++) {
			writeFloat(array[i]);
			if (i < array.length - 1) {
				writeSpace();
			}
		}
		writeString("]");
	}

	public void writeIntArray(int[] array) {
		writeString("[");
		for (int i = 0; i < array.length; i++) {
			writeString(NumberFormatUtil.formatIntGeneral(array[i]));
			if (i < array.length - 1) {
				writeSpace();
			}
		}
		writeString("]");
	}

	public void writeMatrix(Matrix2 matrix) {
		// Writes the six coefficients a to f separated by spaces and without brackets;
		// writeMatrixEntry adds the brackets.
		writeFloat(matrix.getA());
		writeSpace();
		writeFloat(matrix.getB());
		writeSpace();
		writeFloat(matrix.getC());
		writeSpace();
		writeFloat(matrix.getD());
		writeSpace();
		writeFloat(matrix.getE());
		writeSpace();
		writeFloat(matrix.getF());
	}

	void setEncoder(FilterEncoder value) {
		this.encoder = value;
	}

	static String colorToString(DrawingColor color) {
		// Channels in 0–255 are divided by 255, so red 255, green 51 and blue 0 give components 1,
		// 0.2 and 0 before formatFloat.
		return StringUtils.format("{0} {1} {2}", new Object[] { formatFloat(color.getRed() / 255.0F),
				formatFloat(color.getGreen() / 255.0F), formatFloat(color.getBlue() / 255.0F) });
	}

	static String formatFloat(float value) {
		return NumberFormatUtil.formatFloat(value);
	}

	static int quantizeLevel(float lowerValue, float upperValue) {
		// Takes the larger magnitude, divides it by MAX_LEVEL, converts the result to int and adds
		// 1. Lower -100000 and upper 50 give 100000 / 32767 ≈ 3.05, which converts to 3, so the
		// result is 4. A magnitude of 1000 gives 1.
		float max = ExtendedMath.max(ExtendedMath.abs(lowerValue), ExtendedMath.abs(upperValue));
		return TypeHelper.toInt((max / MAX_LEVEL)) + 1;
	}
}
