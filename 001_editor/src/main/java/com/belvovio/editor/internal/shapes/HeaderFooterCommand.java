package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shapes.common.system.ValueConverter;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.c.Color;

public class HeaderFooterCommand
{
	/// <summary>
	/// Header/Footer command type.
	/// </summary>
	private int type;

	/*package*/ Font font;

	/// <summary>
	/// The text of the command.
	/// </summary>
	private String text;

	/// <summary>
	/// Get the type of the command.
	/// </summary>
	public int getType()
	{
		return type;
	}

	/// <summary>
	/// Get the font of the command.
	/// </summary>
	public Font getFont()
	{
		return font;
	}

	/// <summary>
	/// Get the text of the command.
	/// </summary>
	public String getText()
	{
		return text;
	}

	/// <summary>
	/// Constructor of the class.
	/// </summary>
	/// <param name="type">Type of the command</param>
	HeaderFooterCommand(int type, Font font, String text)
	{
		// Type codes as produced by parseChars are: 0 text, 1 page number, 2 page count, 3 date, 4
		// time, 5 sheet name, 6 file name, 7 file path, 8 picture. The font is null for text that
		// comes before any font code.
		this.type = type;
		this.font = font;
		this.text = text;
	}

	/// <summary>
	/// To parse a header/footer string.
	/// </summary>
	/// <param name = "wb">The workbook</param>
	/// <param name = "headerFooterString">The header/footer string to parse.</param>
	/// <returns>The result commands in the header/footer string.</returns>
	static ArrayList parse(Workbook wb, String headerFooterString)
	{
		// Null or empty input gives null, not an empty list.
		if(StringHelper.isNullOrEmpty(headerFooterString))
			return null;

		return parseChars(wb, headerFooterString.toCharArray(), 0);
	}

