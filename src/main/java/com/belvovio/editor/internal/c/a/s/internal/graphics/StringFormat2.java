/*
 * Holds text layout settings: horizontal and vertical alignment, a format-flag bit set, trimming,
 * language id, margins, tab stops and measurement ranges, with range checks on the enumerated
 * values. After dispose, the accessors guarded by checkNotDisposed throw ArgumentException;
 * getRanges, isGenericTypographic, getTabStops, setTabStops, setMargins and setMeasurementRanges
 * do not check. Each is... flag method tests one bit through getFormatFlags, so these also throw
 * after dispose. deepClone copies the two arrays that the shallow cloneFormat would otherwise
 * share.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StringFormatFlags;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public final class StringFormat2 implements IDisposable, DeepCloneable,
		Cloneable
{
	/** 
	 Constructor
	*/
	public StringFormat2()
	{
		this(0, 0);
	}

	/** 
	 Constructor
	 
	 @param type Formatting type
	*/
	public StringFormat2(int type)
	{
		this(type, 0);
	}
	/** 
	 Constructor with a format type; the second argument is ignored.
	*/
	public StringFormat2(int type, int languageID)
	{
		// The language id argument is not used; every instance starts with language id 1 and zero
		// for alignment, line alignment, trimming and both margins.
		this.alignment = 0;
		this.trailingMargin = 0;
		this.leadingMargin = 0;
		this.formatFlags = type;
		this.trimming = 0;
		this.lineAlignment = 0;
		this.languageId = 1;
	}

	/** 
	 Copy constructor
	*/
	public StringFormat2(StringFormat2 format)
	{
		if (format == null)
		{
			throw new ArgumentNullException("format");
		}

		this.alignment = format.getAlignment();
		// The margins are stored crosswise, since each getter reads the opposite field, so copying
		// getLeadingMargin into trailingMargin keeps each margin in the same field as in the
		// source. Tab stops, the first tab offset and measurement ranges are not copied.
		this.trailingMargin = format.getLeadingMargin();
		this.leadingMargin = format.getTrailingMargin();
		this.formatFlags = format.getFormatFlags();
		this.trimming = format.getTrimming();
		this.lineAlignment = format.getLineAlignment();
		this.languageId = format.getLanguageId();
		this.measureTrailingSpaces = format.isGenericTypographic();
	}
	/** 
	 Text Alignment
	*/
	private int alignment;
	/** 
	 Vertical Text Alignment
	*/
	private int lineAlignment;
	/** 
	 Formatting Type
	*/
	private int formatFlags;
	/** 
	 Text Trimming
	*/
	private int trimming;
	/** 
	 Trailing Margin
	*/
	private int leadingMargin;
	/** 
	 Leading Margin
	*/
	private int trailingMargin;
	/** 
	 Language ID
	*/
	private int languageId;
	/** 
	 First tab offset
	*/
	private float firstTabOffset;
	/** 
	 Array of tab stops
	*/
	private float[] tabStops;
	/** 
	 Array of measurement character ranges
	*/
	private TabStop2[] ranges;
	/** 
	 GenericTypographic
	*/
	private boolean measureTrailingSpaces = false;
	/**
	 * Only ever set, never cleared; once true, the guarded accessors throw.
	 */
	private boolean disposed = false;

	private void checkNotDisposed()
	{
		if (this.disposed)
		{
			throw new ArgumentException("Already disposed");
		}
	}
	/** 
	 Dispose
	*/
	@Override
	public void dispose()
	{
		this.disposed = true;
	}

	/** 
	 Gets or sets text alignment information.
	*/
	public int getAlignment()
	{
		this.checkNotDisposed();
		return this.alignment;
	}

	public void setAlignment(int value)
	{
		// The range check runs before the disposed check, so a disposed instance given an
		// out-of-range value throws InvalidEnumArgumentException rather than ArgumentException.
		if ((value < 0) || (value > 2))
		{
			throw new InvalidEnumArgumentException("value");
		}

		this.checkNotDisposed();
		this.alignment = value;
	}
	/** 
	 Gets or sets the vertical alignment information.
	*/
	public int getLineAlignment()
	{
		this.checkNotDisposed();
		return this.lineAlignment;
	}

	public void setLineAlignment(int value)
	{
		if ((value < 0) || (value > 2))
		{
			throw new InvalidEnumArgumentException("value");
		}

		this.checkNotDisposed();
		this.lineAlignment = value;
	}
	/** 
	 Gets or sets formatting information.
	*/
	public int getFormatFlags()
	{
		this.checkNotDisposed();
		return this.formatFlags;
	}

	public void setFormatFlags(int value)
	{
		this.checkNotDisposed();
		this.formatFlags = value;
	}
	/** 
	 Gets or sets the trimming.
	*/
	public int getTrimming()
	{
		this.checkNotDisposed();
		return this.trimming;
	}

	public void setTrimming(int value)
	{
		if ((value < 0) || (value > 2))
		{
			throw new InvalidEnumArgumentException("value");
		}

		this.checkNotDisposed();
		this.trimming = value;
	}
	/** 
	 Gets or sets the LanguageID.
	*/
	public int getLanguageId()
	{
		this.checkNotDisposed();
		return this.languageId;
	}

	public void setLanguageId(int value)
	{
		// Accepts 0 to 5, a wider range than the other enumerated setters, which accept 0 to 2.
		if ((value < 0) || (value > 5))
		{
			throw new InvalidEnumArgumentException("value");
		}
		this.checkNotDisposed();
		this.languageId = value;
	}

	/** 
	 Gets the leading margin.
	*/
	public int getLeadingMargin()
	{
		this.checkNotDisposed();
		// Returns the field named trailingMargin, which setMargins fills from its leadingMargin
		// argument, so setMargins(4, 9) followed by getLeadingMargin gives 4.
		return this.trailingMargin;
	}
	/** 
	 Gets the trailing margin.
	*/
	public int getTrailingMargin()
	{
		this.checkNotDisposed();
		return this.leadingMargin;
	}

	public static StringFormat2 getGenericDefault()
	{
		return new StringFormat2();
	}
	/** 
	 Gets an instance
	*/
	public static StringFormat2 getGenericTypographic()
	{
		// The flags combine to 0x6004, so isNoDisplayFormatControlFlag, isDisplayFormatControl and
		// isNoWrap all return true on this preset; the language id is then lowered from the
		// constructor's 1 to 0.
		StringFormat2 format = new StringFormat2(0x0004 | 0x2000 | 0x4000, 0);
		format.setLanguageId(0);
		format.measureTrailingSpaces = true;
		return format;
	}

	public boolean isNoFontFallback()
	{
		return ((this.getFormatFlags() & 0x00001000) != 0);
	}

	public boolean isDirectionVertical()
	{
		return ((this.getFormatFlags() & 0x00000002) != 0);
	}

	public boolean isNoClip()
	{
		return ((this.getFormatFlags() & 0x00000800) != 0);
	}

	public boolean isDisplayFormatControl()
	{
		return ((this.getFormatFlags() & 0x00002000) != 0);
	}

	public boolean isNoWrap()
	{
		return ((this.getFormatFlags() & 0x00004000) != 0);
	}

	public boolean isDirectionRightToLeft()
	{
		return ((this.getFormatFlags() & 0x00000001) != 0);
	}

	public boolean isNoDisplayFormatControlFlag()
	{
		return ((this.getFormatFlags() & 0x00000004) != 0);
	}
	/** 
	 Gets the range of Char offsets within the string.
	*/
	public TabStop2[] getRanges()
	{
		return this.ranges;
	}

	/** 
	 Get GenericTypographic
	*/
	public boolean isGenericTypographic()
	{
		return this.measureTrailingSpaces;
	}
	/** 
	 Sets the measure character ranges.
	*/
	public void setMeasurementRanges(TabStop2[] value)
	{
		if (value == null)
		{
			throw new NullReferenceException("Value of 'range' cannot be null");
		}
		// Exactly 32 ranges are accepted; 33 or more throw.
		if (value.length > 32)
		{
			throw new OverflowException("Value of 'range.length' should be less than 32");
		}

		// An empty array leaves any ranges set earlier in place instead of clearing them.
		if (value.length == 0)
		{
			return;
		}

		// The array is copied, so later changes to the caller's array do not affect this format,
		// though both arrays hold the same TabStop2 elements.
		this.ranges = (TabStop2[])value.clone();
	}
	/** 
	 Creates a deep copy of the StringFormat object.
	*/
	@Override
	public Object deepClone()
	{
		// cloneFormat is a shallow field copy, including the disposed flag, so without the array
		// clones below the copy and the original would share ranges and tabStops.
		StringFormat2 newFormat = (StringFormat2)this.cloneFormat();
		if (this.ranges != null)
		{
			newFormat.ranges = (TabStop2[])this.ranges.clone();
		}
		if (this.tabStops != null)
		{
			newFormat.tabStops = (float[])this.tabStops.clone();
		}
		return newFormat;
	}
	@Override
	public String toString()
	{
		String name =
			EnumFormatter.getName(
				StringFormatFlags.class, this.getFormatFlags());
		return "[StringFormat, FormatFlags=" + name + "]";
	}
	/** 
	 Sets the TabStops
	*/
	private void setTabStopsInternal(float firstTabOffset, float[] tabStops)
	{
		this.tabStops = null;
		// An empty tabStops array still records the offset but leaves tabStops null, which
		// getTabStops then reports as no stops with offset 0.
		this.firstTabOffset = tabStops.length >= 0 ? firstTabOffset : 0.0F;
		if (tabStops.length <= 0)
		{
			this.tabStops = null;
			return;
		}
		this.tabStops = new float[tabStops.length];
		if (this.tabStops == null)
		{
			throw new OutOfMemoryException();
		}
		else
		{
			for (int i = 0; i < tabStops.length; i++)
			{
				this.tabStops[i] = tabStops[i];
			}
		}

	}
	/** 
	 Sets the TabStops
	*/
	public void setTabStops(float firstTabOffset, float[] tabStops)
	{
		if (tabStops == null)
		{
			throw new NullReferenceException("Value of 'tabStops' cannot be null");
		}
		if (firstTabOffset < 0.0F)
		{
			throw new ArgumentException("Value of 'firstTabOffset' is invalid");
		}
		this.setTabStopsInternal(firstTabOffset, tabStops);
	}
	public void setMargins(int leadingMargin, int trailingMargin)
	{
		this.leadingMargin = trailingMargin;
		this.trailingMargin = leadingMargin;
	}
	/** 
	 Gets the TabStops
	*/
	public float[] getTabStops(float[] firstTabOffset)
	{
		// firstTabOffset is an output slot: element 0 receives the stored offset, so the array
		// needs at least one element.
		if (firstTabOffset == null)
		{
			throw new ArgumentNullException("Value of 'firstTabOffset' cannot be null");
		}
		if (this.tabStops == null)
		{
			firstTabOffset[0] = 0.0F;
			return new float[0];
		}
		firstTabOffset[0] = this.firstTabOffset;
		// A fresh copy is returned, so callers cannot change the stored stops through it.
		float[] stops = new float[this.tabStops.length];
		for (int i = 0; i < this.tabStops.length; i++)
		{
			stops[i] = this.tabStops[i];
		}
		return stops;
	}

	protected Object cloneFormat()
	{
		try
		{
			return this.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

}
