package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AngleMap;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.Iterator;

/**
 * Represents the actual text box for the {@link Shape} object.
 */
public class TextBox {
	/**
	 * The box keeps no formatting state of its own. Every property reads and writes the owning
	 * shape's ShapeInfo.
	 */
	private Shape shape;
	/**
	 * Cached neighbours. The getters recheck them and rescan the document when a link no longer
	 * matches.
	 */
	private TextBox previousBox;
	private TextBox nextBox;

	TextBox(Shape shape) {
		this.shape = shape;
	}

	/**
	 * Gets or sets the size in points of the left internal margin of the text
	 * frame.
	 */
	public double getInternalMarginLeft() {
		return shape.getShapeInfo().getInternalMarginLeft();
	}

	public void setInternalMarginLeft(double internalMarginLeft) {
		shape.getShapeInfo().setInternalMarginLeft(internalMarginLeft);
	}

	/**
	 * Gets or sets the size in points of the right internal margin of the text
	 * frame.
	 */
	public double getInternalMarginRight() {
		return shape.getShapeInfo().getInternalMarginRight();
	}

	public void setInternalMarginRight(double internalMarginRight) {
		shape.getShapeInfo().setInternalMarginRight(internalMarginRight);
	}

	/**
	 * Gets or sets the size in points of the top internal margin of the text frame.
	 */
	public double getInternalMarginTop() {
		return shape.getShapeInfo().getInternalMarginTop();
	}

	public void setInternalMarginTop(double internalMarginTop) {
		shape.getShapeInfo().setInternalMarginTop(internalMarginTop);
	}

	/**
	 * Gets or sets the size in points of the bottom internal margin of the text
	 * frame.
	 */
	public double getInternalMarginBottom() {
		return shape.getShapeInfo().getInternalMarginBottom();
	}

	public void setInternalMarginBottom(double internalMarginBottom) {
		shape.getShapeInfo().setInternalMarginBottom(internalMarginBottom);
	}

	/**
	 * Gets or sets a value indicating whether the shape is resized to accommodate
	 * the shape text.
	 */
	public boolean getFitShapeToText() {
		return shape.getShapeInfo().getFitShapeToText();
	}

	public void setFitShapeToText(boolean fitShapeToText) {
		shape.getShapeInfo().setFitShapeToText(fitShapeToText);
	}

	/**
	 * Gets or sets a value indicating the layout flow of the text.
	 */
	public int getLayoutFlow() {
		return shape.getShapeInfo().getLayoutFlow();
	}

	public void setLayoutFlow(int layoutFlow) {
		shape.getShapeInfo().setLayoutFlow(layoutFlow);
	}

	/**
	 * Returns or sets the word wrapping rule for how text wraps within a text box.
	 */
	public int getTextBoxWrapMode() {
		return shape.getShapeInfo().getTextBoxWrapMode();
	}

	public void setTextBoxWrapMode(int textBoxWrapMode) {
		shape.getShapeInfo().setTextBoxWrapMode(textBoxWrapMode);
	}

	/**
	 * Gets or sets a value indicating whether text in the shape does not flow
	 * vertically when the shape is rotated.
	 */
	public boolean getNoTextRotation() {
		return shape.getShapeInfo().getNoTextRotation();
	}

	public void setNoTextRotation(boolean noTextRotation) {
		shape.getShapeInfo().setNoTextRotation(noTextRotation);
	}

	/**
	 * Gets or sets the vertical text alignment type for a shape.
	 */
	public int getVerticalAnchor() {
		return getAnchorValue();
	}

	/**
	 * Only TOP, MIDDLE and BOTTOM are kept. Every other value, including the centered and baseline
	 * anchors, is stored as TOP, so BOTTOM_BASELINE (7) becomes 0.
	 */
	public void setVerticalAnchor(int value) {
		switch (value) {
		case TextBoxAnchor.TOP:
		case TextBoxAnchor.MIDDLE:
		case TextBoxAnchor.BOTTOM:
			setAnchorValue(value);
			break;

		default:
			setAnchorValue(TextBoxAnchor.TOP);
		}
	}

