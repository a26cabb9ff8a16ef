/*
 * Static helpers shared by the imaging code: string tokenizing and checks, hex and bit formatting,
 * little-endian and ASCII byte writing, stream copying and alignment, tick conversion against the
 * file time epoch, rounding and small geometry tests. It holds no instance state, and its static
 * fields are fixed lookup arrays and one tick offset. The stream helpers build on each other:
 * toMemoryStream and copyFileToStream go through copyStream, and readFileBytes and getNoImageBytes
 * go through readAllBytes. The methods that read a file or the bundled image to completion dispose
 * the stream they open. The argument checks throw the library's argument exceptions under the
 * parameter name they are given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pak.ResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.NumberFormatUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.CharCaseConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Date;

public final class AttributeFilter
{
    
    /**
     * The private constructor keeps the class from being instantiated, since every member is
     * static.
     */
    private AttributeFilter() {
	}
	
	/**
	 * Splits input into tokens and keeps each separator as its own token unless it is whitespace;
	 * any token made only of whitespace is dropped, and null or empty input gives an empty array.
	 * For example, with separators ',' and ' ' on "a, b", "a" and "," are added, the space is
	 * skipped, and the tail "b" is added, giving ["a", ",", "b"].
	 */
	public static String[] split(String input, char... separators) {
		if (!isNotNullOrEmpty(input)) {
			return new String[0];
		}

		ObjectList result = new ObjectList();

		int index = 0;
		while (index < input.length()) {
			int pos = StringHelper.indexOfAny(input, separators, index);
			// A separator at the current index becomes a one-character token, kept only if it is
			// not whitespace.
			if (pos == index) {
				String s = StringHelper.substring(input, index, 1);
				if (StringHelper.trim(s).length() > 0) {
					result.addItem(s);
				}
				index++;
			}
			else if (0 <= pos) {
				String s = StringHelper.substring(input, index, pos - index);
				if (StringHelper.trim(s).length() > 0) {
					result.addItem(s);
				}
				s = StringHelper.substring(input, pos, 1);
				if (StringHelper.trim(s).length() > 0) {
					result.addItem(s);
				}
				index = pos + 1;
			}
			else {
				String s = StringHelper.substring(input, index);
				if (StringHelper.trim(s).length() > 0) {
					result.addItem(s);
				}
				break;
			}
		}

		return (String[])result.toArray(new String[0]);
	}

	/**
	 * Writes the low byte first and shifts right each time, so 0x01020304 becomes 04 03 02 01; the
	 * buffer needs four bytes from offset.
	 */
	public static void writeInt32LittleEndian(int value, byte[] buffer, int offset) {
		for (int i = 0; i < 4; i++) {
			buffer[offset + i] = (byte)value;
			value >>= 8;
		}
	}

	/**
	 * Each char is cast to a byte, so only its low eight bits reach the stream, and non-ASCII
	 * characters are not encoded.
	 */
	public static void writeAsciiString(String str, Stream2 stream) {
		for (int i = 0, len = str.length(); i < len; i++) {
			stream.writeByte((byte)str.charAt(i));
		}
	}

	public static boolean isOdd(long value) {
		return (value & 0x1) != 0;
	}

	/**
	 * Integer division plus one when there is a remainder: 10 and 4 give 2 with remainder 2, so
	 * the result is 3. The result is narrowed to int.
	 */
	public static int divideRoundUp(long value, int factor) {
		long res = value / factor;
		if (value % factor != 0) {
			res++;
		}
		return (int)res;
	}

	/**
	 * Returns the smallest multiple of factor not below a non-negative value: 10 with factor 4
	 * gives 12, and 12 stays 12.
	 */
	public static int alignUp(long value, int factor) {
		return divideRoundUp(value, factor) * factor;
	}

	/**
	 * Moves the position forward to the next multiple of factor. The length is extended first when
	 * that position lies past the end, so the position never points beyond the stream.
	 */
	public static void alignStreamPosition(Stream2 stream, int factor) {
		int pos = alignUp(stream.getPosition(), factor);
		if (stream.getLength() < pos) {
			stream.setLength(pos);
		}
		stream.setPosition(pos);
	}

	/**
	 * Reads up to byteCount bytes and then restores the original position, so the caller sees the
	 * data without consuming it. Only one read call is made, and any bytes it does not fill stay
	 * zero.
	 */
	public static byte[] peekBytes(Stream2 stream, int byteCount)
	{
		long pos = stream.getPosition();
		byte[] bytes = new byte[byteCount];
        stream.read(bytes, 0, bytes.length);
        stream.setPosition(pos);
		return bytes;
	}

	public static final byte[] EMPTY_BYTES = new byte[0];

	/**
	 * Copies from the source's current position in 8192-byte chunks until read returns zero or
	 * less, writing at the destination's current position.
	 */
	public static void copyStream(Stream2 srcStream, Stream2 dstStream) {
		if (srcStream == null) {
			throw new ArgumentNullException("srcStream");
		}
		if (dstStream == null) {
			throw new ArgumentNullException("dstStream");
		}
		byte[] buffer = new byte[8192];
		int bytesRead;
		while ((bytesRead = srcStream.read(buffer, 0, buffer.length)) > 0) {
			dstStream.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * An existing memory stream is returned as is, with no copy. Any other stream is copied from
	 * its current position into a new memory stream sized to its length.
	 */
	public static MemoryStream2 toMemoryStream(Stream2 stream) {
		MemoryStream2 ms = TypeHelper.tryCast(stream, MemoryStream2.class);
		if (ms != null) {
			return ms;
		}
		else {
			ms = new MemoryStream2((int)stream.getLength());
			copyStream(stream, ms);
			return ms;
		}
	}

	/**
	 * Rewinds to the start first, so the whole stream is returned whatever its position was. It
	 * keeps reading into the rest of the buffer, starting where the last read stopped, until read
	 * returns zero.
	 */
	public static byte[] readAllBytes(Stream2 srcStream) {
		if (srcStream == null) {
			throw new ArgumentNullException("srcStream");
		}
		byte[] buffer = new byte[(int)srcStream.getLength()];
		srcStream.setPosition(0);
		int bytesRead, offset = 0;
		while ((bytesRead = srcStream.read(buffer, offset, buffer.length - offset)) > 0) {
			offset += bytesRead;
		}
		return buffer;
	}

	/**
	 * The file stream is disposed in the finally block, so it is closed even when the copy throws.
	 */
	public static void copyFileToStream(String filename, Stream2 stream) {
		Stream2 fileStream = FileOperations.openRead(filename);
		try {
			copyStream(fileStream, stream);
		}
		finally {
			fileStream.dispose();
		}
	}

	public static byte[] readFileBytes(String filename) {
		Stream2 stream = FileOperations.openRead(filename);
		try {
			return readAllBytes(stream);
		}
		finally {
			stream.dispose();
		}
	}

	/**
	 * Loads the bundled placeholder image; the caller owns the returned stream and must dispose
	 * it.
	 */
	public static Stream2 openNoImageStream() {
		return ResourceLoader.load("Aspose.Resources", "NoImage.png");
	}

	public static byte[] getNoImageBytes() {
		Stream2 stream = openNoImageStream();
		try {
			return readAllBytes(stream);
		}
		finally {
			stream.dispose();
		}
	}

	/**
	 * Any exception from the constructor, such as one for a month out of range, gives
	 * DateTimeValue.MIN_VALUE instead of propagating.
	 */
	public static DateTimeValue tryCreateDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond) {
		try {
			return new DateTimeValue(year, month, day, hour, minute, second, millisecond);
		}
		catch (Throwable ex) {
		}
		return DateTimeValue.MIN_VALUE;
	}

	// Ticks from 0001-01-01 to 1601-01-01, the start of the Windows file time scale.
	private static final long TICKS_AT_FILE_TIME_EPOCH = 504911232000000000L;

	/**
	 * The input counts ticks from the file time epoch. Adding the offset moves it onto
	 * DateTimeValue's scale, so 0 maps to the epoch itself. Negative input throws under
	 * ticksArgName.
	 */
	static DateTimeValue ticksToDateTime(long ticks, String ticksArgName) {
		if (ticks < 0) {
			throw new ArgumentOutOfRangeException(ticksArgName);
		}
		return new DateTimeValue(ticks + TICKS_AT_FILE_TIME_EPOCH);
	}

	public static Date ticksToDate(long ticks, String ticksArgName) {
        return DateTimeValue.toDate(ticksToDateTime(ticks, ticksArgName));
	}

	/**
	 * This is the inverse of ticksToDateTime: it subtracts the epoch offset, and a moment before
	 * the epoch gives a negative count and throws under propertyName.
	 */
	static long dateTimeToTicks(DateTimeValue dateTime, String propertyName) {
		long ticks = dateTime.getTicks() - TICKS_AT_FILE_TIME_EPOCH;
		if (ticks < 0) {
			throw new ArgumentOutOfRangeException(propertyName);
		}
		return ticks;
	}

	public static long dateToTicks(Date date, String propertyName) {
        return dateTimeToTicks(DateTimeValue.fromDate(date), propertyName);
	}

	public static boolean isNotNullOrEmpty(String str) {
		return str != null && str.length() > 0;
	}

	/**
	 * Any char above 127 fails the test; an empty string passes.
	 */
	public static boolean isAscii(String str) {
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) > 127)
				return false;
		}
		return true;
	}

	public static String truncateWithEllipsis(String str, int maxLength) {
		if (str != null && str.length() > 3) {
			return StringHelper.format("{0}...", new Object[] { StringHelper.substring(str, 0, maxLength - 3) });
		}
		return str;
	}

	public static String nullToEmpty(String str) {
		if (str != null) {
			return str;
		}
		return StringHelper.EMPTY;
	}

	/**
	 * Throws for both null and the empty string; a string of only whitespace passes.
	 */
	public static void ensureNotEmpty(String str, String paramName) {
		if (!isNotNullOrEmpty(str)) {
			throw new ArgumentException("The argument cannot be null or empty string.", paramName);
		}
	}

	public static void ensureNotNull(Object arg, String paramName) {
		if (arg == null) {
			throw new ArgumentNullException(paramName);
		}
	}

	/**
	 * Both bounds are inclusive, so a value equal to min or to max passes.
	 */
	public static void ensureInRange(int value, int min, int max, String paramName) {
		if (value < min || value > max) {
			throw new ArgumentOutOfRangeException(paramName,
				StringHelper.format("Expected a value between {0} and {1}.", new Object[] { min, max }));
		}
	}

	/**
	 * Zero is rejected along with negative values.
	 */
	public static void ensurePositive(int value, String paramName) {
		if (value <= 0) {
			throw new ArgumentOutOfRangeException(paramName, "Expected a positive value.");
		}
	}

	/**
	 * Rounds half to even before the cast, so 3.5 gives 4 and 4.5 also gives 4.
	 */
	public static int roundToInt(double value) {
		return (int)ExtendedMath.roundToEven(value);
	}

	/**
	 * Same as roundToInt: a midpoint goes to the even neighbour (2.5 gives 2).
	 */
	public static int round(double value) {
		return roundToInt(value);
	}

	/**
	 * Casting to long first drops the fraction toward zero, so 3.9 gives 3 and -3.9 gives -3. The
	 * cast to int then keeps only the low 32 bits for values outside the int range.
	 */
	public static int truncateToInt(double value) {
		return (int)(long)value;
	}

	/**
	 * With ignoreCase set, both strings are upper-cased in the default locale before the substring
	 * test; neither may be null.
	 */
	public static boolean containsOptionalIgnoreCase(String str, String value, boolean ignoreCase) {
		if (ignoreCase) {
			str = str.toUpperCase();
			value = value.toUpperCase();
		}
		return str.contains(value);
	}

	/**
	 * Only the space character counts as blank, unlike isAllWhiteSpace; an empty string counts as
	 * blank.
	 */
	public static boolean isBlank(String str) {
		int len = str.length();
		for (int i = 0; i < len; i++) {
			if (str.charAt(i) != ' ')
				return false;
		}
		return true;
	}

	public static char[] toCharArray(TextBuilder2 builder) {
		char[] result = new char[builder.length()];
		builder.copyTo(0, result, 0, builder.length());
		return result;
	}

	/**
	 * Tests each character with Char2.isWhiteSpace; an empty string returns true.
	 */
	public static boolean isAllWhiteSpace(String str) {
		for (int i = 0; i < str.length(); i++) {
			if (!Char2.isWhiteSpace(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public static boolean containsWhiteSpace(String str) {
		for (int i = 0; i < str.length(); i++) {
			if (Char2.isWhiteSpace(str.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Requires a hex digit, as isHexDigit checks. Letters above '9' map by case, so 'F' gives 15
	 * and 'b' gives 11.
	 */
	public static int hexDigitValue(char ch) {
		if (ch > '9') {
			return (ch <= 'F' ? ch - 'A' : ch - 'a') + 10;
		}
		return ch - '0';
	}

	public static boolean isHexDigit(char c) {
		return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'F') || (c >= 'a' && c <= 'f');
	}

	private static boolean isDecimalDigit(char ch) {
		return ch >= '0' && ch <= '9';
	}

	public static boolean isAllDecimalDigits(String str) {
		for (int i = 0; i < str.length(); i++) {
			if (!isDecimalDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public static boolean isAllHexDigits(String str) {
		for (int i = 0; i < str.length(); i++) {
			if (!isHexDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * With reverseBytes, the walk starts at the last byte of the range and steps back, so bytes 12
	 * AB give "AB12" instead of "12AB". The digits are upper case.
	 */
	public static String bytesToHexString(byte[] data, int start, int length, boolean reverseBytes) {
		TextBuilder2 builder = new TextBuilder2(length * 2);
		int step = reverseBytes ? -1 : 1;
		if (reverseBytes) {
			start += length - 1;
		}
		for (int i = 0; i < length; i++) {
			builder.append(byteToHexChars(data[start]));
			start += step;
		}
		return builder.toString();
	}

	private static final char[] HEX_DIGITS = new char[] {
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
	};

	/**
	 * Masking with 0xff treats the byte as unsigned, so (byte)0xAB, which is -85, still gives 'A'
	 * then 'B', with the high nibble first.
	 */
	public static char[] byteToHexChars(byte data) {
		int ubyte = data & 0xff;
		char[] result = new char[2];
		int i = (ubyte >> 4) & 0xf;
		result[0] = HEX_DIGITS[i];
		i = ubyte & 0xf;
		result[1] = HEX_DIGITS[i];
		return result;
	}

	public static String bytesToHex(byte[] data) {
		return bytesToHexString(data, 0, data.length, false);
	}

	/**
	 * Compares with case ignored; a result of zero means the strings are equal.
	 */
	public static boolean equalsInvariant(String str1, String str2) {
		return StringHelper.compare(str1, str2, true) == 0;
	}

	// True when the sizes match within the tolerance, either as given or with one of them rotated by 90 degrees.
	public static boolean pointsWithinTolerance(SizeF2 point1, SizeF2 point2, double tolerance) {
        if (ExtendedMath.abs(point1.getWidth() - point2.getWidth()) <= tolerance &&
            ExtendedMath.abs(point1.getHeight() - point2.getHeight()) <= tolerance) {
			return true;
		}
        else if (ExtendedMath.abs(point1.getWidth() - point2.getHeight()) <= tolerance &&
            ExtendedMath.abs(point1.getHeight() - point2.getWidth()) <= tolerance) {
			return true;
		}
		return false;
	}

	/**
	 * Element i holds bit i, least significant first, so 0x05 gives true, false, true and then
	 * five false.
	 */
	public static boolean[] byteToBits(byte b) {
		boolean[] result = new boolean[8];
		for (int i = 0; i < result.length; i++) {
			result[i] = (b & 0xff & (1 << i)) != 0;
		}
		return result;
	}

	/**
	 * Reverses the first 4 bytes and then two 2-byte groups in place, leaving the last 8 bytes
	 * untouched. This flips the byte order of the GUID's first three fields.
	 */
	public static byte[] swapByteOrder(Guid2 guid) {
	    byte[] bytes = guid.toByteArray();
	    ArrayUtil2.reverse(bytes, 0, 4);
	    ArrayUtil2.reverse(bytes, 4, 2);
	    ArrayUtil2.reverse(bytes, 6, 2);	
	    return bytes;
	}

	/**
	 * Where the decimal separator is a comma, a semicolon separates list items so that numbers
	 * like 1,5 are not split; otherwise a comma is used.
	 */
	public static char[] getListSeparatorChars() {	
	    switch (NumberFormatUtil.getDecimalSeparator()) {
	        case ',':
	            return SEMICOLON_CHARS;
	        default:
	            return COMMA_CHARS;
	    }
	}
	
	private static final char[] SEMICOLON_CHARS = { ';' };
	private static final char[] COMMA_CHARS = { ',' };

	/**
	 * Corners come in the order top-left, top-right, bottom-right, bottom-left.
	 */
	public static PointF2[] toCornerPoints(RectangleF2 rect) {
	    PointF2[] result = new PointF2[4];
	    result[0] = new PointF2(rect.getLeft(), rect.getTop());
	    result[1] = new PointF2(rect.getRight(), rect.getTop());
	    result[2] = new PointF2(rect.getRight(), rect.getBottom());
	    result[3] = new PointF2(rect.getLeft(), rect.getBottom());
	    return result;
	}
}
