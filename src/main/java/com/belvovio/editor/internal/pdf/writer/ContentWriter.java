package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.c.a.s.internal.convert.Formats;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Writes PDF syntax to a byte stream; once an object key is set, string values are encrypted and
 * written as hex strings.
 */
public class ContentWriter
{
	private final Stream stream;
	private ObjectKey objectKey;

	static final float SCALE = 32767;

	public ContentWriter(Stream stream)
	{
		if (stream == null)
			throw new ArgumentNullException("stream");
		this.stream = stream;

		// Nothing is encrypted until setObjectKey supplies a key.
		objectKey = null;
	}

	public Stream getStream()
	{
		return stream;
	}

	public void close()
	{
		stream.close();
	}

	public void writeByte(byte b)
	{
		stream.writeByte(b);
	}

	public void writeText(final String text)
	{
		// Each char is cast to one byte, so only its low 8 bits reach the stream.
		for (int i = 0; i < text.length(); ++i)
			stream.writeByte((byte)text.charAt(i));
	}

	public void writeFormatted(final String formatText, final String arg0)
	{
		writeText(StringHelper.format(formatText, new Object[] { arg0 }));
	}

	public void writeFormatted(final String formatText, final String arg0, final String arg1)
	{
		writeText(StringHelper.format(formatText, new Object[] { arg0, arg1 }));
	}

	public void writeFormatted(final String formatText, final String arg0, final String arg1, final String arg2)
	{
		writeText(StringHelper.format(formatText, new Object[] { arg0, arg1, arg2 }));
	}

	public void writeBytes(byte[] bytes, int offset, int count)
	{
		stream.write(bytes, offset, count);
	}

	public void writeLine(final String text)
	{
		writeText(text);
		// Ends with a space, not a line break, so consecutive tokens stay apart.
		writeSpace();
	}

	public void writeSpace()
	{
		writeText(" ");
	}

	public void writeFloat(float item)
	{
		writeText(formatFloat(item));
	}

	public void writeNewLine()
	{
		writeText("\r\n");
	}

	public void writeTextLine(final String text)
	{
		writeText(text);
		writeNewLine();
	}

	public void writeTextLine(final String formatText, final String arg0)
	{
		writeTextLine(StringHelper.format(formatText, new Object[] { arg0 }));
	}

	public void writeTextLine(final String formatText, final String arg0, final String arg1)
	{
		writeTextLine(StringHelper.format(formatText, new Object[] { arg0, arg1 }));
	}

	public void beginDictionary()
	{
		writeText("<<");
	}

	public void endDictionary()
	{
		writeText(">>");
	}

	public void writeEntry(final String key, final String value)
	{
		// An empty value writes neither the key nor the value, so no key is left without a value.
		if (!StreamUtil2.isNotEmpty(value))
			return;
		writeText(key);
		writeSpace();
		writeText(value);
	}

	public void writeBooleanEntry(final String key, boolean value)
	{
		writeEntry(key, booleanText(value));
	}

	private static String booleanText(boolean value)
	{
		return value ? "true" : "false";
	}

	public void writeBooleanArrayEntry(final String key, boolean[] values)
	{
		writeText(key);
		writeSpace();
		writeBooleanArray(values);
	}

	public void writeFloatArrayEntry(final String key, float[] values)
	{
		writeText(key);
		writeSpace();
		writeFloatArray(values);
	}

	public void writeIntArrayEntry(final String key, int[] values)
	{
		writeText(key);
		writeSpace();
		writeIntArray(values);
	}

	public void writeUnicodeEntry(final String key, final String value)
	{
		if (!StreamUtil2.isNotEmpty(value))
			return;

		writeText(key);

		writeUnicodeText(value);
	}

	public void writeStringEntry(final String key, final String value, boolean needEscape)
	{
		if (!StreamUtil2.isNotEmpty(value))
			return;

		// No space follows the key because the value opens with a "(" or "<" delimiter.
		writeText(key);

		if (objectKey != null)
		{
			byte[] converted = new byte[value.length()];
			TextEncodings.getLatin1().getBytes(value, 0, value.length(), converted, 0);
			// Encrypted bytes can take any value, so they are written as a hex string.
			byte[] encrypted = objectKey.encrypt(converted);

			writeText("<");
			writeText(ArgumentGuard.toHexString(encrypted));
			writeText(">");
		}
		else
		{
			writeText("(");
			if (needEscape)
				writeEscapedText(value);
			else
				writeText(value);
			writeText(")");
		}
	}

