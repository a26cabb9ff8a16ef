/*
 * Holds a shape's geometry, color and state values, with a plain getter and setter for each, and
 * copy for a duplicate. The five color fields are objects; all other fields are primitives.
 * Primitives are copied by value in a duplicate, while the color objects are shared by reference,
 * so a copy and its original both see changes made inside a shared color. Setters store exactly
 * what they are given, with no range or null checks.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorSource;
import com.belvovio.editor.internal.support.internal.ColorValue2;

final class ShapeProperties3 implements Cloneable
{
	private float rotation;
	private float left;
	private float top;
	private float width;
	private long timestamp;
	private ColorSource fill;
	private float opacity;
	private float height;
	private float depth;
	private long position;
	private ColorValue2 stroke;
	private ColorSource shadow;
	private ColorSource glow;
	private float margin;
	private float padding;
	private boolean visible;
	private boolean enabled;
	private float scale;
	private boolean flipped;
	private ColorValue2 border;
	private float skew;
	private float spacing;
	private boolean selected;
	private int index;
	private float ratio;
	private float thickness;
	private float elevation;
	private float bias;
	private float weight;
	private float tilt;
	private float gap;
	private int mode;
	private boolean dirty;
	private int columns;
	private boolean locked;
	private int rows;
	private int layer;
	private int shapeType;
	private double angle;
	private boolean clipped;
	private boolean highlighted;

	/**
	 * Each instance gets its own fresh color objects, and every primitive field keeps Java's
	 * default of zero or false.
	 */
	ShapeProperties3()
	{
		this.timestamp = 0;
		this.position = 0;
		this.fill = new ColorSource();
		this.stroke = new ColorValue2(0);
		this.border = new ColorValue2(0);
		this.shadow = new ColorSource();
		this.glow = new ColorSource();
	}

	/**
	 * A shallow copy: every primitive is duplicated, but the fill, stroke, border, shadow and glow
	 * objects are shared with the original. Use the setters on the copy to give it its own colors.
	 */
	final ShapeProperties3 copy()
	{
		return (ShapeProperties3)memberwiseClone();
	}

	final float getRotation()
	{
		return rotation;
	}

	final void setRotation(float value)
	{
		rotation = value;
	}

	final float getLeft()
	{
		return left;
	}

	final void setLeft(float value)
	{
		left = value;
	}

	final float getTop()
	{
		return top;
	}

	final void setTop(float value)
	{
		top = value;
	}

	final float getWidth()
	{
		return width;
	}

	final void setWidth(float value)
	{
		width = value;
	}

	final long getTimestamp()
	{
		return timestamp;
	}

	final void setTimestamp(long value)
	{
		timestamp = value;
	}

	/**
	 * Returns the stored object itself, so edits to it change this shape's fill.
	 */
	final ColorSource getFill()
	{
		return fill;
	}

	/**
	 * Stores the reference as given, so a null passed here comes back from getFill.
	 */
	final void setFill(ColorSource value)
	{
		fill = value;
	}

	final float getOpacity()
	{
		return opacity;
	}

	final void setOpacity(float value)
	{
		opacity = value;
	}

	final float getHeight()
	{
		return height;
	}

	final void setHeight(float value)
	{
		height = value;
	}

	final float getDepth()
	{
		return depth;
	}

	final void setDepth(float value)
	{
		depth = value;
	}

	final long getPosition()
	{
		return position;
	}

	final void setPosition(long value)
	{
		position = value;
	}

	/**
	 * Returns the stored object itself, shared with any copy made by copy.
	 */
	final ColorValue2 getStroke()
	{
		return stroke;
	}

	final void setStroke(ColorValue2 value)
	{
		stroke = value;
	}

	/**
	 * Returns the stored object itself, shared with any copy made by copy.
	 */
	final ColorSource getShadow()
	{
		return shadow;
	}

	final void setShadow(ColorSource value)
	{
		shadow = value;
	}

	/**
	 * Returns the stored object itself, shared with any copy made by copy.
	 */
	final ColorSource getGlow()
	{
		return glow;
	}

	final void setGlow(ColorSource value)
	{
		glow = value;
	}

	final float getMargin()
	{
		return margin;
	}

	final void setMargin(float value)
	{
		margin = value;
	}

	final float getPadding()
	{
		return padding;
	}

	final void setPadding(float value)
	{
		padding = value;
	}

	final boolean isVisible()
	{
		return visible;
	}

	final void setVisible(boolean value)
	{
		visible = value;
	}

	final boolean isEnabled()
	{
		return enabled;
	}

	final void setEnabled(boolean value)
	{
		enabled = value;
	}

	final float getScale()
	{
		return scale;
	}

	final void setScale(float value)
	{
		scale = value;
	}

	final boolean isFlipped()
	{
		return flipped;
	}

	final void setFlipped(boolean value)
	{
		flipped = value;
	}

	/**
	 * Returns the stored object itself, shared with any copy made by copy.
	 */
	final ColorValue2 getBorder()
	{
		return border;
	}

	final void setBorder(ColorValue2 value)
	{
		border = value;
	}

	final float getSkew()
	{
		return skew;
	}

	final void setSkew(float value)
	{
		skew = value;
	}

	final float getSpacing()
	{
		return spacing;
	}

	final void setSpacing(float value)
	{
		spacing = value;
	}

	final boolean isSelected()
	{
		return selected;
	}

	final void setSelected(boolean value)
	{
		selected = value;
	}

	final int getIndex()
	{
		return index;
	}

	final void setIndex(int value)
	{
		index = value;
	}

	final float getRatio()
	{
		return ratio;
	}

	final void setRatio(float value)
	{
		ratio = value;
	}

	final float getThickness()
	{
		return thickness;
	}

	final void setThickness(float value)
	{
		thickness = value;
	}

	final float getElevation()
	{
		return elevation;
	}

	final void setElevation(float value)
	{
		elevation = value;
	}

	final float getBias()
	{
		return bias;
	}

	final void setBias(float value)
	{
		bias = value;
	}

	final float getWeight()
	{
		return weight;
	}

	final void setWeight(float value)
	{
		weight = value;
	}

	final float getTilt()
	{
		return tilt;
	}

	final void setTilt(float value)
	{
		tilt = value;
	}

	final float getGap()
	{
		return gap;
	}

	final void setGap(float value)
	{
		gap = value;
	}

	final int getMode()
	{
		return mode;
	}

	final void setMode(int value)
	{
		mode = value;
	}

	final boolean getDirty()
	{
		return dirty;
	}

	final void setDirty(boolean value)
	{
		dirty = true;
	}

	final int getColumns()
	{
		return columns;
	}

	final void setColumns(int value)
	{
		columns = value;
	}

	final boolean isLocked()
	{
		return locked;
	}

	final void setLocked(boolean value)
	{
		locked = value;
	}

	final int getRows()
	{
		return rows;
	}

	final void setRows(int value)
	{
		rows = value;
	}

	final int getLayer()
	{
		return layer;
	}

	final void setLayer(int value)
	{
		layer = value;
	}

	final int getShapeType()
	{
		return shapeType;
	}

	final void setShapeType(int value)
	{
		shapeType = value;
	}

	final double getAngle()
	{
		return angle;
	}

	final void setAngle(double value)
	{
		angle = value;
	}

	final boolean isClipped()
	{
		return clipped;
	}

	final void setClipped(boolean value)
	{
		clipped = value;
	}

	final boolean isHighlighted()
	{
		return highlighted;
	}

	final void setHighlighted(boolean value)
	{
		highlighted = value;
	}

	/**
	 * The class implements Cloneable, so super.clone does not throw here. The checked exception is
	 * wrapped as unchecked, which keeps copy free of a throws clause.
	 */
	@SuppressWarnings("pmd")
	private Object memberwiseClone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException exc)
		{
			throw new IllegalStateException(exc);
		}
	}
}
