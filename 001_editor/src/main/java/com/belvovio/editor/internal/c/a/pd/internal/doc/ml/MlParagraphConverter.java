package com.belvovio.editor.internal.c.a.pd.internal.doc.ml;

import com.belvovio.editor.internal.c.a.pd.internal.document2.DocumentContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.records2.EntryGroup;
import com.belvovio.editor.internal.c.a.pd.internal.records2.FlaggedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records2.FontRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records2.ChildRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records2.FrameProperties;
import com.belvovio.editor.internal.c.a.pd.internal.records2.IndexTable;
import com.belvovio.editor.internal.foundation.rendering.ProgressEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MlParagraphConverter
{
	/**
	 @return Returns the docWriter.
	 */
	public OpenXmlDocumentWriter getXmlDocumentWriter()
	{
		return docWriter;
	}

	/**
	 @param value The docWriter to set.
	 */
	public void setXmlDocumentWriter(OpenXmlDocumentWriter value)
	{
		this.docWriter = value;
	}

	/// <summary>
	/// Document context;
	/// </summary>
	private DocumentContext doc;
	
	/// <summary>
	/// Document context;
	/// </summary>
	public DocumentContext getDocument()
	{
		return this.doc;
	}
	
	/// <summary>
	/// Document context;
	/// </summary>
	public void setDocument(DocumentContext value)
	{
		this.doc = value;
	}
	
	/// <summary>
	/// Sets the paragraph formatting used when the writer holds no PAPX entries.
	/// </summary>
	/// <param name="lastParaFrm"></param>
	public void setLastPapx(IndexTable lastParaFrm)
	{
		this.lastPapx = lastParaFrm;
	}
	
	private int textType = TextType.Text;
	
	private OpenXmlDocumentWriter docWriter;
	
	/// <summary>
	/// Number of text runs still to skip.
	/// </summary>
	private int skipCount = 0;
	
	/// <summary>
	/// Paragraph formatting used when the writer holds no PAPX entries. Set by caller.
	/// </summary>	
	private IndexTable lastPapx;
	
	/// <summary>
	/// Counter of section-ending paragraphs, passed to the paragraph properties.
	/// </summary>
	private int paragraphIndex = 0;
	
	/// <summary>
	/// Converts paragraph and appends it to root w:body element.
	/// </summary>		
	/// <param name="paragraph">A paragraph on which to perform the mapping.</param>
	public int addParagraph(Wp paragraph, int start, boolean buildLevel)
	{
		return addParagraph(paragraph, start, buildLevel, Integer.MAX_VALUE);
	}
	
	/// <summary>
	/// 	 Converts paragraph (with optional limit for nested documents)
	/// and appends it to root w:body element.
	/// </summary>
	/// <param name="paragraph">A paragraph on which to perform the mapping.</param>
	/// <param name="start">paragraph start position in CP</param>
	/// <param name="buildLevel">when set, marks with equal neighbouring CP values do not continue the paragraph</param>
	/// <param name="limit">Max position in CP.</param>
	/// <returns>End of paragraph position in CP.</returns>
	public int addParagraph(Wp paragraph, int start, boolean buildLevel, int limit)
	{
		int run_position = start;

		// Positions of mark characters that do not end the paragraph
		List<Integer> mark_chars = new ArrayList<Integer>();
		
		while (run_position < doc.getStream().length() && run_position < limit)
		{
			char ch = doc.getStream().charAt(run_position);
			if ((ch == '\r' || ch == '\u0007' || 
					(ch == '\f' && isEndOfSection(run_position - 1))))
			{
				if (run_position > 0)
				{
					// the paragraph continues when the neighbours share CP, or share PAPX and a page break follows
					if ((!buildLevel && doc.getStream().length() > run_position + 1 && 
							RuntimeTypes.valuesEqual(doc.getWriter().getCP(run_position - 1), doc.getWriter().getCP(run_position + 1))) ||
							(
									RuntimeTypes.valuesEqual(doc.getWriter().getPapx(run_position - 1), doc.getWriter().getPapx(run_position + 1)) && 
									doc.getStream().length() > run_position + 1 && doc.getStream().charAt(run_position + 1) == '\f'))
					{
						mark_chars.add(run_position);
					}
					else
						break;
				}
				else
					break;
				run_position++;
			}
			else
				run_position++;
		}
		
		if (run_position < doc.getStream().length() && run_position < limit)
		{
			if (doc.getStream().charAt(run_position) == '\f')
				return convertParagraphRange(paragraph, start, run_position + 1, isEndOfSection(run_position), mark_chars);

			run_position++;
		}
		
		return convertParagraphRange(paragraph, start, run_position, false, mark_chars);
	}
	
	/// <summary>
	/// Internal helper method - converts given paragraph range.
	/// </summary>
	/// <param name="paragraph">The paragraph.</param>
	/// <param name="start">The start CP.</param>
	/// <param name="end">The end CP.</param>
	/// <param name="buildLevel">if set to <c>true</c> the paragraph ends a section.</param>
	/// <param name="mark_chars">The mark_chars.</param>
	/// <returns>The end of paraghraph position in CP.</returns>
	protected int convertParagraphRange(Wp paragraph, int start, int end, boolean buildLevel, List<Integer> mark_chars)
	{
		paragraph.setPPr(new WpPr());
		
		// Get paragraph formatting options
		int pos = start;
		
		IndexTable pap = ((doc.getWriter().getPapxKeys().size() > 0) ? doc.getWriter().getPapx(pos) : lastPapx);
		
		// Get run properties
		EntryGroup[] g = doc.getReader().getRunProperties(pos, end);
		long[] offsets = doc.getReader().getRunOffsets(pos, end);
		
		
		EntryGroup initial_run = g[g.length - 1];

		if (buildLevel)
		{
			if (pap != null)
				paragraph.getPPr().accept(doc, pap.getEntries(), pap.getCount(), initial_run, doc.getSectionBreaks().getSectionBreak(end), paragraphIndex);
			paragraphIndex++;
		}
		else
		{
			if (pap != null)
				paragraph.getPPr().accept(doc, pap.getEntries(), pap.getCount(), initial_run, null, -1);
			
		}

		PropertyState state = new PropertyState();
		
		for (int j = 0; j < g.length; j++)
		{
			long g_start = offsets[j];
			long g_end = offsets[j + 1];
			// align with our start and end positions
			if (j == 0 && g_start < pos)
				g_start = pos;
			if (j == g.length - 1 && g_end > end)
				g_end = end;

			char[] contents = doc.getStream().readChars((int) g_start, (int) (g_end - g_start));

			if (!state.isEnabled()) // look for a field begin
			{
				state.setEnabled(isFieldBegin(contents, (int) g_start));
				if (state.isEnabled())
					state.setWidth((int) g_start);
			}
			else
			{
				state.setHidden(this.isFieldEnd(contents, (int) g_start));
				if (state.isHidden())
					state.setHeight((int) g_start);
			}

			boolean isEndOfTableRow = false;
			if (mark_chars.size() > 0)
			{
				if (mark_chars.get(0) == g_end - 1)
				{
					mark_chars.remove(0);
					isEndOfTableRow = true;
				}
			}

			addBookmarks(paragraph, pos, pos+contents.length);

			pos = addTextRun(paragraph, contents, g[j], pos, pap.getCount(), isEndOfTableRow, state);

			if (state.isHidden() && state.isEnabled())
				state = new PropertyState();
		}
		
		return end;
	}
	
	private boolean isFieldEnd(char[] contents, int g_start)
	{
		if ((contents.length == 0) || (contents[0] != 0X15) ) // field end
			return false;

		if (doc.getFields() == null || doc.getFields().getPositions().size() == 0)
			return false;

		int index = doc.getFields().getPositions().indexOf(new Long(g_start));

		FlaggedRecord field = (FlaggedRecord) doc.getFields().getRecords().get(index);
		
		if (field.getHeader().getType() == 21 &&  field.getFlag() == 140)
			return true;
		else
			return false;

	}

	private boolean isFieldBegin(char[] contents, int g_start)
	{
		if ((contents.length == 0) || (contents[0] != 0X13) ) // field begin
			return false;

		if (doc.getFields() == null || doc.getFields().getPositions().size() == 0)
			return false;
		
		int index = doc.getFields().getPositions().indexOf(new Long(g_start));

		FlaggedRecord field = (FlaggedRecord) doc.getFields().getRecords().get(index);

		if (field.getHeader().getType() == 19 && field.getFlag() == 88)
			return true;
		else
			return false;
	}

	private void addBookmarks(Wp paragraph, int pos, int j)
	{
		if (getDocument().getBookmarkMap().size() == 0)
			return;

		for (int i = pos; i <= j; i++)
		{
			Long key = new Long(i);
			if ((List) getDocument().getBookmarkMap().get(key) != null)
			{
				for (BookmarkExt bookmark : (List<BookmarkExt>) (List) getDocument().getBookmarkMap().get(key))
				{
					Wr bookmarkRun = new Wr();
					paragraph.getRs().add(bookmarkRun);
					switch (bookmark.BookmarkType)
					{
					case Start:
						bookmarkRun.setBookmarkStart(new BookmarkProperties());
						bookmarkRun.getBookmarkStart().setId(bookmark.BookmarkName);
						bookmarkRun.getBookmarkStart().setName(bookmark.BookmarkName);
						break;
					case End:
						bookmarkRun.setBookmarkEnd(new BookmarkEndProperties());
						bookmarkRun.getBookmarkEnd().setId(bookmark.BookmarkName);
						break;
					default:
						break;
					}
				}
			}
		}
		
	}

	/// <summary>
	/// Internal helper method. Adds the text run.
	/// </summary>
	/// <param name="paragraph">The paragraph run.</param>
	/// <param name="contents">The contents.</param>
	/// <param name="g">The g.</param>
	/// <param name="runPos">The pos.</param>
	/// <returns>Start of the next run in CP.</returns>
	protected int addTextRun(Wp paragraph, char[] contents, EntryGroup g, int runPos, int papx, boolean isEndOfTableRow, PropertyState state)
	{
		if (skipCount <= 0 && contents.length != 0)
		{
			Wr run = new Wr();
			paragraph.getRs().add(run);

			run.setRPr(new WrPr());
			run.getRPr().accept(doc, g.getItems(), false, papx);

			appendChars(run, contents, runPos, g, state);

			if (isEndOfTableRow && contents[contents.length - 1] == '\r')
			{
				Wr cursorRun = new Wr();
				paragraph.getRs().add(cursorRun);
				cursorRun.setRPr(new WrPr());
				cursorRun.getRPr().accept(doc, g.getItems(), false, papx);

				cursorRun.setCr(true);
			}

			return runPos + contents.length;
		}

		// skipped run
		skipCount -= 1;
		return runPos + contents.length;
	}
	
	
	private FontRecord getFont(short index)
	{
		return TypeHelper.cast(doc.getReader().getFontTable().fonts.getFonts().get(index), FontRecord.class);
	}
	
	private void readSymbolFont(EntryGroup g, String[] fontName, short[] charCode)
	{
		fontName[0] = "";
		charCode[0] = 0;
		for (ChildRecord cr : g.getItems())
		{
			if (cr.getHeader().getOpCode() != 27145) // SYMBOL FONT
				continue;
			
			short symbolFontInx = (short) BitConverter2.toInt32(cr.getData(), 0);
			short symbolCharCode = (short) BitConverter2.toInt32(cr.getData(), 2);
							
			fontName[0] = getFont(symbolFontInx).getFamilyName();
			charCode[0] = symbolCharCode;
			
			return;
		}				
	}
	
	private static boolean isSpecialRun(EntryGroup g)
	{
		for (ChildRecord cr : g.getItems())
		{
			switch (cr.getHeader().getOpCode())
			{
			case 2133: // special character flag
				return cr.getData()[0] == 1;
			case 27139:
			case 27154:
				return true;
			case 27145: // SYMBOL FONT
				return true;
			default:
				continue;
			}
		}		
		
		return false;
	}
	
	
	/// <summary>
	/// 	 Internal helper method. Appends the chars.
	/// </summary>
	/// <param name="run">The run.</param>
	/// <param name="contents">The contents.</param>
	/// <param name="runPos">The POS.</param>
	/// <param name="g">The g.</param>
	protected void appendChars(Wr run, char[] contents, int runPos, EntryGroup g, PropertyState state)
	{
		boolean specialRun = isSpecialRun(g);
		for (int i = 0; i < contents.length; i++)
		{
			char contentChar = contents[i];
			switch (contentChar)
			{
			case '\u0001':
				if (!specialRun)
				{
					appendChar(run, contentChar);
					break;
				}
				if (state.isEnabled()) // field end present
				{
					MarkupRule.convert(doc, run, g, docWriter);
					break;
				}
				// field end not present
				MlPictureConverter.convert(this.doc, run, g, docWriter);
				break;
			case '\u0002':
				if (!specialRun)
					appendChar(run, contentChar);
				break;
			case 0x5:
			case '\r':
				break;
			case '\b':
				if (!specialRun)
				{
					appendChar(run, contentChar);
				} 
				else
				{
					FrameProperties fl = doc.getSettings().frames.getFrame(runPos);
					if (fl == null)
						break;

					Object pic = doc.getSettings().pictures.getPicture(fl.getRawFlags());
					if (pic != null)
					{
						MlPictureConverter.convert(this.doc, fl, pic, run, docWriter);
					}	
				}
				break;

			case '\u000b':
				run.setBr(new Wbr());
				break;

			case '\f':
				// a page break unless it ends the section
				if (!isEndOfSection(runPos))
				{
					run.setBr(new Wbr());
					run.getBr().setType(Wbr.WbrType.Page);
				}
				if (doc.getRenderingContext() != null && doc.getRenderingContext().getProgressHandler() != null)
					doc.getRenderingContext().getProgressHandler().report(new ProgressEvent(1, 0, 1));
				break;

			case '\u000e':
				run.setBr(new Wbr());
				run.getBr().setType(Wbr.WbrType.Column);
				break;

			// field begin
			case 0x13:
				textType = TextType.Instr;
				if (state.isEnabled()) // field end present
				{
					run.setFldChar(new WfldChar());
					run.getFldChar().setFldCharType(WfldChar.WfldCharTypeProperty.Begin);
				}
				break;
			// field separator
			case 0x14:
				run.setFldChar(new WfldChar());
				run.getFldChar().setFldCharType(WfldChar.WfldCharTypeProperty.Separate);
				textType = TextType.Text;
				break;
			// field end
			case 0x15:
				run.setFldChar(new WfldChar());
				run.getFldChar().setFldCharType(WfldChar.WfldCharTypeProperty.End);
				textType = TextType.Text;
				break;

			case '(': // Symbol from font
				if (specialRun)
				{
					String[] fontName = {null};
					short[] charCode = {0};
					readSymbolFont(g, fontName, charCode);
					
					String specialSymFont = fontName[0];
					char specialSymCode = (char)charCode[0];
					
					run.setSym(new Wsym());
					run.getSym().setFont(specialSymFont);
					run.getSym().setC(new WshortHexNumberType((short)specialSymCode));				
				}
				else
					appendChar(run, contentChar);
				break;
			default:
				if ((contentChar > 0x1F && contentChar != 0xFFFF) || contentChar == 9)
					appendChar(run, contentChar);
				break;
			}
			runPos += 1;
		}
	}

	private void appendChar(Wr run, char ch)
	{
		switch (textType)
		{
			case TextType.Text:
				if (run.getT() == null)
					run.setT(new Wt());
				
				run.getT().setVal(StringUtil.concat(run.getT().getVal(), ch));
				break;
			case TextType.Instr:
				run.setInstrText(StringUtil.concat(run.getInstrText(), ch));
				break;
			case TextType.Del:
				run.setDelText(StringUtil.concat(run.getDelText(), ch));
				break;
			case TextType.DelInstr:
				run.setDelInstrText(StringUtil.concat(run.getDelInstrText(), ch));
				break;
		}
	}
	
	/// <summary>
	/// 	 Kind of text that appended characters go to.
	/// </summary>
	public static final class TextType extends EnumBase
	{
		private TextType() { }

		public static final int Text = 0;

		/// <summary>
		/// 			 Instruction,
		/// </summary>
		public static final int Instr = 1;
		public static final int Del = 2;
		public static final int DelInstr = 3;

		
		static
		{
			EnumBase.register(new EnumBase.EnumRegistration(TextType.class, Integer.class)
			{
				{
					addValue("Text", (long) Text);
					addValue("Instr", (long) Instr);
					addValue("Del", (long) Del);
					addValue("DelInstr", (long) DelInstr);
				}
			});
		}
	}

	/// <summary>
	/// 	 Determines whether specified position is a section end.
	/// </summary>
	/// <param name="pos">Position to check</param>
	/// <returns>True if the specified position is an end of section.</returns>
	protected boolean isEndOfSection(int pos)
	{
		pos = pos+1;
		for (int i = 0; i < doc.getSectionBreaks().getPositions().size(); i++)
		{
			if (((Long) doc.getSectionBreaks().getPositions().get(i)).longValue() == pos)
				return true;
		}
		
		return false;
	}
	
}
