/*
 * Tracks whether a paragraph is pending while content is written through a DocumentBuilder, and
 * decides whether the builder's current paragraph can be reused or a new one must be inserted.
 * markPending and activate raise the pending flag, and flushPending consumes it by calling
 * startParagraph. startParagraph resets the paragraph to a copy of the default format, keeping
 * contextual spacing and, for a reused paragraph, the list id and level. Paragraphs recorded
 * through registerParagraph are never reused. pushAndMoveTo and popAndMove save and restore the
 * builder position on a stack.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

final class ParagraphWriter
{
	/**
	 * The pending flag starts false and pendingBreak starts true, so a paragraph that is first in
	 * its section can be reused on the first flush.
	 */
	ParagraphWriter(HtmlDocumentReader sink, BookmarkOptions state, DocumentBuilder builder, EditorState context, ParagraphStack fieldStack, ParagraphFormat3 basePara, ListLink parent, ListTracker2 tracker, boolean firstInSection)
	{
		this.emittedParagraphs = new ObjectSet<Paragraph>();
		this.listener = sink;
		this.state = state;
		this.builder = builder;
		this.context = context;
		this.fieldWriter = fieldStack;
		this.defaultStyle = basePara;
		this.listLink = parent;
		boolean z = false;
		ParagraphWriter writer = this;
		this.inParagraph = z;
		this.firstParagraph = firstInSection;
		this.pendingBreak = true;
		this.paragraphStack = new ObjectStack<Paragraph>();
		this.emittedParagraphs = new ObjectSet<Paragraph>();
		this.sectionWriter = tracker;
	}

	/**
	 * Does nothing unless a paragraph is pending. The listener is notified either way, but the
	 * field stack and tracker see the paragraph only when startParagraph inserted a new one.
	 */
	final void flushPending() throws Exception
	{
		ParagraphWriter writer = this;
		if (this.inParagraph)
		{
			boolean started;
			// A true result means a fresh paragraph was inserted, so pendingBreak is raised again
			// for the next reuse check.
			if (started = startParagraph())
			{
				this.fieldWriter.addParagraph(this.builder.getCurrentParagraph());
				this.pendingBreak = true;
			}
			this.listener.startParagraph();
			if (started)
			{
				this.sectionWriter.attachParagraph(false);
			}
		}
	}

	/**
	 * Returns true only when canReuseParagraph refused the current paragraph and a new one was
	 * inserted. Either way it clears both the pending flag and pendingBreak.
	 */
	final boolean startParagraph() throws Exception
	{
		this.state.isEmpty();
		boolean z = false;
		boolean reusable;
		if (!(reusable = canReuseParagraph()))
		{
			this.state.reset();
			this.builder.insertParagraph();
			z = true;
		}
		boolean inParagraphValue = false;
		ParagraphWriter writer = this;
		this.inParagraph = inParagraphValue;
		this.pendingBreak = false;
		int listId;
		// The list id and level are read before the format is replaced below, because the copied
		// default style would overwrite them. The level is taken from the tracker only when the id
		// is non-zero and a tracker exists.
		ListLevel level = (listId = this.builder.getParagraphFormat().getListId()) != 0 && this.listLink != null && this.listLink.getTracker() != null ? this.listLink.getTracker().getLevel() : null;
		// Contextual spacing is captured before the reset and restored afterwards only when it is
		// non-zero.
		int contextualSpacing = this.builder.getCurrentParagraph().getParaFormat().getContextualSpacing();
		ParagraphFormat3 style;
		this.builder.getCurrentParagraph().setParagraphFormat((ParagraphFormat3)(style = this.defaultStyle).copy());
		if (contextualSpacing != 0)
		{
			this.builder.getCurrentParagraph().getParaFormat().setContextualSpacing(contextualSpacing);
		}
		// List membership is restored only for a reused paragraph, and only when the tracker's
		// list id is not -1.
		if (this.listLink != null && this.listLink.getTracker() != null && this.listLink.getTracker().getListId() != -1 && listId != 0 && reusable)
		{
			this.builder.getParagraphFormat().setListId(listId);
			if (level != null)
			{
				this.builder.getParagraphFormat().setListLevel(level.getLevelIndex());
			}
		}
		// Run formatting is applied first, so the run properties copied onto the paragraph are the
		// updated ones.
		this.listener.applyRunFormatting(true);
		this.builder.getCurrentParagraph().setRunProperties(this.builder.getRunProperties());
		return z;
	}

	final void markPending()
	{
		this.state.isEmpty();
		// Can only raise the pending flag and never clears it.
		if (this.context.needsParagraph() || isInList())
		{
			boolean z = true;
			ParagraphWriter writer = this;
			this.inParagraph = z;
		}
	}

	final void registerParagraph()
	{
		this.emittedParagraphs.add(this.builder.getCurrentParagraph());
	}

	/**
	 * Stops new content from going into a paragraph that was already registered.
	 */
	final void ensureParagraph()
	{
		if (isRegistered(this.builder.getCurrentParagraph()))
		{
			this.builder.insertParagraph();
		}
	}

	final boolean isRegistered(Paragraph paragraph)
	{
		return this.emittedParagraphs.contains(paragraph);
	}

	final void pushAndMoveTo(Node node)
	{
		this.state.isEmpty();
		this.builder.getCurrentParagraph();
		this.paragraphStack.push(this.builder.getCurrentParagraph());
		this.builder.moveTo(node);
	}

	/**
	 * Popping an empty stack leaves the builder where it is.
	 */
	final void popAndMove()
	{
		this.state.isEmpty();
		ObjectStack stack;
		if ((stack = this.paragraphStack).size() > 0)
		{
			Paragraph paragraph = this.paragraphStack.pop();
			this.builder.moveTo(paragraph);
		}
	}

	/**
	 * A new paragraph is inserted only when a list is open but no list level is.
	 */
	final void startListItem()
	{
		if (isInList())
		{
			if (!isInListLevel())
			{
				this.builder.getParagraphFormat().isListItem();
				this.builder.insertParagraph();
			}
		}
	}

	/**
	 * Acts only while a paragraph is pending. A new paragraph is inserted unless the builder is at
	 * the start of a paragraph that is not a list item. The given format and run properties then
	 * go onto the current paragraph.
	 */
	final void writeParagraph(ParagraphFormat3 paragraphFormat, RunProperties runProperties)
	{
		ParagraphWriter writer = this;
		if (this.inParagraph)
		{
			if (!this.builder.isAtStartOfParagraph() || this.builder.getCurrentParagraph().isListItem())
			{
				// Checks whether the paragraph is followed by a sibling of node type 10. In that
				// case the inserted paragraph is moved after the last sibling that follows the
				// builder's current paragraph.
				int hasSiblingBreak = this.builder.getCurrentParagraph().getNextSibling() != null && this.builder.getCurrentParagraph().getNextSibling().getNodeType() == 10 ? 1 : 0;
				Paragraph paragraph = this.builder.insertParagraph();
				if (hasSiblingBreak != 0)
				{
					Node nextSibling;
					for (nextSibling = this.builder.getCurrentParagraph().getNextSibling(); nextSibling.getNextSibling() != null; nextSibling = nextSibling.getNextSibling())
					{
					}
					nextSibling.getParentNode().insertAfter(paragraph, nextSibling);
				}
			}
			this.builder.getCurrentParagraph().setParagraphFormat(paragraphFormat);
			this.builder.getCurrentParagraph().setRunProperties(runProperties);
		}
	}

	final void insertNewParagraph()
	{
		this.builder.insertParagraph();
	}

	final void activate()
	{
		ParagraphWriter writer = this;
		if (!this.inParagraph && this.context.canActivate())
		{
			boolean z = true;
			ParagraphWriter writer1 = this;
			this.inParagraph = z;
		}
	}

	final void checkStack()
	{
		ObjectStack stack;
		(stack = this.paragraphStack).size();
	}

	/**
	 * The checks run in this order. A registered paragraph is rejected before firstParagraph is
	 * touched. Every later call clears firstParagraph, so the list-mode-3 exemption holds only
	 * once. For example, a list item seen on a second call with list mode 3 returns false, and a
	 * new paragraph is inserted.
	 */
	private boolean canReuseParagraph()
	{
		if (isRegistered(this.builder.getCurrentParagraph()))
		{
			return false;
		}
		boolean wasFirstParagraph = this.firstParagraph;
		this.firstParagraph = false;
		if (this.builder.getCurrentParagraph().isListItem() && this.context.getListMode() == 3 && !wasFirstParagraph)
		{
			return false;
		}
		if (this.builder.isAtStartOfParagraph())
		{
			return true;
		}
		// Also reusable when the paragraph has exactly three children, the first a field start and
		// the last a field separator, both of field type 88.
		if (this.builder.getCurrentParagraph().getChildNodes(0, false).getCount() == 3)
		{
			FieldStart start = (MapUtil.castTo(this.builder.getCurrentParagraph().getFirstChild(), FieldStart.class));
			FieldSeparator separator = (MapUtil.castTo(this.builder.getCurrentParagraph().getLastChild(), FieldSeparator.class));
			if (start != null && separator != null && start.getFieldType() == 88 && separator.getFieldType() == 88)
			{
				return true;
			}
		}
		if (CssMapper.isBlockPlaceholder(this.builder.getCurrentParagraph()))
		{
			return true;
		}
		// Being first in the section counts only while pendingBreak is still set.
		if (CssMapper.isFirstInSection(this.builder.getCurrentParagraph()) && this.pendingBreak)
		{
			return true;
		}
		if (CssMapper.isTrailingInsert(this.builder.getCurrentParagraph()))
		{
			return true;
		}
		return false;
	}

	final boolean isInParagraph()
	{
		return this.inParagraph;
	}

	final void setInParagraph(boolean value)
	{
		this.inParagraph = value;
	}

    private HtmlDocumentReader listener;
    private BookmarkOptions state;
    private DocumentBuilder builder;
    private EditorState context;
    private ParagraphStack fieldWriter;
    private ParagraphFormat3 defaultStyle;
    private ListLink listLink;
    /**
     * True while a paragraph is pending and has not yet been started by flushPending.
     */
    private boolean inParagraph;
    private boolean firstParagraph;
    private boolean pendingBreak;
    /**
     * Holds builder positions saved by pushAndMoveTo and restored by popAndMove.
     */
    private ObjectStack<Paragraph> paragraphStack;
    /**
     * Paragraphs recorded here are never reused by canReuseParagraph, and ensureParagraph moves
     * away from them.
     */
    private ObjectSet<Paragraph> emittedParagraphs;
    private ListTracker2 sectionWriter;
	/// <summary>
	/// Asks the list tracker whether a list is open.
	/// </summary>
	/// <returns>true if in list.</returns>
	private boolean isInList()
	{
		// A missing link or tracker counts as not being in a list.
		if (this.listLink == null || this.listLink.getTracker() == null || !this.listLink.getTracker().isInList())
		{
			return false;
		}
		return true;
	}

	/// <summary>
	/// Asks the list tracker whether a list level is open.
	/// </summary>
	/// <returns>true if in list level.</returns>
	private boolean isInListLevel()
	{
		if (this.listLink == null || this.listLink.getTracker() == null || !this.listLink.getTracker().isInListLevel())
		{
			return false;
		}
		return true;
	}
}
