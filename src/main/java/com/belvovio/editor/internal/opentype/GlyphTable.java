package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.SortedDictionary;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.Collections.Generic.KeyNotFoundException;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Comparator;

public abstract class GlyphTable extends OpenTypeTable
{
	protected SortedDictionary<ValueObject, Integer> glyphIndexes;
	protected String name;
	protected int formatNumber;
	private FormatOneData format1Data;
	private FormatTwoData format2Data;

	//when set, duplicated glyphs are ignored instead of throwing
	private boolean flag;

	/**
	 * This builds a fresh dictionary, so renaming drops every glyph added so far and also clears
	 * the duplicate flag.
	 */
	private void setName(String value)
	{
		name = value;
		glyphIndexes = new SortedDictionary<ValueObject, Integer>(new GlyphIdComparer(name));
		setFlag(false);
	}

	/// Init instance with known length
	/// <param name="offset">Table location.</param>
	/// <param name="length">Table length.</param>
	/// <param name="tableName">Table name id.</param>
	public GlyphTable(long offset, long length, String tableName)
	{
		super(offset, length);
		setName(tableName);
	}

	/// Init instance with length to be detected later
	/// <param name="offset">Table location.</param>
	/// <param name="tableName">Table name id.</param>
	public GlyphTable(long offset, String tableName)
	{
		super(offset);
		setName(tableName);
	}

	//
	/// Gets the flag which indicates what to do
	/// on duplication of glyphs.
	//
	public final boolean getFlag()
	{
		return flag;
	}

	//
	/// Sets the flag which indicates what to do
	/// on duplication of glyphs.
	//
	public final void setFlag(boolean value)
	{
		flag = value;
	}

	/// Add a glyph to character map
	/// <param name="glyph">Glyph symbolic id.</param>
	/// <param name="glyphId">Index in GlyfTable.</param>
	protected final void addGlyph(ValueObject glyph, int glyphId)
	{
		try
		{
			// SortedDictionary throws ArgumentException when the key is already present.
			glyphIndexes.addItem(glyph, glyphId);
		}

		catch(ArgumentException e)
		{
			// When the flag is set, the first glyph id for a key is kept and later ones are
			// dropped.
			if (!getFlag())
			{
				throw new DuplicateGlyphException(glyph, name, e);
			}
		}
	}

	/// Get the glyph (index in GlyfTable)
	/// <param name="glyphId">Glyph symbolic id.</param>
	/// <returns>Index in GlyfTable</returns>
	protected final int getGlyphIndex(ValueObject glyphId)
	{
		// Returns -1 for a glyph that has not been added.
		int result = -1;

		try
		{
			result = glyphIndexes.get_Item(glyphId);
		}

		catch(KeyNotFoundException e)
		{
			//not found
		}

		return result;
	}

	/// Load table data.
	/// <param name="input">font data reader</param>
	@Override
	public void load(FontDataReader input)
	{
		input.seek(offset & 0xFFFFFFFFL);

		//format 1 or format 2
		formatNumber = (input.readUInt16()) & 0xFFFF;

		if (formatNumber == 1)
		{
			// When no handler is set for this format, only the format number is consumed.
			if (getFormat1Data() != null)
			{
				getFormat1Data().load(input);
			}
		}

		else if(formatNumber == 2)
		{
			if (getFormat2Data() != null)
			{
				getFormat2Data().load(input);
			}
		}

		else
		{
			// An unknown format is only logged; no exception is thrown and nothing more is read.
			Debug2.writeFormat("Incorrect format number({0}) for table of type {1}", formatNumber, name);
		}
	}

	///Подкласс для работы с данными первого формата
	public final FormatOneData getFormat1Data()
	{
		// Format 1 data is loaded through this getter, whatever the name of its type.
		return format1Data;
	}
	public final void setFormat1Data(FormatOneData value)
	{
		format1Data = value;
	}
	///Подкласс для работы с данными второго формата
	public final FormatTwoData getFormat2Data()
	{
		return format2Data;
	}
	public final void setFormat2Data(FormatTwoData value)
	{
		format2Data = value;
	}

	public static abstract class FormatTwoData extends DelegateBase
	{
		public abstract void load(FontDataReader input);
	}
	public static abstract class FormatOneData extends DelegateBase
	{
		public abstract void load(FontDataReader input);
	}

	/// for System.Collections.Generic.SortedDictionary
	protected static class GlyphIdComparer implements Comparator
	{
		private String name;

		public GlyphIdComparer(String tableName)
		{
			name = tableName;
		}

		/**
		 * Only SmallInt keys can be ordered. Any other key, in either position, throws
		 * ArgumentException naming the table.
		 */
		public final int compareGlyphs(ValueObject x, ValueObject y)
		{
			SmallInt gX = TypeHelper.asType(x, SmallInt.class);
			SmallInt gY = TypeHelper.asType(y, SmallInt.class);

			if (gX != null && gY != null)
			{
				return Int32.compare(gX.getValue(), gY.getValue());
			}

			throw new ArgumentException(StringHelper.format("Incorrect GlyphID instance in {0} list!", new Object[] {name}));
		}

		@Override
		public int compare(Object x, Object y)
		{
			return compareGlyphs((ValueObject)x, (ValueObject)y);
		}
	}
}
