/*
 * Finds or registers a font in the workbook's shared font collection and returns the value its
 * caller uses as the font's index.
 */
package com.belvovio.editor.internal.shapes;

class FontIndexResolver
{
	static int getDefaultFontIndex(ItemInfo itemInfo, WorksheetCollection sheets)
	{
		// textData selects between a plain Font and a TextOptions font; either one is fixed at 10
		// points and attached to the item.
		Font defaultFont = itemInfo.textData == null ? new Font(sheets, null, false, true) : new TextOptions(sheets, null);
		defaultFont.setPointSize(10.0);
		itemInfo.setFont(defaultFont);
		return indexOfFont(defaultFont, sheets);
	}

	static int indexOfFont(Font font, WorksheetCollection sheets)
	{
		FontCollection2 fonts = sheets.getFonts();
		// The first font that isSameAs matches returns its own stored index, so nothing is added
		// to the collection.
		for (int i = 0; i < fonts.getCount(); i++)
		{
			Font item = fonts.getFont(i);
			if (font.isSameAs(item)) return item.getFontIndex();
		}

		// Once more than three fonts exist, index 4 is skipped
		if (fonts.getCount() > 3) font.setFontIndex(fonts.getCount() + 1);
		else font.setFontIndex(fonts.getCount());

		fonts.addFont(font);

		// A new font returns the collection's count after adding it.
		return fonts.getCount();
	}
}
