/*
 * Tracks the current row while nodes are laid out. It adds nodes to the shared LayoutState, runs
 * the node builder's node-adding handlers and appends whatever they return, and moves the current
 * position through indents, pending gaps and row-end snapping. Indents live in the PageLayout and
 * are changed in place by list handling, with one saved snapshot for restoring them. Calls that go
 * through the vertical composer throw until setListCursor has supplied one, and nodeBuilder must
 * be assigned before nodes are added or lists handled.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout20;

import com.belvovio.editor.internal.c.a.pd.internal.figures.FigureNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexUtils;

import java.util.List;
import java.util.Map;

/**
 * Helps to generate approprite nodes, provides access to node builder, to
 * current row and to layout context
 */
final class RowComposer {
	/**
	 * Keeps indent values saved by saveIndent()
	 */
	static class SavedPosition {
		/**
		 * saveIndent stores the left indent in top, the horizontal size in availableHeight and the
		 * paragraph indent in spacing.
		 */
		private float availableHeight;
		private float spacing;
		private float top;

		float getAvailableHeight() {
			return availableHeight;
		}

		void setAvailableHeight(float availableHeight) {
			this.availableHeight = availableHeight;
		}

		float getSpacing() {
			return spacing;
		}

		void setSpacing(float spacing) {
			this.spacing = spacing;
		}

		float getTop() {
			return top;
		}

		void setTop(float top) {
			this.top = top;
		}
	}

	/**
	 * startRow resets the row and position through layoutBox, so layoutBox must be assigned before
	 * it runs; rowState is created afterwards.
	 */
	RowComposer(PageLayout style, LayoutState context) {
		LatexUtils.checkNotNull(style, "style");
		LatexUtils.checkNotNull(context, "contextPosition");
		this.style = style;
		this.layoutBox = context;
		// initialize offsets for current row
		startRow(style.getLeftIndent() + style.getParIndent(), 0);
		this.rowState = new InheritanceSettings();
	}

	/**
	 * The node goes into the layout state first, and then the node-adding handlers run on it. Any
	 * nodes they return are appended to the current row after it, and are recorded under the
	 * original node when a result map is given.
	 */
	void addNode(SceneNode apsNode, Map<SceneNode, List<SceneNode>> result) {
		layoutBox.addNode(apsNode);
		List<SceneNode> nodes = this.nodeBuilder.applyHandlers(apsNode,
				ListNodeHandler.ReactionType.ReactOnNodeAdding);
		if (nodes.size() == 0) {
			// empty modification
			return;
		}
		layoutBox.getRow().getNodes().addAll(nodes);

		if (result != null) {
			result.put(apsNode, nodes);
		}
	}

	void appendNode(SceneNode apsNode) {
		addNode(apsNode, null);
	}

	void appendNodes(List<SceneNode> apsNodeList) {
		layoutBox.addRowContent(apsNodeList);
	}

	public NodeBuilder2 nodeBuilder;

	void processRow(LayoutRow pageRow) {
		LatexUtils.checkNotNull(pageRow, "pageRow");

		int rowOpened = 0;
		float rowHeight = Float.NaN;
		if (!pageRow.isEmpty() && pageRow.measureBound(TextHelper.Measure.Up) > 0) {
			rowOpened = 1;
		}
	}

	void composeNodes(List<SceneNode> nodes, boolean executeInLine) {
		if (listCursor == null) {
			throw new IllegalStateException("Composer should be set first");
		}
		listCursor.composeNodes(nodes, executeInLine);
	}

	void removeNode(SceneNode node) {
		layoutBox.insertNode(node);
	}

	DocumentBuilder2.State getState() {
		if (listCursor == null) {
			throw new IllegalStateException("Composer should be set first");
		}
		return listCursor.getLayoutState();
	}

	float getAvailableHeight() {
		return layoutBox.getBaseOffset();
	}

	LayoutRow getCurrentRow() {
		return layoutBox.getRow();
	}

	PointF2 getCurrentPosition() {
		return layoutBox.getPosition();
	}

	final void setCurrentPosition(PointF2 value) {
		layoutBox.setPosition(value);
	}

	PointF2 getContextPosition() {
		return layoutBox.getOffset();
	}

	void setContextPosition(PointF2 value) {
		layoutBox.setOffset(value);
	}

	/** Prepare row for new content */
	private void startRow(float left, float top) {
		// The base offset is forced to top even when it is larger than the current one, and the
		// margins and bottom all start at top too.
		setBoxHeight(top, true);

		// set current row offsets
		getCurrentPosition().x = left;
		getCurrentPosition().y = top;

		// start new row - set empty
		getCurrentRow().reset();
		getCurrentRow().setVisible(true);

		// set current row offsets
		setLeftMargin(top);
		setRightMargin(top);
		setBottom(top);
	}

