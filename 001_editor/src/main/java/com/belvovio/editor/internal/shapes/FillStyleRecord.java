/*
 * Turns a list of style changes into the byte payload of a record of type 2173. writeFillRecord
 * sizes the buffer with computeFillSize, writes a 20-byte header and then calls writeFills.
 * writeFills writes each entry and passes gradient entries to writeGradient. computeFillSize and
 * the writers must agree byte for byte on each entry's length, or the buffer is too short or is
 * left with trailing zeros.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class FillStyleRecord extends RecordBase2
{
	//  
	//    Initializes a new record of type 2173.
	//  
	FillStyleRecord()
	{
		setType(2173);
	}

	void writeFillRecord(int fillId, StyleChangeList style)
	{
		// Write basic header
		this.setLengthInt(20);
		this.setLengthInt(getLength() + (short) computeFillSize(style));
		data = new byte[getLength()];
		// 125 + 8 × 256 = 2173, the record type set in the constructor, stored with the low byte
		// first.
		data[0] = 125;
		data[1] = 8;

		byte[] bh = ByteConverter2.toBytes(fillId);
		// Only the first two bytes of the converter's output are kept, both for the fill id here
		// and for the entry count at offset 18.
		System.arraycopy(bh, 0, data, 14, 2);
		bh = ByteConverter2.toBytes(style.getCount());
		System.arraycopy(bh, 0, data, 18, 2);
		writeFills(style, data, 20);
	}

	/**
	 * Indices not listed add nothing. A gradient with 3 stops adds 52 + 22 × 3 = 118.
	 */
	static int computeFillSize(StyleChangeList style)
	{
		int size = 0;
		for (int i = 0; i < style.getCount(); i++)
		{
			switch (style.getEntry(i).index)
			{
				case 4:
				case 5:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 13:
					size += 20;
					break;
				case 14:
					size += 5;
					break;
				case 15:
					size += 6;
					break;
				case 6:
					size += (short)(52 + (22 * ((GradientFill)style.getEntry(i).value).getGradientStops().getCount()));
					break;
			}
		}
		return size;
	}

	static int writeFills(StyleChangeList style, byte[] buffer, int pos)
	{
		for (int i = 0; i < style.getCount(); i++)
		{
			IndexedValue entry = style.getEntry(i);
			// Each entry starts with its index byte and has its own length at offset 2. An
			// unlisted index leaves pos unchanged, so the next entry starts at the same offset, as
			// computeFillSize counts zero for it.
			buffer[pos] = (byte) entry.index;
			switch (style.getEntry(i).index)
			{
				case 4:
				case 5:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 13:
					buffer[pos+2] = 20;
					ColorValue2 fc = (ColorValue2) entry.value;
					// Kind 2 stores red, green and blue as separate bytes, followed by 0xFF. Kind
					// 4 stores the tint scaled to a short, so 0.5 becomes 16383, before the colour
					// int.
					switch (fc.getKind())
					{
						case 0:
						case 1:
							buffer[pos+4] = 0;
							break;
						case 3:
							buffer[pos+4] = 1;
							byte[] bh = ByteConverter2.toBytes(fc.getRgb());
							System.arraycopy(bh, 0, buffer, pos+8, 4);
							break;
						case 2:
							buffer[pos+4] = 2;
							int color = fc.getRgb();
							buffer[pos+8] = (byte)((color >> 16) & 0xFF);
							buffer[pos+9] = (byte)((color >> 8) & 0xFF);
							buffer[pos+10] = (byte)(color & 0xFF);
							buffer[pos+11] = (byte)0xFF;
							break;
						case 4:
							buffer[pos+4] = 3;
							bh = ByteConverter2.toBytes((short) (int) (fc.getTint() * 32767.0));
							System.arraycopy(bh, 0, buffer, pos+6, 2);
							bh = ByteConverter2.toBytes(fc.getRgb());
							System.arraycopy(bh, 0, buffer, pos+8, 4);
							break;
					}
					pos += 20;
					break;
				case 14:
					buffer[pos+2] = 5;
					buffer[pos+4] = (Byte)entry.value;
					pos += 5;
					break;
				case 15:
					buffer[pos+2] = 6;
					byte[] bh = ByteConverter2.toBytes(((Short) entry.value).shortValue());
					System.arraycopy(bh, 0, buffer, pos+4, 2);
					pos += 6;
					break;
				case 6:
					pos = writeGradient(buffer, pos, (GradientFill) entry.value);
					break;
			}
		}
		return pos;
	}

	// Write gradient fill record
	private static int writeGradient(byte[] buffer, int pos, GradientFill gradient)
	{
		// The length 52 + 22 per stop breaks down as 4 bytes of index and length, 12 of type and
		// angle, 32 of rectangle and 4 of stop count.
		buffer[pos] = 6;
		byte[] bh = ByteConverter2.toBytes(52 + 22 * gradient.getGradientStops().getCount());
		System.arraycopy(bh, 0, buffer, pos + 2, 2);
		pos += 4;
		// Type
		switch (gradient.getFillType())
		{
			default:
				buffer[pos] = 0;
				bh = ByteConverter2.toBytes(gradient.getAngle());
				System.arraycopy(bh, 0, buffer, pos + 4, 8);
				pos += 12;
				if (gradient.getTileRect() != null)
				{
					bh = ByteConverter2.toBytes(gradient.getTileRect().left / 100000.0);
					System.arraycopy(bh, 0, buffer, pos + 0, 8);
					bh = ByteConverter2.toBytes(gradient.getTileRect().top / 100000.0);
					System.arraycopy(bh, 0, buffer, pos + 8, 8);
					bh = ByteConverter2.toBytes(gradient.getTileRect().right / 100000.0);
					System.arraycopy(bh, 0, buffer, pos + 16, 8);
					bh = ByteConverter2.toBytes(gradient.getTileRect().bottom / 100000.0);
					System.arraycopy(bh, 0, buffer, pos + 24, 8);
				}
				break;
			case 2:
				buffer[pos] = 1;
				// For type 2 the angle slot stays zero and the fill rectangle is written instead.
				// Coordinates are divided by 100000, so 50000 becomes 0.5.
				pos += 12;
				bh = ByteConverter2.toBytes(gradient.getFillRect().left / 100000.0);
				System.arraycopy(bh, 0, buffer, pos + 0, 8);
				bh = ByteConverter2.toBytes(gradient.getFillRect().top / 100000.0);
				System.arraycopy(bh, 0, buffer, pos + 8, 8);
				bh = ByteConverter2.toBytes(gradient.getFillRect().right / 100000.0);
				System.arraycopy(bh, 0, buffer, pos + 16, 8);
				bh = ByteConverter2.toBytes(gradient.getFillRect().bottom / 100000.0);
				System.arraycopy(bh, 0, buffer, pos + 24, 8);
				break;
		}
		// The 32 rectangle bytes are skipped in both branches, and they stay zero when the default
		// type has no tile rectangle.
		pos +=32;
		// GradientStops
		bh = ByteConverter2.toBytes(gradient.getGradientStops().getCount());
		System.arraycopy(bh, 0, buffer, pos, 4);
		pos += 4;
		for (int r = 0; r < gradient.getGradientStops().getCount(); r++)
		{
			GradientStop st = gradient.getGradientStops().get(r);
			int val = st.colorData.getRgb();
			switch (st.colorData.getKind())
			{
				case 0:
				case 1:
					buffer[pos] = 0;
					break;
				case 3:
					buffer[pos] = 1;
					break;
				case 2:
					// Swaps the first and third bytes, so 0x112233 becomes 0x332211. Other kinds
					// keep the colour int as it is.
					val = (val & 0x00FF) << 16 | ((val & 0xFF00) >> 8 << 8) | (val
							& 0xFF0000) >> 16;
					buffer[pos] = 2;
					break;
				case 4:
					buffer[pos] = 3;
					break;
			}
			bh = ByteConverter2.toBytes(val);
			System.arraycopy(bh, 0, buffer, pos + 2, 4);
			// Each stop takes 22 bytes: the kind at 0, the colour at 2, the position divided by
			// 100 at 6 and the tint at 14.
			bh = ByteConverter2.toBytes(st.getPosition() / 100.0);
			System.arraycopy(bh, 0, buffer, pos + 6, 8);
			bh = ByteConverter2.toBytes(st.colorData.getTint());
			System.arraycopy(bh, 0, buffer, pos + 14, 8);
			pos += 22;
		}
		return pos;
	}

}
