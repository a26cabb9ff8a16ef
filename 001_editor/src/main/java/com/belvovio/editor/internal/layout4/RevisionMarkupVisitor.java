/*
 * Walks a document to apply list numbering to paragraphs, handing each paragraph to a
 * ListNumberingTracker. Pass 0 always runs, and pass 1 runs with fresh state only if some
 * paragraph had revisions. A paragraph stack records whether the current paragraph was already
 * handled. A field stack limits handling to a field's result part. Entering a container pushes the
 * ListOverrideCache chosen by its id and makes it the tracker's template. A paragraph is handled
 * at its start or after a field ends; if it is still unhandled at its end, it is reported as not
 * visible.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

final class RevisionMarkupVisitor extends ContainerDepthVisitor {
	private ObjectStack<FieldChar> fieldStack = new ObjectStack<>();

	private ObjectStack<ParagraphEntry> paragraphStack = new ObjectStack<>();

	/**
	 * One cache per container id; pushListState indexes this array directly, so container ids must
	 * stay below depthLimit.
	 */
	private ListOverrideCache[] levelStates = new ListOverrideCache[depthLimit];

	private ObjectStack<ListOverrideCache> activeStateStack = new ObjectStack<>();

	/**
	 * inRoot tests compare by identity against this slot-0 cache.
	 */
	private ListOverrideCache rootState;

	private ListNumberingTracker writer;

	private int passNumber;

	private boolean hasRevisions;

	/**
	 * Reset at each section start, so the first list paragraph of every section restarts numbering
	 * in all caches.
	 */
	private boolean listStarted;

	static void runPasses(Document document) throws Exception {
		RevisionMarkupVisitor visitor = new RevisionMarkupVisitor(document, 0);
		document.accept(visitor);
		// The second pass is only needed when some paragraph has revisions.
		if (!visitor.hasRevisions) {
			return;
		}
		visitor = new RevisionMarkupVisitor(document, 1);
		document.accept(visitor);
	}

	/**
	 * Builds a new tracker and new caches for each pass, so pass 1 does not inherit pass 0's
	 * counters; passNumber is forwarded to applyListNumbering.
	 */
	private RevisionMarkupVisitor(Document document, int pass) {
		this.passNumber = pass;
		this.writer = new ListNumberingTracker(document);
		for (int i = 0; i < depthLimit; i++)
			this.levelStates[i] = new ListOverrideCache();
		this.rootState = this.levelStates[0];
	}

	@Override
	public final int visitSectionStart(Section value) {
		this.listStarted = false;
		return 0;
	}

	@Override
	public final int visitParagraphStart(Paragraph paragraph) {
		this.paragraphStack.push(new ParagraphEntry(paragraph));

		if ((paragraph.isListItem()) && (!this.listStarted)) {
			for (ListOverrideCache state : this.levelStates) {
				state.restartNumbering(paragraph.getListFormat().getListLevelNumber());
			}

			this.listStarted = true;
		}

		if (paragraph.hasRevisions()) {
			this.hasRevisions = true;
		}

		processCurrentParagraph();
		return 0;
	}

	@Override
	public final int visitParagraphEnd(Paragraph value) {
		// A paragraph never handled, for example one lying entirely inside a field's code, is
		// still passed to the tracker, with visible false.
		if (!isCurrentParagraphDone()) {
			boolean inRoot = currentListState() == this.rootState;
			this.writer.beginParagraph(getCurrentParagraph(), false, inRoot);
		}
		this.paragraphStack.pop();
		return 0;
	}

	@Override
	public final int visitFieldStart(FieldStart fieldStart) {
		this.fieldStack.push(fieldStart);
		this.writer.onFieldStart(fieldStart);
		return 0;
	}

	@Override
	public final int visitFieldSeparator(FieldSeparator fieldSeparator) {
		// A separator is pushed only above an open field start, so the stack holds at most start
		// then separator for the innermost field.
		if (currentField() != null) {
			this.fieldStack.push(fieldSeparator);
			this.writer.onFieldSeparator(fieldSeparator);
		}
		return 0;
	}

	@Override
	public final int visitFieldEnd(FieldEnd end) {
		// Pops the top entry if its node type is 23, and then one more entry if any remains.
		// Example: with start and separator on the stack, both go and the stack becomes empty,
		// after which processCurrentParagraph can handle text that follows the field.
		if ((currentField() != null) && (currentField().getNodeType() == 23)) {
			this.fieldStack.pop();
		}
		if (currentField() != null) {
			this.fieldStack.pop();
		}
		this.writer.onFieldEnd(end);
		processCurrentParagraph();
		return 0;
	}

	@Override
	protected final void enterContainer(int containerId) {
		pushListState(containerId);
	}

	@Override
	protected final void exitContainer() {
		popListState();
	}

	/**
	 * Marking the paragraph ensures it is handed to the tracker at most once across its start,
	 * field ends and end.
	 */
	private void processCurrentParagraph() {
		if (isCurrentParagraphDone()) {
			return;
		}

		// Inside a field only the result part counts.
		if ((hasOpenField()) && (!isInFieldResult())) {
			return;
		}

		ListOverrideCache listState = currentListState();
		boolean inRoot = listState == this.rootState;
		Paragraph paragraph = getCurrentParagraph();
		boolean visible = ListLabelFormatter.applyListNumbering(paragraph, listState, this.passNumber);
		this.writer.beginParagraph(paragraph, visible, inRoot);
		markCurrentParagraphProcessed(true);
	}

	private void pushListState(int state) {
		this.activeStateStack.push(this.levelStates[state]);
		this.writer.setTemplate(currentListState());
	}

	private void popListState() {
		this.activeStateStack.pop();
		if (hasActiveListState())
			this.writer.setTemplate(currentListState());
	}

	private boolean hasActiveListState() {
		return this.activeStateStack.size() > 0;
	}

	private ListOverrideCache currentListState() {
		return this.activeStateStack.peek();
	}

	private boolean hasOpenField() {
		return this.fieldStack.size() > 0;
	}

	/**
	 * Requires exactly two entries, so text inside a nested field's result does not count as a
	 * result.
	 */
	private boolean isInFieldResult() {
		return (this.fieldStack.size() == 2) && (currentField().getNodeType() == 23);
	}

	private FieldChar currentField() {
		return hasOpenField() ? this.fieldStack.peek() : null;
	}

	private boolean isCurrentParagraphDone() {
		return this.paragraphStack.peek().isProcessed();
	}

	private void markCurrentParagraphProcessed(boolean differentState) {
		this.paragraphStack.peek().setProcessed(true);
	}

	private Paragraph getCurrentParagraph() {
		return this.paragraphStack.peek().getParagraph();
	}

	static final class ParagraphEntry {
		private boolean processed;
		private Paragraph paragraph;
	
		ParagraphEntry(Paragraph p) {
			this.paragraph = p;
		}
	
		final Paragraph getParagraph() {
			return this.paragraph;
		}
	
		final boolean isProcessed() {
			return this.processed;
		}
	
		final void setProcessed(boolean processed) {
			this.processed = processed;
		}
	}
}
