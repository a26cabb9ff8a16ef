/*
 * Decides whether a table needs borders. For load formats 10 and 11 it checks the first row's
 * table style and its style-option bits. Any other format always needs borders.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class TableInfo
{
	private int tableIndex;
	private int depth;
	private boolean needsBorders = false;

	TableInfo(Document document, Table table)
	{
		if ((document.getOriginalLoadFormat() == 10) || (document.getOriginalLoadFormat() == 11))
		{
			// The table must have at least one row.
			TableProperties tableProps = table.getRows().get(0).getTableAttributes();

			TableStyle tableStyle = MapUtil.cast(document.getStyles().getStyleById(tableProps.getStyleId(), false), TableStyle.class);
			if (tableStyle != null)
			{
				this.needsBorders |= FontNameTable.usesUnknownFont(tableStyle);
			}

			int x = tableProps.getStyleOptions();
			// This adds true unless both 0x200 and 0x400 are set: options 0x600 add false, while
			// 0x200 alone adds true.
			this.needsBorders |= ((x & 0x200) == 0) || ((x & 0x400) == 0);
		}
		else
		{
			this.needsBorders = true;
		}
		this.tableIndex = table.getHeaderRowWidth();
		this.depth = 0;
	}

	final int getTableIndex()
	{
		return this.tableIndex;
	}

	final boolean getNeedsBorders()
	{
		return this.needsBorders;
	}
}
