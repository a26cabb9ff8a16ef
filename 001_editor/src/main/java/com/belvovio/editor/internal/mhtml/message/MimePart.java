/*
 * Parses one MIME part. It splits the raw bytes at blank lines into a header block and a body,
 * reads the header lines into a map with lowercase keys, copies the common headers into fields,
 * and decodes the body according to Content-Transfer-Encoding. If any header value starts with
 * multipart/alternative, the body is not decoded but handed to a new MhtmlHandler stored in
 * nestedMessage. Subclasses read further headers through lookupHeader after this constructor
 * returns.
 */
package com.belvovio.editor.internal.mhtml.message;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.mhtml.split.DelimitedSplitter;

import java.util.Iterator;

/**
 * Parser of a single part in a MHTML message.
 */
public abstract class MimePart
{
    public String contentLocation;
    public String contentType;
    public String transferEncoding;
    public String contentId;
    /**
     * Stays as the default when no charset line is found, because lookupHeader leaves it
     * untouched.
     */
    public String charset = "utf-8";
    /**
     * Stays -1 unless MhtmlHandler sets it to the part's position in the message.
     */
    public int partIndex = -1;
    /**
     * Holds the decoded content; for a nested message it holds the undecoded windows-1252 bytes of
     * the inner message.
     */
    public byte[] body;
    public MhtmlHandler nestedMessage;
	/**
	 * Keys are lowercased header or parameter names; values are the text after the first ':' or
	 * '='.
	 */
	protected Dictionary2<String, String> headers = new Dictionary2<String, String>();

    public MimePart(byte[] part)
	{
		byte[] headerLineDelimiter1252 = TextEncoding.getEncoding("windows-1252").getBytes("\r\n\r\n");
		// Every blank line splits the part and empty pieces are dropped; piece 0 is the header
		// block, and the later pieces are rejoined below.
		GenericList<byte[]> headersBody = DelimitedSplitter.split(part, headerLineDelimiter1252, true);
		byte[] headerLineDelimiter = TextEncoding.getEncoding("windows-1252").getBytes("\r\n");
		// Folded header lines become separate entries, so a continuation such as boundary=... is
		// read by the '=' branch.
		GenericList<byte[]> headersRaw = DelimitedSplitter.split(headersBody.get_Item(0), headerLineDelimiter, true);

		// Parse headers.
		boolean isNestedMessage = false;

		Iterator iterator = headersRaw.iterator();
		try
		{
			while (iterator.hasNext())
			{
				byte[] headerRaw = (byte[]) iterator.next();
				String header = StringUtil.trim(StringUtil.trim(TextEncoding.getEncoding("windows-1252").getString(headerRaw), new char[]{}), new char[]{});

				// A colon after position 0 takes precedence, so a line holding both a colon and
				// '=' is split at the colon.
				if (StringUtil.indexOf(header, ':') > 0)
				{
					String key = StringUtil.trim(StringUtil.substring(header, 0, StringUtil.indexOf(header, ':')));
					String value = StringUtil.trim(StringUtil.trim(StringUtil.trim(StringUtil.substring(header, StringUtil.indexOf(header, ':') + 1)), new char[]{}), new char[]{});

					if (StringUtil.startsWith(value, "multipart/alternative"))
						isNestedMessage = true;

					headers.addItem(StringUtil.toLowerCase(key), value);
				}
				else if (StringUtil.indexOf(header, '=') > 0)
				{
					String key = StringUtil.trim(StringUtil.substring(header, 0, StringUtil.indexOf(header, '=')));
					String value = StringUtil.trim(StringUtil.trim(StringUtil.trim(StringUtil.substring(header, StringUtil.indexOf(header, '=') + 1)), new char[]{}), new char[]{});

					if (StringUtil.startsWith(value, "multipart/alternative"))
						isNestedMessage = true;

					headers.addItem(StringUtil.toLowerCase(key), value);
				}
			}
		}
		finally
		{
			if (TypeHelper.is(iterator, Disposable.class))
				((Disposable) iterator).dispose();
		}

		// Each lookup uses a one-element array as an out parameter, so a missing header leaves its
		// field null.
		String[] contentTypeRef = new String[] { contentType };
		lookupHeader("Content-Type", contentTypeRef);
		contentType = contentTypeRef[0];
		String[] transferEncodingRef = new String[] { transferEncoding };
		lookupHeader("Content-Transfer-Encoding", transferEncodingRef);
		transferEncoding = transferEncodingRef[0];
		String[] contentLocationRef = new String[] { contentLocation };
		lookupHeader("Content-Location", contentLocationRef);
		contentLocation = contentLocationRef[0];
		String[] contentIdRef = new String[] { contentId };
		lookupHeader("Content-ID", contentIdRef);
		contentId = contentIdRef[0];

		// Decode body.
		String[] headersBodyStr = new String[headersBody.size()];

		for (int i = 0; i < headersBody.size(); i++)
			headersBodyStr[i] = TextEncoding.getEncoding("windows-1252").getString(headersBody.get_Item(i));

		// Joins the pieces from index 1 on with the blank-line separator that split removed; with
		// only a header block the count is 0 and the body is empty.
		String strBody = StringUtil.join("\r\n\r\n", headersBodyStr, 1, headersBodyStr.length - 1);

		if (isNestedMessage)
		{
			body = TextEncoding.getEncoding("windows-1252").getBytes(strBody);
			// The inner boundary is two hyphens plus the boundary parameter, without the leading
			// line break that extractBoundary adds.
			byte[] innerBoundary = TextEncoding.getEncoding("windows-1252").getBytes(StringUtil.concat(new String[] { "--", headers.containsKey("boundary") ? headers.get_Item("boundary") : null }));
			nestedMessage = new MhtmlHandler(new MemoryStream2(body), innerBoundary);
		}
		else if ("base64".equals(transferEncoding))
		{
			// Line breaks are removed before decoding the base64 text.
			strBody = StringUtil.replace(strBody, "\r\n", StringUtil.empty);
			body = Convert2.fromBase64String(strBody);
		}
		else if ("quoted-printable".equals(transferEncoding))
		{
			// Soft line breaks (an '=' at the end of a line) are removed first, and the remaining
			// escapes are decoded byte by byte.
			strBody = StringUtil.replace(strBody, "=\r\n", StringUtil.empty);
			byte[] bodyTemp = TextEncoding.getDefault().getBytes(strBody);
			body = decodeQuotedPrintable(bodyTemp);
		}
		else if ("".equals(transferEncoding) || transferEncoding == null)
		{
			body = TextEncoding.getDefault().getBytes(strBody);
		}
		else
		{
			// Matching is case-sensitive: only base64, quoted-printable, an empty value or a
			// missing header are accepted, and any other value such as 7bit throws.
			throw new ArgumentException2("Absent or unexpected Content-Transfer-Encoding header's value detected.");
		}
	}

