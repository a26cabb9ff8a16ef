/*
 * Splits byte arrays at a byte delimiter by mapping both to windows-1252 strings, splitting the
 * strings and mapping the pieces back; it also reads whole streams into arrays.
 */
package com.belvovio.editor.internal.mhtml.split;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class DelimitedSplitter
{
    /**
     * Returns the pieces between delimiter occurrences; a body shorter than the delimiter yields
     * an empty list, not one piece. The piece lengths plus the delimiters must add back up to the
     * body length, counted both in characters and in bytes, or ArgumentException2 is thrown.
     * Example: a--b split at -- gives a and b, and 1 + 1 + 2 = 4.
     */
    public static GenericList<byte[]> split(byte[] body, byte[] delimiter, boolean removeEmpty)
	{
		if (body == null)
			throw new ArgumentNullException2("body");

		if (delimiter == null)
			throw new ArgumentNullException2("delimiter");

		if (delimiter.length == 0)
			throw new ArgumentException2("Delimiter length may not be 0!");

		if (body.length < delimiter.length)
			return new GenericList<byte[]>();

		// Preserve unsymmetric bytes.
		TextEncoding enc = TextEncoding.getEncoding(1252);
		String strBody = enc.getString(body, 0, body.length);
		String strDelimiter = enc.getString(delimiter, 0, delimiter.length);

		String[] strParts = StringUtil.split(strBody, new String[] { strDelimiter }, 0);

		// Convert back to bytes.
		GenericList<byte[]> parts = new GenericList<byte[]>();
		int totalStrLen = 0;
		int totalBytesLen = 0;

		for (String b : strParts)
		{
			byte[] arr = enc.getBytes(b);
			parts.addItem(arr);
			totalStrLen += b.length();
			totalBytesLen += arr.length;
		}

		// Check
		totalStrLen += strDelimiter.length() * (strParts.length - 1);
		int expectedTotalBytesLen = totalBytesLen + delimiter.length * (strParts.length - 1);

		if (totalStrLen != body.length)
			throw new ArgumentException2("Unexpected total parts strings lenght found!");

		if (expectedTotalBytesLen != body.length)
			throw new ArgumentException2("Unexpected total parts bytes lenght found!");
		// end check

		if (removeEmpty)
		{
			// Walks backwards so that removeAt does not shift the indexes still to be visited.
			for (int i = parts.size() - 1; i >= 0; i--)
			{
				if (parts.get_Item(i).length == 0)
					parts.removeAt(i);
			}
		}

		return parts;
	}

    /**
     * Rewinds to the start and reads getLength() bytes with a single read call.
     */
    public static byte[] readAll(Stream stream)
	{
		stream.seek(0L, 0);

		byte[] arr = new byte[(int)stream.getLength()];
		stream.read(arr, 0, arr.length);

		return arr;
	}

    public static String readString(Stream stream, TextEncoding encoding)
	{
		return encoding.getString(readAll(stream));
	}
}
