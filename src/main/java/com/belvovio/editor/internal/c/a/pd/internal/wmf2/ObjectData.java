package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.nio.charset.StandardCharsets;

/**
 * A WMF LogFont object (the parameters of META_CREATEFONTINDIRECT): height, width, escapement, orientation and
 * weight (16 bits each), italic, underline, strike-out, charset, out precision, clip precision, quality and
 * pitch-and-family (a byte each), then a 32-byte null-terminated Latin-1 face name.
 */
public final class ObjectData
{
	static final int FACE_NAME_SIZE = 32;

	short height;
	short width;
	short escapement;
	short orientation;
	short weight;
	byte italic;
	byte underline;
	byte strikeOut;
	byte charSet;
	byte outPrecision;
	byte clipPrecision;
	byte quality;
	byte pitchAndFamily;
	String faceName = "";

	ObjectData()
	{
	}

	/**
	 * A negative height asks for the character height (without internal leading), the font size.
	 */
	public ObjectData(Font font)
	{
		height = (short)-Math.round(font.getSize2D());
		weight = (short)(font.isBold() ? 700 : 400);
		italic = (byte)(font.isItalic() ? 1 : 0);
		underline = (byte)(TextAttribute.UNDERLINE_ON.equals(font.getAttributes().get(TextAttribute.UNDERLINE)) ? 1 : 0);
		strikeOut = (byte)(TextAttribute.STRIKETHROUGH_ON.equals(font.getAttributes().get(TextAttribute.STRIKETHROUGH)) ? 1 : 0);
		// DEFAULT_CHARSET
		charSet = 1;
		faceName = font.getFamily();
	}

	void read(byte[] buff, int start)
	{
		height = ByteReader.readShort(buff, start);
		width = ByteReader.readShort(buff, start + 2);
		escapement = ByteReader.readShort(buff, start + 4);
		orientation = ByteReader.readShort(buff, start + 6);
		weight = ByteReader.readShort(buff, start + 8);
		italic = buff[start + 10];
		underline = buff[start + 11];
		strikeOut = buff[start + 12];
		charSet = buff[start + 13];
		outPrecision = buff[start + 14];
		clipPrecision = buff[start + 15];
		quality = buff[start + 16];
		pitchAndFamily = buff[start + 17];
		int offset = start + 18;
		int length = 0;
		while (length < FACE_NAME_SIZE && offset + length < buff.length && buff[offset + length] != 0)
			length++;
		faceName = new String(buff, offset, length, StandardCharsets.ISO_8859_1);
	}

	int getSize()
	{
		return 18 + FACE_NAME_SIZE;
	}

	int write(byte[] buff, int offset)
	{
		ByteReader.writeShort(buff, offset, height);
		ByteReader.writeShort(buff, offset + 2, width);
		ByteReader.writeShort(buff, offset + 4, escapement);
		ByteReader.writeShort(buff, offset + 6, orientation);
		ByteReader.writeShort(buff, offset + 8, weight);
		buff[offset + 10] = italic;
		buff[offset + 11] = underline;
		buff[offset + 12] = strikeOut;
		buff[offset + 13] = charSet;
		buff[offset + 14] = outPrecision;
		buff[offset + 15] = clipPrecision;
		buff[offset + 16] = quality;
		buff[offset + 17] = pitchAndFamily;
		offset += 18;
		byte[] name = faceName.getBytes(StandardCharsets.ISO_8859_1);
		// At most 31 characters, so the name always ends with a null.
		int length = Math.min(name.length, FACE_NAME_SIZE - 1);
		System.arraycopy(name, 0, buff, offset, length);
		for (int i = length; i < FACE_NAME_SIZE; i++)
			buff[offset + i] = 0;
		return offset + FACE_NAME_SIZE;
	}
}