    /**
     * Turns pairs of characters into bytes, high digit first. Throws for null, for fewer than two
     * bytes, or for an odd length; for example, a length of 3 gives 1.5 against its rounded value.
     */
    public static byte[] decodeHex(byte[] hexData)
	{
		if (hexData == null)
			throw new ArgumentNullException2("hexData");

		if (hexData.length < 2 || hexData.length / 2.0 != MathUtil.round((double)1.0f * hexData.length / 2.0))
			throw new SystemException2("Illegal hex data, hex data must be in two hex-digits pairs, for example: 0F,FF,A3,... .");

		MemoryStream2 s = new MemoryStream2(hexData.length / 2);

		for (int i = 0; i < hexData.length; i += 2)
		{
			byte[] pair = new byte[2];

			for (int j = 0; j <= 1; j++)
			{
				char digit = (char)((char)hexData[i + j] & 0xFF);

				if (StringUtil.indexOf("", digit) > -1)
					pair[j] = (byte)hexValue(digit);
			}

			// Example: digit values 3 and 13 give (3 << 4) | 13 = 0x3D.
			s.writeByte((byte)(((pair[0] & 0xff) << 4) | ((pair[1] & 0xff) & 0xff)));
		}

		return s.toArray();
	}

	/**
	 * Maps '0'-'9' to 0-9 and 'a'-'f' or 'A'-'F' to 10-15, so 'c' gives 12; any other character
	 * gives -1.
	 */
	private static int hexValue(char d)
	{
		int digitValue;

		if (d >= '0' && d <= '9')
		{
			digitValue = d - 0x30;
		}
		else if (d >= 'a' && d <= 'f')
		{
			digitValue = d - 'a' + 10;
		}
		else if (d >= 'A' && d <= 'F')
		{
			digitValue = d - 'A' + 10;
		}
		else
		{
			digitValue = -1;
		}

		return digitValue;
	}

	/**
	 * Copies bytes through unchanged except at each '='. An '=' followed by CRLF is dropped as a
	 * soft break; otherwise the next two bytes go to decodeHex and the first byte of its output is
	 * written. If decodeHex throws, the '=' and both bytes are copied as they are.
	 */
	private byte[] decodeQuotedPrintable(byte[] sourceBytes)
	{
		if (sourceBytes == null)
			throw new ArgumentNullException2("sourceBytes");

		MemoryStream2 s = new MemoryStream2();
		MemoryStream2 source = new MemoryStream2(sourceBytes);

		for (int i = source.readByte(); i > -1; i = source.readByte())
		{
			if ((byte)i == '=')
			{
				byte[] next2 = new byte[2];
				int count = source.read(next2, 0, 2);

				if (count == 2)
				{
					if (((byte)next2[0] & 0xFF) == 0x0D && ((byte)next2[1] & 0xFF) == 0x0A)
						continue;

					try
					{
						s.write(decodeHex(next2), 0, 1);
					}
					catch (RuntimeException ex)
					{
						s.writeByte((byte)'=');
						s.write(next2, 0, 2);
					}
				}
				else
				{
					// Fewer than two bytes follow the last '=', so only the bytes that were read
					// are copied.
					s.write(next2, 0, count);
				}
			}
			else
			{
				s.writeByte((byte)i);
			}
		}

		return s.toArray();
	}

	/**
	 * Lowercases the name to match how keys were stored, and leaves propToSet[0] untouched when
	 * the header is absent.
	 */
	protected void lookupHeader(String headerName, String[] propToSet)
	{
		if (headers.containsKey(StringUtil.toLowerCase(headerName)))
			propToSet[0] = headers.get_Item(StringUtil.toLowerCase(headerName));
	}
}
