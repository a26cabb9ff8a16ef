/*
 * Builds the workbook's list of differential styles and gives each conditional-formatting style an
 * index into it, reusing an equal entry where it can.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Represents global differential formatting records in Excel File Format.
 * 
 */
public class DxfCollection extends CollectionBase
{
	private WorksheetCollection worksheets;

	DxfCollection(WorksheetCollection worksheets)
	{
		this.worksheets = worksheets;
	}

	void registerStyles()
	{
		for (Worksheet sheet : (Iterable<Worksheet>)worksheets)
		{
			// Sheets whose conditional-formatting field is null are skipped.
			if (sheet.conditionalFormattingCollection != null)
			{
				for (int i = 0; i < sheet.getConditionalFormattings().getCount(); i++)
				{
					FormatConditionCollection formatConditionCollection = sheet.getConditionalFormattings().get(i);
					for (int j = 0; j < formatConditionCollection.getCount(); j++)
					{
						FormatCondition condition = formatConditionCollection.get(j);
						if (condition.style != null)
						{
							condition.setDxfIndex(findOrAddStyle(condition.style));
						}
					}
				}
			}
		}
	}

	int findOrAddStyle(Style style)
	{
		// Matching is tried only for styles that belong to this workbook's worksheets; a style
		// from elsewhere is always copied, even if an equal entry exists.
		if (style.getWorksheets() == worksheets)
		{
			int i = InnerList.size() - 1;
			while (i >= 0)
			{
				Style dxfStyle = get(i);
				if (style == dxfStyle || (style.styleFlags == dxfStyle.styleFlags) && style.isSameFormat(dxfStyle))
				{
					return (int)i;
				}
				
				i--;
			}
		}

		//Create a new Style for the specific workbook
		Style dxfStyle2 = new Style(worksheets);
		// With three entries and no match, the copy is appended and 3 is returned.
		dxfStyle2.copyFrom(style, null);
		ListUtil.add(InnerList, dxfStyle2);
		return InnerList.size() - 1;
	}

	int addStyle(Style style)
	{
		// Appends without looking for an equal entry, unlike findOrAddStyle.
		ListUtil.add(InnerList, style);
		return getCount() - 1;

	}

	@Override
	public Style get(int index)
	{
		return (Style)InnerList.get(index);
	}
}