	/** Pending offsets, applied now or when the row allows it */
	void setPending(float gap, boolean atEnd) {
		if (atEnd) {
			// add extra space
			pendingAfter = gap;
			if (getCurrentRow().isEmpty()) {
				flushPendingRight();
			}
		} else {
			// set line shift
			pendingBefore = gap;
			// update current position
			if (!getCurrentRow().isVisible()) {
				flushPendingLeft();
			}
		}
	}

	/** Sets the base offset when forced or when the new value is smaller */
	void setBoxHeight(float uperLine, boolean forced) {
		if (forced || uperLine < layoutBox.getBaseOffset()) {
			layoutBox.setBaseOffset(uperLine);
		}
	}

	boolean isNewLineNeeded() {
		return (getCurrentRow().isEmpty() && Single.isEqual(getCurrentPosition().x,
				style.getLeftIndent() + style.getParIndent()))
				|| isSingleFigureRow(getCurrentRow());
	}

	private boolean isSingleFigureRow(LayoutRow row) {
		// true if the row holds exactly one figure node
		List<SceneNode> rowNodes = row.getNodes();
		if (rowNodes.size() != 1) {
			return false;
		}

		SceneNode node = rowNodes.get(0);
		if (node instanceof FigureNode) {
			return true;
		}

		return false;
	}

	/**
	 * Restoring first makes repeated calls start from the last saved indents, and saving again
	 * keeps that baseline for the next item. For a description list, or with no current list,
	 * lineSpacing remembers where the text begins. For example, left indent 0, width 400, indent
	 * 20 and textIndent 15 give lineSpacing 20, x 15, parIndent -5, left indent 5 and width 395. A
	 * description list needs listSize of at least 1 so that the smaller index exists.
	 */
	void applyListIndent(int listSize) {
		// always start from the saved indent
		restoreIndent();
		saveIndent();
		updateRowStart(false); // absolute indent
		float indent = DocumentBuilder2.BRACKET_SIZES[listSize] * style.getTextFont().getSize();
		float textIndent = indent;
		if (nodeBuilder.getCurrentList() != null && nodeBuilder.getListType() == ListLevel2.ListType.DESCRIPTION) {
			textIndent = DocumentBuilder2.BRACKET_SIZES[listSize - 1] * style.getTextFont().getSize();
		}
		if (nodeBuilder.getCurrentList() != null && nodeBuilder.getListType() != ListLevel2.ListType.DESCRIPTION) {
			// shift list item
			getCurrentPosition().x += indent;
			style.setParIndent(0);
			style.setLeftIndent(style.getLeftIndent() + indent);
			style.setHSize(style.getHSize() - indent);
		} else {
			style.setLineSpacing(style.getLeftIndent() + indent);
			// shift line description
			getCurrentPosition().x += textIndent;
			style.setParIndent(textIndent - indent);
			style.setLeftIndent(style.getLeftIndent() + indent - textIndent);
			style.setHSize(style.getHSize() - (indent - textIndent));
		}
	}

	/** Save current indent values to restore them later */
	void saveIndent() {
		this.savedPosition = new SavedPosition();
		this.savedPosition.setTop(style.getLeftIndent());
		this.savedPosition.setAvailableHeight(style.getHSize());
		this.savedPosition.setSpacing(style.getParIndent());
	}

	/**
	 * Does nothing until saveIndent has run once; the snapshot is kept, so it can be restored
	 * repeatedly.
	 */
	void restoreIndent() {
		if (this.savedPosition == null) {
			return;
		}

		style.setLeftIndent(savedPosition.getTop());
		style.setHSize(savedPosition.getAvailableHeight());
		style.setParIndent(savedPosition.getSpacing());
	}

	void resetRow() {
		// return to default left indent
		startRow(style.getLeftIndent() + style.getParIndent(), 0);
	}

	/**
	 * In a description list whose item has a label, a relative start uses the lineSpacing stored
	 * by applyListIndent instead of the indents.
	 */
	void updateRowStart(boolean relativeIndent) {
		getCurrentPosition().x = relativeIndent ? (style.getLeftIndent() + style.getParIndent())
				: style.getLeftIndent();
		if (relativeIndent && nodeBuilder.hasItemLabel() && nodeBuilder.getCurrentList() != null
				&& nodeBuilder.getListType() == ListLevel2.ListType.DESCRIPTION) {
			getCurrentPosition().x = style.getLineSpacing();
		}
	}

	void flushPendingLeft() {
		getCurrentPosition().x += pendingBefore;
		pendingBefore = 0;
	}

	void flushPendingRight() {
		getCurrentPosition().y += pendingAfter;
		pendingAfter = 0;
	}