	static ArrayList parseChars(Workbook wb, char[] cs, int start)
	{
		// This splits the string into text runs and field commands at '&' codes. nbegin marks
		// where the pending literal text starts.
		Font curfont = null;
		int begin = start;
		int nbegin = begin;
		int i = start;
		// fontInUse is cleared by any plain character and by field codes, so font codes only
		// accumulate while they follow each other directly.
		boolean fontInUse = false;
		int nameStart = 0;
		boolean changesFont = false;
		boolean knownCode = true;

		ArrayList ret = new ArrayList();

		while(i < cs.length)
		{
			if(cs[i] == 0x26 /*'&'*/)
			{
				// A trailing '&' with nothing after it is kept as text.
				if(i + 1 < cs.length)
				{
					switch(cs[i + 1])
					{
						case 0x22 /*'"'*/: // - Font name (double quotes)
						case '1': // - Font size
						case '2':
						case '3':
						case '4':
						case '5':
						case '6':
						case '7':
						case '8':
						case '9':
						case 'B': // - Bold
						case 'E': // - Double-underline
						case 'I': // - Italic
						case 'K': // - Color of text
						case 'S': // - Strikethrough
						case 'U': // - Single-underline
						case 'X': // - Superscript
						case 'Y': // - Subscript
							changesFont = true;
							knownCode = true;
							i++;
							break;
						case 0x26 /*'&'*/: // - Use single &
						case 'A': // - Name of sheet
						case 'D': // - Date
						case 'F': // - Name of workbook
						case 'G': // - Picture
						case 'N': // - Page count
						case 'P': // - Page number
						case 'T': // - Time
						case 'Z': // - File path
							changesFont = false;
							knownCode = true;
							fontInUse = false;
							i++;
							break;
						default: // - Unknown
							changesFont = false;
							knownCode = false;
							fontInUse = false;
							i++;
							break;
					}

					if(!knownCode)
					{
						// An unknown code is dropped only when text precedes it. Otherwise the '&'
						// and its letter stay in the next text run.
						if(i - 1 > nbegin)
						{
							ListUtil.add(ret, new HeaderFooterCommand(0, curfont, new String(cs, nbegin, i - 1 - nbegin)));
							i++;
							nbegin = i;
						}
					}
					else
					{
						if(i - 1 > nbegin)
							ListUtil.add(ret, new HeaderFooterCommand(0, curfont, new String(cs, nbegin, i - 1 - nbegin)));

						if(changesFont)
						{
							// A fresh copy of the default font is made instead of changing
							// curfont, because earlier commands hold curfont. So "&Bbold &Iitalic"
							// gives an italic run that is not bold.
							if(curfont == null)
							{
								curfont = new Font(wb.getWorksheets(), null, false);
								curfont.copyFrom(wb.getWorksheets().getDefaultFont(), null);
							}
							else if(!fontInUse)
							{
								curfont = new Font(wb.getWorksheets(), null, false);
								curfont.copyFrom(wb.getWorksheets().getDefaultFont(), null);
							}

							fontInUse = true;
						}

						switch(cs[i])
						{
							case '"':
								i++;
								nameStart = i;
								// The name runs up to the closing quote. Text after a comma is
								// read as styles, as in "Arial,Bold Italic".
								while((i < cs.length) && (cs[i] != '"'))
									i++;

								if(i - nameStart >= 0)
								{
									String fontnamestr = new String(cs, nameStart, i - nameStart);
									setFontNames(curfont, fontnamestr);
								}
								break;

							case '&':
								break;

							case 'A': // - The name of the sheet is inserted.
								ListUtil.add(ret, new HeaderFooterCommand(5, curfont, null));
								break;

							case 'B': // - The font is made bold.
								curfont.setBold(true);
								break;

							case 'D': // - The date is inserted.
								ListUtil.add(ret, new HeaderFooterCommand(3, curfont, null));
								break;

							case 'E': // - Double-underlining.
								curfont.setUnderline(2);
								break;

							case 'F': // - The file name is inserted.
								ListUtil.add(ret, new HeaderFooterCommand(6, curfont, null));
								break;

							case 'G': // - A picture script is inserted.
								ListUtil.add(ret, new HeaderFooterCommand(8, curfont, null));
								break;

							case 'I': // - The font is made italic.
								curfont.setItalic(true);
								break;

							case 'K': // - The font is changed into the specified RGB color.
								// Six characters must follow K, read as red, green and blue pairs.
								// A parse failure is ignored but the six characters are still
								// skipped, while too few characters throw.
								if(i + 6 < cs.length)
								{
									try
									{
										int r = ValueConverter.parseInt(new String(cs, i + 1, 2), 515);
										int g = ValueConverter.parseInt(new String(cs, i + 3, 2), 515);
										int b = ValueConverter.parseInt(new String(cs, i + 5, 2), 515);
										curfont.setColor(Color.fromArgb(r, g, b));
									}
									catch(Exception ex)
									{
									}

									i += 6;
								}
								else
								{
									throw new CellsException(6, "Invalid font color of the page header/footer");
								}
								break;

							case 'N': // - The total number of pages is inserted.
								ListUtil.add(ret, new HeaderFooterCommand(2, curfont, null));
								break;

							case 'P': // - The current page number is inserted.
								ListUtil.add(ret, new HeaderFooterCommand(1, curfont, null));
								break;

							case 'S': // - A strikethrough is set.
								curfont.setStrikeout(true);
								break;

							case 'T': // - The time is inserted.
								ListUtil.add(ret, new HeaderFooterCommand(4, curfont, null));
								break;

							case 'U': // - Single-underlining.
								curfont.setUnderline(1);
								break;

							case 'X': // - The following text is superscripted.
								curfont.setSuperscript(true);
								break;

							case 'Y': // - The following text is subscripted.
								curfont.setSubscript(true);
								break;

							case 'Z': // - The file path is inserted.
								ListUtil.add(ret, new HeaderFooterCommand(7, curfont, null));
								break;

							default:
								// All consecutive digits form the size, so "&12" gives 12. i steps
								// back to the last digit for the index updates below.
								int j = i;
								i++;
								while((i < cs.length) && Character.isDigit(cs[i]))
									i++;

								int size = ValueConverter.parseInt(new String(cs, j, i - j));
								curfont.setSize(size);
								i--;
								break;
						}

						// After "&&", text resumes at the second '&', so one literal '&' survives.
						if(cs[i] != 0x26 /*'&'*/)
							nbegin = i + 1;
						else
							nbegin = i;
					}
				}
			}
			else
			{
				fontInUse = false;
			}

			i++;
		}

		// Leftover text becomes a final text command. Input with no codes yields a single run with
		// a null font.
		if((i > nbegin) && (nbegin < cs.length))
			ListUtil.add(ret, new HeaderFooterCommand(0, curfont, new String(cs, nbegin, i - nbegin)));

		return ret;
	}

	private static void setFontNames(Font font, String fontnamestr)
	{
		// Only the first comma separates the name from the styles, and the styles are separated by
		// spaces.
		int i = fontnamestr.indexOf(',');
		if(i == -1)
		{
			font.applyName(fontnamestr, false, 0);
			return;
		}

		font.applyName(fontnamestr.substring(0, 0 + i), false, 0);

		String[] ss = StringHelper.split(fontnamestr.substring(i + 1), ' ');
		for(int k = 0; k < ss.length; k++)
			FontStyleParser.applyStyle(font, ss[k]);
	}
}
