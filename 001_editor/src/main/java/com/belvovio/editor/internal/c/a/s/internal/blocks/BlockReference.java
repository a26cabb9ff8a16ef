/*
 * Abstract base for an inline element that appears in text as a single character. applyGroup
 * copies property values out of a StyledNode, looked up by numeric id, into private fields. The
 * final getters, several of them ObjectParams and LayoutContext overrides, return those values
 * unchanged. applyGroup must run before any getter, since every field stays null or zero until
 * then. Subclasses supply getDepth, getIndex and getFallbackRef, and only getResolvedTarget
 * consults getFallbackRef. A renderer Block passed to setVisitor is kept for getRenderer, and
 * visitNode reports the element to a TextVisitor without touching the stack.
 */
package com.belvovio.editor.internal.c.a.s.internal.blocks;

import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.internal.borders.BorderEdge;
import com.belvovio.editor.internal.c.a.s.internal.borders.CommonBordersAndPadding;
import com.belvovio.editor.internal.c.a.s.internal.borders.FontNamePair;
import com.belvovio.editor.internal.c.a.s.internal.borders.LayoutSpacing;
import com.belvovio.editor.internal.c.a.s.internal.borders.LengthRange;
import com.belvovio.editor.internal.c.a.s.internal.borders.ObjectParams;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;
import com.belvovio.editor.internal.c.a.s.internal.markup.LayoutContext;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;
import com.belvovio.editor.internal.graphics.model.Block;
import com.belvovio.editor.internal.c.a.s.internal.text.TextVisitor;
import com.belvovio.editor.internal.layout.values.ExtendedSizeProperties;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class BlockReference extends FoElement implements
		ObjectParams, LayoutContext {

	public BlockReference(FoNode node) {
		super(node);
	}

	private FontNamePair layoutInfo;
	private CommonBordersAndPadding formatInfo;
	private ExtendedSizeProperties target;
	private int targetIndex;
	private ExtendedSizeProperties anchor;
	private LengthRange leadingInfo;
	private ExtendedSizeProperties trailingRef;
	private ExtendedSizeProperties leadingRef;
	private int nodeIndex;
	private int spanCount;
	private ExtendedSizeProperties pageCounter;
	private String textValue;
	private LengthRange tabInfo;
	private LayoutSpacing startRef;
	private LayoutSpacing endRef;
	private BorderEdge rowInfo;
	private int columnIndex;
	private int rowIndex;
	private int indentLevel;
	private ExtendedSizeProperties extraRef;
	/**
	 * Read only when the element context is a container; otherwise it stays null.
	 */
	private String anchorName;

	@Override
	public void applyGroup(StyledNode styledNode) {
		this.layoutInfo = FontNamePair.fromContext(styledNode);
		this.formatInfo = styledNode.asStyleView();
		this.target = styledNode.lookupValue(3).getDimension();
		this.targetIndex = styledNode.lookupValue(4).getKind();
		this.anchor = styledNode.lookupValue(15).getDimension();
		this.leadingInfo = styledNode.lookupValue(17).asLengthRange();
		this.trailingRef = styledNode.lookupValue(78).getDimension();
		this.leadingRef = styledNode.lookupValue(80).getDimension();
		this.nodeIndex = styledNode.lookupValue(87).getKind();
		this.spanCount = styledNode.lookupValue(88).getKind();
		this.pageCounter = styledNode.lookupValue(115).getDimension();
		this.textValue = styledNode.lookupValue(122).getStringValue();
		this.tabInfo = styledNode.lookupValue(127).asLengthRange();
		this.startRef = styledNode.lookupValue(132).getRange();
		this.endRef = styledNode.lookupValue(133).getRange();
		this.rowInfo = styledNode.lookupValue(144).getSettings();
		this.columnIndex = styledNode.lookupValue(169).getKind();
		this.rowIndex = styledNode.lookupValue(215).getKind();
		this.indentLevel = styledNode.lookupValue(245).getKind();
		this.extraRef = styledNode.lookupValue(264).getDimension();
		// An anchor name is required only for container contexts. A null or empty value is
		// reported through the writer along with the element's local name and location, and the
		// field keeps whatever value was read.
		if (this.getElementContext().isContainer()) {
			this.anchorName = styledNode.lookupValue(274).getStringValue();
			if (StringHelper.isNullOrEmpty(anchorName)) {
				this.getWriter().report(this, getLocalName(),
						this.getLocation());
			}
		}
	}

	@Override
	public final FontNamePair getLayoutInfo() {
		return layoutInfo;
	}

	@Override
	public String getTextValue() {
		return textValue;
	}

	public final CommonBordersAndPadding getFormatInfo() {
		return formatInfo;
	}

	/**
	 * Backed by the range read from id 127, while getTarget returns the range read from id 17.
	 */
	@Override
	public final LengthRange getSource() {
		return tabInfo;
	}

	@Override
	public final LengthRange getTarget() {
		return leadingInfo;
	}

	@Override
	public final ExtendedSizeProperties getSourceEnumerator() {
		return trailingRef;
	}

	@Override
	public final ExtendedSizeProperties getTargetEnumerator() {
		return leadingRef;
	}

	/**
	 * The four side getters return kinds read from ids 215 (top), 169 (right), 87 (bottom) and 245
	 * (left).
	 */
	@Override
	public final int getTop() {
		return rowIndex;
	}

	@Override
	public final int getRight() {
		return columnIndex;
	}

	@Override
	public final int getBottom() {
		return nodeIndex;
	}

	@Override
	public final int getLeft() {
		return indentLevel;
	}

	/**
	 * The fallback is used only when both conditions hold: the target has type 9 and
	 * getFallbackRef is non-null. A type 9 target with a null fallback, or a target of any other
	 * type, is returned as stored. This calls target.getType(), so applyGroup must have set target
	 * first.
	 */
	public final ExtendedSizeProperties getResolvedTarget() {
		// a value of type 9 is replaced by the subclass fallback when one exists
		if (this.target.getType() == 9) {
			ExtendedSizeProperties fallbackRef = getFallbackRef();
			if (fallbackRef != null) {
				return fallbackRef;
			}
		}
		return target;
	}

	public abstract int getDepth();

	public abstract int getIndex();

	public abstract ExtendedSizeProperties getFallbackRef();

	public final int getTargetIndex() {
		return targetIndex;
	}

	public final ExtendedSizeProperties getAnchor() {
		return anchor;
	}

	public final int getSpanCount() {
		return spanCount;
	}

	public final String getAnchorName() {
		return anchorName;
	}

	/**
	 * Rejects every id.
	 */
	@Override
	public boolean accepts(int id) {
		return false;
	}

	private Block renderer;

	@Override
	public void setVisitor(Block renderer) {
		this.renderer = renderer;
	}

	public final Block getRenderer() {
		return renderer;
	}

	/**
	 * Implements visit behavior for node.
	 */

	@Override
	protected Stack<TextVisitor> visitNode(Stack<TextVisitor> nodesStack,
			TextVisitor visitor) {
		// A null visitor is skipped. The stack is returned as given because nothing is pushed for
		// this element.
		if (visitor != null) {
			// the element is represented by the object replacement character
			visitor.visitChar('\ufffc', this);
		}
		return nodesStack;
	}

}
