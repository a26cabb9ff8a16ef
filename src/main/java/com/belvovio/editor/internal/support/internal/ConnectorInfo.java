package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.graphics.RectF;

/**
 * A linear gradient brush (kind 3): the colours run across its bounds, from the start colour to the
 * end colour or through the colour stops of the group, turned by its transform. The base is the
 * transform the brush was given by its builder; setMatrix replaces the working transform only.
 */
public class ConnectorInfo extends ElementGroup {

	private RectF bounds;
	private Matrix3 transform = new Matrix3();
	private Matrix3 base = new Matrix3();
	private ColorValue2 startColor = ColorValue2.EMPTY;
	private ColorValue2 endColor = ColorValue2.EMPTY;
	private int borderStyle;

	public ConnectorInfo(RectF bounds) {
		super(3);
		this.bounds = bounds;
	}

	public RectF getBounds() {
		return bounds;
	}

	public void setBounds(RectF value) {
		bounds = value;
	}

	public Matrix3 getTransform() {
		return transform;
	}

	/** Sets the transform and makes it the base; null stands for identity. */
	public void setTransform(Matrix3 value) {
		transform = (value == null) ? new Matrix3() : value;
		base = transform.copy();
	}

	public Matrix3 getMatrix() {
		return transform;
	}

	public void setMatrix(Matrix3 value) {
		transform = (value == null) ? new Matrix3() : value;
	}

	public Matrix3 getBase() {
		return base;
	}

	public ColorStop[] getStops() {
		return getElements();
	}

	public void setStops(ColorStop[] value) {
		setElements(value);
	}

	public void setColorStops(ColorStop[] value) {
		setElements(value);
	}

	public ColorValue2 getStartColor() {
		return startColor;
	}

	public void setStartColor(ColorValue2 value) {
		startColor = value;
	}

	public ColorValue2 getEndColor() {
		return endColor;
	}

	public void setEndColor(ColorValue2 value) {
		endColor = value;
	}

	/** How the gradient continues past its bounds (the wrap mode). */
	public int getBorderStyle() {
		return borderStyle;
	}

	public void setBorderStyle(int value) {
		borderStyle = value;
	}

	@Override
	public void transform(ColorTransformer transformer) throws Exception {
		super.transform(transformer);
		startColor = transformer.transform(startColor);
		endColor = transformer.transform(endColor);
	}

	/** The matrices are copied, so the copy's transforms are its own. */
	@Override
	public FillResult copy() {
		ConnectorInfo info = (ConnectorInfo)super.copy();
		info.transform = transform.copy();
		info.base = base.copy();
		return info;
	}
}
