/*
 * Lists the entries of one directory and turns each font file there into FontInfo2 results,
 * choosing a parser by file extension. OTF and TTF files go to FontParser, TTC collections to
 * FontCollectionParser, and PFA and PFB files to FontParser2, while other extensions are skipped.
 * Whether a failure on one file is skipped or stops the whole scan depends on the current
 * ParseSettings mode.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/** 
 Represents parser for the font files found at a path.
*/
public class FontFileParser implements ChildProvider
{
	/**
	 * Passed to Directory.getFiles, so it is read as a directory path even though the constructor
	 * parameter is called filename.
	 */
	private String source;
	
	public FontFileParser(String filename)
	{
		this.source = filename;
	}
	
	@Override
	public final FontInfo2[] getChildren()
	{
		try
		{
			String[] files = Directory.getFiles(source);
			// An empty directory gives an empty array, not null.
			if (files.length < 1)
			{
				return new FontInfo2[]{};
			}
			
			ArrayList children = new ArrayList(files.length);
			for (int i = 0; i < files.length; i++)
			{
				try
				{
					String ext = StringHelper.EMPTY;
					// The extension starts after the first dot in the string, not the last, so
					// "a.b.ttf" gives "b.ttf" and matches no parser; a name ending in a dot keeps
					// the empty extension.
					int dotPos = StringHelper.indexOf(files[i], '.');
					if (dotPos < (files[i].length() - 1))
					{
						// The third argument is the number of characters after the dot: for
						// "x.otf", dotPos 1 and length 5 give 5 - 1 - 1 = 3 characters, "otf".
						ext = StringHelper.substring(files[i], dotPos + 1, files[i].length() - dotPos - 1);
					}
					
					// The comparison ignores case, so "TTF" and "ttf" both select FontParser; a
					// null parse result is dropped rather than added.
					if (StringHelper.compareIgnoreCase(ext, FontFileExtensions.otfExtension(), true) == 0 ||
						StringHelper.compareIgnoreCase(ext, FontFileExtensions.ttfExtension(), true) == 0)
					{
						NameObject o = new NameObject(files[i]);
						FontInfo2 child = new FontParser().parse(o);
						if (child != null)
						{
							children.addItem(child);
						}
					}
					else if (StringHelper.compareIgnoreCase(ext, FontFileExtensions.ttcExtension(), true) == 0)
					{
						// Every font inside a collection is added separately, in the order the
						// collection parser returns them.
						FontInfo2[] ttcChildren = new FontCollectionParser(files[i]).getChildren();
						for (FontInfo2 ttcChild : ttcChildren)
						{
							children.addItem(ttcChild);
						}
					}
					else if (StringHelper.compareIgnoreCase(ext, FontFileExtensions2.getPfaExtension(), true) == 0 ||
						StringHelper.compareIgnoreCase(ext, FontFileExtensions2.getPfbExtension(), true) == 0)
					{
						NameObject o = new NameObject(files[i]);
						FontInfo2 child = new FontParser2().parse(o);
						if (child != null)
						{
							children.addItem(child);
						}
					}
				}
				catch (RuntimeException ex)
				{
					// Only mode 1 swallows a failed file and moves on; in any other mode the
					// exception escapes the loop and is wrapped by the outer handler.
					if (ParseSettings.getCurrent().getMode() != 1)
					{
						throw ex;
					}
				}
			}
			// The result keeps directory listing order, with collection members in place of their
			// file.
			return TypeHelper.coerce(children.toArray(TypeHelper.getTypeInfo(FontInfo2.class)), FontInfo2[].class);
		}
		catch (FontOperationException fex)
		{
			// A FontOperationException passes through unchanged, so it is not wrapped a second
			// time by the handler below.
			throw fex;
		}
		catch (RuntimeException ex)
		{
			throw new FontOperationException("Unexpected font parsing exception", ex);
		}
	}
}
