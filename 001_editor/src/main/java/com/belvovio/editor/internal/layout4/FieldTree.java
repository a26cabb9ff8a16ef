/*
 * Builds a tree of index entries from a document or a range. FieldWalker visits fields and
 * remembers the latest SEQ field whose identifier matches the settings. Each XE field that passes
 * the settings has its entry text split on unescaped colons into at most seven nested levels,
 * reusing an existing child whenever the text repeats. The entry is then stored as a FieldRange on
 * the deepest node reached, with layout node ids and the SEQ fields that an optional
 * BookmarkScanner pre-pass found at the bookmark's start and end. RD fields merge entries from the
 * documents they reference into the same root.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Comparator;
import com.belvovio.editor.internal.support.internal.AttributeKeyMap;
import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.OrdinalComparer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class FieldTree
{
	/**
	 * Text range of this level's own segment of the entry; null for the root.
	 */
	private DocumentRange range;
	/**
	 * Set once any entry added here has a page-number replacement.
	 */
	private boolean closed;
	/**
	 * Created lazily by getOrCreateChild; null means the node is a leaf, and getChildCount then
	 * returns 0.
	 */
	private AttributeKeyMap<String, FieldTree> children;
	/**
	 * Created lazily by addEntry, so hasEntries stays false until the first entry arrives.
	 */
	private ArrayList<FieldRange> entries;
	
	static FieldTree parseDocument(IndexFieldSettings options, SequenceNumber context, DocumentBase document)
	{
		FieldTree root = new FieldTree();
		FieldWalker walker = new FieldWalker(options, root, true, document, context);
		walker.visit(document);
		return root;
	}
	
	/**
	 * Same as parseDocument, but both the bookmark pre-pass and the field walk cover only the
	 * given range.
	 */
	static FieldTree parseRange(IndexFieldSettings options, SequenceNumber context, DocumentRange range) throws Exception
	{
		FieldTree root = new FieldTree();
		FieldWalker builder = new FieldWalker(options, root, true, range, context);
		builder.walk(range);
		return root;
	}
	
	private FieldTree()
	{
		this(null, null);
	}
	
	private FieldTree(FieldSwitchSource entry, DocumentRange range)
	{
		this.range = range;
	}
	
	private void addEntry(FieldXE field, FieldSwitchSource entry, FieldSeq seq, BookmarkScanner bookmarks, SequenceNumber context) throws Exception
	{
		if(!hasEntries())
			entries = new ArrayList<FieldRange>();
			
		FieldRange item = createEntry(field, entry, seq, bookmarks, context);
		ListUtil.add(entries, item);
		
		if(entry.hasPageNumberReplacement())
			closed = true;
	}
	
	/**
	 * Builds the FieldRange from one of two sources. If the entry names a page-range bookmark, it
	 * stores the ids of the bookmark and its peer, plus the SEQ fields the scanner saw at both
	 * ends. Otherwise it stores the id of the layout node holding the field start, with -1 as the
	 * second id and the walker's current SEQ as the start.
	 */
	private static FieldRange createEntry(FieldXE field, FieldSwitchSource entry, FieldSeq seq, BookmarkScanner bookmarks, SequenceNumber context) throws Exception
	{
		field.isValidReference(entry);

		BookmarkSource range;
		int depth1;
		int depth2;
		FieldSeq startSeq = null;
		FieldSeq endSeq = null;
		
		if((range = field.findPageRangeBookmark(entry)) != null)
		{
			depth1 = LayoutNode.idOf(range);
			depth2 = LayoutNode.idOf(range.getPeer());
			
			if (bookmarks != null)
			{
				// bookmarks is null when no sequence name is set, and both SEQ values then stay
				// null.
				startSeq = bookmarks.getStartSeq(range.getName());
				endSeq = bookmarks.getEndSeq(range.getName());
			}
		}
		else
		{
	        LayoutNode node;
	        
	        // A field start with no node in the current page layout gets id 0.
	        if((node = field.getStart().fetchDocument().getPageLayoutNow().findNode(field.getStart())) != null)
	        	depth1 = LayoutNode.idOf(node);
	        else
	        	depth1 = 0;
	        	
	        depth2 = -1;
	        startSeq = seq;
		}

		return new FieldRange(depth1, depth2, startSeq, endSeq, entry, field, context);
	}
	
	/**
	 * Returns the existing child when one is keyed by text, so repeated entry texts share a node;
	 * the entry and range of a later duplicate are not stored on it.
	 */
	private FieldTree getOrCreateChild(String text, FieldSwitchSource entry, DocumentRange range)
	{
		FieldTree tree = null;
		
		if (hasChildren())
			tree = MapUtil.get(children, text);
		else
			children = new AttributeKeyMap<String, FieldTree>(CultureComparer.INSTANCE);

		if (tree == null)
		{
			tree = new FieldTree(entry, range);
			children.put(text, tree);
		}
		return tree;
	}
	
	final String getKey(int index)
	{
		return (String)children.getKeys().get(index);
	}
	
	final FieldTree getChild(int index)
	{
		return (FieldTree)children.getValues().get(index);
	}
	
	final int getChildCount()
	{
		if(hasChildren())
			return children.getCount();
			
		return 0;
	}
	
	final boolean hasChildren()
	{
		return children != null;
	}
	
	final DocumentRange getRange()
	{
		return range;
	}
	
	final ArrayList<FieldRange> getEntries()
	{
		return entries;
	}
	
	final boolean hasEntries()
	{
		return entries != null;
	}
	
	final boolean isClosed()
	{
		return closed;
	}
	
	/**
	 * Pre-pass over the same content. Each bookmark start or end is recorded against the last SEQ
	 * field, with the requested identifier, visited before it. currentSeq is null until such a
	 * field appears.
	 */
	static final class BookmarkScanner extends FieldVisitor
	{
		private ExtensionList<FieldSeq> startBookmarks;
		private ExtensionList<FieldSeq> endBookmarks;
		private String bookmarkName;
		private FieldSeq currentSeq;
		
		{
			startBookmarks = new ExtensionList<FieldSeq>(false);
			endBookmarks = new ExtensionList<FieldSeq>(false);
		}
		
		private BookmarkScanner(String bookmarkName)
		{
			this.bookmarkName = bookmarkName;
		}
		
		/**
		 * Returns null when no name is given, and createEntry then skips the SEQ lookup.
		 */
		static BookmarkScanner createForNode(Node container, String bookmarkName)
		{
			if(bookmarkName == null)
				return null;
				
			BookmarkScanner scanner = new BookmarkScanner(bookmarkName);
			scanner.visit(container);
			return scanner;
		}
		
		static BookmarkScanner createForRange(DocumentRange range, String bookmarkName) throws Exception
		{
			if(bookmarkName == null)
				return null;
				
			BookmarkScanner scanner = new BookmarkScanner(bookmarkName);
			scanner.walk(range);
			return scanner;
		}
		
		@Override
		public final int visitBookmarkStart(BookmarkStart range) throws Exception
		{
			startBookmarks.set(range.getName(), currentSeq);
			return super.visitBookmarkStart(range);
		}
		
		@Override
		public final int visitBookmarkEnd(BookmarkEnd range) throws Exception
		{
			endBookmarks.set(range.getName(), currentSeq);
			return super.visitBookmarkEnd(range);
		}
		
		@Override
		protected final void onField()
		{
			// Type 12 fields are the ones cast to FieldSeq; every other field leaves currentSeq
			// unchanged.
			if(getFieldType() != 12)
				return;
				
			FieldSeq seq = (FieldSeq)getField();
			if(!StringFormatter.isEqual((seq).getSequenceIdentifier(), bookmarkName))
				return;
				
			currentSeq = seq;
		}
		
		final FieldSeq getStartSeq(String name)
		{
			return startBookmarks.get(name);
		}
		
		final FieldSeq getEndSeq(String name)
		{
			return endBookmarks.get(name);
		}
	}
	
	/**
	 * Breaks culture-comparison ties with an ordinal comparison, so two different strings compare
	 * as 0 only if they are also ordinally equal, and texts that culture comparison treats as
	 * alike stay separate children.
	 */
	static final class CultureComparer implements Comparator
	{
		static CultureComparer INSTANCE = new CultureComparer();
		
		private CultureComparer()
		{
		}
		
		private static int compareCulture(String text1, String text2)
		{
			// Two nulls, or equal strings, compare as 0 before any culture comparison runs.
			if(MapUtil.equalOrBothNull(text1, text2))
				return 0;

			int result = StringFormatter.compare(text1, text2, StringComparison2.CURRENT_CULTURE);

			if (result != 0)
				return result;

			return OrdinalComparer.INSTANCE.compareOrdinal(text1, text2);
		}
		
		@Override
		public final int compare(Object text1, Object text2)
		{
			return compareCulture((String)text1, (String)text2);
		}
	}
	
	/**
	 * Walks fields in document order, so the current SEQ and the bookmark map reflect only what
	 * precedes each XE field.
	 */
	static final class FieldWalker extends FieldVisitor
	{
		private IndexFieldSettings options;
		private FieldTree root;
		private BookmarkScanner bookmarks;
		/**
		 * Node the current entry has descended to; processEntry resets it to the root for every
		 * entry.
		 */
		private FieldTree current;
		/**
		 * One plus the number of levels entered so far for the current entry.
		 */
		private int depth;
		private FieldSeq currentSeq;
		/**
		 * True only for the top-level walk, which limits RD following to a single level.
		 */
		private boolean scanNested;
		private SequenceNumber context;
		
		FieldWalker(IndexFieldSettings options, FieldTree root, boolean scanNested, Node container, SequenceNumber context)
		{
			this(options, root, scanNested, BookmarkScanner.createForNode(container, options.getSequenceName()), context);
		}
		
		FieldWalker(IndexFieldSettings options, FieldTree root, boolean scanNested, DocumentRange range, SequenceNumber context) throws Exception
		{
			this(options, root, true, BookmarkScanner.createForRange(range, options.getSequenceName()), context);
		}
		
		private FieldWalker(IndexFieldSettings options, FieldTree root, boolean scanNested, BookmarkScanner bookmarks, SequenceNumber context)
		{
			this.options = options;
			this.root = root;
			this.scanNested = scanNested;
			this.bookmarks = bookmarks;
			this.context = context;

			this.options.hasSequenceName();
		}
		
		@Override
		protected final void onField() throws Exception
		{
			// The cases are 11 (RD, opens a referenced document), 12 (SEQ, updates the current
			// sequence) and 4 (XE, adds an index entry); other field types are ignored.
			switch(getFieldType())
			{
				case 11:
					scanNestedDocument((FieldRD)getField());
					break;
				case 12:
					matchSequence((FieldSeq)getField());
					break;
				case 4:
					scanField((FieldXE)getField());
					break;
			}
		}
		
		private void scanField(FieldXE field) throws Exception
		{
			FieldSwitchSource entry = new FieldSwitchSource(field);
			
			if (isMatch(field, entry))
				processEntry(field, entry);
		}
		
		/**
		 * Takes no action unless a sequence name is configured, so currentSeq stays null and
		 * entries carry no SEQ.
		 */
		private void matchSequence(FieldSeq seq)
		{
			if(!options.hasSequenceName())
				return;
				
			if(!StringFormatter.isEqual(options.getSequenceName(), seq.getSequenceIdentifier()))
				return;
				
			currentSeq = seq;
		}
		
		/**
		 * Rejects entries of another entry type or with an invalid reference. When a letter range
		 * is set, the first letter of the text, upper-cased, must lie inclusively between the
		 * range's two characters. For example, with range "AM" the text "banana" passes as 'B' and
		 * "Zebra" fails as 'Z'.
		 */
		private boolean isMatch(FieldXE field, FieldSwitchSource entry)
		{
			if(options.getEntryType() != entry.getEntryTypeCore())
				return false;
									
			if(!field.isValidReference(entry))
				return false;
				
			if(options.hasLetterRange())
			{
				int index = StringUtils.indexOfFirstLetter(entry.getText());
				char letter = ListUtil.toUpperChar(entry.getText().charAt(index));
				
				if(letter < options.getLetterRange().charAt(0))
					return false;
					
				if(letter > options.getLetterRange().charAt(1))
					return false;
			}
			
			return true;
		}
		
		/**
		 * Example: "Fruit:Apple" creates or reuses root→"Fruit"→"Apple" and adds the entry to
		 * "Apple". Text without a colon enters a single level under the root.
		 */
		private void processEntry(FieldXE field, FieldSwitchSource entry) throws Exception
		{
			current = root;
			depth = 1;
			
			// Entry text with ':' separators describes nested sub-entries
			if(entry.getText().indexOf(':') == -1)
				enterChild(entry.getText(), entry, entry.getStyle());
			else
			{
				FieldCodeScanner scanner = new FieldCodeScanner(this, entry);
				NodeStyleApplier applier = new NodeStyleApplier(entry.getStyle(), scanner);
				
				applier.processCurrent();
				
				// Emits the text after the last colon, which appendChar never sees as a closing
				// separator.
				scanner.finish();
			}
			
			if(current != root)
				current.addEntry(field, entry, currentSeq, bookmarks, context);
		}
		
		/**
		 * Once seven levels are entered, depth is 8 and further segments are dropped, so the entry
		 * attaches at the seventh level.
		 */
		private void enterChild(String text, FieldSwitchSource entry, DocumentRange range)
		{
			// Levels deeper than seven are ignored
			if(depth > 7)
				return;
				
			current = current.getOrCreateChild(text, entry, range);
			depth++;
		}
		
		private void scanNestedDocument(FieldRD nested) throws Exception
		{
			if(!scanNested)
				return;
				
			Document document;
			if ((document = DocumentBuilderUtil.openDocument(nested)) == null)
				return;

			// Referenced documents get their own sequence numbering, but only when a sequence name
			// is set.
			SequenceNumber subContext = options.hasSequenceName() ? new SequenceNumber(document) : null;
			// Shares the root so nested entries merge into this tree. Passing false stops this
			// sub-walker from opening further RD documents.
			FieldWalker subBuilder = new FieldWalker(options, root, false, document, subContext);
			subBuilder.visit(document);
		}
		
		/**
		 * Splits the entry's styled text at unescaped colons and skips characters inside field
		 * code. Each closed segment becomes a child level whose range spans from just after the
		 * previous colon, or from the entry start, to the colon.
		 */
		static final class FieldCodeScanner extends CertificateInfo
		{
			private FieldWalker walker;
			private FieldSwitchSource entry;
			private StringBuilder text = new StringBuilder();
			/**
			 * Last container of node type 21 seen outside field code; positions of the colons are
			 * anchored to it.
			 */
			private Node separatorNode;
			/**
			 * Start of the next segment, one past the last colon; null until the first colon is
			 * found.
			 */
			private NodePosition separatorRange;
			
			FieldCodeScanner(FieldWalker walker, FieldSwitchSource entry)
			{
				super(entry.getStyle());
				this.walker = walker;
				this.entry = entry;
			}
			
			@Override
			protected final boolean canMerge(Node container, Node child)
			{
				if(!super.canMerge(container, child))
					return false;
					
				if(!isInFieldCode() && container.getNodeType() == 21)
					separatorNode = container;

				return true;
			}
			
			@Override
			protected final StringBuilder appendChar(StringBuilder result, char ch, int offset)
			{
				if(isInFieldCode())
					return null;

				if (ch == ':' && !isEscaped())
				{
					NodePosition current = currentSeparatorRange();
					int pos = offset;
					
					// In the node where the entry text begins, offset is counted from the entry's
					// start, so the start offset is added to turn it into a position within the
					// node.
					if(separatorNode == entry.getStyle().getStart().getNode())
						pos += entry.getStyle().getStart().getOffset();
					
					// The next segment starts after the colon, while this segment's range ends at
					// it.
					separatorRange = new NodePosition(separatorNode, pos + 1);
					emitArgument(current, new NodePosition(separatorNode, pos));
				}
				else
					text.append(ch);

				return null;
			}
			
			@Override
			protected final TextRunBuilder appendNode(TextRunBuilder builder, CasedCharacter node, int offset)
			{
				return super.appendNode(builder, node, offset);
			}
			
			private NodePosition currentSeparatorRange()
			{
				if (separatorRange != null)
					return separatorRange;

				return entry.getStyle().getStart().copy();
			}
			
			/**
			 * Clears the buffer after reading it, so each segment's text holds only its own
			 * characters.
			 */
			private void emitArgument(NodePosition start, NodePosition end)
			{
				String text = this.text.toString();
				this.text.setLength(0);

				DocumentRange range = new DocumentRange(start, end);
				walker.enterChild(text, entry, range);
			}
			
			final void finish()
			{
				emitArgument(currentSeparatorRange(), entry.getStyle().getEnd().copy());
			}
		}
	}
}