	/**
	 * Checks if it's possible to link the target textbox as the next one in the
	 * chain.
	 *
	 * @param target The textbox that is going to be linked.
	 * @return Returns a value indicating whether it's possible to link this view
	 *         with the specified textbox.
	 */
	public boolean isValidLinkTarget(TextBox target) {
		// validateLinkTarget returns an empty string only when every check passed.
		return StringFormatter.isEmpty(validateLinkTarget(target));
	}

	/**
	 * Returns the linked textbox. Returns null if there is no linked textbox.
	 */
	public TextBox getNext() {
		// On a miss, the first shape in the document that matches as this shape's successor wins.
		if (!isLinkedTo(this, nextBox)) {
			nextBox = null;
			ShapeCollection2 collection = new ShapeCollection2(shape.getDocument());
			Iterator<Shape> iterator = collection.iterator();
			while (iterator.hasNext()) {
				Shape candidate = iterator.next();
				if (matchesLinkTarget(shape, candidate)) {
					nextBox = candidate.getTextBox();
					break;
				}
			}
		}

		return nextBox;
	}

	/**
	 * Sets the linked textbox.
	 *
	 * @param target The textbox to link with this view.
	 */
	public void setNext(TextBox target) {
		// Null only unlinks forward. A non-null target is validated and throws
		// IllegalArgumentException on failure.
		if (target == null) {
			breakForwardLink();
		} else {
			linkNext(target);
		}
	}

	/**
	 * Returns the textbox which the current one is linked to. Returns null if there
	 * is no textbox to which the current one is linked.<br>
	 * Read-only.
	 */
	public TextBox getPrevious() {
		if (!isLinkedTo(previousBox, this)) {

			previousBox = null;
			ShapeCollection2 collection = new ShapeCollection2(shape.getDocument());
			Iterator<Shape> iterator = collection.iterator();
			while (iterator.hasNext()) {
				Shape candidate = iterator.next();
				// The search is reversed: this shape must be the successor of the candidate.
				if (matchesLinkTarget(candidate, this.shape)) {
					previousBox = candidate.getTextBox();
					break;
				}
			}
		}
		return previousBox;
	}

	/**
	 * Breaks the forward links of this shape.
	 */
	public void breakForwardLink() {
		// markup language 0 is DML
		if (shape.getMarkupLanguage() == 0) {
			// Keyed by chain position, with the head at key 0. The split below assumes keys
			// 0..count-1 are contiguous.
			AngleMap<ShapeBase> chainMap = new AngleMap<ShapeBase>();

			// At first, we need to collect information about the chain relations.
			int linkAnchor = (shape.getTextAnchorOffset() > 0) ? shape.getTextAnchorOffset() : shape.getTextFlowOffset();
			// Iterate through all shapes that have a link anchor with the shape in question
			ShapeCollection2 shapeCollection = new ShapeCollection2(shape.getDocument());
			Iterator<Shape> iterator = shapeCollection.iterator();
			while (iterator.hasNext()) {
				Shape candidate = iterator.next();
				// The shape's own anchor id if it heads the chain, otherwise the id it flows from.
				// Either way this is the id shared by the whole chain.
				if ((candidate.getTextFlowOffset() == linkAnchor) || (candidate.getTextAnchorOffset() == linkAnchor)) {
					// if a shape has an anchor offset other than zero, it goes first in its chain,
					// otherwise, we order them by their flow position
					chainMap.put((candidate.getTextAnchorOffset() > 0) ? 0 : candidate.getTextPosition(), candidate);
				}
			}

			// the chain is split in two: the shapes up to and including this one,
			// and the shapes that follow it

			// position of the shape itself in the chain
			int shapeChainIndex = (shape.getTextAnchorOffset() > 0) ? 0 : shape.getTextPosition();

			// If the chain has at most one shape, there is nothing to do
			if (chainMap.getCount() <= 1) {
				return;
			}

			// Resetting the first chain
			setChainPositions(chainMap, 0, shapeChainIndex);

			// Resetting the second chain
			setChainPositions(chainMap, shapeChainIndex + 1, chainMap.getCount() - 1);

			// breaking the flow reference
			shape.removeShapeAttr(138);

			// propagating the resetting changes to the nested shape
			Shape nestedShape = (Shape) shape.getFirstChildShape();
			if (nestedShape != null) {
				// Nested text boxes keep their own chain, so the break is repeated on the first
				// child shape.
				nestedShape.getTextBox().breakForwardLink();
			}
		} else {
			// VML keeps no chain positions, so only the attribute removal applies.
			shape.removeShapeAttr(138);
		}
	}

