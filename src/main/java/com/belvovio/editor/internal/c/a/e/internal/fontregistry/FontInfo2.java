/*
 * Holds one font's raw bytes with its metrics, style flags and names. Loading code fills it field
 * by field through the setters, and readNames takes all name strings from a NameTable in one call.
 * Many setters have no matching getter, so those values are only stored. The getters return fields
 * as they were set, and getLineSpacing combines three of them.
 */
package com.belvovio.editor.internal.c.a.e.internal.fontregistry;

import com.belvovio.editor.internal.util.PathValidator;

public class FontInfo2
{
	private byte[] data;
	private boolean bold;
	private boolean italic;
	private boolean fixedPitch;
	private String copyrightNotice;
	private String familyName;
	private String fullName;
	private String postScriptName;
	private String[] aliases;
	private int unitsPerEm;
	private int fontIndex;
	private int ascent;
	private int descent;
	private int lineGap;
	private int advanceWidthMax;
	private int minLeftSideBearing;
	private int minRightSideBearing;
	private int xMaxExtent;
	private int caretSlopeRise;
	private int caretSlopeRun;
	private int caretOffset;
	private int reserved1;
	private int reserved2;
	private int reserved3;
	private int reserved4;
	private int metricDataFormat;
	private int numberOfHMetrics;
	private float scaleFactor;
	private short weight;
	private short spareShort1 = 0;
	private short spareShort2 = 0;
	private CharToGlyphMap missingGlyph;
	private CmapTable cmapTable;
	private FontSource2 osTable;

	/**
	 * Returns the string readNames took from name id 2 (fullName), not the one from id 1. It stays
	 * null until readNames has run.
	 */
	public final String getFamilyName()
	{
		return fullName;
	}

	public final CharToGlyphMap getMissingGlyph()
	{
		return missingGlyph;
	}
	public final void setMissingGlyph(CharToGlyphMap value)
	{
		missingGlyph = value;
	}

	public final int getUnitsPerEm()
	{
		return unitsPerEm;
	}
	public final void setUnitsPerEm(int value)
	{
		unitsPerEm = value;
	}

	public int getFontIndex()
	{
		return fontIndex;
	}

	public void setFontIndex(int fontIndex)
	{
		this.fontIndex = fontIndex;
	}

	public final int getAscent()
	{
		return ascent;
	}
	public final void setAscent(int value)
	{
		ascent = value;
	}
	public final int getDescent()
	{
		return descent;
	}
	public final void setDescent(int value)
	{
		descent = value;
	}
	public final int getLineGap()
	{
		return lineGap;
	}
	public final void setLineGap(int value)
	{
		lineGap = value;
	}
	/**
	 * Line spacing in font units: ascent + descent + line gap.
	 */
	public final int getLineSpacing()
	{
		return getAscent() + getDescent() + getLineGap();
	}

	public final int getAdvanceWidthMax()
	{
		return advanceWidthMax;
	}
	public final void setAdvanceWidthMax(int value)
	{
		advanceWidthMax = value;
	}
	public final void setMinLeftSideBearing(int value)
	{
		minLeftSideBearing = value;
	}
	public final void setXMaxExtent(int value)
	{
		xMaxExtent = value;
	}
	public final void setCaretSlopeRise(int value)
	{
		caretSlopeRise = value;
	}
	public final void setCaretSlopeRun(int value)
	{
		caretSlopeRun = value;
	}
	public final void setCaretOffset(int value)
	{
		caretOffset = value;
	}
	public final void setMinRightSideBearing(int minRightSideBearing)
	{
		this.minRightSideBearing = minRightSideBearing;
	}
	public final void setReserved1(int reserved1)
	{
		this.reserved1 = reserved1;
	}
	public final void setReserved2(int reserved2)
	{
		this.reserved2 = reserved2;
	}
	public final void setReserved3(int reserved3)
	{
		this.reserved3 = reserved3;
	}
	public final void setReserved4(int reserved4)
	{
		this.reserved4 = reserved4;
	}
	public final void setMetricDataFormat(int value)
	{
		metricDataFormat = value;
	}
	public final void setNumberOfHMetrics(int value)
	{
		numberOfHMetrics = value;
	}
	public final void setScaleFactor(float value)
	{
		scaleFactor = value;
	}

	/**
	 * Calls getName with ids 1, 2 and 4 and getDefaultName with id 6, and takes every id-1 name
	 * from getNames as the alias list. Running it again replaces all five fields.
	 */
	public final void readNames(NameTable nameTable)
	{
		familyName = nameTable.getName(1);
		fullName = nameTable.getName(2);
		postScriptName = nameTable.getName(4);
		copyrightNotice = nameTable.getDefaultName(6);
		aliases = nameTable.getNames(1);
	}

	/**
	 * readNames must have run first, because aliases is otherwise null and the loop would throw.
	 * The method stops at the first alias that PathValidator.matches accepts. It returns false for
	 * an empty alias list.
	 */
	public final boolean hasAlias(String family)
	{
		for (String alias : aliases )
		{
			if (PathValidator.matches(alias, family))
			{
				return true;
			}
		}

		return false;
	}

	public final void setCmapTable(CmapTable cmapTable)
	{
		this.cmapTable = cmapTable;
	}
	public final void setFixedPitch(boolean fixedPitch)
	{
		this.fixedPitch = fixedPitch;
	}
	public final boolean isBold()
	{
		return bold;
	}
	public final void setBold(boolean value)
	{
		bold = value;
	}
	public final void setItalic(boolean value)
	{
		italic = value;
	}
	public final void setOsTable(FontSource2 value)
	{
		osTable = value;
	}

	/**
	 * Returns the stored array itself, so changes made by a caller show up in this object and in
	 * every other reader.
	 */
	public final byte[] getData()
	{
		return data;
	}
	public final void setData(byte[] value)
	{
		data = value;
	}
	public final void setWeight(short weight)
	{
		this.weight = weight;
	}
}
