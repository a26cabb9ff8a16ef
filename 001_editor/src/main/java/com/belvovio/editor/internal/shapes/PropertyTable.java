/*
 * Keeps numbered properties as ValueHolders keyed by id, each tagged with a type index: 0 for a
 * packed integer, 1 for a Color, 2 for a String, 3 for a Hyperlink, 4 and 5 for byte arrays.
 * Getters convert lazily and write the result back into the holder, so integer colors become
 * Colors and hyperlink bytes become Hyperlink objects on first read. serialize calls computeSize
 * first, which turns counted Hyperlinks back into bytes, then writes an 8-byte header, the 6-byte
 * entries sorted by id and the variable-length data. The owner object supplies the palette and
 * takes part in a screen-tip exchange with a ShapeGroup.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.bytestreams.util.ShortWriter;
import com.belvovio.editor.internal.bytestreams.util.SystemColorPalette;
import com.belvovio.editor.internal.shapes.runtime.system.ArrayCloner;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import com.belvovio.editor.internal.c.a.c.Color;

class PropertyTable
{
	/**
	 * Consulted for the palette in getWorksheets and, when it is a ShapeGroup, for moving a
	 * hyperlink screen tip to and from property 50061.
	 */
	Object owner;

	PropertyTable(Object owner)
	{
		this.owner = owner;
		this.properties = new HashMap();
	}

	void clear()
	{
		this.properties.clear();
	}

	boolean contains(int id)
	{
		return this.properties.containsKey(Integer.valueOf(id));
	}

	/**
	 * Removes every id from first to last inclusive, comparing only the low 16 bits;
	 * removeRange(0x100, 0x105) removes six keys and does nothing when first is above last.
	 */
	void removeRange(int first, int last)
	{
		for (int n = first; (n & 0xFFFF) <= (last & 0xFFFF); n++)
		{
			this.properties.remove(Integer.valueOf(n));
		}
	}

	void remove(int id)
	{
		this.properties.remove(Integer.valueOf(id));
	}

	/**
	 * Replaces the map with copies of reference's holders: Hyperlinks (index 3) get a new
	 * Hyperlink and index 4 arrays a new array, so edits to either table leave the other alone;
	 * other values go into the new holders as they are.
	 */
	void copyFrom(PropertyTable reference)
	{
		this.properties = new HashMap();
		for (ValueHolder source : (Collection<ValueHolder>)reference.properties.values())
		{
			Object vhValue = source.getValue();
			switch (source.getIndex())
			{
			case 3:
				Hyperlink link = new Hyperlink();
				link.copyFrom((Hyperlink)vhValue, null);
				vhValue = link;
				break;
			case 4:
				vhValue = (byte[])ArrayCloner.copyOf((byte[])vhValue);
			}
			ValueHolder vh = new ValueHolder(source.getFlags(), source.getIndex(), vhValue);
			this.properties.put(vh.getFlags(), vh);
		}
	}

	int size()
	{
		return this.properties.size();
	}

	/**
	 * Returns a fresh list ordered by PropertyIdComparator; serialize writes the fixed entries in
	 * this order.
	 */
	ArrayList sortedProperties()
	{
		ArrayList vhList = new ArrayList();

		for (ValueHolder acc : (Collection<ValueHolder>)this.properties.values())
		{
			ListUtil.add(vhList, acc);
		}

		Collections.sort(vhList, new PropertyIdComparator());
		return vhList;
	}

	/**
	 * Returns the byte count after the 8-byte header: 6 bytes per property plus the data of each
	 * holder whose isHidden() is true. A 2-char string adds 2*2+2 = 6, its UTF-16 bytes and a
	 * 2-byte terminator, so three properties with one such string give 18+6 = 24. Hyperlinks it
	 * reaches are converted to index 4 bytes in place as a side effect.
	 */
	int computeSize()
	{
		Hyperlink hyperlink = null;
		int size = this.properties.size() * 6;
		for (ValueHolder acc : (Collection<ValueHolder>)this.properties.values())
		{
			if (!(acc.isHidden()))
			{
				continue;
			}
			switch (acc.getIndex())
			{
			case 2:
				size += (((String)acc.getValue()).length()) * 2 + 2;
				break;
			case 5:
				size += ((byte[])acc.getValue()).length;
				break;
			case 4:
				size += ((byte[])acc.getValue()).length;
				break;
			case 3:
				// the hyperlink is stored as its serialized record without the 8-byte header
				hyperlink = (Hyperlink)acc.getValue();
				HyperlinkRecord record = new HyperlinkRecord(hyperlink.getArea(), "", hyperlink.getAddress(), hyperlink);
				int hs = record.getSize() - 8;
				byte[] stream = new byte[hs];
				System.arraycopy(record.getData(), 8, stream, 0, stream.length);
				acc.setValue(stream);
				acc.setIndex(4);
				size += stream.length;
			}

		}

		// Only the last hyperlink met in the loop is used; its screen tip is parked as string
		// 50061 on the ShapeGroup's properties, where getHyperlink takes it back.
		if (((this.owner instanceof ShapeGroup)) && (hyperlink != null) && (!(StringHelper.isNullOrEmpty(hyperlink.getScreenTip()))))
		{
			((ShapeGroup)this.owner).getProperties().setProperty(50061, 2, hyperlink.getScreenTip());
		}
		return size;
	}

	ValueHolder getProperty(int id)
	{
		return ((ValueHolder)this.properties.get(Integer.valueOf(id)));
	}

	/**
	 * Masking with 0x3FFF ignores bits 14 and 15, so 0x4145 matches 325 (0x145) just as 0x0145
	 * does; a type of 0 always gives false.
	 */
	static boolean isBoolProperty(int id, int type)
	{
		if (type == 0)
		{
			return false;
		}
		switch (id & 0xFFFF & 0x3FFF)
		{
		case 325:
		case 326:
		case 337:
		case 341:
		case 342:
		case 343:
			return true;
		}
		return false;
	}

	/**
	 * A null value removes the id; an existing holder keeps its flags and only gets a new type and
	 * value.
	 */
	void setProperty(int id, int type, Object value)
	{
		if (value == null)
		{
			remove(id);
			return;
		}

		ValueHolder holder = getProperty(id);
		if (holder != null)
		{
			holder.setIndex(type);
			holder.setValue(value);
		}
		else
		{
			this.properties.put(Integer.valueOf(id), new ValueHolder(id, type, value));
		}
	}

	/**
	 * Reads property 50050, parsing index 4 bytes into a Hyperlink the first time and caching it
	 * as index 3; any other index gives null.
	 */
	Hyperlink getHyperlink()
	{
		ValueHolder holder = getProperty(50050);
		if (holder == null)
		{
			return null;
		}

		if (holder.getIndex() == 4)
		{
			byte[] byData = (byte[])holder.getValue();
			HyperlinkCollection hlinks = new HyperlinkCollection(null);
			// The stored bytes lack the 8-byte record header, so they go at offset 8 of a larger
			// array for the parser.
			byte[] lockBytes = new byte[byData.length + 8];
			ArrayHelper2.copy(byData, 0, lockBytes, 8, byData.length);
			HyperlinkRecordParser.parse(hlinks, lockBytes);
			holder.setIndex(3);
			holder.setValue(hlinks.get(0));

			// Reverses computeSize: a screen tip parked in 50061 on a ShapeGroup with a parent is
			// moved onto the hyperlink and removed there.
			if ((this.owner != null) && ((this.owner instanceof ShapeGroup)))
			{
				ShapeGroup sGr = (ShapeGroup)this.owner;
				if (sGr.getParent() != null)
				{
					String hyperlinkScreenTip = sGr.getProperties().getString(50061);
					if (!(StringHelper.isNullOrEmpty(hyperlinkScreenTip)))
					{
						hlinks.get(0).setScreenTip(hyperlinkScreenTip);
						sGr.getProperties().remove(50061);
					}
				}
			}
			return hlinks.get(0);
		}

		if (holder.getIndex() == 3)
		{
			return ((Hyperlink)holder.getValue());
		}

		return null;
	}

	byte[] getBytes(int id)
	{
		ValueHolder holder = getProperty(id);
		if (holder == null)
		{
			return null;
		}

		if (holder.getIndex() == 4)
		{
			return ((byte[])holder.getValue());
		}

		return null;
	}

	/**
	 * Tries id 49542 first and falls back to 33158, the same id without bit 0x4000; only index 4
	 * data is returned.
	 */
	byte[] getPictureBytes()
	{
		ValueHolder holder = getProperty(49542);
		if (holder == null)
		{
			holder = getProperty(33158);
			if (holder == null)
			{
				return null;
			}
		}

		if (holder.getIndex() == 4)
		{
			return ((byte[])holder.getValue());
		}

		return null;
	}

	/**
	 * A missing id gives an empty string, index 2 gives the String, index 4 decodes the bytes, and
	 * any other index gives null.
	 */
	String getString(int id)
	{
		ValueHolder holder = getProperty(id);
		if (holder == null)
		{
			return "";
		}
		switch (holder.getIndex())
		{
		case 2:
			return ((String)holder.getValue());
		case 4:
			// stored as UTF-16 with a two-byte terminator
			byte[] bytes = (byte[])holder.getValue();
			return Encoding.getUnicode().getString(bytes, 0, bytes.length - 2);
		case 3:
		}
		return null;
	}

	/**
	 * A Color yields its 24 RGB bits with alpha dropped; any other value must be an Integer or the
	 * cast fails.
	 */
	int getColorValue(int id, int defaultValue)
	{
		ValueHolder vh = getProperty(id);
		if (vh == null)
		{
			return defaultValue;
		}
		Object obj = vh.getValue();
		if (obj instanceof Color)
		{
			return (((Color)obj).toArgb() & 0xFFFFFF);
		}
		return (((Integer)vh.getValue()).intValue());
	}

	/**
	 * The low 16 bits hold flag values and the high 16 bits mark which flags are set. With offset
	 * 2, 0x00040004 gives true, 0x00040000 false, and 0x00000004 the default because bit 18 is
	 * clear.
	 */
	boolean getFlag(int property, int offset, boolean defaultValue)
	{
		ValueHolder vh = getProperty(property);
		if (vh == null)
		{
			return defaultValue;
		}
		long v = (((Integer)vh.getValue()).intValue());
		long mask = 1 << offset;
		// the upper 16 bits tell which of the lower flag bits are set at all
		if (((v & 0xFFFFFFFFL) >> 16 & mask) == 0L)
		{
			return defaultValue;
		}
		return ((v & 0xFFFFFFFFL & mask) != 0L);
	}

	/**
	 * Creates a holder with type 0 and value 0 when absent, then always sets the high mark bit and
	 * sets or clears the low bit. For offset 1, mask is 2 and both is 0x20002, so true gives
	 * 0x20002 and false 0x20000, other bits kept.
	 */
	void setFlag(int id, int offset, boolean b)
	{
		long mask = 1 << offset;
		ValueHolder holder = getProperty(id);
		if (holder == null)
		{
			holder = new ValueHolder(id, 0, 0);
			this.properties.put(id, holder);
		}
		long v = ShortWriter.toUInt32(holder.getValue());
		long high = mask << 16 & 0xFFFFFFFFL;
		long both = high + (mask & 0xFFFFFFFFL);
		v = (v & ~both | (b ? both : high)) & 0xFFFFFFFFL;
		holder.setValue(Integer.valueOf((int)v));
	}

	/**
	 * Decodes a 16.16 fixed-point integer; 0x00018000 gives 1 + 32768/65536 = 1.5.
	 */
	float getFloat(int id, float DefaultValue)
	{
		ValueHolder holder = getProperty(id);
		if (holder == null)
		{
			return DefaultValue;
		}
		int v = ((Integer)holder.getValue()).intValue();

		return (v >> 16) + (v & 0xFFFF) / 65536.0F;
	}

	/**
	 * Stores value in the same 16.16 fixed point as toFixedPoint, with type 0.
	 */
	void setFloat(int id, float value)
	{
		int i = (int)value;
		int j = (i << 16) + (int)(65536.0F * (value - i));
		setProperty(id, 0, Integer.valueOf(j));
	}

	/**
	 * Truncates toward zero and adds the scaled fraction; -1.5 gives -65536 - 32768 = -98304
	 * (0xFFFE8000), which fromFixedPoint reads back as -2 + 0.5 = -1.5.
	 */
	static int toFixedPoint(float value)
	{
		int i = (int)value;
		return ((i << 16) + (int)(65536.0F * (value - i)));
	}

	static float fromFixedPoint(int value)
	{
		return ((value >> 16) + (value & 0xFFFF) / 65536.0F);
	}

	/**
	 * Resolves the worksheets through a ShapeGroup or FillFormat owner; any other owner gives
	 * null, so palette lookups in getColor need one of these two.
	 */
	WorksheetCollection getWorksheets()
	{
		if ((this.owner instanceof ShapeGroup))
		{
			return ((ShapeGroup)this.owner).getWorkbook().getWorksheets();
		}
		if ((this.owner instanceof FillFormat))
		{
			return ((FillFormat)this.owner).parent.workbook.getWorksheets();
		}
		return null;
	}

	/**
	 * Index 1 returns the stored Color. An integer is split on its high byte: 16 gives
	 * defaultValue, 0, 2 and 4 take red, green and blue from the low three bytes (0x000000FF is
	 * pure red), 1 and 8 look up the low 24 bits in the palette, and others give defaultValue.
	 * Decoded colors replace the integer in the holder as index 1.
	 */
	Color getColor(int id, Color defaultValue)
	{
		ValueHolder holder = getProperty(id);
		if (holder == null)
		{
			return defaultValue;
		}
		if (holder.getIndex() == 1)
		{
			return ((Color)holder.getValue());
		}
		int intValue = (((Integer)holder.getValue()).intValue());
		Color color = defaultValue;
		switch ((intValue >> 24) & 0xFF)
		{
		case 16:
			break;
		case 0:
		case 2:
		case 4:
			color = Color.fromArgb(intValue & 0xFF, intValue >> 8 & 0xFF, intValue >> 16 & 0xFF);
			holder.setValue(color);
			holder.setIndex(1);
			break;
		case 1:
		case 8:
			Color aColor = getWorksheets().getPalette().getColor(intValue & 0xFFFFFF);
			// An empty palette entry is neither cached nor returned, so color stays defaultValue
			// and the holder keeps its integer.
			if (!SystemColorPalette.isNullOrEmpty(aColor))
			{
				holder.setValue(aColor);
				holder.setIndex(1);
				color = aColor;
			}
			break;
		default:
			return defaultValue;
		}

		return color;
	}

	/**
	 * A missing id counts as visible. For an integer, high byte 1 or 8 is visible only for values
	 * 64 and up in the low 24 bits, 16 is visible, and others are not.
	 */
	boolean isVisibleColor(int id)
	{
		ValueHolder holder = getProperty(id);
		if (holder == null)
		{
			return true;
		}
		if (holder.getIndex() == 1)
		{
			return (SystemColorPalette.isNullOrEmpty((Color)holder.getValue()));
		}
		int intValue = ((Integer)holder.getValue()).intValue();

		switch ((intValue >> 24) & 0xFF)
		{
		case 1:
		case 8:
			return ((intValue & 0xFFFFFF) >= 64);
		case 16:
			return true;
		}
		return false;
	}

	/**
	 * Writes the record at offset and returns its length, dataSize + 8; buffer needs that much
	 * room. The first two bytes hold 3 in the low nibble and the property count above it, so 5
	 * properties give 0x53.
	 */
	int serialize(Shape shape, byte[] buffer, int offset, boolean tertiary)
	{
		System.arraycopy(ByteConverter2.getBytes(0x3 | size() << 4), 0, buffer, offset, 2);
		if (tertiary)
		{
			buffer[(offset + 2)] = 34;
			buffer[(offset + 3)] = -15;
		}
		else
		{
			buffer[(offset + 2)] = 11;
			buffer[(offset + 3)] = -16;
		}
		// Must run before the entries are written: it turns counted Hyperlink values into index 4
		// bytes whose lengths the loop then writes.
		int dataSize = computeSize();
		System.arraycopy(ByteConverter2.getBytes(dataSize), 0, buffer, offset + 4, 4);
		offset += 8;
		ArrayList list = sortedProperties();
		// complex data follows the fixed 6-byte entries
		int dataOffset = offset + 6 * list.size();
		for (ValueHolder holder : (ArrayList<ValueHolder>)list)
		{
			System.arraycopy(ByteConverter2.getBytes(holder.getFlags()), 0, buffer, offset, 2);
			switch (holder.getIndex())
			{
			case 0:
				// Id 4 holds an angle in 16.16 fixed point, mirrored when exactly one flip is set:
				// 30 becomes -30 and then 330.
				if ((holder.getFlags() & 0xFFFF) == 4)
				{
					double angle = fromFixedPoint(((Integer)holder.getValue()).intValue());
					if (shape != null && (shape.isFlippedHorizontally() ^ shape.isFlippedVertically()))
					{
						angle = -angle;
						if (angle < 0)
						{
							angle = 360 + angle;
						}
					}
					ShortWriter.writeInt(buffer, offset + 2, toFixedPoint((float)angle));
				}
				else
				{
					ShortWriter.writeInt(buffer, offset + 2, ShortWriter.toInt32(holder.getValue()));
				}
				break;
			case 1:
				Color color = (Color)holder.getValue();
				// An empty color writes 8 into the last value byte, plus 64 into the first for
				// flags 448; other colors write red, green and blue into the first three.
				if (SystemColorPalette.isNullOrEmpty(color))
				{
					switch (holder.getFlags())
					{
					case 448:
						buffer[(offset + 2)] = 64;
					}

					buffer[(offset + 5)] = 8;
				}
				else
				{
					buffer[(offset + 2)] = SystemColorPalette.getRed(color);
					buffer[(offset + 3)] = SystemColorPalette.getGreen(color);
					buffer[(offset + 4)] = SystemColorPalette.getBlue(color);
				}

				break;
			case 2:
				byte[] bytes = Encoding.getUnicode().getBytes((String)holder.getValue());
				// The length field counts the two terminator bytes, and dataOffset skips past them
				// without writing them.
				System.arraycopy(ByteConverter2.getBytes(bytes.length + 2), 0, buffer, offset + 2, 4);
				System.arraycopy(bytes, 0, buffer, dataOffset, bytes.length);
				dataOffset += (bytes.length + 2);
				break;
			case 4:
				byte[] stream = (byte[])holder.getValue();
				System.arraycopy(ByteConverter2.getBytes(stream.length), 0, buffer, offset + 2, 4);
				System.arraycopy(stream, 0, buffer, dataOffset, stream.length);
				dataOffset += stream.length;
				break;
			case 5:
				stream = (byte[])holder.getValue();
				// The length field holds stream.length - 6, except for id 49477 with exactly 6
				// bytes, which writes 6 in the first value byte.
				if (((holder.getFlags() & 0xFFFF) != 49477) || (stream.length != 6))
				{
					System.arraycopy(ByteConverter2.getBytes(stream.length - 6), 0, buffer, offset + 2, 4);
				}
				else
				{
					buffer[(offset + 2)] = 6;
				}

				System.arraycopy(stream, 0, buffer, dataOffset, stream.length);
				dataOffset += stream.length;
				break;
			// A holder still holding a Hyperlink gets only its id; its four value bytes are not
			// written.
			case 3:
			}

			offset += 6;
		}
		return (dataSize + 8);
	}

	/**
	 * Maps an Integer property id to its ValueHolder; the holder's flags carry the same id, which
	 * copyFrom uses as the key.
	 */
	private HashMap properties;
}
