/*
 * Holds one field value as a fixed set of typed tags and fills them from a stream of coded values.
 * read takes the value the caller has already fetched and loads each recognised code into its
 * matching tag, pulling the next value from the reader after each one. It then hands back the
 * first value it did not use, so the caller can continue from there. Every tag gets its code at
 * construction, and the binary tag starts with an empty byte array. The end marker tag is final
 * and has its text fixed.
 */
package com.belvovio.editor.internal.c.a.i.internal.fielddata;

import com.belvovio.editor.internal.c.a.i.internal.collect.EntityVisitorBase;
import com.belvovio.editor.internal.c.a.i.internal.tags.BinaryTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfReader;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;

public class FieldValue
{
	private StringTag stringEntry = new StringTag(6);
	/**
	 * Final with no setter, and read steps over code 7 without loading it, so the text set in the
	 * constructor is never overwritten from input.
	 */
	private final StringTag endEntry = new StringTag(7);
	private IntTag count;
	private IntTag statusEntry;
	private IntTag flagsEntry;
	private IntTag resultEntry;
	private DoubleTag doubleEntry;
	private StringTag objectEntry;
	private StringTag descriptionEntry;
	private StringTag formatEntry;
	private StringTag valueEntry;
	private IntTag formatFlagsEntry;
	private BinaryTag binaryEntry;
	private StringTag textEntry = new StringTag(1);
	public FieldValue()
	{
		endEntry.setValue("ACFD_FIELD_VALUE");
		count = new IntTag(93);
		statusEntry = new IntTag(94);
		flagsEntry = new IntTag(90);
		resultEntry = new IntTag(91);
		doubleEntry = new DoubleTag(140);
		objectEntry = new StringTag(330);
		descriptionEntry = new StringTag(300);
		formatEntry = new StringTag(302);
		valueEntry = new StringTag(304);
		formatFlagsEntry = new IntTag(92);
		binaryEntry = new BinaryTag(310);
		// Starts empty so that the first code 310 seen by read passes a byte array, not null, to
		// applyEntityOverride.
		binaryEntry.setBytes(new byte[0]);
	}
	public final StringTag getTextEntry()
	{
		return textEntry;
	}
	public final void setTextEntry(StringTag value)
	{
		textEntry = value;
	}
	public final StringTag getDescriptionEntry()
	{
		return descriptionEntry;
	}
	public final void setDescriptionEntry(StringTag value)
	{
		descriptionEntry = value;
	}
	public final StringTag getFormatEntry()
	{
		return formatEntry;
	}
	public final void setFormatEntry(StringTag value)
	{
		formatEntry = value;
	}
	public final StringTag getValueEntry()
	{
		return valueEntry;
	}
	public final void setValueEntry(StringTag value)
	{
		valueEntry = value;
	}
	public final StringTag getEndEntry()
	{
		return endEntry;
	}
	public final BinaryTag getBinaryEntry()
	{
		return binaryEntry;
	}
	public final void setBinaryEntry(BinaryTag value)
	{
		binaryEntry = value;
	}
	public final IntTag getFormatFlagsEntry()
	{
		return formatFlagsEntry;
	}
	public final void setFormatFlagsEntry(IntTag value)
	{
		formatFlagsEntry = value;
	}
	public final void setStringEntry(StringTag value)
	{
		stringEntry = value;
	}
	public final void setObjectEntry(StringTag value)
	{
		objectEntry = value;
	}
	public final StringTag getObjectEntry()
	{
		return objectEntry;
	}
	public final DoubleTag getDoubleEntry()
	{
		return doubleEntry;
	}
	public final void setDoubleEntry(DoubleTag value)
	{
		doubleEntry = value;
	}
	public final IntTag getResultEntry()
	{
		return resultEntry;
	}
	public final void setResultEntry(IntTag value)
	{
		resultEntry = value;
	}
	public final IntTag getFlagsEntry()
	{
		return flagsEntry;
	}
	public final void setFlagsEntry(IntTag value)
	{
		flagsEntry = value;
	}
	public final IntTag getCount()
	{
		return count;
	}
	public final void setCount(IntTag value)
	{
		count = value;
	}
	public final IntTag getStatusEntry()
	{
		return statusEntry;
	}
	public final void setStatusEntry(IntTag value)
	{
		statusEntry = value;
	}
	public final StringTag getStringEntry()
	{
		return stringEntry;
	}
	// Consumes the known group codes in their fixed order and returns the first value not consumed.
	public final TypedValue read(TypedValue value, DxfReader reader)
	{
		// value must not be null, or getFlags throws at once. Each check runs once and in this
		// order, so at most one value per code is taken, and a code that arrives after its slot
		// has passed is left for the caller. For example, with 91 then 90: the 91 check consumes
		// the first value, the 90 check has already run, and the 90 value is returned unread.
		if (value.getFlags() == 6)
		{
			stringEntry.load(value);
			value = reader.next();
		}
		// Code 7 is only consumed; no tag is loaded from it.
		if (value.getFlags() == 7)
		{
			value = reader.next();
		}
		if (value.getFlags() == 93)
		{
			count.load(value);
			value = reader.next();
		}
		if (value.getFlags() == 90)
		{
			flagsEntry.load(value);
			value = reader.next();
		}
		if (value.getFlags() == 1)
		{
			textEntry.load(value);
			value = reader.next();
		}
		if (value.getFlags() == 91)
		{
			resultEntry.load(value);
			value = reader.next();
		}
		if (value.getFlags() == 140)
		{
			doubleEntry.load(value);
			value = reader.next();
		}
		if (value.getFlags() == 330)
		{
			objectEntry.load(value);
			value = reader.next();
		}
		if (value.getFlags() == 92)
		{
			formatFlagsEntry.load(value);
			value = reader.next();
		}
		if (value.getFlags() == 310)
		{
			// The binary tag is not loaded like the others: its new bytes come from
			// applyEntityOverride, given the current bytes and the incoming value. A new visitor
			// is created for each such value.
			EntityVisitorBase visitor = new EntityVisitorBase();
			binaryEntry.setBytes(visitor.applyEntityOverride(binaryEntry.getBytes(), value));
			value = reader.next();
		}
		if (value.getFlags() == 94)
		{
			statusEntry.load(value);
			value = reader.next();
		}
		if (value.getFlags() == 300)
		{
			descriptionEntry.load(value);
			value = reader.next();
		}
		if (value.getFlags() == 302)
		{
			formatEntry.load(value);
			value = reader.next();
		}
		if (value.getFlags() == 304)
		{
			valueEntry.load(value);
			value = reader.next();
		}
		// If no code matched, the argument comes back unchanged and the reader has not been
		// advanced.
		return value;
	}
}
