package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Represents DrawingML shape element.
*/
class DmlShape extends ShapeProperties8 {
	private int nodeType;
	private BodyHolder geometry;

	/**
	 * Creates new instance of DrawingML element.
	 *
	 * @param shapeKind Type of DrawingML element.
	*/
	DmlShape(int shapeKind) {
		// Only kinds 0, 1 and 8 are accepted; any other kind throws before the field is set.
		if (shapeKind != 0 && shapeKind != 8 && shapeKind != 1) {
			throw new IllegalArgumentException("DmlShape cannot be created with the specified DmlNodeType");
		}

		nodeType = shapeKind;
	}

	/**
	 * Returns copy of shape.
	 *
	 * @param deep Indicates whether child shapes must be copied too.
	 * @param mapping Mapping of copied shapes.
	 * @return Shape copy.
	*/
	@Override
	final AbstractShape copyShape(boolean deep, NodePairComparer mapping) {
		DmlShape shape;
		// The copy holds the result of geometry.copy() rather than this shape's reference; a null
		// geometry stays as the base copy left it.
		shape = (DmlShape)super.copyShape(deep, mapping);
		if (geometry != null) {
			shape.geometry = geometry.copy();
		}
		return shape;
	}

	/**
	 * Returns type of DrawingML element.
	 *
	 * @return Type of DrawingML element.
	*/
	@Override
	final int getShapeKind() {
		return nodeType;
	}

	/**
	 * Indicates if specified shape is used as text box.
	 *
	 * @return True if shape contains text or it has text offsets.
	*/
	@Override
	final boolean isTextBox() {
		return StringUtils.hasText(getLine().getText()) || getShape3().hasTextOffsets();
	}

	/**
	 * Returns description of shape appearance.
	 *
	 * @return Description of shape appearance.
	*/
	final BodyHolder getGeometry() {
		return geometry;
	}

	/**
	 * Sets description of shape appearance.
	 *
	 * @param value Description of shape appearance.
	*/
	final void setGeometry(BodyHolder value) {
		geometry = value;
	}

	/**
	 * Returns text frame properties.
	 *
	 * @return Text frame properties.
	*/
	final BodyProps getTextFrame() {
		// Without geometry a new default BodyProps is returned on every call, so changes made to
		// it are not kept.
		if (geometry != null) {
			return geometry.getContent().getLayoutInfo();
		}
		return new BodyProps();
	}

	/**
	 * Indicates whether formatting is supported for the shape.
	 *
	 * @return True, if formatting supported.
	*/
	@Override
	final boolean supportsFormatting() {
		// Shapes without text offsets always support formatting; the angle check applies only to
		// text boxes.
		if (!getShape3().hasTextOffsets()) {
			return true;
		}

		double angle;
		boolean rotated;
		double angle2;
		angle = getFillFormat().getRotation().toDegrees();
		// Only normalized angles of about 45, 90 or 270 count as rotated, and a rotated shape
		// supports formatting only if its text frame scrolls.
		angle2 = NumberUtil.normalizeAngle(angle);
		rotated = NumberUtil.areClose(angle2, 45)
			|| NumberUtil.areClose(angle2, 90)
			|| NumberUtil.areClose(angle2, 270);

		if (rotated && !getTextFrame().isScroll()) {
			return false;
		}
		return true;
	}

	/**
	 * Indicates whether the wrap type of the text frame is 2.
	 *
	 * @return True, if the wrap type of the text frame is 2.
	*/
	final boolean isConnector() {
		return getTextFrame().getWrapMode() == 2;
	}

	/**
	 * Indicates whether the box type of the text frame is a {@code DefaultBase}.
	 *
	 * @return True, if the box type of the text frame is a {@code DefaultBase}.
	*/
	final boolean hasTextBox() {
		return getTextFrame().getAutoFit() instanceof DefaultBase;
	}
}
