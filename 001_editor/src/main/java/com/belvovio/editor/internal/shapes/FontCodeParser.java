/*
 * Reads one font code from the front of a header/footer macro string and applies it to the owner's
 * font. The string comes in and goes back out through pMacro[0]. Index 0 is the '&', and the next
 * character picks the code. After the change, the consumed characters are cut off so the caller
 * sees only the remaining text. Every path then returns the owner to its default state and reports
 * 1.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.cells.engine.core.system.base.ValueConverter;
import com.belvovio.editor.internal.c.a.c.Color;

 class FontCodeParser extends ParserBase
{
	public FontCodeParser(HeaderFooterParser owner)
	{
		this.owner = owner;
	}

	@Override
	public int parse(String[] pMacro)
    {
		int offset = 1;//skip '&'

		String fontName;

		switch (pMacro[0].charAt(offset))
        {
			case '"':
				int i;
				// Scans to the closing quote. For "&\"Arial\"xyz", offset becomes 2 and i stops at
				// 7, so the name is "Arial" and the text left is "xyz".
				for (i = ++offset; i < pMacro[0].length(); i++)
				{
					if (pMacro[0].charAt(i) == '"')
						break;
				}

				if (i - offset >= 0)
				{
					fontName = pMacro[0].substring(offset, offset+(i - offset));
					owner.setFontName(fontName);
				}
				// continue after the closing quote
				offset = i;
				break;
				//Bold
			case 'B':
				// Each letter code flips the matching setting, so a repeated code turns it back
				// off.
				if (owner.font.isBold())
				    owner.font.setBold(false);
				else
					owner.font.setBold(true);
				break;
				//Italic
			case 'I':
                if (owner.font.isItalic())
                    owner.font.setItalic(false);
                else
                    owner.font.setItalic(true);
                break;
			case 'X':
                if (owner.font.isSuperscript())
                    owner.font.setSuperscript(false);
                else
                    owner.font.setSuperscript(true);
                break;
			case 'Y':
                if (owner.font.isSubscript())
                    owner.font.setSubscript(false);
                else
                    owner.font.setSubscript(true);
                break;
			case 'S':
                if (owner.font.isStrikeout())
                	owner.font.setStrikeout(false);
                else
                	owner.font.setStrikeout(true);
                break;
			case 'U':
                // U and E share one underline value: U toggles 1 and E toggles 2, and either one
                // replaces the other instead of switching it off.
                if (owner.font.getUnderline()  == 1)
                	owner.font.setUnderline(0);
                else
                	owner.font.setUnderline(1);
                break;
			case 'E':
                if (owner.font.getUnderline() == 2)
                	owner.font.setUnderline(0);
                else
                	owner.font.setUnderline(2);
                break;
			case 'K':
				// The colour needs six characters after the K, so the whole string must be at
				// least 8 long.
				if (offset + 6 >= pMacro[0].length ())
					throw new CellsException(6, "Invalid font color of the page header/footer");

				try
				{
					// A sign at the third character after K selects two characters of tint
					// followed by four characters of signed luminance divided by 100. For example,
					// "&K01+050" gives tint 1 and luminance 0.5. Otherwise the six characters are
					// read in pairs as red, green and blue.
					if (pMacro[0].charAt(offset + 3) == '+' || pMacro[0].charAt(offset + 3) == '-')
					{
                        int tint = ValueConverter.parseInt(pMacro[0].substring(offset + 1, offset + 1 + 2));
                        double luminance = ValueConverter.parseInt(pMacro[0].substring(offset + 3, offset + 3 + 4)) / 100f;

                        ColorValue2 color = new ColorValue2(false);
                        color.setValue(4, tint);
                        color.setTint(luminance);

                        owner.font.setColorValue(color);
					}
					else
					{
						int r = ValueConverter.parseInt(pMacro[0].substring(offset + 1, offset + 1 + 2), 515);
						int g = ValueConverter.parseInt(pMacro[0].substring(offset + 3, offset + 3 + 2), 515);
						int b = ValueConverter.parseInt(pMacro[0].substring(offset + 5, offset + 5 + 2), 515);

                        owner.font.setColor(Color.fromArgb(r, g, b));
					}
				}
				catch (Exception e)
				{
					// Any parse failure falls back to black instead of aborting the header.
					owner.font.setColor(Color.fromArgb(0, 0, 0));
				}

				// Counts the six colour characters, so the trim below drops the K and all of them.
				offset += 6;

				break;
			default:

				int j = offset;

				// A run of digits is read as the font size. For "&12abc", j stops at 4 and the
				// size is 12; offset becomes 3, so "abc" is left. With no digits, only the
				// character after '&' is dropped.
				for (; j < pMacro[0].length(); j++)
				{
					char c = pMacro[0].charAt(j);

					if (!Character.isDigit(c))
						break;
				}

				if (j > offset)
				{
					String data = pMacro[0].substring(offset, offset+(j - offset));
					owner.font.setSize(ValueConverter.parseInt(data));

					offset = j - 1;
				}

				break;
		}

		pMacro[0] = pMacro[0].substring(offset + 1);
		owner.state = owner.defaultState;

		return 1;
	}

}
