/*
 * Writes one section's properties as RTF control words through the owner context's writer, keyed
 * by integer attribute codes. writeSection is the entry point and routes through
 * writeSectionProps. That step may merge cached page-margin defaults taken from the document's
 * first section, then calls emitProperties, which emits one keyword per key and keeps per-section
 * state in three fields reset at each call. When the section carries revision attributes, a
 * cleaned copy is written first. The original is then written again, without \sectd, inside an
 * \*\oldsprops group preceded by author and date words.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class RtfSectionWriter 
{
		
	/**
	 * A copy with revision attributes cleared is written first, so the current output carries no
	 * revision data; the untouched original goes to writeRevision, which needs its revision
	 * context.
	 */
	final void writeSection(SectionProperties props) throws Exception
	{
		
		if (props.hasRevisionAttrs())
		{
			SectionProperties source = props;
			props = (SectionProperties)props.deepCopy();
			props.clearRevisionAttrs();
			writeSectionProps(props, true);
			writeRevision(source);
		}
		else
			writeSectionProps(props, true);
	}
	
	/**
	 * Emits the cached page-margin defaults as value keywords named by pageMarginToKeyword, and
	 * only when the save options export defaults; otherwise it writes nothing.
	 */
	final void writeSectionDefaults() throws Exception
	{
		if (!this.owner.getSaveOptions().isExportDefaults())
			return;

		SectionProperties props = getDefaults();

		for (int i = 0; i < props.getCount(); i++)
		{
			int key = props.getKey(i);

			String name = RtfKeywordTables2.pageMarginToKeyword(key);
			this.owner.getWriter().writeControlValue(name, MapUtil.toIntValue(props.getValue(i)));
		}
	}
	
	/**
	 * With export of defaults on, props is swapped for a merged copy before emission; writeStart
	 * decides whether \sectd opens the output and is false only for the old-properties group
	 * written by writeRevision.
	 */
	private void writeSectionProps(SectionProperties props, boolean writeStart) throws Exception
	{
		if (this.owner.getSaveOptions().isExportDefaults())
			props = mergeWithDefaults(props);
		emitProperties(props, writeStart);
	}	
	
	/**
	 * Filled lazily by loadDefaults on first use and then reused for every later section this
	 * writer handles.
	 */
	private SectionProperties cachedDefaults;
	
	private SectionProperties getDefaults()
	{
		if (this.cachedDefaults == null)
			loadDefaults();
		return this.cachedDefaults;
	}
	
	/**
	 * Collects only the keys of the first section's properties that isPageMarginCode accepts, so
	 * the defaults come from that section whichever section is being written.
	 */
	private void loadDefaults()
	{
		this.cachedDefaults = new SectionProperties();
		SectionProperties props = this.owner.getDocument().getFirstSection().getSectionProperties();
		for (int i = 0; i < props.getCount(); i++)
		{
			int key = props.getKey(i);
			if (RtfKeywordTables2.isPageMarginCode(key))
				this.cachedDefaults.put(key, props.get(key));
		}
	}	
	
	/**
	 * Merges the defaults into a deep copy, hands that copy to replaceWith on the caller's object,
	 * and returns the copy for emission.
	 */
	private SectionProperties mergeWithDefaults(SectionProperties props)
	{
		SectionProperties source = props;
		props = (SectionProperties)props.deepCopy();
		props.mergeFrom(getDefaults());
		source.replaceWith(props);
		return props;		
	}	
	
	private void emitProperties(SectionProperties props, boolean writeStart) throws Exception
	{
		if (writeStart)
			this.owner.getWriter().writeText("\\sectd");

		// These fields are reset because one writer instance persists across sections and their
		// values are only settled after the whole key loop.
		this.suppressColumns = false;
		this.borderFlags = 0;
		this.rightToLeft = false;
		// Output order follows the key order of props; a key not listed in the switch is skipped
		// without output.
		for (int i = 0; i < props.getCount(); i++)
		{
			int key = props.getKey(i);
			Object value = props.getValue(i);

			switch (key)
			{
				case 2010:
					this.owner.getWriter().writeText(RtfKeywordTables2.pageNumberFormatToKeyword((int)value));
					break;
				case 2020:
					this.owner.getWriter().writeText(RtfKeywordTables2.pageNumberHyphenationToKeyword((int)value));
					break;
				case 2030:
					this.owner.getWriter().writeText(RtfKeywordTables2.sectionBreakToKeyword((int)value));
					break;
				case 2040:
					this.owner.getWriter().writeIfFlag("\\titlepg", (boolean)value);
					break;
				case 2050:		
					this.owner.getWriter().writeIfFlag("\\pgnrestart", (boolean)value);
					break;
				case 2060:
					this.owner.getWriter().writeIfFlag("\\linebetcol", (boolean)value);
					break;
				case 2070:
					this.owner.getWriter().writeControlValue("\\binfsxn", MapUtil.toIntValue(value));
					break;
				case 2080:
					this.owner.getWriter().writeControlValue("\\binsxn", MapUtil.toIntValue(value));
					break;  
				case 2090:
					this.owner.getWriter().writeControlValue("\\psz", (int)value);
					break;
				case 2100:
					// The flag keyword is written when the value is false, the inverse of the
					// other flag cases.
					this.owner.getWriter().writeIfFlag("\\endnhere", !(boolean)value);
					break;
				case 2110:
					this.owner.getWriter().writeText(RtfKeywordTables2.lineNumberingToKeyword((int)value));
					break;
				case 2120:
					this.owner.getWriter().writeControlValue("\\linemod", (int)value);
					break;
				case 2130:
					this.owner.getWriter().writeText("\\pgbrdrt");
					NodeTypeChecker.applyFill(this.owner, ((Border)value));
					break;
				case 2140:	// Left border
					this.owner.getWriter().writeText("\\pgbrdrl");
					NodeTypeChecker.applyFill(this.owner, ((Border)value));
					break;
				case 2150:	// Bottom border
					this.owner.getWriter().writeText("\\pgbrdrb");
					NodeTypeChecker.applyFill(this.owner, ((Border)value));
					break;
				case 2160:	// Right border
					this.owner.getWriter().writeText("\\pgbrdrr");
					NodeTypeChecker.applyFill(this.owner, ((Border)value));
					break;
				case 2170:
					this.owner.getWriter().writeControlValue("\\sectlinegrid", (int)value);
					break;
				case 2180:
					this.owner.getWriter().writeControlValue("\\linestarts", (int)value);
					break;
				case 2190:
					this.owner.getWriter().writeControlValue("\\pgnhn", (int)value);
					break;
				case 2200:	// PageStarts	
					this.owner.getWriter().writeIfDifferent("\\pgnstarts", (int)value, 1);
					break;
				case 2210:	// Orientation	
					// Only the value 2 passes true to writeIfFlag; any other value passes false.
					this.owner.getWriter().writeIfFlag("\\lndscpsxn", (int)value == 2);
					break;
				case 2220:		// PageBorderOption
					// Border option bits (1 or 2), key 2230 being false (8) and key 2240 equal to
					// 1 (0x20) are ORed into borderFlags and written once after the loop; option 2
					// plus 2230 false gives 10, written with \pgbrdropt.
					applyPageBorderOption((int)value);
					break;
				case 2230:
					if (!((boolean)value))
						this.borderFlags |= 8;
					break;									
				case 2240:
					if ((int)value == 1)
						this.borderFlags |= 0x20;
					break;			
				case 2260:
					this.owner.getWriter().writeControlValue("\\pgwsxn", (int)value);
					break;
				case 2270:
					this.owner.getWriter().writeControlValue("\\pghsxn", (int)value);
					break;
				case 2280:
					this.owner.getWriter().writeControlValue("\\marglsxn", (int)value);
					break;
				case 2290:
					this.owner.getWriter().writeControlValue("\\margrsxn", (int)value);
					break;
				case 2300:
					this.owner.getWriter().writeControlValue("\\margtsxn", (int)value);
					break;
				case 2310:
						this.owner.getWriter().writeControlValue("\\margbsxn", (int)value);
						break;
				case 2312:
					this.owner.getWriter().writeControlValue("\\guttersxn", (int)value);
					break; 
				case 2320:
					this.owner.getWriter().writeControlValue("\\headery", (int)value);
					break;
				case 2330:
					this.owner.getWriter().writeControlValue("\\footery", (int)value);
					break;
				case 2340:	// PageVerticalAlignment
					this.owner.getWriter().writeText(RtfKeywordTables2.verticalAlignmentToKeyword((int)value));
					break;				
				case 2350:
					this.owner.getWriter().writeControlValue("\\cols", (int)value);
					break;
				case 2360:
					// Affects only a column list under key 2380 met later in this same loop; if
					// 2380 comes first, its columns are already written.
					this.suppressColumns = (boolean)value;
					break;
				case 2370:
					this.owner.getWriter().writeControlValue("\\colsx", (int)value);
					break;
				case 2380:
					writeColumns((TextColumnList)value);
					break;
				case 2390:
					this.owner.getWriter().writeIfFlag("\\sectunlocked", (boolean)value);
					break;
				case 2400:
					this.owner.getWriter().writeControlValue("\\linex", (int)value);
					break;
				case 2410:
					this.owner.getWriter().writeIfFlag("\\rtlgutter", (boolean)value);
					break;
				case 2420:
					this.owner.getWriter().writeControlValue("\\sectexpand", (int)value);
					break;
				case 2430:
					this.owner.getWriter().writeText(RtfKeywordTables2.sectionTypeToKeyword((int)value));
					break;
				case 2440:
					this.owner.getWriter().writeControlValue("\\stextflow", (int)value);
					break;
				case 2450:			
					// Stored rather than written, because the direction keyword is emitted after
					// the loop by writeSectionDirection.
					this.rightToLeft = (boolean)value;
					break;
				default:
					break;
			}
		}
		// Footnote and endnote settings, direction and border options always follow the per-key
		// output, in this order, whether or not props listed their keys.
		writeFootnoteProps(props);
		writeSectionDirection();
		this.owner.getWriter().writeIfDifferent("\\pgbrdropt", this.borderFlags, 0);
	}
	
   	/**
   	 * Any option other than 1 or 2 leaves borderFlags unchanged.
   	 */
   	private void applyPageBorderOption(int option)		
	{
		switch (option)
		{
			case 1:
				this.borderFlags |= 1;
				break;
			case 2:
				this.borderFlags |= 2;
				break;
		}
	}	
    
	/**
	 * Skipped entirely for compact-size export, so neither direction keyword appears then.
	 */
	private void writeSectionDirection() throws Exception
	{
		if (!this.owner.getSaveOptions().getExportCompactSize())
			this.owner.getWriter().writeText(this.rightToLeft ? "\\rtlsect" : "\\ltrsect");
	}	

	/**
	 * Column numbers in \colno are one-based: two columns produce \colno1, \colw, \colsr, then
	 * \colno2 with the second column's width and spacing.
	 */
	private void writeColumns(TextColumnList columns) throws Exception
	{
		if (this.suppressColumns)
			return;
		
		for (int i = 0; i < columns.getCount(); i++)
		{
			this.owner.getWriter().writeControlValue("\\colno", i + 1);
			this.owner.getWriter().writeControlValue("\\colw", columns.get(i).getWidth());
			this.owner.getWriter().writeControlValue("\\colsr", columns.get(i).getSpacing());
		}
	}
	
	/**
	 * Start numbers are written only when present and are compared against 1; position, restart
	 * and number-format keywords come from lookup tables for whatever getAttr returns.
	 */
	private void writeFootnoteProps(SectionProperties props) throws Exception
	{
		this.owner.getWriter().writeText(RtfKeywordTables2.footnotePositionToKeyword(props.getAttr(2500)));
		
		Object footnoteStart = props.getAttr(2520);
		if (footnoteStart != null)
			this.owner.getWriter().writeIfDifferent("\\sftnstart", (int)footnoteStart, 1);
		
		Object endnoteStart = props.getAttr(2620);
		if (endnoteStart != null)
			this.owner.getWriter().writeIfDifferent("\\saftnstart", (int)endnoteStart, 1);

		this.owner.getWriter().writeText(RtfKeywordTables2.footnoteRestartToKeyword(props.getAttr(2510)));
		this.owner.getWriter().writeText(RtfKeywordTables2.endnoteRestartToKeyword(props.getAttr(2610)));
		this.owner.getWriter().writeText(RtfKeywordTables2.footnoteNumberFormatToKeyword(props.getAttr(2530)));
		this.owner.getWriter().writeText(RtfKeywordTables2.endnoteNumberFormatToKeyword(props.getAttr(2630)));				
	}		
	
	/**
	 * The author is written as the index returned by adding the name to the bookmark map, and the
	 * date in packDateTime's integer form, before the old properties go into a destination group
	 * closed by endGroup.
	 */
	private void writeRevision(SectionProperties props) throws Exception
	{		
		RevisionProperties revision = props.getRevisionContext();
		this.owner.getWriter().writeControlValue("\\srauth", this.owner.getBookmarkMap().add(revision.getAuthor()));
		this.owner.getWriter().writeControlValue("\\srdate", RtfControlWords.packDateTime(revision.getDate()));	

		this.owner.getWriter().newLineIfWrap();
		this.owner.getWriter().writeControlStart("\\*\\oldsprops");
		writeSectionProps(props, false);
		this.owner.getWriter().endGroup();
	}
	
	
	private static boolean enabled = false;
	private RtfWriterContext owner;
	

	/**
	 * Bit set of page border options accumulated during emitProperties.
	 */
	private int borderFlags;
	
	private boolean rightToLeft;
	private boolean suppressColumns;
	
	
	RtfSectionWriter(RtfWriterContext owner)
	{
		this.owner = owner;
	}
}
