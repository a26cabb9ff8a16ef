/*
 * Serializes a keyword and a text as a tEXt chunk body: the type code, the text, a zero byte, then
 * the keyword. Both strings are encoded as UTF-16LE.
 */
package com.belvovio.editor.internal.bundled.imaging.engine.internal.png;

import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.resample.BigEndianWriter;
import java.nio.charset.StandardCharsets;

public class TextChunk2 extends Chunk
{

	private String keyword;
	private String text;

	public String getKeyword()
	{
		return this.keyword;
	}

	public void setKeyword(String value)
	{
		this.keyword = value;
	}

	public String getText()
	{
		return this.text;
	}

	public void setText(String value)
	{
		this.text = value;
	}

	@Override
	protected byte[] serializeBody()
	{
		// String.length counts UTF-16 code units, and UTF-16LE writes two bytes per unit with no
		// byte-order mark, so these sizes match the encoded arrays. Text "ab" with keyword "K"
		// gives 4 + 4 + 1 + 2 = 11 bytes. Both fields must be set, or this throws
		// NullPointerException.
		int textSize = this.text.length() * 2;
		int keywordSize = this.keyword.length() * 2;

		final byte[] data = new byte[4 + textSize + 1 + keywordSize];
		int position = 0;

		// Chunk type
		BigEndianWriter.writeUInt32((int)ChunkType.Text, data, position);
		position += 4;

		// Text
		ArrayCopier.copy(ArrayHelper2.wrap(this.text.getBytes(StandardCharsets.UTF_16LE)), 0,
			ArrayHelper2.wrap(data), position, textSize);
		position += textSize;

		// Separator
		data[position++] = 0x00;

		// Keyword
		ArrayCopier.copy(ArrayHelper2.wrap(this.keyword.getBytes(StandardCharsets.UTF_16LE)), 0, ArrayHelper2.wrap(data),
			position, keywordSize);

		return data;
	}
}
