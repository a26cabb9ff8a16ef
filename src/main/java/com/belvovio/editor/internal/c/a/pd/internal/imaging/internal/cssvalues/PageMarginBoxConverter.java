/*
 * Converts PageMarginBox values to and from the sixteen page-margin box names, which keep their
 * leading @ sign in the text. format returns the name for codes 0 to 15 from value(). tryParse
 * passes the string through StringUtils.normalize, finds its index in the keyword table and stores
 * the matching constant in out_value1[0]. The table, both switches and the constants line up by
 * position, so all of them must change together.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.PageMarginBox;

class PageMarginBoxConverter extends KeywordConverter<PageMarginBox>
{
	private static final KeywordTable keywords = new KeywordTable(
		"@top-left-corner",
		"@top-left",
		"@top-center",
		"@top-right",
		"@top-right-corner",
		"@bottom-left-corner",
		"@bottom-left",
		"@bottom-center",
		"@bottom-right",
		"@bottom-right-corner",
		"@left-top",
		"@left-middle",
		"@left-bottom",
		"@right-top",
		"@right-middle",
		"@right-bottom"
		);

	@Override
	public String format(PageMarginBox value)
	{
		switch (value.value())
		{
		case 0:
			return "@top-left-corner";
		case 1:
			return "@top-left";
		case 2:
			return "@top-center";
		case 3:
			return "@top-right";
		case 4:
			return "@top-right-corner";
		case 5:
			return "@bottom-left-corner";
		case 6:
			return "@bottom-left";
		case 7:
			return "@bottom-center";
		case 8:
			return "@bottom-right";
		case 9:
			return "@bottom-right-corner";
		case 10:
			return "@left-top";
		case 11:
			return "@left-middle";
		case 12:
			return "@left-bottom";
		case 13:
			return "@right-top";
		case 14:
			return "@right-middle";
		case 15:
			return "@right-bottom";
		}
		// Any code outside 0 to 15 has no name and throws.
		throw new ArgumentException("value");
	}

	@Override
	public boolean tryParse(String str, PageMarginBox[] out_value1)
	{
		switch (keywords.indexOf(StringUtils.normalize(str)))
		{
		case 0:
			out_value1[0] = PageMarginBox.TOP_LEFT_CORNER;
			return true;
		case 1:
			out_value1[0] = PageMarginBox.TOP_LEFT;
			return true;
		case 2:
			out_value1[0] = PageMarginBox.TOP_CENTER;
			return true;
		case 3:
			out_value1[0] = PageMarginBox.TOP_RIGHT;
			return true;
		case 4:
			out_value1[0] = PageMarginBox.TOP_RIGHT_CORNER;
			return true;
		case 5:
			out_value1[0] = PageMarginBox.BOTTOM_LEFT_CORNER;
			return true;
		case 6:
			out_value1[0] = PageMarginBox.BOTTOM_LEFT;
			return true;
		case 7:
			out_value1[0] = PageMarginBox.BOTTOM_CENTER;
			return true;
		case 8:
			out_value1[0] = PageMarginBox.BOTTOM_RIGHT;
			return true;
		case 9:
			out_value1[0] = PageMarginBox.BOTTOM_RIGHT_CORNER;
			return true;
		case 10:
			out_value1[0] = PageMarginBox.LEFT_TOP;
			return true;
		case 11:
			out_value1[0] = PageMarginBox.LEFT_MIDDLE;
			return true;
		case 12:
			out_value1[0] = PageMarginBox.LEFT_BOTTOM;
			return true;
		case 13:
			out_value1[0] = PageMarginBox.RIGHT_TOP;
			return true;
		case 14:
			out_value1[0] = PageMarginBox.RIGHT_MIDDLE;
			return true;
		case 15:
			out_value1[0] = PageMarginBox.RIGHT_BOTTOM;
			return true;
		// Text not found in the table returns false, with out_value1 left unwritten.
		default:
			return false;
		}
	}
}
