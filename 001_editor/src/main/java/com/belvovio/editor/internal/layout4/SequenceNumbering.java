/*
 * Numbers sequence fields in a document in two visitor passes, then answers value lookups for
 * them. A first pass collects the bookmark names that valid sequence fields refer to. A second
 * pass keeps one counter per sequence identifier, records each plain field's number under its
 * start node, and lists those fields in document order. During that pass, bookmark ends record the
 * list position of the last field before them, and paragraph starts feed level bits into every
 * counter. resolveField reads these tables directly, through a bookmark, or through a lookup
 * registered on the field's context.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.HashMap;
import com.belvovio.editor.internal.support.internal.CounterMap;
import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.layout4.internal.SequenceResult;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class SequenceNumbering extends FieldVisitor
{
	// region Fields

	private BookmarkIndex options;
	/**
	 * Valid plain fields in visit order; positions in this list are what bookmarkIndex stores.
	 */
	private ArrayList<FieldSeq> sequences = new ArrayList<FieldSeq>();
	/**
	 * Maps a bookmark name to a position in sequences; only names gathered by BookmarkCollector
	 * are updated during the scan.
	 */
	private CounterMap bookmarkIndex;
	/**
	 * Number given to each counted field, keyed by its start node; looked up with -1 as the
	 * default.
	 */
	private HashMap<FieldStart, Integer> startIndexes = new HashMap<FieldStart, Integer>();

	/**
	 * Per-identifier counters, live only while scanDocument runs.
	 */
	private ExtensionList<SequenceCounter> counters;

	// endregion

	// region Init

	SequenceNumbering(Document document, BookmarkIndex options)
	{
		super(12);

		this.options = options;
		// Runs before scanDocument so that visitBookmarkEnd already knows which bookmark names to
		// track.
		this.bookmarkIndex = BookmarkCollector.collectBookmarks(document, options);

		scanDocument(document);
	}

	private void scanDocument(Node document)
	{
		this.counters = new ExtensionList<SequenceCounter>(false);

		visit(document);

		// Counters are dropped after the scan; every number needed later is already in
		// startIndexes.
		this.counters = null;
	}

	// endregion

	// region Operations

	@Override
	protected final void onField() throws Exception
	{
		FieldSeq field = ((FieldSeq) getField());

		// Fields that name a bookmark only refer to another number, so they neither advance a
		// counter nor enter the sequence list.
		if (!StringUtils.hasText(field.getBookmarkName()) && !field.isInvalid(this.options))
		{
			SequenceCounter counter = this.counters.get(field.getSequenceIdentifier());

			if ((counter) == null)
			{
				counter = new SequenceCounter();
				this.counters.set(field.getSequenceIdentifier(), counter);
			}

			counter.addSequence(field);

			FieldStart start = field.getStart();

			// Stores the counter value just after this field updated it; for example, the third
			// plain field of an identifier gets 3.
			startIndexes.put(start, counter.getValue());

			if (sequences != null)
				ListUtil.add(this.sequences, field);
		}
	}

	@Override
	public final int visitBookmarkEnd(BookmarkEnd bookmark)
	{
		if (this.bookmarkIndex.containsKey(bookmark.getName()))
		{
			// Records the position of the last field listed so far, or -1 if no field precedes
			// this bookmark end.
			this.bookmarkIndex.set(bookmark.getName(), lastSequenceIndex());
		}

		return 0;
	}

	@Override
	public final int visitParagraphStart(Paragraph paragraph)
	{
		// Each counter gathers the level bits of paragraphs seen since its last field, for
		// reset-by-level numbering.
		for (SequenceCounter counter : this.counters.values())
		{
			counter.applyParagraph(paragraph);
		}

		return 0;
	}

	final IntegerFieldValue resolveField(FieldSeq def) throws Exception
	{
		if ((def.isInvalid(this.options)))
		{
			return null;
		}

		if (def.isSequence())
		{
			return resolveSequenceField(def);
		}

		return resolveBookmarkField(def);
	}

	private IntegerFieldValue resolveBookmarkField(FieldSeq def)
	{
		FieldSeq field = def;

		int index;
		// A bookmark reference yields the number of the nearest matching field at or before the
		// bookmark; otherwise the field's own stored number is used, or -1 if it was never
		// counted.
		if (StringUtils.hasText(field.getBookmarkName()))
		{
			SequenceResult result = findBookmarkSequence(field.getBookmarkName(), field.getSequenceIdentifier());

			if (!(result.isFound()))
			{
				return null;
			}

			index = result.getIndex();
		}
		else
		{
			index = getStartIndex(field.getStart());
		}

		return wrapResult(index);
	}

	final SequenceResult findBookmarkSequence(String bookmarkName, String identifier)
	{
		int index = this.bookmarkIndex.get(bookmarkName);
		if ((CounterMap.isMissing(index)))
		{
			return new SequenceResult();
		}

		// The stored position is the last field before the bookmark end, which may have another
		// identifier, so the search walks back to one with this identifier.
		int value = findPreviousSequence(index, identifier);

		return new SequenceResult(value);
	}

	private IntegerFieldValue resolveSequenceField(FieldSeq def) throws Exception
	{
		SequenceLookup lookup = new SequenceLookup(def.getSequenceIdentifier());

		// Registers the lookup under the field's start in the context node map; its match is read
		// right below, and the result is 0 when none is set.
		def.getContext().getNodeMap().put(def.getStart(), lookup);

		if ((lookup.getMatch()) == null)
		{
			return new IntegerFieldValue(0);
		}

		return resolveBookmarkField(lookup.getMatch());
	}

	private int findPreviousSequence(int startPosition, String identifier)
	{
		// Scans backwards from startPosition inclusive; a position of -1 skips the loop and yields
		// 0.
		for (int i = startPosition; i >= 0; i--)
		{
			FieldSeq field = this.sequences.get(i);

			if (StringUtils.equalsText(field.getSequenceIdentifier(), identifier))
			{
				int value = getStartIndex(field.getStart());

				return value;
			}
		}

		return 0;
	}

	private int getStartIndex(FieldStart start)
	{
		return MapUtil.get(this.startIndexes, start, -1);
	}

	private static IntegerFieldValue wrapResult(int value)
	{
		return new IntegerFieldValue(value);
	}

	/**
	 * Maps levels 1 to 9 to the single bit 1 << (level - 1), so 3 gives 4; any other level gives 0
	 * and sets no bit.
	 */
	private static int toBitFlag(int levelNumber)
	{
		switch (levelNumber)
		{
			case 1:
				return 1;
			case 2:
				return 2;
			case 3:
				return 4;
			case 4:
				return 8;
			case 5:
				return 16;
			case 6:
				return 32;
			case 7:
				return 64;
			case 8:
				return 128;
			case 9:
				return 256;
			default:
				return 0;
		}
	}

	private int lastSequenceIndex()
	{
		return this.sequences.size() - 1;
	}

	/**
	 * Only fills in bookmarks that have no stored position yet; existing entries are left
	 * unchanged.
	 */
	final void updateBookmark(String name) throws Exception
	{
		int index = this.bookmarkIndex.get(name);
		if (!(CounterMap.isMissing(index)))
		{
			return;
		}

		BookmarkInfo bookmark = this.options.get(name);

		Node end = bookmark.getBookmarkEnd();

		// Finds the listed field whose end node is the bookmark's end node, scanning back from the
		// last one; -1 if none matches.
		int number = findSequenceEnding(end, lastSequenceIndex());

		this.bookmarkIndex.set(name, number);
	}

	private int findSequenceEnding(Node end, int beforeIndex)
	{
		// Math.min keeps the starting index inside the list even when beforeIndex is larger.
		for (int i = Math.min(beforeIndex, lastSequenceIndex()); i >= 0; i--)
		{
			FieldSeq sequence = this.sequences.get(i);

			if (MapUtil.isSameNode(sequence.getEnd(), end))
			{
				return i;
			}
		}

		return -1;
	}

	// endregion

	// region Nested Types

	static final class BookmarkCollector extends FieldVisitor
	{
		/**
		 * Every valid field's bookmark name is set to 0 here; visitBookmarkEnd later replaces it
		 * with a list position.
		 */
		private CounterMap bookmarkIndex = new CounterMap(false);
		private BookmarkIndex options;

		private BookmarkCollector(BookmarkIndex options)
		{
			super(12);

			this.options = options;
		}

		static CounterMap collectBookmarks(Document document, BookmarkIndex options)
		{
			BookmarkCollector collector = new BookmarkCollector(options);

			collector.visit(document);

			return collector.bookmarkIndex;
		}

		@Override
		protected final void onField() throws Exception
		{
			FieldSeq field = ((FieldSeq) getField());

			if (!StringUtils.hasText(field.getBookmarkName()))
			{
				return;
			}

			if ((field.isInvalid(this.options)))
			{
				return;
			}

			this.bookmarkIndex.set(field.getBookmarkName(), 0);
		}
	}

	static final class SequenceLookup implements ElementMatcher2
	{
		private FieldSeq match;
		private String identifier;

		SequenceLookup(String identifier)
		{
			this.identifier = identifier;
		}

		@Override
		public final boolean matches(DocumentRange range, LayoutBox2 context) throws Exception
		{
			SequenceFinder finder = new SequenceFinder(this.identifier, context);

			// Returns true when the range holds a matching field, and keeps that field for
			// getMatch.
			this.match = finder.findMatch(range);

			return this.match != null;
		}

		final FieldSeq getMatch()
		{
			return this.match;
		}

		static final class SequenceFinder extends FieldVisitor
		{
			private String identifier;
			private LayoutBox2 context;
			private FieldSeq match;

			SequenceFinder(String identifier, LayoutBox2 context)
			{
				super(12);

				this.identifier = identifier;
				this.context = context;
			}

			final FieldSeq findMatch(DocumentRange range) throws Exception
			{
				walk(range);

				return this.match;
			}

			@Override
			protected final void onField()
			{
				FieldSeq field = ((FieldSeq) getField());

				if (!StringFormatter.equals(field.getSequenceIdentifier(), this.identifier))
				{
					return;
				}

				// A field counts only if its start is registered in this context and owned by it;
				// since each hit overwrites match, the last such field in walk order wins.
				ContainerNode4 start = (ContainerNode4) this.context.getRegistry().getEntries().get(field.getStart());

				if ((start) == null)
				{
					return;
				}

				if (!(start.getOwner() == this.context))
				{
					return;
				}

				this.match = field;
			}
		}
	}

	static final class SequenceCounter
	{
		/**
		 * Starts at 0, so the first field of an identifier gets 1.
		 */
		private int lastValue;
		/**
		 * Paragraph level bits seen since this counter's last field.
		 */
		private int flags;

		private SequenceCounter()
		{
		}

		final void addSequence(FieldSeq sequence)
		{
			int value = computeNumber(sequence);

			this.lastValue = value;
			// Clearing flags means a level reset only reacts to paragraphs that come after this
			// field.
			this.flags = 0;
		}

		private int computeNumber(FieldSeq sequence)
		{
			// A reset number overrides everything and is taken as its absolute value, so -5 gives
			// 5.
			if (sequence.hasResetNumber())
			{
				int value = sequence.getResetNumberOption().getNumber();

				return Math.abs(value);
			}

			if (this.flags != 0 && sequence.hasResetHeadingLevel())
			{
				int baseLevel = sequence.getResetHeadingLevelOption().getNumber();

				int mask = toBitFlag(baseLevel);

				// mask | (mask - 1) covers the given level and every lower-numbered one. Reset
				// level 2 gives 3, so a level-1 or level-2 paragraph since the last field restarts
				// at 1, while a level-3 paragraph (bit 4) does not.
				if (mask != 0 && (this.flags & (mask | (mask - 1))) != 0)
				{
					return 1;
				}
			}

			// The caption switch repeats the previous number instead of advancing it.
			if (sequence.hasCaptionSwitch())
			{
				return this.lastValue;
			}

			return 1 + this.lastValue;
		}

		final void applyParagraph(Paragraph paragraph)
		{
			this.flags |= toBitFlag(paragraph.getFormat().getLevel());
		}

		final int getValue()
		{
			return this.lastValue;
		}
	}

	// endregion
}
