package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Holds slicer styles in insertion order, found by index or by case-insensitive name.
 */
class SlicerStyleCollection extends CollectionBase
{
	private WorksheetCollection worksheets;
	/**
	 * This is the name returned until setStyleName is called.
	 */
	private String styleName = "TimeSlicerStyleLight1";

	/// <summary>
	/// Creates a collection for the given worksheets.
	/// </summary>
	/// <param name="worksheets">A <see cref="T:WorksheetCollection"/> object.</param>
	SlicerStyleCollection(WorksheetCollection worksheets) { this.worksheets = worksheets; }

	/// <summary>
	/// Gets the worksheets which contains this <see cref="T:SlicerStyleCollection"/>.
	/// </summary>
	WorksheetCollection getWorksheets() { return worksheets; }

	/// <summary>
	/// Gets the slicer style name.
	/// </summary>
	String getStyleName() { return styleName; }

	void setStyleName(String value) { styleName = value; }
	/// <summary>
	/// Adds a slicer style to the collection.
	/// </summary>
	/// <param name="slicerStyle">The style to add.</param>
	/// <returns>Return the count of styles in the collection.</returns>
	int addStyle(SlicerStyle slicerStyle)
	{
		// Duplicates are not checked. The returned count minus one is the new style's index.
		ListUtil.add(InnerList, slicerStyle);
		return InnerList.size();
	}

	/// <summary>
	/// Gets a slicer style by specified index.
	/// </summary>
	/// <param name="index">The index.</param>
	/// <returns>Return a <see cref="T:SlicerStyle"/> object by specified index.</returns>
	public SlicerStyle getStyleAt(int index) { return (SlicerStyle)InnerList.get(index); }

	/// <summary>
	/// Finds a slicer style by specified style name, ignoring case.
	/// </summary>
	/// <param name="styleName">The style name.</param>
	/// <returns>Return the <see cref="T:SlicerStyle"/> object by the specified style name, or null if none matches.</returns>
	public SlicerStyle findStyle(String styleName)
	{
		// Both names are upper-cased with the default locale. A null argument or null style name
		// throws, and the first match wins.
		styleName = styleName.toUpperCase();
		for (int i = 0; i < InnerList.size(); i++)
		{
			SlicerStyle ss = getStyleAt(i);
			if (StringHelper.areEqual(ss.getName().toUpperCase(), styleName))
			{
				return ss;
			}
		}
		return null;
	}

	/**
	 * Codes 0 to 11 map to the twelve built-in factories, and any other code returns null. The new
	 * style is not added to this collection.
	 */
	SlicerStyle createBuiltInStyle(int styleType)
	{
		switch (styleType)
		{
			case 0:
				return BuiltInSlicerStyles.createStyle1(worksheets);
			case 1:
				return BuiltInSlicerStyles.createStyle2(worksheets);
			case 2:
				return BuiltInSlicerStyles.createStyle3(worksheets);
			case 3:
				return BuiltInSlicerStyles.createStyle4(worksheets);
			case 4:
				return BuiltInSlicerStyles.createStyle5(worksheets);
			case 5:
				return BuiltInSlicerStyles.createStyle6(worksheets);
			case 6:
				return BuiltInSlicerStyles.createStyle7(worksheets);
			case 7:
				return BuiltInSlicerStyles.createStyle8(worksheets);
			case 8:
				return BuiltInSlicerStyles.createStyle9(worksheets);
			case 9:
				return BuiltInSlicerStyles.createStyle10(worksheets);
			case 10:
				return BuiltInSlicerStyles.createStyle11(worksheets);
			case 11:
				return BuiltInSlicerStyles.createStyle12(worksheets);
			default:
				return null;
		}
	}

	@Override
	public Object get(int index)
	{
		return getStyleAt(index);
	}
}
