package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.Releasable;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Builds table-of-authorities output. It collects entries with TableOfAuthorities and writes each
 * entry and its page references straight into the document.
 */
public class FieldToa extends Field implements SwitchTypeProvider
{
	@Override
	final FieldTask createResult() throws Exception
	{
		Bookmark seqBookmark = null;
		// The bookmark switch is tested by presence, not by value. A \b with no name, or a name
		// that resolves to no usable bookmark, fails the whole result instead of being ignored.
		if (hasBookmarkSwitch())
		{
			String bookmarkName;
			 if ((bookmarkName = getBookmarkName()) == null)
			{
				return new FieldTextWriter2(this, "Error! No bookmark name given.");
			}
			 if ((seqBookmark = findBookmark(bookmarkName)) == null)
			{
				return new FieldTextWriter2(this, "Error! Bookmark not defined.");
			}
		}
		int level;
		// The category must parse to a positive number. Anything that parses to zero or less is an
		// error. The level also indexes the heading table in writeHeading.
		if ((level = NumberFormatter.parseNumber(getEntryCategory())) <= 0)
		{
			return new FieldTextWriter2(this, "Error! Category number not found.");
		}
		SequenceNumber sequence = null;
		String seqName;
		// A sequence is registered only when \s is given. The new SequenceNumber is registered in
		// the context and passed, together with the name, to entry collection.
		if ((seqName = getSequenceName()) != null)
		{
			sequence = getContext().getSequences().register(new SequenceNumber(getContext()));
		}
		ArrayList<TableEntry> entries;
		// With no entries, an error result is returned and nothing is written into the document.
		if ((entries = TableOfAuthorities.collectPageRanges(getStart().getOwnerDocument(), getEntryCategory(), seqBookmark, seqName, sequence)).size() == 0)
		{
			return new FieldTextWriter2(this, "No table of authorities entries found.");
		}
		{
			// The scope is released in the finally block, so it is freed even if writing the
			// heading or an entry throws.
			Releasable scopeHandle = getScope().acquire();
			try
			{
				DocumentBuilder builder = DocumentBuilderUtil.createBuilder(this);
				writeHeading(level, builder);
				writeEntries(entries, builder);
			}
			finally
			{
				scopeHandle.dispose();
			}
		}
		// The content was written directly through the builder, so the result reports no change.
		return new NoChangeResult(this);
	}

	private void writeHeading(int level, DocumentBuilder builder)
	{
		if (!getUseHeading())
		{
			return;
		}
		// Reached only when \h is set. The heading text is looked up by the category level.
		String heading = getStart().getOwnerDocument().getFieldOptions().getHeadings().get(level);
		DocumentBuilderUtil.writeFieldCode(this, builder, 46);
		DocumentBuilderUtil.writeSeparator(builder, null);
		builder.write(heading);
	}

	private void writeEntries(Iterable<TableEntry> entries, DocumentBuilder builder) throws Exception
	{
		boolean passim = getUsePassim();
		// A separator takes its default only when its switch is absent. A present value, even an
		// empty one, is kept and truncated to 15 characters. The page range default is an en dash.
		String entrySep = valueOrDefault(getEntrySeparator(), ControlChar.TAB);
		String pageSep = valueOrDefault(getPageNumberListSeparator(), ", ");
		String seqSep = valueOrDefault(getSequenceSeparator(), "-");
		String rangeSep = valueOrDefault(getPageRangeSeparator(), "\u2013");
		StyleFormatter style = new StyleFormatter(getStart().getDocument().getStyles(), getRemoveEntryFormatting());
		for (TableEntry entry : entries)
		{
			writeEntry(builder, entry, style, passim, entrySep, pageSep, seqSep, rangeSep);
		}
	}

