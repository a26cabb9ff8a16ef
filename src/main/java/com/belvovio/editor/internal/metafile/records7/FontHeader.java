/*
 * Parses a font description from bytes. It first reads a LogFont through readUtf16, then
 * fixed-width UTF-16 name fields, each cut at its first NUL by readString. readFontHeader chooses
 * between two layouts by how many bytes lie between the start offset and the end of the array: a
 * short layout with two names, integer metrics and a 10-byte panose, or a long layout with three
 * names. It returns the bytes consumed so the caller can advance.
 */
package com.belvovio.editor.internal.metafile.records7;

import com.belvovio.editor.internal.codec3.ByteUtils;

public final class FontHeader
{
	String fullName;
	String styleName;
	String scriptName;
	LogFont logFont;
	int version;
	int flags;
	int unitsPerEm;
	int ascender;
	int descender;
	byte[] panose;

	/**
	 * Reads len 2-byte characters and returns the text before the first NUL, or all len characters
	 * when there is no NUL. For example, len 4 holding A, B, 0, C gives "AB". Callers advance
	 * their own offset by the full 2 * len bytes no matter where the text ends.
	 */
	private String readString(byte[] bytes, int offset, int len)
	{
		char[] chars = new char[len];
		for (int i = 0; i < len; i++)
		{
			chars[i] = ByteUtils.readChar(bytes, offset);
			offset += 2;
		}
		// cut the text at the first NUL character
		int stop;
		for (stop = 0; (stop < len) && chars[stop] != 0; stop++)
			;
		if (stop < len)
		{
			char[] temp = new char[stop];
			for (int i = 0; i < stop; i++)
			{
				temp[i] = chars[i];
			}
			chars = temp;
		}
		return new String(chars);
	}

	public int readFontHeader(byte[] bytes, int offset)
	{
		int baseAddress = offset;
		this.logFont = new LogFont();
		offset += this.logFont.readUtf16(bytes, offset);
		// Allocated in both layouts but filled only in the short one.
		this.panose = new byte[10];
		// The bytes remaining from the start choose the layout: 320 or fewer gives names, metrics
		// and panose, while more gives fullName, styleName and scriptName with no metrics.
		if (bytes.length - baseAddress <= 320)
		{
			this.fullName = readString(bytes, offset, 64);
			// 64 characters of 2 bytes each take 128 bytes.
			offset += 128;
			this.styleName = readString(bytes, offset, 32);
			offset += 64;
			this.version = ByteUtils.readInt(bytes, offset);
			offset += 4;
			this.flags = ByteUtils.readInt(bytes, offset);
			offset += 4;
			this.unitsPerEm = ByteUtils.readInt(bytes, offset);
			// Advances by 8, which also skips the 4 bytes that follow unitsPerEm.
			offset += 8;
			this.ascender = ByteUtils.readInt(bytes, offset);
			offset += 4;
			this.descender = ByteUtils.readInt(bytes, offset);
			offset += 4;
			for (int i = 0; i < 10; i++)
				this.panose[i] = bytes[(offset++)];
			// Skips 2 bytes after the panose, ending the short layout.
			offset += 2;
		}
		else
		{
			this.fullName = readString(bytes, offset, 64);
			offset += 128;
			this.styleName = readString(bytes, offset, 32);
			offset += 64;
			this.scriptName = readString(bytes, offset, 32);
			offset += 64;
		}
		return offset - baseAddress;
	}
}