	public Shape getParent() {
		return shape;
	}

	final int getAnchorValue() {
		return shape.getShapeInfo().getTextAnchor();
	}

	final void setAnchorValue(int textBoxAnchor) {
		shape.getShapeInfo().setTextAnchor(textBoxAnchor);
	}

	/**
	 * Renumbers keys start..len inclusive as an independent chain. A one-shape segment gets all
	 * three fields cleared and becomes unlinked.
	 */
	private void setChainPositions(AngleMap<ShapeBase> chain, int start, int len) {
		if (start == len) {
			ShapeBase shape = chain.get(start);
			shape.setTextAnchorOffset(0);
			shape.setTextFlowOffset(0);
			shape.setTextPosition(0);
		} else {
			// get new anchor id for the shape that will be first in the chain
			int refIdBase = this.shape.getDocument().nextId();
			// setting first shape in the chain
			ShapeBase shape;
			shape = chain.get(start);
			shape.setTextAnchorOffset(refIdBase);
			shape.setTextFlowOffset(0);
			shape.setTextPosition(0);
			// ensure the first shape has child nodes
			if (!shape.hasChildNodes()) {
				Paragraph p = new Paragraph(this.shape.getDocument());
				// Shapes other than type 202 count as text-capable only while they have child
				// nodes, so an empty head would fail later link validation.
				shape.appendChild(p);
			}

			// setting other shapes in the chain to have an anchor to reference with the first one
			for (int i = 1; i <= (len - start); i++) {
				shape = chain.get(start + i);
				shape.setTextAnchorOffset(0);
				shape.setTextFlowOffset(refIdBase);
				shape.setTextPosition(i);
			}
		}
	}

	/**
	 * A box is never treated as linked to itself.
	 */
	private static boolean isLinkedTo(TextBox first, TextBox second) {

		// Check if the references are to the same textbox
		if (MapUtil.isSameReference(first, second)) {
			return false;
		}

		// Check if the shapes have a linked relation
		return matchesLinkTarget(first.getParent(), second.getParent());
	}

	/**
	 * The target must sit at the next position of the master's chain. For a head with anchor 7,
	 * the target needs flow 7 and position 1. For a member with flow 7 and position 2, the target
	 * needs flow 7 and position 3.
	 */
	static boolean matchesLinkTarget(Shape master, Shape target) {
		// both shapes have to have the same markup language
		if (master.getMarkupLanguage() != target.getMarkupLanguage()) {
			return false;
		}

		// both shapes have to belong to the same document
		if ((master.getDocument() != null) && (master.getDocument() != target.getDocument())) {
			return false;
		}

		if (master.getMarkupLanguage() == 0) {

			// The main shape can be linked to the target either through
			// anchor id or reference id, so we need to check both.

			// get anchor and reference ids
			int anchorId = master.getTextAnchorOffset();
			int refId = master.getTextFlowOffset();

			// if there are no ids, there is no link relation
			if ((anchorId <= 0) && (refId <= 0)) {
				return false;
			}

			int masterId = (anchorId > 0) ? anchorId : refId;
			int flowPos = (anchorId > 0) ? 1 : master.getTextPosition() + 1;

			if ((target.getTextFlowOffset() == masterId) && (target.getTextPosition() == flowPos)) {
				return true;
			}

			return false;
		} else {
			// For VML, the master's LineWidthIndex holds the id of the shape it links to.
			if (master.getLineWidthIndex() == target.getId()) {
				return true;
			}
			return false;
		}
	}