	public void writeUnicodeText(final String text)
	{
		if (objectKey != null)
		{
			// Two bytes per char plus the FE FF byte-order mark, so "Ab" needs 6 bytes.
			byte[] converted = new byte[text.length() * 2 + 2];
			converted[0] = (byte)0xFE;
			converted[1] = (byte)0xFF;
			TextEncodings.getBigEndianUnicode().getBytes(text, 0, text.length(), converted, 2);
			byte[] encrypted = objectKey.encrypt(converted);

			writeText("<");
			writeText(ArgumentGuard.toHexString(encrypted));
			writeText(">");
		}
		else
		{
			writeText("(");
			// Same mark and big-endian order as the encrypted branch; each byte is escaped because
			// it may be "(", ")" or "\".
			writeByte((byte)0xFE);
			writeByte((byte)0xFF);

			for (int i = 0; i < text.length(); ++i)
				writeShort(text.charAt(i));

			writeText(")");
		}
	}

	public void writeRectEntry(final String key, final RectF rect)
	{
		writeText(key);
		writeSpace();
		writeText("[");
		writeFloat(rect.getLeft());
		writeSpace();
		writeFloat(rect.getTop());
		writeSpace();
		writeFloat(rect.getRight());
		writeSpace();
		writeFloat(rect.getBottom());
		writeText("]");
	}

	public void writeDateEntry(final String key, final DateTimeValue date)
	{
		// An empty date writes nothing.
		if (DateTimeValue.areEqual(date, DateTimeValue.EMPTY))
			return;

		writeStringEntry(key,
		                 StringHelper.format("D:{0}",
			                 new Object[] { Formats.formatCompactDateTime(date) }),
		                 true);
	}

	public void writeIntEntry(final String key, int value)
	{
		writeEntry(key, Formats.formatInt(value));
	}

	public void writeFloatEntry(final String key, float value)
	{
		writeEntry(key, formatFloat(value));
	}

	public void writeMatrixEntry(final String key, final Matrix2 matrix)
	{
		writeText(key);
		writeSpace();

		writeText("[");
		writeMatrix(matrix);
		writeText("]");
	}

	public void writeEscapedText(final String text)
	{
		for (int i = 0; i < text.length(); ++i){
			writeEscapedByte((byte)text.charAt(i));}
	}

	public void writeShort(int value)
	{
		// High byte first, for big-endian UTF-16.
		writeEscapedByte((byte)(value >> 8));
		writeEscapedByte((byte)(value));
	}

	public void writeEscapedByte(byte value)
	{
		switch (value)
		{
			// A raw CR inside a literal string would be read as a line ending, so it is written as
			// the octal escape \015.
			case '\r':
			{
				writeText("\\015");
				return;
			}
			case '(':
			case ')':
			// These characters would end the string or start an escape, so each gets a leading
			// backslash.
			case '\\':
			{
				writeByte((byte)'\\');
				break;
			}
		}

		writeByte(value);
	}

	public void writeBooleanArray(boolean[] values)
	{
		writeText("[");

		for (int i = 0; i < values.length; ++i)
		{
			writeText(booleanText(values[i]));

			if (i < values.length - 1)
				writeSpace();
		}

		writeText("]");
	}

	public void writeFloatArray(float[] values)
	{
		writeText("[");

		for (int i = 0; i < values.length; ++i)
		{
			writeFloat(values[i]);

			if (i < values.length - 1)
				writeSpace();
		}

		writeText("]");
	}

	public void writeIntArray(int[] values)
	{
		writeText("[");

		for (int i = 0; i < values.length; ++i)
		{
			writeText(Formats.formatInt(values[i]));

			if (i < values.length - 1)
				writeSpace();
		}

		writeText("]");
	}

	public void writeMatrix(final Matrix2 matrix)
	{
		// The six numbers are written in PDF matrix order a b c d e f.
		writeFloat(matrix.getM11());
		writeSpace();
		writeFloat(matrix.getM12());
		writeSpace();
		writeFloat(matrix.getM21());
		writeSpace();
		writeFloat(matrix.getM22());
		writeSpace();
		writeFloat(matrix.getOffsetX());
		writeSpace();
		writeFloat(matrix.getOffsetY());
	}

	void setObjectKey(ObjectKey objectKey)
	{
		this.objectKey = objectKey;
	}

	static String colorToString(final Color2 color)
	{
		// Channels of 0 to 255 are scaled to the 0 to 1 range: 255 gives 1 and 0 gives 0.
		return StringHelper.format("{0} {1} {2}",
			new Object[] { formatFloat(color.getRed() / 255.0f),
				formatFloat(color.getGreen() / 255.0f),
				formatFloat(color.getBlue() / 255.0f)
			});
	}

	static String formatFloat(float float_value)
	{
		return Formats.formatFloatPrecise(float_value);
	}

	// number of SCALE-sized ranges covering the larger absolute value, plus one
	static int toRangeIndex(float value1, float value2)
	{
		// Inputs 0 and 0 give 1; inputs 32767 and -5 give 2.
		return TypeHelper.toInt(MathUtils.max(MathUtils.abs(value1), MathUtils.abs(value2)) / SCALE) + 1;
	}
}