	private void writeEntry(DocumentBuilder builder, TableEntry entry, EntryStyle style, boolean passim, String entrySep, String pageSep, String seqSep, String rangeSep) throws Exception
	{
		DocumentBuilderUtil.writeFieldCode(this, builder, 44);
		DocumentBuilderUtil.writeSeparator(builder, null);
		ReplacementList replacements = new ReplacementList();
		DocumentBase sourceDoc;
		// When the entry's source field lives in another document, a reference replacement is
		// added first, ahead of the field type and style replacements.
		if ((sourceDoc = entry.getSource().getDocument()) != this.getStart().getDocument())
		{
			replacements.add(new ReferenceNode(sourceDoc, this.getStart().getDocument(), 0));
		}
		replacements.add(new FieldTypeNode(entry.getSource(), 7));
		replacements.add(style);
		// The placeholder marks the render position. It is removed only after the separator and
		// page runs have been inserted after it.
		Node placeholder = DocumentBuilderUtil.insertPlaceholder(builder);
		FieldRenderer.render(entry.getSource(), placeholder, replacements, null, true);
		builder.write(entrySep);
		for (Iterator iterator = entry.collectRuns(builder.getDocument(), passim, pageSep, seqSep, rangeSep).iterator(); iterator.hasNext();)
		{
			Run run = (Run)iterator.next();
			builder.insertNode(run);
		}
		placeholder.remove();
	}

	/**
	 * Returns the default only for null. Otherwise the value keeps its first 15 characters, so a
	 * 20-character separator is cut to 15.
	 */
	private static String valueOrDefault(String value, String defaultValue)
	{
		if (value == null)
		{
			return defaultValue;
		}
		return StringUtils.truncate(value, 15);
	}

	private Bookmark findBookmark(String name)
	{
		// An empty name yields null, and the caller then reports "Bookmark not defined".
		if (StringFormatter.isEqual(name, ""))
		{
			return null;
		}
		Document doc = getStart().getOwnerDocument();
		Bookmark bookmark;
		if ((bookmark = doc.getRange().getBookmarks().get(name)) == null)
		{
			return null;
		}
		// A bookmark whose start has no ancestor of type 3 is treated as not defined.
		if (bookmark.getBookmarkStart().getAncestor(3) == null)
		{
			return null;
		}
		return bookmark;
	}

	/** 
	 Describes which category of switch is specified by a switch name. For internal use only.
	*/
	@Override
	@ReservedForInternalUse
	@Deprecated
	public int getSwitchType(String name)
	{
		// Categories follow the order of switchKeys. \f, \p and \h return 1, the other seven
		// switches return 2, and unknown names return 0.
		switch (switchKeys.indexOf(name))
		{
			case 0:
			case 1:
			case 2:
				return 1;
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				return 2;
		}
		return 0;
	}

	public String getBookmarkName()
	{
	FieldCode switches = getSwitches();
	return switches.getSwitchValue("\\b", false);
}

public void setBookmarkName(String value)
  throws Exception
	{
		getSwitches().setSwitchValue("\\b", value);
	}


	/**
	 * Checks only that \b is present. getBookmarkName returns its value, which may be null even
	 * when this is true.
	 */
	private boolean hasBookmarkSwitch()
	{
		return getSwitches().containsName("\\b");
	}

	public String getEntryCategory()
	{
	FieldCode switches = getSwitches();
	return switches.getSwitchValue("\\c", false);
}

public void setEntryCategory(String value)
  throws Exception
	{
		// Unlike the other setters, the category is stored with setSwitchRaw.
		getSwitches().setSwitchValue("\\c", value);
	}

	/** 
	 Gets the text separating the sequence identifier and the entry's page number. 
	 Also this setting can be retrieved or set via `&#92;d switch.
	*/
	public String getSequenceSeparator()
	{
	FieldCode switches = getSwitches();
	return switches.getSwitchValue("\\d", false);
}

/** 
 Sets the text separating the sequence identifier and the entry's page number. 
 Also this setting can be retrieved or set via `&#92;d switch.
*/
  public void setSequenceSeparator(String value)
  throws Exception
	{
		getSwitches().setSwitchValue("\\d", value);
	}

