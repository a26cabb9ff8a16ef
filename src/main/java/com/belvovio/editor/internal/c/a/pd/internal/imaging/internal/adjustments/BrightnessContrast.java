package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.IntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

import java.util.Iterator;

/**
 * Defines brightness and contrast settings.
 */
public class BrightnessContrast extends RawDataBlock2
{
	public static final int TYPE_ID = 1130841444;
	/**
	 * Order matters: indices 0-3 are integer entries and 4-6 boolean entries (see initEntries),
	 * the accessors read by position, and writeContent emits entries in this order.
	 */
	private String[] keys = new String[] { "Vrsn", "Brgh", "Cntr", "means", "Lab ", "useLegacy", "Auto" };
	private Dictionary2<String, KeyedResource> entries;
	/**
	 * Written as the first content field; 4 * 4 = 16.
	 */
	private static final int ENTRY_SIZE = 4 * 4;

	/**
	 * Defaults are means 127 and version 1; brightness, contrast and the flags keep their initial
	 * values.
	 */
	public BrightnessContrast()
	{
		this.entries = new Dictionary2<String, KeyedResource>(7);
		// Must run before the setters below, which look up and cast entries created here.
		this.initEntries();
		this.setMeans(127);
		this.setVersion(1);
	}

	@Override
	public int getId()
	{
		return BrightnessContrast.TYPE_ID;
	}

	@Override
	public int getVersion8()
	{
		return 6;
	}

	/**
	 * Gets version value.
	 */
	public final int getVersion3()
	{
		return ((IntegerValue)this.entries.get_Item(this.keys[0])).getValue();
	}

	/**
	 * Sets version value.
	 */
	public final void setVersion(int value)
	{
		((IntegerValue)this.entries.get_Item(this.keys[0])).setValue(value);
	}

	/**
	 * Gets Brightness value.
	 */
	public final int getBrightness()
	{
		return ((IntegerValue)this.entries.get_Item(this.keys[1])).getValue();
	}

	/**
	 * Sets Brightness value.
	 */
	public final void setBrightness(int value)
	{
		((IntegerValue)this.entries.get_Item(this.keys[1])).setValue(value);
	}

	/**
	 * Gets Contrast value.
	 */
	public final int getContrast()
	{
		return ((IntegerValue)this.entries.get_Item(this.keys[2])).getValue();
	}

	/**
	 * Sets Contrast value.
	 */
	public final void setContrast(int value)
	{
		((IntegerValue)this.entries.get_Item(this.keys[2])).setValue(value);
	}

	/**
	 * Gets Means value.
	 */
	public final int getMeans()
	{
		return ((IntegerValue)this.entries.get_Item(this.keys[3])).getValue();
	}

	/**
	 * Sets Means value.
	 */
	public final void setMeans(int value)
	{
		((IntegerValue)this.entries.get_Item(this.keys[3])).setValue(value);
	}

	/**
	 * Gets the value of Lab key;
	 * specifies if advanced contrast flow is be used.
	 */
	public final boolean isLab()
	{
		return ((BooleanValue)this.entries.get_Item(this.keys[4])).getValue();
	}

	/**
	 * Sets the value of Lab key;
	 * specifies if advanced contrast flow is be used.
	 */
	public final void setLab(boolean value)
	{
		((BooleanValue)this.entries.get_Item(this.keys[4])).setValue(value);
	}

	/**
	 * Gets the value of useLegacy key;
	 * specifies if legacy behaviour is selected.
	 */
	public final boolean isUseLegacy()
	{
		return ((BooleanValue)this.entries.get_Item(this.keys[5])).getValue();
	}

	/**
	 * Sets the value of useLegacy key;
	 * specifies if legacy behaviour is selected.
	 */
	public final void setUseLegacy(boolean value)
	{
		((BooleanValue)this.entries.get_Item(this.keys[5])).setValue(value);
	}

	/**
	 * Gets the value of Auto key; true if auto brightness and contrast.
	 */
	public final boolean isAuto()
	{
		return ((BooleanValue)this.entries.get_Item(this.keys[6])).getValue();
	}

	/**
	 * Sets the value of Auto key; true if auto brightness and contrast.
	 */
	public final void setAuto(boolean value)
	{
		((BooleanValue)this.entries.get_Item(this.keys[6])).setValue(value);
	}

	@Override
	public int getLength()
	{
		// Fixed part: 4 for ENTRY_SIZE, 6 for the empty string, 8 for the "null" class id (4 zero
		// bytes plus 4 ASCII bytes) and 4 for the entry count.
		int result = 4 + 6 + 8 + 4;

		if (this.entries != null)
		{
			Iterator iterator = this.entries.getValues().iterator();
			try
			{
				while (iterator.hasNext())
				{
					KeyedResource entry = (KeyedResource)iterator.next();
					// Null entries add nothing to the length.
					if (entry != null)
					{
						result += entry.getDataLength();
					}
				}
			}
			finally
			{
				((Disposable)iterator).dispose();
			}
		}

		return Alignment.align(result);
	}

	@Override
	public void writeContent(StreamContainer2 stream, int option)
	{
		this.write(stream);
		// Position is taken after the block header, so padding aligns the content only.
		long pos = stream.getPosition();
		stream.write(ByteConverter2.toBytes(BrightnessContrast.ENTRY_SIZE));
		StreamStringUtils.writeUtf16String(stream, "\0"); // write empty string
		new ClassId("null").write(stream);
		stream.write(ByteConverter2.toBytes(this.entries.size()));
		// Entries are written in key-array order, so the layout does not depend on dictionary
		// iteration order.
		for (String key : this.keys)
		{
			this.entries.get_Item(key).writeTo(stream);
		}
		Alignment.writePadding(stream, pos);
	}

	/**
	 * Adds a new key to Brightness and contrast settings
	 */
	public final void addEntry(KeyedResource value)
	{
		// Replaces any entry with the same name. Accessors cast by position, so a replacement for
		// keys 0-3 must be an IntegerValue and one for keys 4-6 a BooleanValue, or a
		// ClassCastException follows.
		this.entries.set_Item(value.getKey().getName(), value);
	}

	private void initEntries()
	{
		for (int index = 0; index < 4; ++index)
		{
			String key = this.keys[index];
			this.entries.addItem(key, new IntegerValue(new ClassId(key)));
		}

		for (int index = 4; index < 7; ++index)
		{
			String key = this.keys[index];
			this.entries.addItem(key, new BooleanValue(new ClassId(key)));
		}
	}
}
