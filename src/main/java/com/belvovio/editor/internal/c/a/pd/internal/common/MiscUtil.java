/*
 * Static helpers used across the code: argument checks that throw on null, empty or out-of-range
 * input, hex and bit conversions of bytes, character-class tests over strings, stream copying and
 * positioning, Windows file-time conversion, and integer rounding to a multiple. The stream
 * helpers build on one another. File and resource copies open a stream, pass it to
 * CopyStreamToByteArray or CopyStream, and dispose it in a finally block, while CopyStream does
 * the chunked transfer. Validators such as CheckHasChars reuse predicates such as HasChars, and
 * SeekToNextPage chains through RoundUp to DivUp. The only fields are static final arrays and one
 * constant.
 */
package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.ReflectedTypes;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.FieldInfo2;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.NumberFormatUtil;
import com.belvovio.editor.internal.c.a.i.internal.compression3.FontEnvironment;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

@ApiMember
@DocReference("T:Aspose.Html.Common.MiscUtil")
public class MiscUtil {

    /**
     * Shared zero-length array, so an empty result needs no fresh allocation; having no elements,
     * it cannot be written to.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Common.MiscUtil.EmptyByteArray")
    public static final byte[] EmptyByteArray = new byte[0];

    /**
     * GetListSeparators returns this very array instance, so callers must treat it as read-only.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Common.MiscUtil.ListSeparatorsComma")
    private static final char[] ListSeparatorsComma = new char[] {','};

    /**
     * Same sharing rule as ListSeparatorsComma: GetListSeparators hands out this instance itself.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Common.MiscUtil.ListSeparatorsSemicolon")
    private static final char[] ListSeparatorsSemicolon = new char[] {';'};

    // Ticks of 1601-01-01, the origin of Windows file times.
    @ConstantField
    @ApiField
    @DocReference("F:Aspose.Html.Common.MiscUtil.Win32Epoch")
    private static final long Win32Epoch = 504911232000000000L;

    /**
     * Table indexed by a nibble value 0..15; ByteToHex reads it, so all hex output is uppercase.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Common.MiscUtil.gHexChars")
    private static final char[] HexChars = new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A','B', 'C', 'D', 'E', 'F'};

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    @ApiField
    @DocReference("M:Aspose.Html.Common.MiscUtil.#ctor()")
    private MiscUtil() {
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.ByteToBool(byte)")
    public static boolean[] ByteToBool(byte b) {
        // Bit i goes into r[i], least significant bit first; for b = 5 (00000101), r[0] and r[2]
        // are true and the rest false.
        boolean[] r = new boolean[8];
        for (int i = 0; i < r.length; i++) {
            r[i] = (b & 0xFF & (1 << i)) != 0;
        }
        return r;
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.ByteToHex(byte)")
    public static char[] ByteToHex(byte b) {
        char[] r = new char[2];
        // Masking with 0xFF before the shift stops sign extension of negative bytes: (byte)0xAB is
        // -85, 0xAB >> 4 is 0xA giving 'A', and the low nibble 0xB gives 'B', so the result is
        // "AB".
        r[0] = HexChars[((b & 0xFF) >> 4) & 0xF];
        r[1] = HexChars[b & 0xFF & 0xF];
        return r;
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.BytesToHex(byte[])")
    public static String BytesToHex(byte[] b) {
        // Converts the whole array in forward order; a null array throws at b.length.
        return BytesToHex(b, 0, b.length, false);
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.BytesToHex(byte[],int,int,bool)")
    public static String BytesToHex(byte[] b, int start, int length, boolean reverse) {
        // Capacity is two characters per byte; length 0 yields an empty string, and indices
        // outside b throw ArrayIndexOutOfBoundsException.
        StringBuilder sb = new StringBuilder(length * 2);
        int step = reverse ? -1 : 1;
        // In reverse mode start moves to the last byte of the range and step walks backwards, so
        // {0x01, 0x02} gives "0201" instead of "0102".
        if (reverse) {
            start += length - 1;
        }
        for (int i = 0; i < length; i++) {
            sb.append(ByteToHex(b[start]));
            start += step;
        }
        return sb.toString();
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.CastDoubleToInt(double)")
    public static int CastDoubleToInt(double d) {
        // Converts through Operators.castToInt32 with no rounding first, unlike DoubleToInt.
        return ((int) (Operators.castToInt32(d, 14)));
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.CheckHasChars(string,string)")
    public static void CheckHasChars(String value, String parameterName) {
        // Throws for null as well as "", because HasChars rejects both; whitespace-only strings
        // pass.
        if (!HasChars(value)) {
            throw new ArgumentException2("The argument cannot be null or empty string.", parameterName);
        }
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.CheckNotNull(object,string)")
    public static void CheckNotNull(Object value, String parameterName) {
        if ((value == null)) {
            throw new ArgumentNullException2(parameterName);
        }
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.CheckPositive(int,string)")
    public static void CheckPositive(int value, String parameterName) {
        // Zero counts as invalid; only values of 1 or more pass.
        if (value <= 0) {
            throw new ArgumentOutOfRangeException(parameterName, "Expected a positive value.");
        }
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.CheckRangeInclusive(int,int,int,string)")
    public static void CheckRangeInclusive(int value, int start, int end, String parameterName) {
        // Both bounds are inclusive: with start 1 and end 10, the values 1 and 10 pass while 0 and
        // 11 throw, and the message names both bounds.
        if ((value >= start) && (value <= end)) {
            return;
        }

        throw new ArgumentOutOfRangeException(parameterName, Strings.format("Expected a value between {0} and {1}.", new Object[] {start, end}));
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.Contains(string,string,bool)")
    public static boolean Contains(String str, String value, boolean ignoreCase) {
        // Case-insensitive matching lowercases both strings first and then does a plain substring
        // search.
        if (ignoreCase) {
            str = Strings.toLower(str);
            value = Strings.toLower(value);
        }
        return Strings.IndexOf(str, value) >= 0;
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.ContainsAnyWhitespaces(string)")
    public static boolean ContainsAnyWhitespaces(String value) {
        // Returns at the first whitespace character found; an empty string gives false.
        for (int i = 0; i < value.length(); i++) {
            if (CharHelper.isWhiteSpace(value.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.ContainsOnlySpaces(string)")
    public static boolean ContainsOnlySpaces(String value) {
        // Only U+0020 counts, so a tab or newline makes the result false; an empty string gives
        // true.
        int length = value.length();
        for (int i = 0; i < length; i++) {
            if (value.charAt(i) != ' ') {
                return false;
            }
        }
        return true;
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.ContainsOnlyWhitespaces(string)")
    public static boolean ContainsOnlyWhitespaces(String value) {
        // Uses the wider CharHelper.isWhiteSpace test rather than comparing with ' '; an empty
        // string gives true.
        for (int i = 0; i < value.length(); i++) {
            if (!CharHelper.isWhiteSpace(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.ConvertRectToPoints(RectangleF)")
    public static PointF2[] ConvertRectToPoints(RectangleF2 rect) {
        // Corners come out in the order top-left, top-right, bottom-right, bottom-left, so
        // consecutive points share an edge.
        PointF2[] points = new PointF2[4];
        points[0] = new PointF2(rect.getLeft(), rect.getTop());
        points[1] = new PointF2(rect.getRight(), rect.getTop());
        points[2] = new PointF2(rect.getRight(), rect.getBottom());
        points[3] = new PointF2(rect.getLeft(), rect.getBottom());
        return points;
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.CopyFileToByteArray(string)")
    public static byte[] CopyFileToByteArray(String filePath) {
        // The stream is disposed in the finally block even when the copy throws;
        // CopyStreamToByteArray rewinds it and sizes the array by its length, so the whole file is
        // returned.
        FileStream2 stream = new FileStream2(filePath, 3, 1);
        try {
            return CopyStreamToByteArray(stream);
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.CopyFileToStream(string,Stream)")
    public static void CopyFileToStream(String filePath, Stream destinationStream) {
        // Writes at the destination's current position and leaves it open; the caller owns
        // destinationStream.
        FileStream2 stream = new FileStream2(filePath, 3, 1);
        try {
            CopyStream(stream, destinationStream);
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.CopyStream(Stream,Stream)")
    public static void CopyStream(Stream srcStream, Stream dstStream) {
        // Both arguments are checked before any read, so nothing is consumed or written on null
        // input.
        if (srcStream == null) {
            throw new ArgumentNullException2("srcStream");
        }
        if (dstStream == null) {
            throw new ArgumentNullException2("dstStream");
        }

        // Copies in 4096-byte chunks until read returns 0 or less; each write uses only the count
        // actually read, so a 10000-byte source goes as 4096, 4096, 1808, and the next read of 0
        // ends the loop.
        byte[] buffer = new byte[4096];
        while (true) {
            int length = srcStream.read(buffer, 0, buffer.length);
            if (length <= 0) {
                break;
            }
            dstStream.write(buffer, 0, length);
        }
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.CopyStreamIfNotMemory(Stream)")
    public static MemoryStream2 CopyStreamIfNotMemory(Stream srcStream) {
        // An input that is already a MemoryStream2 is returned as the same instance with its
        // position untouched; other streams are copied from their current position into a new
        // stream presized to the source length, and the copy is not repositioned here.
        MemoryStream2 stream = Operators.as(srcStream, MemoryStream2.class);
        if (stream != null) {
            return stream;
        }
        MemoryStream2 dstStream = new MemoryStream2((int)srcStream.getLength());
        CopyStream(srcStream, dstStream);
        return dstStream;
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.CopyStreamToByteArray(Stream)")
    public static byte[] CopyStreamToByteArray(Stream srcStream) {
        if (srcStream == null) {
            throw new ArgumentNullException2("srcStream");
        }

        // The array is sized from getLength, so the source must support length and seeking;
        // rewinding to 0 copies the whole stream whatever its prior position. The bytes land in
        // byteArray through the wrapping MemoryStream2, which is why the array itself is returned
        // after that stream is disposed.
        byte[] byteArray = new byte[(int) srcStream.getLength()];
        MemoryStream2 memoryStream = new MemoryStream2(byteArray);
        try {
            srcStream.setPosition(0);
            CopyStream(srcStream, memoryStream);
        } finally {
            if (memoryStream != null) {
                memoryStream.dispose();
            }
        }
        return byteArray;
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.CopyTo(StringBuilder)")
    public static char[] CopyTo(StringBuilder sb) {
        // Copies every character of the builder; an empty builder gives an empty array.
        char[] dst = new char[sb.length()];
        sb.getChars(0, sb.length(), dst, 0);
        return dst;
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.CreateDateTimeSafely(int,int,int,int,int,int,int)")
    public static DateTime2 CreateDateTimeSafely(int year, int month, int day, int hour, int minute, int second, int millisecond) {
        // Any exception from the DateTime2 constructor on invalid components maps to
        // DateTime2.MinValue, so callers test for that value instead of catching.
        try {
            return new DateTime2(year, month, day, hour, minute, second, millisecond);
        } catch (Exception e) {
            return DateTime2.MinValue;
        }
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.DivUp(long,int)")
    public static int DivUp(long val, int base_) {
        // Ceiling division for non-negative val: 10 and 4 give d = 2 with remainder 2, so the
        // result is 3, while 8 and 4 give exactly 2. A base_ of 0 throws ArithmeticException from
        // the long division.
        long d = val / base_;
        if ((val % base_) != 0) {
            d += 1;
        }
        return (int) d;
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.DoubleToInt(double)")
    public static int DoubleToInt(double d) {
        // Rounds with MathHelper.round before converting, whereas CastDoubleToInt converts
        // directly.
        return ((int) (Operators.castToInt(MathHelper.round(d), 14)));
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.Ellipsisize(string,int)")
    public static String Ellipsisize(String src, int len) {
        // A string longer than both len and the three-character ellipsis keeps its first len - 3
        // characters plus "...", so "abcdefgh" with len 6 becomes "abc...". Null input, strings of
        // three or fewer characters, and strings no longer than len come back unchanged.
        int ellipsSize = "...".length();
        if (src != null && src.length() > ellipsSize && src.length() > len) {
            return Strings.format("{0}...", new Object[] {Strings.Substring(src, 0, (len - ellipsSize))});
        }
        return src;
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.EqualsIgnoreCase(string,string)")
    public static boolean EqualsIgnoreCase(String strA, String strB) {
        return Strings.equalsIgnoreCase(strA, strB);
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.EqualsPaperSize(SizeF,SizeF,double)")
    public static boolean EqualsPaperSize(Size2 sizeA, Size2 sizeB, double eps) {
        // Sizes match within eps in either orientation, so 210 x 297 and 297 x 210 with eps 0.5
        // fail the first test and pass the second.
        if ((MathHelper.abs(sizeA.getWidth() - sizeB.getWidth()) <= eps) && (MathHelper.abs(sizeA.getHeight() - sizeB.getHeight()) <= eps)) {
            return true;
        }
        if ((MathHelper.abs(sizeA.getWidth() - sizeB.getHeight()) <= eps) && (MathHelper.abs(sizeA.getHeight() - sizeB.getWidth()) <= eps))
        {
            return true;
        }
        return false;
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.FromFileTimeUtc(long,string)")
    public static DateTime2 FromFileTimeUtc(long fileTimeUtc, String paramName) {
        // Negative file times are rejected; adding Win32Epoch turns a count of 100-nanosecond
        // intervals since the file-time origin into DateTime2 ticks, so 0 maps to exactly
        // Win32Epoch ticks.
        if (fileTimeUtc < 0) {
            throw new ArgumentOutOfRangeException(paramName);
        }
        return new DateTime2(fileTimeUtc + Win32Epoch);
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.GetListSeparators()")
    public static char[] GetListSeparators() {
        // When the decimal separator is a comma, lists use a semicolon so that "1,5;2,5" stays
        // unambiguous; any other separator keeps the comma.
        switch (NumberFormatUtil.getDecimalSeparator()) {
            case ',':
                return ListSeparatorsSemicolon;
            default:
                return ListSeparatorsComma;
        }
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.GetNoImageBytes()")
    public static byte[] GetNoImageBytes() {
        // The resource stream is disposed in the finally block; if the resource cannot be loaded
        // and null comes back, CopyStreamToByteArray throws ArgumentNullException2.
        Stream stream = GetNoImageStream();
        try {
            return CopyStreamToByteArray(stream);
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.GetNoImageStream()")
    public static Stream GetNoImageStream() {
        // Loads an embedded resource by name; the caller owns the returned stream and must dispose
        // it, as GetNoImageBytes does.
        return FontEnvironment.loadResource("Aspose.Html.Common.Resources.NoImage.png");
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.GuidToByteArray(Guid)")
    public static byte[] GuidToByteArray(Guid2 guid) {
        // Reverses the first 4-byte group, then the 2-byte groups at offsets 4 and 6, so bytes 00
        // 01 02 03 04 05 06 07 become 03 02 01 00 05 04 07 06, and bytes 8 to 15 stay as they are.
        byte[] dst = guid.toByteArray();
        Arrays2.reverse(Array2.wrap(dst), 0, 4);
        Arrays2.reverse(Array2.wrap(dst), 4, 2);
        Arrays2.reverse(Array2.wrap(dst), 6, 2);
        return dst;
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.HasChars(string)")
    public static boolean HasChars(String value) {
        // Null and "" give false; a string of spaces counts as having characters.
        return ((value != null) && (value.length() > 0));
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.HasEnoughBytesToRead(BinaryReader,int)")
    public static boolean HasEnoughBytesToRead(BinaryReader2 reader, int length) {
        // Compares the requested count with the bytes left between position and end: length 100 at
        // position 90 of a 100-byte stream leaves 10, giving false. The base stream must report
        // length and position.
        return length <= (reader.getBaseStream().getLength() - reader.getBaseStream().getPosition());
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.HexCharToDigit(char)")
    public static int HexCharToDigit(char ch) {
        // Any character above '9' is treated as a letter, uppercase if at most 'F', otherwise
        // lowercase, so 'B' and 'b' both give 11. Callers must check IsHexDigit first, because
        // other characters produce out-of-range numbers rather than an error.
        if (ch > '9') {
            int cc = ch <= 'F' ? ch - 'A' : ch - 'a';
            return cc + 10;
        }
        return ch - '0';
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.Is7BitString(string)")
    public static boolean Is7BitString(String text) {
        // Any character above 127 fails the test; an empty string gives true.
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 127) {
                return false;
            }
        }

        return true;
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.IsAsciiString(string)")
    public static boolean IsAsciiString(String text) {
        // Applies the same above-127 test as Is7BitString; an empty string gives true.
        for (int i = 0; i < text.length(); i++)
        {
            if (text.charAt(i) > 127) {
                return false;
            }
        }
        return true;
    }

    @ApiField
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.IsDecDigit(char)")
    private static boolean IsDecDigit(char ch) {
        // Accepts ASCII '0' to '9' only, not other Unicode digits.
        if (ch >= '0') {
            return ch <= '9';
        }
        return false;
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.IsDecimal(string)")
    public static boolean IsDecimal(String text) {
        // An empty string gives true, so callers needing at least one digit must also check
        // HasChars.
        for (int i = 0; i < text.length(); i++) {
            if (!IsDecDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.IsHexDigit(char)")
    public static boolean IsHexDigit(char ch) {
        // Accepts both letter cases, 'A' to 'F' and 'a' to 'f'.
        return ((ch >= '0') && (ch <= '9')) || ((ch >= 'A') && (ch <= 'F')) || ((ch >= 'a') && (ch <= 'f'));
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.IsHexadecimal(string)")
    public static boolean IsHexadecimal(String text) {
        // An empty string gives true; a "0x" prefix fails because 'x' is not a hex digit.
        for (int i = 0; i < text.length(); i++) {
            if (!IsHexDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.IsOdd(long)")
    public static boolean IsOdd(long i) {
        // Tests the lowest bit, which also works for negatives in two's complement: -3 & 1 is 1.
        return ((i & 1) != 0);
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.NullToEmptyString(string)")
    public static String NullToEmptyString(String strIn) {
        return strIn != null ? strIn : Strings.Empty;
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.ObjectToLogString(object,string)")
    public static String ObjectToLogString(Object o, String objName) {
        // Output is framed by "Start" and "End" lines around one line per public field of the
        // object's runtime type.
        StringBuilder sb = new StringBuilder();
        sb.append(Strings.format("{0} Start\n", new Object[] {objName}));
        for (FieldInfo2 finfo : ReflectedTypes.typeOf(o).getFields()) {
            // Each field's value is read twice, once for the plain slot and once for the
            // hexadecimal {2:X} slot.
            sb.append(Strings.format("{0}:{1}, 0x{2:X}\n", new Object[] {finfo.getName(), finfo.getValue(o), finfo.getValue(o)}));
        }
        sb.append(Strings.format("{0} End", new Object[] {objName}));
        return sb.toString();
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.ReadAndReturn(Stream,int)")
    public static byte[] ReadAndReturn(Stream stream, int bytesToRead) {
        // Peeks at data: the position is restored after reading so the stream seems unread. The
        // buffer always has bytesToRead elements, and any it does not fill stay zero because the
        // read count is ignored.
        long position = stream.getPosition();
        byte[] buffer = new byte[bytesToRead];
        stream.read(buffer, 0, buffer.length);
        stream.setPosition(position);
        return buffer;
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.RoundUp(long,int)")
    public static int RoundUp(long val, int base_) {
        // Rounds val up to a multiple of base_: 10 and 4 give DivUp 3, so 12, and an already
        // aligned 8 stays 8.
        return DivUp(val, base_) * base_;
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.SeekToNextPage(Stream,int)")
    public static void SeekToNextPage(Stream stream, int pageSize) {
        // Aligns the position to the next page boundary: position 5000 with page size 4096 becomes
        // 8192, and a 6000-byte stream is first lengthened to 8192 so that the position is inside
        // the stream. An already aligned position does not move.
        int position = RoundUp(stream.getPosition(), pageSize);
        if (stream.getLength() < position) {
            stream.setLength(position);
        }

        stream.setPosition(position);
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.SplitAndRemoveEmpty(string,char[])")
    public static String[] SplitAndRemoveEmpty(String str, char... separators) {
        // Null or empty input yields an empty array rather than null.
        if (!HasChars(str)) {
            return new String[0];
        }

        List2<String> items = new List2<>();
        // Separators become items of their own, and text runs between them are kept untrimmed
        // unless blank: "a, b" split on ',' gives "a", ",", " b". Whitespace-only runs and
        // whitespace separators are dropped.
        for (int i = 0; i < str.length(); i++) {
            int j = Strings.indexOfAny(str, separators, i);
            if (j != i) {
                if ((j >= 0)) {
                    if (Strings.trim(Strings.Substring(str, i, j - i)).length() > 0) {
                        items.addItem(Strings.Substring(str, i, j - i));
                    }
                    if (Strings.trim(Strings.Substring(str, j, 1)).length() > 0) {
                        items.addItem(Strings.Substring(str, j, 1));
                    }
                    // Setting i to j makes the loop's i++ resume just after the separator already
                    // emitted.
                    i = j;
                } else {
                    if (Strings.trim(Strings.substringFrom(str, i)).length() > 0) {
                        items.addItem(Strings.substringFrom(str, i));
                    }
                    break;
                }
            } else {
                // j equals i when a separator sits at the current position, so it is added alone
                // if not blank.
                if (Strings.trim(Strings.Substring(str, i, 1)).length() > 0) {
                    items.addItem(Strings.Substring(str, i, 1));
                }
            }
        }

        return items.toArray(new String[0]);
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.ToFileTimeUtc(DateTime,string)")
    public static long ToFileTimeUtc(DateTime2 dateTime, String paramName) {
        // Inverse of FromFileTimeUtc: subtracting Win32Epoch gives 100-nanosecond units since the
        // file-time origin, and earlier dates throw.
        long ticks = dateTime.getTicks() - Win32Epoch;
        if (ticks < 0) {
            throw new ArgumentOutOfRangeException(paramName);
        }
        return ticks;
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.ValidateRange(double,double,double,double,double,bool,string)")
    public static double ValidateRange(double value, double min, double defaultForMin, double max, double defaultForMax, boolean strict, String paramName) {
        // Bounds are inclusive; out-of-range values throw in strict mode and otherwise map to the
        // default for the side they fall on, so with min 0 and max 1, a value of 1.5 returns
        // defaultForMax. NaN fails both comparisons and is returned as is.
        if (value < min) {
            if (strict) {
                throw new ArgumentOutOfRangeException(paramName);
            }
            return defaultForMin;
        }
        if (value > max) {
            if (strict) {
                throw new ArgumentOutOfRangeException(paramName);
            }
            return defaultForMax;
        }
        return value;
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.WriteAnsiStringToStream(string,Stream)")
    public static void WriteAnsiStringToStream(String text, Stream stream) {
        // Each character is cast to a byte, keeping only its low 8 bits, so U+0100 is written as
        // 0x00.
        for (int i = 0; i < text.length(); i++) {
            stream.writeByte((byte) text.charAt(i));
        }
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.WriteUInt32ToByteArray(int,byte[],int)")
    public static void WriteUInt32ToByteArray(int dw, byte[] bytes, int offset) {
        // Writes low byte first: 0x12345678 becomes 78 56 34 12. The arithmetic shift copies the
        // sign bit for negative values, but only the low 8 bits are stored at each step, so the
        // bytes are unaffected.
        for (int i = 0; i < 4; i++) {
            bytes[offset + i] = (byte) dw;
            dw = dw >> 8;
        }
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.MiscUtil.WriteUInt32ToStream(uint,Stream)")
    public static void WriteUInt32ToStream(long dw, Stream stream) {
        for (int i = 0; i < 4; i++) {
            stream.writeByte((byte) dw);
            // Masking to 32 bits before the shift means only the low 32 bits of dw are written,
            // low byte first.
            dw = (dw & 0x0FFFFFFFFL) >> 8;
        }
    }
}
