/*
 * Converts between a TextData and the parameter bytes of a text-output record: read builds a
 * TextData from the fields, and getSize and write lay the same fields out again from it. getSize
 * must agree with the bytes write produces, including the pad byte after an odd-length string.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf;

import com.belvovio.editor.internal.c.a.pd.internal.wmf2.ByteReader;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.WmfRecord2;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * META_EXTTEXTOUT (0x0A32): y, x, string length, options, the clip rectangle (left, top, right, bottom;
 * only with ETO_CLIPPED 0x0004 or ETO_OPAQUE 0x0002), then the string padded to a 16-bit word. No
 * character spacing array is written.
 */
public final class DrawTextRecord extends WmfRecord2
{
	private static final int ETO_OPAQUE = 0x0002;
	private static final int ETO_CLIPPED = 0x0004;

	private TextData text;

	public DrawTextRecord()
	{
	}

	public DrawTextRecord(TextData text)
	{
		this.text = text;
	}

	@Override public void read(byte[] buff, int offset, int size)
	{
		int y = ByteReader.readShort(buff, offset);
		int x = ByteReader.readShort(buff, offset + 2);
		int length = ByteReader.readUnsignedShort(buff, offset + 4);
		int options = ByteReader.readUnsignedShort(buff, offset + 6);
		int at = offset + 8;
		Rectangle bounds = null;
		// Either flag means a rectangle follows, but only ETO_CLIPPED keeps it as the clip bounds;
		// with ETO_OPAQUE alone the eight bytes are skipped and the text is placed at its point
		// only.
		if ((options & (ETO_OPAQUE | ETO_CLIPPED)) != 0)
		{
			int left = ByteReader.readShort(buff, at);
			int top = ByteReader.readShort(buff, at + 2);
			int right = ByteReader.readShort(buff, at + 4);
			int bottom = ByteReader.readShort(buff, at + 6);
			bounds = (options & ETO_CLIPPED) != 0 ? new Rectangle(left, top, right - left, bottom - top) : null;
			at += 8;
		}
		byte[] bytes = new byte[length];
		System.arraycopy(buff, at, bytes, 0, length);
		text = new TextData(bytes, new Point(x, y), bounds);
	}

	@Override public int getType()
	{
		return 2610;
	}

	@Override public int getSize()
	{
		// Example: a 5-byte string with bounds gives 8 + 8 + align(5) = 22, matching the 8 fixed
		// bytes, 8 rectangle bytes, 5 string bytes and 1 pad byte that write emits.
		return 8 + (text.getBounds() != null ? 8 : 0) + ByteReader.align(text.getBytes().length);
	}

	@Override public int write(byte[] buff, int offset)
	{
		byte[] bytes = text.getBytes();
		Rectangle bounds = text.getBounds();
		ByteReader.writeShort(buff, offset, (short) text.getOrigin().y);
		ByteReader.writeShort(buff, offset + 2, (short) text.getOrigin().x);
		ByteReader.writeShort(buff, offset + 4, (short) bytes.length);
		// Options come from the bounds alone: ETO_CLIPPED when a rectangle is present, otherwise
		// 0.
		ByteReader.writeShort(buff, offset + 6, (short) (bounds != null ? ETO_CLIPPED : 0));
		offset += 8;
		if (bounds != null)
		{
			ByteReader.writeShort(buff, offset, (short) bounds.x);
			ByteReader.writeShort(buff, offset + 2, (short) bounds.y);
			ByteReader.writeShort(buff, offset + 4, (short) (bounds.x + bounds.width));
			ByteReader.writeShort(buff, offset + 6, (short) (bounds.y + bounds.height));
			offset += 8;
		}
		System.arraycopy(bytes, 0, buff, offset, bytes.length);
		offset += bytes.length;
		// An odd byte count gets one zero byte so the record ends on a 16-bit word, as getSize
		// assumes through align.
		if ((bytes.length & 1) != 0)
		{
			buff[offset++] = 0;
		}
		return offset;
	}
}
