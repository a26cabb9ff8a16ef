/*
 * Wraps a ShapeLayoutElement together with its shape data stream. It reads z-order, hidden state
 * and the shape group from the owner's frame and source node. The shape type is built lazily from
 * the owner's node and cached, and child shapes stay null until setChildShapes is called.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

import com.belvovio.editor.internal.support.internal.ByteStream;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ShapeElement2;

class ShapeWrapper2 extends FormatBase2 implements ZOrderedShape {
    private ByteStream shapeInfo;
    private ArrayList<ShapeElement2> childShapes;
    private ShapeWrapper shapeType;
    private ShapeLayoutElement owner;

	ShapeWrapper2(ShapeLayoutElement owner, ByteStream stream, ShapeElement2 shape) throws Exception {
		super(owner.getClip(), shape);
		this.shapeInfo = stream;
		this.owner = owner;
		// hasData is fixed at construction from the owner's positioning flag.
		this.hasData = owner.hasPositioning();
	}

	final boolean isHidden() {
		return this.owner.sourceNode.getShape().isHidden();
	}


	@Override
	public int getZOrder_IShape() {
		return this.owner.getFrame().getOrder().getZOrder();
	}

	final boolean isBehindText() {
		return getZOrder_IShape() < 0;
	}

	/**
	 * True only for a shape at z-order 0 whose type is an image and for which
	 * StyleResolver2.applyFill returns false.
	 */
	final boolean isPlainImage() {
		if (getZOrder_IShape() != 0) {
			return false;
		}
		if (!this.getShapeType().isImage()) {
			return false;
		}
		return !StyleResolver2.applyFill(owner.sourceNode);
	}

	final ByteStream getShapeInfo() {
		return this.shapeInfo;
	}

	final ShapeWrapper getShapeType() {
		if (this.shapeType == null) {
			this.shapeType = ShapeWrapper.create(this.owner.getNode());
		}
		return this.shapeType;
	}

	final Bookmark getShapeGroup() {
		return MapUtil.getAs(this.owner.getFrame(), Bookmark.class);
	}

	final ShapeLayoutElement getOwner() {
		return owner;
	}

	final ArrayList<ShapeElement2> getChildShapes() {
		return this.childShapes;
	}

	final void setChildShapes(ArrayList<ShapeElement2> childShapes) {
		this.childShapes = childShapes;
	}
}
