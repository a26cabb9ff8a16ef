package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.NumberFormatter;
import com.belvovio.editor.internal.engine.cells.shapes.runtime.system.StringBuilderHelper;

/// Provides general purpose methods for handling URIs.
class UriUtils
{
	/// Determines if the specified string represents a URL.
	static boolean isUrl(String text)
	{
		return text.startsWith("http://") || text.startsWith("https://") || text.startsWith("file://") || text.startsWith("ftp://");
	}

	/// Converts the specified path to a file URI.
	static String toFileUri(String path)
	{
		String result = encodeUri(path);

		// If we have a drive letter, prepend the file scheme.
		if (result.length() > 1 && (result.charAt(1) == ':'))
		{
			result = "file:///" + result;
		}

		return result;
	}

	/// Converts the specified file URI to a path.
	static String fromFileUri(String uri)
	{
		// Decoding runs before the prefix strip, so a percent-encoded prefix is removed too.
		String result = decodeUri(uri);

		// Remove the file scheme prefix.
		if (result != null && result.startsWith("file:///"))
		{
			result = result.substring("file:///".length());
		}

		return result;
	}

	/**
	 * Unlike fromFileUri, the rest of the URI stays percent-encoded, and null is returned
	 * unchanged.
	 */
	static String stripFileScheme(String uri)
	{
		if (uri != null && uri.startsWith("file:///"))
		{
			uri = uri.substring("file:///".length());
		}

		return uri;
	}

	/**
	 * Percent-encodes space, quote, braces and square brackets except where the rules below keep
	 * them. All other characters pass through unchanged.
	 */
	static String encodeUri(String text)
	{
		StringBuilder builder = new StringBuilder(text.length());
		char[] charArray = text.toCharArray();

		for (int i = 0; i < charArray.length; i++)
		{
			switch (charArray[i])
			{
				// Encode these unless they follow a dot or a double backslash.
				case '[':
					// The exceptions need i >= 2, so a character at index 0 or 1 is always
					// encoded. For example, the '[' in ".[" is still encoded.
					if (i >= 2 && (charArray[i - 1] == '.' || charArray[i - 1] == '\\' && charArray[i - 2] == '\\'))
					{
						builder.append(charArray[i]);
					}
					else
					{
						builder.append('%');
						builder.append(NumberFormatter.toHex(charArray[i]));
					}
					break;
				case ' ':
				case '"':
				case '}':
				case '{':
					if (i >= 2 && (charArray[i - 1] == '.' || charArray[i - 1] == '\\' && charArray[i - 2] == '\\'))
					{
						builder.append(charArray[i]);
					}
					else
					{
						builder.append('%');
						builder.append(NumberFormatter.toHex(charArray[i]));
					}
					break;
				/// Encode these unless they are followed by a dot or follow a dot or a double backslash.
				case ']':
					if ((i + 1 < charArray.length) && (charArray[i + 1] == '.'))
					{
						// Do not encode a trailing square bracket if it is followed by a dot.
						builder.append(charArray[i]);
					}
					else if (i >= 2 && (charArray[i - 1] == '.' || charArray[i - 1] == '\\' && charArray[i - 2] == '\\'))
					{
						// Do not encode a trailing square bracket if it follows a dot or a double backslash.
						builder.append(charArray[i]);
					}
					else
					{
						builder.append('%');
						builder.append(NumberFormatter.toHex(charArray[i]));
					}
					break;
				default:
					builder.append(charArray[i]);
			}
		}

		return StringBuilderHelper.getString(builder);
	}

	/**
	 * Like encodeUri, but '#' is also encoded, and only a preceding double backslash keeps a
	 * character unencoded. A preceding dot gives no exception here.
	 */
	static String encodeFileName(String name)
	{
		StringBuilder builder = new StringBuilder(name.length());
		char[] charArray = name.toCharArray();

		for (int i = 0; i < charArray.length; i++)
		{
			switch (charArray[i])
			{
				// Encode these unless they follow a double backslash.
				case ' ':
				case '"':
				case '#':
				case '{':
				case '}':
					if (i >= 2 && (charArray[i - 1] == '\\' && charArray[i - 2] == '\\'))
					{
						builder.append(charArray[i]);
					}
					else
					{
						builder.append('%');
						builder.append(NumberFormatter.toHex(charArray[i]));
					}
					break;
				case '[':
				case ']':
					if (i >= 2 && (charArray[i - 1] == '\\' && charArray[i - 2] == '\\'))
					{
						// Do not encode a square bracket that follows a double backslash.
						builder.append(charArray[i]);
					}
					else
					{
						builder.append('%');
						builder.append(NumberFormatter.toHex(charArray[i]));
					}
					break;
				default:
					builder.append(charArray[i]);
			}
		}

		return StringBuilderHelper.getString(builder);
	}

	/**
	 * Replaces "%XY" only when both digits are hex and the value is at most 127. Otherwise the '%'
	 * is copied and the following characters are handled normally. Null gives null.
	 */
	static String decodeUri(String uri)
	{
		if (uri == null)
		{
			return null;
		}

		StringBuilder builder = new StringBuilder(uri.length());
		char[] charArray = uri.toCharArray();

		for (int i = 0; i < charArray.length; i++)
		{
			if (charArray[i] == '%')
			{
				// A '%' needs two characters after it, so a trailing "%4" is kept as is.
				if (i + 2 < charArray.length)
				{
					if (NumberUtils.isHexDigit(charArray[i + 1]) && NumberUtils.isHexDigit(charArray[i + 2]))
					{
						int n = (NumberUtils.hexDigitValue(charArray[i+1]) << 4) + NumberUtils.hexDigitValue(charArray[i+2]);

						if (n > 127)
						{
							builder.append(charArray[i]);
						}
						else
						{
							builder.append((char)n);
							// Skips the two digits just consumed, and the loop increment moves
							// past the next one.
							i += 2;
						}
					}
					else
					{
						builder.append(charArray[i]);
					}
				}
				else
				{
					builder.append(charArray[i]);
				}
			}
			else
			{
				builder.append(charArray[i]);
			}
		}

		return StringBuilderHelper.getString(builder);
	}

}