	/** 
	 Gets the text separating the entry's text and the page numbers.
	 Also this setting can be retrieved or set via `&#92;e switch.
	*/
	public String getEntrySeparator()
	{
	FieldCode switches = getSwitches();
	return switches.getSwitchValue("\\e", false);
}

/** 
 Sets the text separating the entry's text and the page numbers.
 Also this setting can be retrieved or set via `&#92;e switch.
*/
  public void setEntrySeparator(String value)
  throws Exception
	{
		getSwitches().setSwitchValue("\\e", value);
	}

	/** 
	 Gets a value indicating whether style information is eliminated when an entry is formatted.
	 Also this setting can be retrieved or set via `&#92;f switch.
	*/
	public boolean getRemoveEntryFormatting()
	{
		return getSwitches().containsName("\\f");
	}

	/** 
	 Sets a value indicating whether style information is eliminated when an entry is formatted.
	 Also this setting can be retrieved or set via `&#92;f switch.
	*/
	public void setRemoveEntryFormatting(boolean value)
	  throws Exception
	{
		getSwitches().setSwitch("\\f", value);
	}

	/** 
	 Gets the character separating page number ranges.
	 Also this setting can be retrieved or set via `&#92;g switch.
	*/
	public String getPageRangeSeparator()
	{
	FieldCode switches = getSwitches();
	return switches.getSwitchValue("\\g", false);
}

/** 
 Sets the character separating page number ranges.
 Also this setting can be retrieved or set via `&#92;g switch.
*/
  public void setPageRangeSeparator(String value)
  throws Exception
	{
		getSwitches().setSwitchValue("\\g", value);
	}

	/** 
	 Gets a value indicating whether the category heading is written before the entries.
	 Also this setting can be retrieved or set via `&#92;h switch.
	*/
	public boolean getUseHeading()
	{
		return getSwitches().containsName("\\h");
	}

	/** 
	 Sets a value indicating whether the category heading is written before the entries.
	 Also this setting can be retrieved or set via `&#92;h switch.
	*/
	public void setUseHeading(boolean value)
	  throws Exception
	{
		getSwitches().setSwitch("\\h", value);
	}

	/** 
	 Gets the text separating two or more page numbers for the same entry. 
	 Also this setting can be retrieved or set via `&#92;l switch.
	*/
	public String getPageNumberListSeparator()
	{
	FieldCode switches = getSwitches();
	return switches.getSwitchValue("\\l", false);
}

/** 
 Sets the text separating two or more page numbers for the same entry. 
 Also this setting can be retrieved or set via `&#92;l switch.
*/
  public void setPageNumberListSeparator(String value)
  throws Exception
	{
		getSwitches().setSwitchValue("\\l", value);
	}

	/** 
	 Gets a value indicating whether page range is replaced by the word 'passim'.
	 Also this setting can be retrieved or set via `&#92;p switch.
	*/
	public boolean getUsePassim()
	{
		return getSwitches().containsName("\\p");
	}

	/** 
	 Sets a value indicating whether page range is replaced by the word 'passim'.
	 Also this setting can be retrieved or set via `&#92;p switch.
	*/
	public void setUsePassim(boolean value)
	  throws Exception
	{
		getSwitches().setSwitch("\\p", value);
	}

	/** 
	 Gets the name of a sequence field the entries have to be based on.
	 Also this setting can be retrieved or set via `&#92;s switch.
	*/
	public String getSequenceName()
	{
	FieldCode switches = getSwitches();
	return switches.getSwitchValue("\\s", false);
}

/** 
 Sets the name of a sequence field the entries have to be based on.
 Also this setting can be retrieved or set via `&#92;s switch.
*/
  public void setSequenceName(String value)
  throws Exception
	{
		getSwitches().setSwitchValue("\\s", value);
	}

	/**
	 * getSwitchType depends on the order of these keys. Reordering them changes the switch
	 * categories.
	 */
	private static final KeywordTable switchKeys = new KeywordTable("\\f", "\\p", "\\h", "\\b", "\\c", "\\d", "\\e", "\\g", "\\l", "\\s");
}