	private void linkNext(TextBox target) {
		String errorMsg = validateLinkTarget(target);
		if (StringUtils.isNotEmpty(errorMsg)) {
			throw new IllegalArgumentException(errorMsg);
		}

		Shape master = this.shape;
		Shape slave = target.getParent();

		if (master.getMarkupLanguage() == 0) {
			// get anchor and reference ids
			int anchorId = this.shape.getTextAnchorOffset();
			int refId = this.shape.getTextFlowOffset();

			// A head passes position 1, a member passes its own position plus one, and an unlinked
			// shape becomes a head with a fresh link id.
			if (anchorId > 0) {
				slave.setTextFlowOffset(anchorId);
				slave.setTextPosition(1);
			} else if (refId > 0) {
				slave.setTextFlowOffset(refId);
				slave.setTextPosition(this.shape.getTextPosition() + 1);
			} else {
				anchorId = this.shape.getDocument().nextId();
				this.shape.setTextAnchorOffset(anchorId);
				slave.setTextFlowOffset(anchorId);
				slave.setTextPosition(1);
			}

			// clear the content of the target textbox
			slave.removeAllChildren();

			TextBox item = getLinkedTextBox(master);
			TextBox nextItem = getLinkedTextBox(slave);

			if ((item != null) && (nextItem != null)) {
				// setNext runs the full validation again for the nested pair.
				item.setNext(nextItem);
			}
		} else {
			master.setLineWidthIndex(slave.getId());
		}
	}

	/**
	 * Returns the first failing message, or an empty string. For DML, the loop also checks each
	 * pair of nested first-child text boxes, while VML checks only the top pair.
	 */
	private String validateLinkTarget(TextBox target) {

		TextBox item = this;
		TextBox nextItem = target;

		do {
			Shape master = item.shape;
			Shape slave = nextItem.getParent();

			// target cannot be null
			if ((item.shape == null) || (nextItem.getParent() == null)) {
				return "Invalid target textbox.";
			}

			// a textbox cannot link with itself
			if (item.shape.getId() == slave.getId()) {
				return "Invalid target textbox.";
			}

			if ((master.getDocument() == null) || (master.getDocument() != slave.getDocument())) {
				return "Parent document of the linked textboxes must be the same.";
			}

			if (!canHoldText(master)) {
				return "Please, make sure both shapes are able to store a text.";
			}

			if (!canHoldText(slave)) {
				return "Please, make sure both shapes are able to store a text.";
			}

			String text = slave.getText();

			// "\r" is treated as empty text
			if (!StringFormatter.isEqual(text, "") && !"\r".equals(text)) {
				return "Target textbox must be empty.";
			}

			if (master.getMarkupLanguage() != slave.getMarkupLanguage()) {
				return "Source and target textboxes must use the same markup language (DML/VML).";
			}

			// These calls may scan every shape in the document.
			if (item.getNext() != null) {
				return "This textbox already has a link.";
			}

			if (nextItem.getPrevious() != null) {
				return "Target textbox must not be a part of another linked chain.";
			}

			// node types 3 and 4 are the story containers compared here
			if (item.hasDifferentAncestor(slave, 3) || item.hasDifferentAncestor(slave, 4)) {
				return "Different story types of textboxes.";
			}

			if (item.shape.getMarkupLanguage() != 0) {
				break;
			}

			item = getLinkedTextBox(master);
			nextItem = getLinkedTextBox(slave);
		} while ((item != null) && (nextItem != null));

		return "";
	}

	/**
	 * Only the first child shape is considered. The cast assumes that child is a Shape.
	 */
	private static TextBox getLinkedTextBox(Shape shape) {
		if (shape.getFirstChildShape() == null) {
			return null;
		}

		Shape childShape = (Shape) shape.getFirstChildShape();
		return childShape.getTextBox();
	}

	private boolean hasDifferentAncestor(ShapeBase shape, int type) {
		// True when exactly one of the two shapes has an ancestor of that node type.
		return (this.shape.getAncestor(type) != null) != (shape.getAncestor(type) != null);
	}

	private static boolean canHoldText(ShapeBase shape) {
		// 202 is the text box shape type
		return (shape.getShapeType() == 202) || (shape.hasChildNodes());
	}
}
