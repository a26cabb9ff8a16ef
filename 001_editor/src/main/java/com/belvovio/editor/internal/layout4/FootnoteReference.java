/*
 * Represents a one-character footnote or endnote reference and works out the text it shows. Notes
 * with a custom mark show that stored mark. Automatic notes get a number from the section's note
 * settings, its start number and its restart rule. That number uses indexes cached on each
 * reference, found by following other automatic references through the story list or the section
 * tree. resetNumbering clears those caches, and the reference also acts as a hyperlink target
 * through a span name built on first use.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

class FootnoteReference extends NumberedStyle implements Hyperlinkable {
	private Footnote footnote;
	private String spanName;
	private DocumentStory2 firstChild;
	/**
	 * Cached position among the automatic notes, with 0 also meaning not yet computed; see
	 * getContinuousIndex.
	 */
	private int continuousIndex;
	/**
	 * Cached position within the section, with 0 also meaning not yet computed.
	 */
	private int pageRestartIndex;

	FootnoteReference(Footnote footnote) {
		super(9217);
		this.footnote = footnote;
	}

	final Footnote getFootnote() {
		return this.footnote;
	}

	@Override
	final int getLength() {
		return 1;
	}

	@Override
	final String getText() throws Exception {
		// A detached reference has no section settings to read, so it shows nothing.
		if (this.getParentNode() == null) {
			return "";
		} else if (!this.footnote.isAuto()) {
			return this.footnote.getReferenceMark() != null ? this.footnote.getReferenceMark() : "";
		} else {
			CellMetrics noteSettings = (CellMetrics) ((ContainerNode) ((LayoutNode3)this.getParentNode()).getSectionNode()).getStyle();
			// Story type 2 selects the footnote start number, rule and style, and any other type
			// selects the endnote ones.
			int number = this.computeNumber(this.footnote.getStoryType() == 2);
			int numberStyle = this.footnote.getStoryType() == 2 ? noteSettings.getFootnoteNumberStyle()
					: noteSettings.getEndnoteNumberStyle();
			return NumberFormatHelper.formatNumber(number, numberStyle, true);
		}
	}

	@Override
	final boolean isBlankText() throws Exception {
		return StringFormatter.isBlank(getText());
	}

	@Override
	final void resetNumbering(int index) {
		// Walks back from the first story through previous siblings and clears both cached indexes
		// on each story's root reference, so the next getText recomputes them; index is not read.
		for (DocumentStory2 story = this.getFirstChild(); story != null; story = (DocumentStory2) story.getPrevSibling()) {
			ShapeNodeBase node = (ShapeNodeBase) story;
			FootnoteReference reference = (FootnoteReference) node.getRoot();
			reference.continuousIndex = 0;
			reference.pageRestartIndex = 0;
		}
	}

	@Override
	final int getStoryType() {
		return this.footnote.getStoryType();
	}

	@Override
	final int getKind() {
		return 1;
	}

	@Override
	final CharacterInfo copy() throws Exception {
		FootnoteReference clone = new FootnoteReference(this.footnote);
		// The clone shares this reference's footnote and first story instead of resolving them
		// again.
		clone.setFirstChild(this.getFirstChild());
		this.copyTo(clone);
		return clone;
	}

	@Override
	final DocumentStory2 getFirstChild() {
		// Resolved from the section of the owner's parent on first use and then cached; it stays
		// null while the reference is detached.
		if (this.firstChild == null && this.getParentNode() != null) {
			if (this.footnote.getStoryType() != 2) {
				this.footnote.getStoryType();
			}
			((LayoutNode3)this.getParentNode()).getContainer();
			this.firstChild = this.getOwnerNode().getParentNode().getSectionNode();
		}

		return this.firstChild;
	}

	@Override
	final void setFirstChild(DocumentStory2 firstChild) {
		this.firstChild = firstChild;
	}

	@Override
	public final String getSubAddress() {
		// The name is built once from the hash code and then kept, even if span naming is turned
		// off later; with naming off and no name built yet, this returns null.
		if (this.getDocumentContext().isSpanNamingEnabled() && this.spanName == null) {
			this.spanName = StringFormatter.format("#_AsposeWordsSpanFootnote{0}", Integer.valueOf(this.hashCode()));
		}

		return this.spanName;
	}

	@Override
	public final String getAddress() {
		return null;
	}

	@Override
	public final String getScreenTip() {
		return null;
	}

	private int getContinuousIndex() throws Exception {
		// Each call asks the automatic note found by findPreviousNote for its own index and adds
		// one, so a chain of three notes gives 0, 1 and 2. A result of 0 is recomputed on every
		// call because 0 is also the not-computed marker.
		if (this.continuousIndex == 0) {
			FootnoteReference previous = this.findPreviousNote(21639);
			this.continuousIndex = previous == null ? 0 : previous.getContinuousIndex() + 1;
		}

		return this.continuousIndex;
	}

	private int getPageRestartIndex() throws Exception {
		if (this.pageRestartIndex == 0) {
			FootnoteReference previous = this.findPreviousNote(21857);
			this.pageRestartIndex = previous == null ? 0 : previous.getPageRestartIndex() + 1;
		}

		return this.pageRestartIndex;
	}

	private int getPageIndex() throws Exception {
		int count = 0;
		ActionContext node = this;

		// Counts automatic references of this note's story type, from this node through each later
		// non-empty section, starting again at each next section's last child.
		for (ColumnSection section = (ColumnSection) this.findAncestor(2); section != null; section = (ColumnSection) section
				.getNextSection()) {
			if (!section.isEmpty()) {
				if (node == null) {
					node = section.getLastChild();
				}

				while (node != null) {

					if ((node = NodeCursor3.findMatch(node, false, this.footnote.getStoryType(),
							null)) == null) {
						break;
					}

					FootnoteReference reference = (FootnoteReference) node;
					if (reference.footnote.isAuto()) {
						++count;
					}
				}
			}
		}

		return count;
	}

	private int computeNumber(boolean isFootnote) throws Exception {
		CellMetrics noteSettings = (CellMetrics) ((ContainerNode) ((LayoutNode3)this.getParentNode()).getSectionNode()).getStyle();
		int startNumber = isFootnote ? noteSettings.getFootnoteStartNumber() : noteSettings.getEndnoteStartNumber();
		// Any start number other than 1 skips the restart rule: with start 5, the note at
		// continuous index 2 shows 7.
		if (startNumber != 1) {
			return this.getContinuousIndex() + startNumber;
		} else {
			// With start 1, rule 1 uses the index within the section (the third note there shows
			// 3), rule 2 counts from the page walk and is allowed only for footnotes, and any
			// other rule uses the continuous index.
			switch (isFootnote ? noteSettings.getFootnoteRestartRule() : noteSettings.getEndnoteRestartRule()) {
			case 1:
				return this.getPageRestartIndex() + startNumber;
			case 2:
				if (!isFootnote) {
					throw new IllegalStateException("Restart from page is not a valid rule for endnotes.");
				}

				return this.getPageIndex() + startNumber;
			default:
				return this.getContinuousIndex() + startNumber;
			}
		}
	}

	private FootnoteReference findPreviousNote(int mode) throws Exception {
		// This mode walks the section tree like getPageIndex but returns the first automatic match
		// instead of counting.
		if (mode == 21788) {
			ActionContext node = this;

			for (ColumnSection section = (ColumnSection) this.findAncestor(2); section != null; section = (ColumnSection) section
					.getNextSection()) {
				if (!section.isEmpty()) {
					if (node == null) {
						node = section.getLastChild();
					}

					while (node != null) {

						if ((node = NodeCursor3.findMatch(node, false, this.footnote.getStoryType(),
								null)) == null) {
							break;
						}

						FootnoteReference reference = (FootnoteReference) node;
						if (reference.footnote.isAuto()) {
							return reference;
						}
					}
				}
			}

			return null;
		} else {
			// Without a section limit the search runs over the whole story list
			DocumentStory2 sectionLimit = mode == 21639 ? null : ((LayoutNode3)this.getParentNode()).getSectionNode();

			// Follows next siblings of the first story and reads each story's root as a reference;
			// a story with no root ends the search, as does leaving the section when a limit is
			// set.
			for (DocumentStory2 story = (DocumentStory2) this.getFirstChild().getNextSibling(); story != null; story = (DocumentStory2) story
					.getNextSibling()) {
				ShapeNodeBase node = (ShapeNodeBase) story;
				FootnoteReference reference = (FootnoteReference) node.getRoot();
				if (reference == null) {
					break;
				}

				if (sectionLimit != null && ((LayoutNode3)reference.getParentNode()).getSectionNode() != sectionLimit) {
					break;
				}

				// Notes with a custom mark are passed over because they take no number.
				if (reference.footnote.isAuto()) {
					return reference;
				}
			}
			return null;
		}
	}
}
