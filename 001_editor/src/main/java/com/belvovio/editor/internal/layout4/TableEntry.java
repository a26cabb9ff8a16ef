/*
 * Collects page references and renders them as formatted text runs. Each reference is a single
 * page, a page range or a bookmark error, optionally wrapped with a leading page number. Entries
 * enter through appendEntry, which drops one equal to the last entry and folds a single page into
 * a range that starts on it, so the list only changes at its tail. collectRuns joins the entries
 * with separators and picks bold and italic per page number, while RunBuilder merges neighbouring
 * runs of equal formatting. When shortening is asked for and the list is fragmented, collectRuns
 * returns a lone "passim" run instead.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

import com.belvovio.editor.internal.support.internal.ListUtil;

final class TableEntry
{
	private DocumentRange source;
	private java.util.ArrayList<Keyed> entries = new java.util.ArrayList<>();
	/**
	 * These style objects are static, so getStyleFor hands the same instances to every run that
	 * uses them.
	 */
	private static RunProperties boldStyle = createBoldStyle();
	private static RunProperties italicStyle = createItalicStyle();
	private static RunProperties boldItalicStyle = createBoldItalicStyle();
	
	TableEntry(DocumentRange source)
	{
		this.source = source;
		source.getDocument();
	}
	
	final DocumentRange getSource()
	{
		return source;
	}
	
	final java.util.ArrayList<Run> collectRuns(DocumentBase document, boolean shorten, String separator, String divider, String dash)
	{
		// Shortening replaces the list only when hasFragmentedEntries holds; with shorten false
		// the full list is always written.
		if (!shorten || !hasFragmentedEntries())
		{
			RunBuilder rb = new RunBuilder(document);
			appendRuns(rb, entries, separator, dash, divider);
			return rb.getRuns();
		}
		else
		{
			return createPassimList(document);
		}
	}
	
	// True when there are at least five entries that do not repeat their predecessor.
	private boolean hasFragmentedEntries()
	{
		int limit = 5;
		if (entries.size() < limit)
		{
			return false;
		}
		EntryBase prev = entries.get(0).getBase();
		int equalCount = 0;
		for (int i = 1; i < entries.size(); i++)
		{
			EntryBase current = entries.get(i).getBase();
			// Only base entries are compared, so wrapper page numbers are ignored here. A single
			// page and a bookmark on the same page count as a repeat in either order.
			if (current.equals(prev) || hasSameKey(current, prev) || hasSameKey(prev, current))
			{
				equalCount++;
			}
			prev = current;
		}
		// Example: seven entries with two matching adjacent pairs give 7 - 2 = 5, which reaches
		// the limit. With three matching pairs the result is 4, and the full list is written.
		if (entries.size() - equalCount >= limit)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Checks only a single page against a bookmark in this argument order, hence the two calls
	 * with swapped arguments.
	 */
	private static boolean hasSameKey(EntryBase f, EntryBase r)
	{
		FormatEntry format = com.belvovio.editor.internal.support.internal.MapUtil.castIfInstance(f, FormatEntry.class);
		BookmarkEntry range = com.belvovio.editor.internal.support.internal.MapUtil.castIfInstance(r, BookmarkEntry.class);
		if ((format != null) && (range != null))
		{
			if (format.getPageNumber() == range.getPageNumber())
			{
				return true;
			}
		}
		return false;
	}
	private static java.util.ArrayList<Run> createPassimList(DocumentBase document)
	{
		// The run is built with the two-argument Run constructor, so no RunProperties are passed
		// to it.
		java.util.ArrayList<Run> run = new java.util.ArrayList<Run>();
		com.belvovio.editor.internal.support.internal.ListUtil.add(run, new Run(document, "passim"));
		return run;
	}
	/**
	 * Here separator goes before every entry but the first, and dash goes between the two ends of
	 * a range. divider joins a wrapper's page number to the entry's page.
	 */
	private static void appendRuns(RunBuilder builder, java.util.ArrayList<Keyed> entries, String separator, String dash, String divider)
	{
		for (int i = 0; i < entries.size(); i++)
		{
			PageEntry pe = com.belvovio.editor.internal.support.internal.MapUtil.castIfInstance(entries.get(i), PageEntry.class);
			EntryBase entry = entries.get(i).getBase();
			if (i != 0)
			{
				// A null style becomes default properties in appendRun, so the separator merges
				// into the previous run when that run is unformatted.
				builder.appendRun(separator, null);
			}
			FormatEntry format = com.belvovio.editor.internal.support.internal.MapUtil.castIfInstance(entry, FormatEntry.class);
			if (format != null)
			{
				appendFormatted(builder, pe, divider, format.getPageNumber(), format.isBold(), format.isItalic());
			}
			else
			{
				RangeEntry range = com.belvovio.editor.internal.support.internal.MapUtil.castIfInstance(entry, RangeEntry.class);
				if (range != null)
				{
					appendFormatted(builder, pe, divider, range.getStartPage(), range.isStartBold(), range.isStartItalic());
					// Each end of a range keeps its own style, so after a merge the start may be
					// bold while the end is not.
					builder.appendRun(dash, null);
					appendFormatted(builder, pe, divider, range.getEndPage(), range.isEndBold(), range.isEndItalic());
				}
				else
				{
					BookmarkEntry bookmark = com.belvovio.editor.internal.support.internal.MapUtil.castIfInstance(entry, BookmarkEntry.class);
					if (bookmark != null)
					{
						// The message always uses the bold style. The page number after it follows
						// the entry's own flags, so a bold bookmark's number merges into the
						// message run.
						builder.appendRun("Error! Not a valid bookmark in entry on page ", boldStyle);
						appendFormatted(builder, pe, divider, bookmark.getPageNumber(), bookmark.isBold(), bookmark.isItalic());
					}
				}
			}
		}
	}
	/**
	 * The style covers the whole text, including the wrapper number and divider.
	 */
	private static void appendFormatted(RunBuilder builder, PageEntry pe, String dash, int page, boolean bold, boolean italic)
	{
		String rsp = formatBookmarkText(pe, dash, page);
		builder.appendText(rsp, bold, italic);
	}
	private static String formatBookmarkText(PageEntry pe, String dash, int page)
	{
		// Example: wrapper page 2, divider "-" and page 15 give "2-15"; without a wrapper the
		// result is "15".
		return (pe == null) ? (Integer.toString(page)) : (String.valueOf(pe.getPageNumber()) + dash + page);
	}
	final void addFormatEntry(boolean isBold, boolean isItalic, int pageNumber, int buildingBlockPage)
	{
		addEntry(new FormatEntry(isBold, isItalic, pageNumber), buildingBlockPage);
	}
	final void addRangeEntry(boolean isBold, boolean isItalic, int firstPage, int lastPage, int buildingBlockPage)
	{
		addEntry(new RangeEntry(isBold, isItalic, firstPage, lastPage), buildingBlockPage);
	}
	final void addBookmarkEntry(boolean isBold, boolean isItalic, int pageNumber, int buildingBlockPage)
	{
		addEntry(new BookmarkEntry(isBold, isItalic, pageNumber), buildingBlockPage);
	}
	// Integer.MIN_VALUE means the entry is not tied to a page prefix.
	private void addEntry(EntryBase entry, int buildingBlockPage)
	{
		if (buildingBlockPage == Integer.MIN_VALUE)
		{
			appendEntry(entry);
		}
		else
		{
			appendEntry(new PageEntry(buildingBlockPage, entry));
		}
	}
	/**
	 * Entries are shared with the other object, not copied. Each one goes through appendEntry, so
	 * the first can be dropped or merged against this list's last entry. A merge also changes the
	 * start style of the shared range object.
	 */
	final void addAll(TableEntry tableEntry)
	{
		for (Keyed entry : tableEntry.entries)
		{
			appendEntry(entry);
		}
	}
	private void appendEntry(Keyed entry)
	{
		// Only the last entry is compared, so an equal entry that is not adjacent is still added.
		Keyed pe = (entries.size() == 0) ? null : entries.get(entries.size() - 1);
		if (pe != null)
		{
			// Single pages and bookmarks of the same class are equal when their page numbers
			// match. The earlier entry's bold and italic flags are then kept, and the newcomer's
			// are discarded.
			if (pe.equals(entry))
			{
				return;
			}
			if (tryMergeEntries(pe, entry))
			{
				return;
			}
		}
		com.belvovio.editor.internal.support.internal.ListUtil.add(entries, entry);
	}
	// Replaces a single page followed by a range starting on that page with the range.
	private boolean tryMergeEntries(Keyed prev, Keyed next)
	{
		FormatEntry f = com.belvovio.editor.internal.support.internal.MapUtil.castIfInstance(prev.getBase(), FormatEntry.class);
		if (f == null)
		{
			return false;
		}
		RangeEntry r = com.belvovio.editor.internal.support.internal.MapUtil.castIfInstance(next.getBase(), RangeEntry.class);
		if (r == null)
		{
			return false;
		}
		if (f.getPageNumber() != r.getStartPage())
		{
			return false;
		}
		PageEntry pePrev = com.belvovio.editor.internal.support.internal.MapUtil.castIfInstance(prev, PageEntry.class);
		PageEntry peNext = com.belvovio.editor.internal.support.internal.MapUtil.castIfInstance(next, PageEntry.class);
		// Wrapper numbers block the merge only when both entries carry one and they differ; a
		// wrapped and an unwrapped entry still merge.
		if ((pePrev != null) && (peNext != null) && (pePrev.getPageNumber() != peNext.getPageNumber()))
		{
			return false;
		}
		// Example: page 4 in bold followed by the range 4 to 7 in plain style becomes one range 4
		// to 7 with a bold start and a plain end. The range object is changed in place.
		r.setStartBold(f.isBold());
		r.setStartItalic(f.isItalic());
		// The range replaces the single page and keeps the next entry's wrapper, if it has one.
		entries.set(entries.size() - 1, next);
		return true;
	}
	/**
	 * Null means plain text; RunBuilder.appendRun replaces null with fresh default properties.
	 */
	protected static RunProperties getStyleFor(boolean isBold, boolean isItalic)
	{
		if (isBold && isItalic)
		{
			return boldItalicStyle;
		}
		else if (isBold)
		{
			return boldStyle;
		}
		else if (isItalic)
		{
			return italicStyle;
		}
		else
		{
			return null;
		}
	}
	private static RunProperties createBoldStyle()
	{
		RunProperties result = new RunProperties();
		result.setAttribute(60, AttributeResolver.ON);
		return result;
	}
	private static RunProperties createItalicStyle()
	{
		RunProperties result = new RunProperties();
		result.setAttribute(70, AttributeResolver.ON);
		return result;
	}
	private static RunProperties createBoldItalicStyle()
	{
		// Sets both attributes that the bold and italic styles each set alone.
		RunProperties result = new RunProperties();
		result.setAttribute(60, AttributeResolver.ON);
		result.setAttribute(70, AttributeResolver.ON);
		return result;
	}
	
	/**
	 * getBase yields the underlying page entry: an EntryBase returns itself, and a PageEntry
	 * returns the entry it wraps.
	 */
	interface Keyed
	{
		EntryBase getBase();
	}
	
	abstract static class EntryBase implements Keyed
	{
		/**
		 * The private constructor limits subclasses to classes nested in TableEntry.
		 */
		private EntryBase()
		{
		}
		
		public final EntryBase getBase()
		{
			return this;
		}
	}
	
	static final class RunBuilder
	{
		private DocumentBase document;
		private ArrayList<Run> runs = new ArrayList<Run>();
		
		RunBuilder(DocumentBase document)
		{
			this.document = document;
		}
		
		final void appendText(String text, boolean bold, boolean italic)
		{
			appendRun(text, getStyleFor(bold, italic));
		}
		
		// Extends the last run when its formatting matches, otherwise starts a new run.
		final void appendRun(String text, RunProperties properties)
		{
			if (properties == null)
			{
				// A fresh default instance lets unformatted runs be compared through matches like
				// any other run.
				properties = new RunProperties();
			}
			if ((runs.size() > 0) && runs.get(runs.size() - 1).getProperties().matches(properties))
			{
				Run run = runs.get(runs.size() - 1);
				// The last run's text is extended in place, so the Run objects returned by getRuns
				// are the ones being edited.
				run.setText(run.getText() + text);
			}
			else
			{
				ListUtil.add(runs, new Run(document, text, properties));
			}
		}
		
		final java.util.ArrayList<Run> getRuns()
		{
			return runs;
		}
	}
	
	/**
	 * Wraps an entry with an extra page number that is printed before it, joined by the divider.
	 */
	private static class PageEntry implements Keyed
	{
		private int pageNumber;
		private EntryBase Base;
		
		PageEntry(int pageNumber, EntryBase Base)
		{
			this.pageNumber = pageNumber;
			this.Base = Base;
		}
		
		final int getPageNumber()
		{
			return pageNumber;
		}
		
		public final EntryBase getBase()
		{
			return Base;
		}
		
		@Override
		public int hashCode()
		{
			// Multiplication binds before XOR: page 2 with a base hash of 15 gives 794 ^ 15 = 789.
			return pageNumber * 397 ^ Base.hashCode();
		}
		
		@Override
		public boolean equals(Object obj)
		{
			if (com.belvovio.editor.internal.support.internal.MapUtil.refEquals(null, obj))
			{
				return false;
			}
			if (com.belvovio.editor.internal.support.internal.MapUtil.refEquals(this, obj))
			{
				return true;
			}
			// The exact class check means equality holds only between two PageEntry instances.
			if (obj.getClass() != PageEntry.class)
			{
				return false;
			}
			return isSameAs((PageEntry)obj);
		}
		
		private boolean isSameAs(PageEntry other)
		{
			return (pageNumber == other.pageNumber) && com.belvovio.editor.internal.support.internal.MapUtil.valueEquals(Base, other.Base);
		}
	}
	
	private static class BookmarkEntry extends EntryBase
	{
		private boolean isBold;
		private boolean isItalic;
		private int pageNumber;
		
		BookmarkEntry(boolean isBold, boolean isItalic, int pageNumber)
		{
			this.isBold = isBold;
			this.isItalic = isItalic;
			this.pageNumber = pageNumber;
		}
		
		final int getPageNumber()
		{
			return pageNumber;
		}
		
		final boolean isBold()
		{
			return isBold;
		}
		
		final boolean isItalic()
		{
			return isItalic;
		}
		
		@Override
		public int hashCode()
		{
			// Hash and equality use only the page number, so entries that differ only in bold or
			// italic are equal.
			return pageNumber;
		}
		
		@Override
		public boolean equals(Object obj)
		{
			if (com.belvovio.editor.internal.support.internal.MapUtil.refEquals(null, obj))
			{
				return false;
			}
			if (com.belvovio.editor.internal.support.internal.MapUtil.refEquals(this, obj))
			{
				return true;
			}
			if (obj.getClass() != getClass())
			{
				return false;
			}
			return isSameAs((BookmarkEntry)obj);
		}
		
		private boolean isSameAs(BookmarkEntry other)
		{
			return pageNumber == other.pageNumber;
		}
	}
	
	/**
	 * Keeps Object's equals, so two separately built ranges with the same pages are not equal.
	 */
	private static class RangeEntry extends EntryBase
	{
		private int startPage;
		private int endPage;
		private boolean startBold;
		private boolean startItalic;
		private boolean endBold;
		private boolean endItalic;
		
		/**
		 * One bold and italic pair sets both ends; only the start can change later, through a
		 * merge.
		 */
		RangeEntry(boolean isBold, boolean isItalic, int startPage, int endPage)
		{
			startBold = isBold;
			startItalic = isItalic;
			endBold = isBold;
			endItalic = isItalic;
			this.startPage = startPage;
			this.endPage = endPage;
		}
		
		final int getStartPage()
		{
			return startPage;
		}
		
		final int getEndPage()
		{
			return endPage;
		}
		
		final boolean isStartBold()
		{
			return startBold;
		}
		
		final void setStartBold(boolean value)
		{
			startBold = value;
		}
		
		final boolean isStartItalic()
		{
			return startItalic;
		}
		
		final void setStartItalic(boolean value)
		{
			startItalic = value;
		}
		
		final boolean isEndBold()
		{
			return endBold;
		}
		
		final boolean isEndItalic()
		{
			return endItalic;
		}
	}
	
	private static class FormatEntry extends EntryBase
	{
		private boolean isBold;
		private boolean isItalic;
		private int pageNumber;
		
		FormatEntry(boolean isBold, boolean isItalic, int pageNumber)
		{
			this.isBold = isBold;
			this.isItalic = isItalic;
			this.pageNumber = pageNumber;
		}
		
		final int getPageNumber()
		{
			return pageNumber;
		}
		
		final boolean isBold()
		{
			return isBold;
		}
		
		final boolean isItalic()
		{
			return isItalic;
		}
		
		@Override
		public int hashCode()
		{
			return pageNumber;
		}
		
		@Override
		public boolean equals(Object obj)
		{
			if (com.belvovio.editor.internal.support.internal.MapUtil.refEquals(null, obj))
			{
				return false;
			}
			if (com.belvovio.editor.internal.support.internal.MapUtil.refEquals(this, obj))
			{
				return true;
			}
			if (obj.getClass() != getClass())
			{
				return false;
			}
			return isSameAs((FormatEntry)obj);
		}
		
		private boolean isSameAs(FormatEntry other)
		{
			return pageNumber == other.pageNumber;
		}
	}
}
