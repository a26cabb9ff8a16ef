/*
 * Holds the data of a group-like shape node: a kind fixed at construction, an optional outline,
 * fill and property set, and an alpha that starts at 255.
 */
package com.belvovio.editor.internal.layout4;

class GroupShapeNode extends ContainerShapeData implements ShapeStyle3 {
	private LineFormat2 outline;
	/**
	 * Backs both getShadow and setGeometry.
	 */
	private PropertySet textBody;

	private BodyHolder fillFormat;

	private int shapeType;
	private int alpha = 255;

	GroupShapeNode(int shapeType) {
		// Only kinds 3, 9, 4 and 12 are accepted, so getShapeKind can report no other value.
		if (shapeType == 3 || shapeType == 9 || shapeType == 4 || shapeType == 12) {
			this.shapeType = shapeType;
		} else {
			throw new IllegalArgumentException("Unexpected group shape type.");
		}
	}

	@Override
	final AbstractShape copyShape(boolean hierarchy, NodePairComparer nodeDeepClone) {
		// The base class does the copy. When this shape has a fill format, the clone's field is
		// then set to fillFormat.copy().
		GroupShapeNode clone = (GroupShapeNode) super.copyShape(hierarchy, nodeDeepClone);

		if (fillFormat != null)
			clone.fillFormat = fillFormat.copy();

		return clone;
	}

	@Override
	final int getShapeKind() {
		return this.shapeType;
	}

	final BodyHolder getFillFormat3() {
		return fillFormat;
	}

	final void setFillFormat(BodyHolder value) {
		this.fillFormat = value;
	}

	final int getAlpha() {
		return this.alpha;
	}

	final void setAlpha(int value) {
		this.alpha = value;
	}

	/**
	 * Starts from the argument, not from this, and climbs while the parent element has node type
	 * 17. A binding of kind 5 gives true, and kind 3 continues the climb from that binding. A
	 * missing binding, any other kind, or running out of such parents gives false.
	 */
	final boolean isInsideCanvas(GroupShapeNode shape) {
		AbstractShape parentData;
		for (; shape.getParentElement() != null && shape.getParentElement().getNodeType() == 17; shape = (GroupShapeNode) parentData) {
			if ((parentData = ((GroupShape) shape.getParentElement()).getShapeBinding()) == null) {
				return false;
			}
			if (parentData.getShapeKind() == 5) {
				return true;
			}
			if (parentData.getShapeKind() != 3) {
				return false;
			}
		}
		return false;
	}

	@Override
	public final LineFormat2 getOutline() {
		return this.outline;
	}

	@Override
	public final void setOutline(LineFormat2 value) {
		this.outline = value;
	}

	@Override
	public final PropertySet getShadow() {
		return this.textBody;
	}

	@Override
	public final void setGeometry(PropertySet value) {
		this.textBody = value;
	}
}
