package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

import java.awt.geom.Point2D;

/**
 * Represents a checkbox field descriptor
 */
@MarkerAttribute()

public class CheckBoxField extends ElementBase
{
	/**
	 * Starts false, so a new checkbox is unchecked until setChecked is called.
	 */
	private boolean checked;
	/**
	 * Side length of the square box, used for both width and height.
	 */
	private float size;

	/**
	 * Initializes a new instance of the CheckBoxField class.
	 *
	 * @param position The position of the field in the document.
	 * @param name     The identity of the field in the document.
	 * @param size     The size of the field in the document.
	 */
	public CheckBoxField( PointF2 position, String name, float size )
	{
		super( position.copy(), name );
		this.size = size;
	}

	/**
	 * Initializes a new instance of the CheckBoxField class.
	 *
	 * @param p The position of the field in the document.
	 * @param n The identity of the field in the document.
	 * @param s The size of the field in the document.
	 */
	public CheckBoxField( Point2D.Float p, String n, float s )
	{
		this( PointF2.fromPoint2D( p ), n, s );
	}

	/**
	 * Accepts a visitor of element inherited classes.
	 *
	 * @param visitor A visitor of element inherited classes.
	 */
	@Override
	public void accept( ApsVisitor visitor )
	{
		// Dispatches to the checkbox-specific visit method, so a visitor need not test the element
		// type.
		visitor.visitFormFieldCheckbox( this );
	}

	@Override
	public Rectangle2 getDescriptor()
	{
		// The box is a square anchored at the position. Example: size 12 at (5, 5) gives a 12 by
		// 12 rectangle at (5, 5).
		return new Rectangle2( getPosition().copy(), new SizeF2( getSize(), getSize() ) );
	}

	/**
	 * Gets whether checkbox is checked or not.
	 *
	 * @return Whether checkbox is checked or not.
	 */
	public boolean isChecked()
	{
		return checked;
	}

	/**
	 * Sets whether checkbox is checked or not.
	 *
	 * @param value Whether checkbox is checked or not.
	 */
	public void setChecked( boolean value )
	{
		checked = value;
	}

	/**
	 * Gets size of checkbox.
	 *
	 * @return Size of checkbox.
	 */
	public float getSize()
	{
		return size;
	}

	/**
	 * Sets size of checkbox.
	 *
	 * @param value Size of checkbox.
	 */
	public void setSize( float value )
	{
		size = value;
	}

	/**
	 * Leaves size at 0 and checked false.
	 */
	public CheckBoxField()
	{
	}
}
