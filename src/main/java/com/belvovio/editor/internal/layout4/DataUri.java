/*
 * Parses a data: URI into raw bytes plus an optional lowercase charset name, and converts those
 * bytes to the default code page on request. parse checks the scheme, splits metadata from payload
 * at the first comma, unescapes the payload, and reads the base64 flag and the first charset
 * parameter. It then hands off to fromBase64 or fromLatin1. Malformed input yields the shared
 * EMPTY instance, while null or a non-data scheme yields null.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UriHelper;

/** 
 解析 data: URI 中的数据及其字符集。
 
*/
final class DataUri
{
	private byte[] data;
	private String charsetName;
	
	/**
	 * Shared result for URIs with no comma, no payload, an empty parameter value, an empty base64
	 * decode, or characters above 0xFF.
	 */
	private static DataUri EMPTY = new DataUri(new byte[0], "");

	private DataUri(byte[] data, String charsetName)
	{
		this.data = data;
		this.charsetName = charsetName;
	}

	/** 
	 返回原始字节数据。
	 
	*/
	final byte[] getData()
	{
		return this.data;
	}

	/** 
	 返回按声明的字符集转换后的字节数据。
	 
	*/
	final byte[] getDecodedData()
	{
		byte[] bytes = this.data;
		if (StringUtils.isNotEmpty(this.charsetName))
		{
			CodePage cp = lookupCharset(this.charsetName);
			if (cp != null)
			{
				// Conversion is skipped when the charset is unknown or already the default, so the
				// raw bytes are returned.
				if (!cp.equals(CodePage.getDefault()))
				{
					bytes = CodePage.convert(cp, CodePage.getDefault(), bytes);
				}
			}
		}

		return bytes;
	}

	static DataUri parse(String uri)
	{
		if (uri == null) {return null;}

		uri = StringFormatter.trim(uri);

		// 检查模式
		if (!StringFormatter.startsWith(uri, "data:", StringComparison2.ORDINAL_IGNORE_CASE))
		{
			return null;
		}

		// 找到元数据和数据之间的分割。
		int comma = uri.indexOf(',', 5);
		if (comma < 0)
		{
			return EMPTY;
		}

		String data = uri.substring(comma + 1);
		if (data.length() == 0)
		{
			return EMPTY;
		}

		data = UriHelper.unescape(data);

		// 解析元数据
		String metadata = uri.substring(5, 5 + (comma - 5));
		boolean isBase64 = false;
		String charset = "";

		String[] tokens = StringFormatter.split(metadata, ';');
		// Token 0 is the media type and is ignored; only later tokens are flags or name=value
		// parameters.
		for (int i = 1; i < tokens.length; i++)
		{
			String token = tokens[i];
			if (StringFormatter.areEqual(StringFormatter.trim(token), "base64", StringComparison2.ORDINAL_IGNORE_CASE))
			{
				isBase64 = true;
			}
			else
			{
				int eq = token.indexOf('=');
				if (eq >= 0)
				{
					//只使用第一个 'charset' 值。
					if (eq > 0 && eq == token.length() - 1)
					{
						// 错误：带有空值的属性
						return EMPTY;
					}
					else if ("".equals(charset))
					{
						String name = UriHelper.unescape(token.substring(0, eq));
						if ("charset".equals(StringFormatter.toLower(name)))
						{
							charset = StringFormatter.toLower(UriHelper.unescape(token.substring(eq + 1)));
						}
					}

					// skip property
				}
			}
		}

		if (isBase64)
		{
			return fromBase64(data, charset);
		}

		return fromLatin1(data, charset);
	}

	private static DataUri fromBase64(String data, String charset)
	{
		byte[] bytes = MapUtil.decodeBase64(data);
		if (bytes.length == 0)
		{
			return EMPTY;
		}

		return new DataUri(bytes, charset);
	}

	private static DataUri fromLatin1(String data, String charset)
	{
		byte[] bytes = new byte[data.length()];
		for (int i = 0; i < data.length(); i++)
		{
			char c = data.charAt(i);
			// Without base64, each payload character must fit in one byte; anything above 0xFF
			// rejects the URI.
			if (c > 0xff)
			{
				return EMPTY;
			}

			bytes[i] = (byte)c;
		}

		return new DataUri(bytes, charset);
	}

	private static CodePage lookupCharset(String name)
	{
		try
		{
			return CodePage.getEncoding(name);
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
	}
}