	/**
	 * Positions within 0.002 of an indent snap to it. With left indent 10 and paragraph indent 5,
	 * x 15.001 snaps to 15 and stops. x 10.001 snaps to 10 and then gains the paragraph indent,
	 * ending at 15. Any result past 10 plus the width restarts the row.
	 */
	void adjustRowEnd() {
		PointF2 rowEnd = getCurrentPosition();
		// correct termination point
		if (Math.abs((rowEnd.x - style.getLeftIndent() - style.getParIndent())) <= 0.002) {
			// align to the indent
			rowEnd.x = style.getLeftIndent() + style.getParIndent();
		}

		if (Single.isEqual(rowEnd.x, style.getLeftIndent() + style.getParIndent())) {
			// nothing to correct
			return;
		}

		if (Math.abs((rowEnd.x - style.getLeftIndent())) <= 0.002) {
			// align to the left outdent
			rowEnd.x = style.getLeftIndent();
		}

		// align to the paragraph indent
		rowEnd.x += style.getParIndent();

		// check if the position is over the right margin
		if (rowEnd.x > style.getLeftIndent() + style.getHSize()) {
			updateRowStart(true);
		}
	}

	/**
	 * Acts only when x is at the line start or the layout reports a paragraph start. x then sits
	 * just right of the left indent, and the row stays hidden so that a later leading gap is
	 * applied at once.
	 */
	void clampRowStart() {
		PointF2 offset = getCurrentPosition();
		if (!Single.isEqual(offset.x, style.getLeftIndent() + style.getParIndent())) {
			if (!style.isParagraphStart(offset)) {
				return;
			}
		}

		offset.x = style.getLeftIndent() + 0.001f;
		// do not set visibility until some nodes to be added
		this.getCurrentRow().setVisible(false);
	}

	PointF2 startNewLine() {
		updateRowStart(true);
		return getCurrentPosition();
	}

	void setState(DocumentBuilder2.State value) {
		if (listCursor == null) {
			throw new IllegalStateException("Composer should be set first");
		}
		listCursor.setLayoutState(value);
	}

	LayoutState getLayoutBox() {
		return this.layoutBox;
	}

	void setLayoutBox(LayoutState value) {
		this.layoutBox = value;
	}

	/**
	 * The three row flags map onto the inheritance settings: left open to inherit position, right
	 * open to inherit content, and centered to inherit offset. clearFloats calls reset on them.
	 */
	boolean isLeftOpen() {
		return this.rowState.isInheritPosition();
	}

	void setLeftOpen(boolean leftOpen) {
		this.rowState.setInheritPosition(leftOpen);
	}

	boolean isRightOpen() {
		return this.rowState.isInheritContent();
	}

	void setRightOpen(boolean rightOpen) {
		this.rowState.setInheritContent(rightOpen);
	}

	boolean isCentered() {
		return this.rowState.isInheritOffset();
	}

	void setCentered(boolean isCentered) {
		this.rowState.setInheritOffset(isCentered);
	}

	InheritanceSettings getRowState() {
		return this.rowState;
	}

	void clearFloats() {
		this.rowState.reset();
	}

	boolean isAtLineStart() {
		return Single.isEqual(getCurrentPosition().x, style.getLeftIndent() + style.getParIndent());
	}

	float getLeftMargin() {
		return this.leftMargin;
	}

	void setLeftMargin(float leftMargin) {
		this.leftMargin = leftMargin;
	}

	float getRightMargin() {
		return this.rightMargin;
	}

	void setRightMargin(float rightMargin) {
		this.rightMargin = rightMargin;
	}

	float getBottom() {
		return this.bottom;
	}

	void setBottom(float bottom) {
		this.bottom = bottom;
	}

	private LayoutState layoutBox;

	private VerticalComposer listCursor;

	private PageLayout style;

	// left row margin
	private float leftMargin;
	// right row margin
	private float rightMargin;
	// row bottom
	private float bottom;

	private float pendingBefore = 0;
	private float pendingAfter = 0;

	/** keeps list of baseline adjustments */
	private FloatStack floatStack = new FloatStack();

	/** indent values saved by saveIndent() */
	private SavedPosition savedPosition;

	/** contains in row flag */
	private InheritanceSettings rowState;

	VerticalComposer getListCursor() {
		return listCursor;
	}

	void setListCursor(VerticalComposer value) {
		listCursor = value;
	}

	FloatStack getFloatStack() {
		return this.floatStack;
	}

	/**
	 * Reads the top adjustment without popping it. The empty-stack marker Float.MIN_VALUE and zero
	 * leave the baseline alone, while any other value shifts it by the negated amount, so 3
	 * adjusts it by -3.
	 */
	float peekFloatAdjust() {
		float delta = floatStack.peek();
		if (!Single.isEqual(delta, Float.MIN_VALUE) && !Single.isEqual(delta, 0.0f)) {
			nodeBuilder.adjustBaseline(-delta);
		}
		return delta;
	}
}
