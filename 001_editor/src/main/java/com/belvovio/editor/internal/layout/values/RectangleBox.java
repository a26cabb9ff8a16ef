package com.belvovio.editor.internal.layout.values;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * The rectangle margin box.
 */
public class RectangleBox {
	private ExtendedSizeProperties left;
	private ExtendedSizeProperties top;
	private ExtendedSizeProperties right;
	private ExtendedSizeProperties bottom;
	
	/**
	 * Initializes a new instance of the {@link RectangleBox} class.
	 * 
	 * @param left
	 *            The left property.
	 * @param top
	 *            The top property.
	 * @param right
	 *            The right property.
	 * @param bottom
	 *            The bottom property.
	 */
	public RectangleBox(ExtendedSizeProperties left, ExtendedSizeProperties top, ExtendedSizeProperties right,
			ExtendedSizeProperties bottom) {
		// Sides are stored as given; hashCode and toRectangle dereference all four, so each must
		// be non-null there.
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	/**
	 * Gets the left.
	 * 
	 * @return the left.
	 */
	private ExtendedSizeProperties getLeft() {
		return left;
	}

	/**
	 * Gets the top.
	 * 
	 * @return the top.
	 */
	private ExtendedSizeProperties getTop() {
		return top;
	}

	/**
	 * Gets the right.
	 * 
	 * @return the right.
	 */
	private ExtendedSizeProperties getRight() {
		return right;
	}

	/**
	 * Gets the bottom.
	 * 
	 * @return the bottom.
	 */
	private ExtendedSizeProperties getBottom() {
		return bottom;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Sides are listed in left, top, right, bottom order.
		return StringHelper.format("rect({0}, {1}, {2}, {3})", new Object[] { this.getLeft(), this.getTop(),
				this.getRight(), this.getBottom() });
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		RectangleBox other = (RectangleBox) (TypeHelper.asType(o, RectangleBox.class));
		if (ObjectHelper.areSame(other, o))
			return false;

		if (ObjectHelper.areSame(this, other))
			return true;

		return hashCode() == other.hashCode();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// The combination is order-sensitive, so swapping two sides normally changes the hash.
		int result = 17;
		result = 37 * result + getLeft().hashCode();
		result = 37 * result + getTop().hashCode();
		result = 37 * result + getRight().hashCode();
		result = 37 * result + getBottom().hashCode();
		return result;
	}

	/**
	 * Builds a rectangle from the priorities of the four sides.
	 * 
	 * @return the rectangle.
	 */
	public final RectangleF2 toRectangle() {
		return RectangleF2.fromLTRB(bottom.getPriority(), left.getPriority(), top.getPriority(), right.getPriority());
	}
}
