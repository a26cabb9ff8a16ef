package com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;

/**
 * The EmfLogPen object specifies the style, width, and color of a pen.
 */
public final class EmfLogPen
	extends EmfBasePen
{
	/**
	 * Gets the pen style.
	 */
	@Override
	public int getPenStyle() {
		return penStyle;
	}

	/**
	 * Sets the pen style.
	 */
	@Override
	public void setPenStyle(int value) {
		penStyle = value;
	}
	
	private int penStyle;

	/**
	 + Specifies a point object, which defines the width and height, in logical units, of a pen.
	 */
	public Point getWidth() {
		return width;
	}

	/**
	 + Specifies a point object, which defines the width and height, in logical units, of a pen.
	 */
	public void setWidth(Point value) {
		// Fills the final width point in place. A null argument throws NullPointerException.
		value.CloneTo(this.width);
	}
	
	private final Point width = new Point();

	/**
	 * Gets the width.
	 */
	public int getAffectWidth() {
		// Reads only the X of width. Y is ignored by this pair of methods.
		return width.getX();
	}

	/**
	 * Sets the width.
	 */
	public void setAffectWidth(int value) {
		// Writes only X, so Y keeps its previous value.
		width.setX(value);
	}

	/**
	 * Gets an Argb32 color.
	 */
	@Override
	public int getArgb32ColorRef() {
		return argb32ColorRef;
	}

	/**
	 * Sets an Argb32 color.
	 */
	@Override
	public void setArgb32ColorRef(int value) {
		argb32ColorRef = value;
	}
	
	private int argb32ColorRef;

    /**
     * Creates a deep copy of this object.
     * @return Returns clone of this object
     */
    @Override
    public MetaObject deepClone()
    {
        // Only delegates to the base copy. Both int fields of this class are primitives.
        return super.deepClone();
    }
	
}
