/*
 * Holds a slice of document characters together with its run position and byte offset, and maps
 * chunk-relative indexes to absolute character indexes and byte offsets. The second constructor
 * cuts a sub-chunk and can end it with a carriage return.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil2;

final class TextChunk2
{
	private char[] chars;
	private TextRun position;
	private int offset;

	TextChunk2(char[] chars, TextRun position, int offset)
	{
		this.chars = chars;
		this.position = position;
		this.offset = offset;
	}

	/**
	 * Copies chars from startIndex up to endIndex and shifts the run index and byte offset by
	 * startIndex; a Unicode chunk at byte offset 100 cut from index 3 starts at byte 106.
	 */
	TextChunk2(TextChunk2 chunk, int startIndex, int endIndex, boolean appendCr)
	{
		int count = endIndex - startIndex;

		// The optional carriage return goes at index count, after the copied characters.
		this.chars = new char[count + (appendCr ? 1 : 0)];
		if (appendCr)
			this.chars[count] = '\r';

		ArrayUtil2.copy(chunk.chars, startIndex, this.chars, 0, count);

		this.position = new TextRun(
			chunk.position.getPiece(),
			chunk.position.getIndex() + startIndex
		);

		// Unicode text takes two bytes per character
		this.offset = chunk.offset + startIndex * (chunk.position.getPiece().unicode ? 2 : 1);
	}

	/// <summary>
	/// Converts an index relative to this text chunk to an absolute index.
	/// </summary>
	final int toAbsoluteIndex(int chunkOffset)
	{
		// The absolute index is the owner's start plus the run index plus chunkOffset.
		return position.getPiece().getOwner().getStartIndex()
			+ position.getIndex()
			+ chunkOffset;
	}

	final int byteOffsetOf(int chunkOffset)
	{
		// Each character takes 2 bytes in Unicode pieces and 1 byte otherwise.
		return offset + chunkOffset * (position.getPiece().unicode ? 2 : 1);
	}

	final char[] getChars() { return chars; }

	final TextRun getPosition() { return position; }

	final boolean isUnicode() { return position.getPiece().unicode; }

	/**
	 * An empty chunk makes this throw ArrayIndexOutOfBoundsException.
	 */
	final char lastChar() { return chars[chars.length - 1]; }
}
