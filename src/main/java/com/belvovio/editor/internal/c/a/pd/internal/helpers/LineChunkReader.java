/*
 * Base64-encodes a byte range once in the constructor and then hands the text out in order through
 * nextChunk. joinLines puts the prefix between chunks but never after the last one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.helpers;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/*
    Reads the converted text in chunks of at most 76 characters.
 */
public class LineChunkReader
{
	private static final int LINE_LENGTH = 76;

	private final String text;
	private int position;

	public LineChunkReader(byte[] bytes, int offset, int length)
	{
		this.text = Convert2.toBase64String(bytes, offset, length);
	}

	public static String joinLines(byte[] bytes, String prefix)
	{
		LineChunkReader reader = new LineChunkReader(bytes, 0, bytes.length);
		ManagedStringBuilder builder = new ManagedStringBuilder();

		// 60 bytes encode to 80 characters, which gives chunks of 76 and 4 joined by one prefix.
		// Empty input yields a single empty chunk and so an empty string.
		while (true)
		{
			builder.append(reader.nextChunk());
			if (reader.isAtEnd())
			{
				break;
			}
			builder.append(prefix);
		}

		return builder.toString();
	}

	public String nextChunk()
	{
		int length = MathUtil.min(LINE_LENGTH, text.length() - position);
		String result = StringUtil.substring(text, position, length);
		position += length;
		return result;
	}

	public boolean isAtEnd()
	{
		return position >= text.length();
	}
}
