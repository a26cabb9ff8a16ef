/*
 * Holds the settings of a stroke: brush, width, caps, line join, miter limit, alignment, dash
 * style with its pattern and offset, and a compound array. The color constructors wrap the color
 * in a SolidBrush, and every constructor funnels into the brush-and-width one, which rejects a
 * null brush. Dash style and dash pattern are kept in step: setDashStyle picks one of the shared
 * static arrays, while setDashPattern stores the caller's array and switches the style to 5. copy
 * goes through Object.clone.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

public class Pen2 implements java.lang.Cloneable
{
	/**
	 * These arrays are shared by every pen that uses the matching style. getDashPattern hands them
	 * out directly, so writing into a returned array changes every pen with that style.
	 */
	private static final float[] dashPattern31 = new float[]{3, 1};
	private static final float[] dashPattern3111 = new float[]{3, 1, 1, 1};
	private static final float[] dashPattern311111 = new float[]{3, 1, 1, 1, 1, 1};
	private static final float[] dashPattern02 = new float[]{0, 2};
	private static final float[] emptyDashPattern = new float[0];
	private int alignment;
	private Handle brush;
	private float[] compoundArray = emptyDashPattern;
	private int startCap = 0;
	private float dashOffset;
	private float[] dashPattern = emptyDashPattern;
	private int dashStyle = 0;
	private int endCap = 0;
	private int lineJoin = 0;
	/**
	 * The defaults describe a solid line of width 1 with an empty dash pattern and compound array,
	 * and a miter limit of 10.
	 */
	private float miterLimit = 10;
	private int dashCap = 0;
	private float width = 1;

	public Pen2(DrawingColor color)
	{
		this(color, 1);
	}

	public Pen2(DrawingColor color, float width)
	{
		this(new SolidBrush(color), width);
	}

	public Pen2(Handle brush)
	{
		this(brush, 1);
	}

	public Pen2(Handle brush, float width)
	{
		if (brush == null)
		{
			throw new ArgumentNullException2("brush");
		}
		this.brush = brush;
		this.width = width;
	}

	public Pen2 copy()
	{
		return (Pen2) this.cloneObject();
	}

	public int getAlignment()
	{
		return this.alignment;
	}

	public void setAlignment(int value)
	{
		this.alignment = value;
	}

	public float getWidth()
	{
		return this.width;
	}

	public void setWidth(float value)
	{
		this.width = value;
	}

	public int getDashCap()
	{
		return this.dashCap;
	}

	public void setDashCap(int value)
	{
		this.dashCap = value;
	}

	public int getEndCap()
	{
		return this.endCap;
	}

	public void setEndCap(int value)
	{
		this.endCap = value;
	}

	public int getLineJoin()
	{
		return this.lineJoin;
	}

	public void setLineJoin(int value)
	{
		this.lineJoin = value;
	}

	public Handle getBrush()
	{
		return this.brush;
	}

	public void setBrush(Handle value)
	{
		this.brush = value;
	}

	public float getMiterLimit()
	{
		return this.miterLimit;
	}

	public void setMiterLimit(float value)
	{
		this.miterLimit = value;
	}

	public float getDashOffset()
	{
		return this.dashOffset;
	}

	public void setDashOffset(float value)
	{
		this.dashOffset = value;
	}

	public int getStartCap()
	{
		return this.startCap;
	}

	public void setStartCap(int value)
	{
		this.startCap = value;
	}

	public int getDashStyle()
	{
		return this.dashStyle;
	}

	public void setDashStyle(int value)
	{
		this.dashStyle = value;
		switch (this.dashStyle)
		{
			case 0: // solid line
				this.dashPattern = emptyDashPattern;
				break;
			case 1:
				this.dashPattern = dashPattern31;
				break;
			case 2:
				this.dashPattern = dashPattern02;
				break;
			case 3:
				this.dashPattern = dashPattern3111;
				break;
			case 4:
				this.dashPattern = dashPattern311111;
				break;
			// Style 5 keeps whatever pattern is currently set, so calling setDashStyle(5) after
			// style 1 leaves the {3, 1} array in place.
			case 5: // custom pattern, left as set
				break;
			default:
				throw new ArgumentException2("Unknown dash style.");
		}
	}

	public float[] getDashPattern()
	{
		return this.dashPattern;
	}

	public void setDashPattern(float[] value)
	{
		if (value == null)
		{
			throw new ArgumentNullException2("value");
		}
		this.dashPattern = value;
		// Marks the pattern as custom, so getDashStyle then reports 5 and a later setDashStyle(5)
		// keeps this array.
		this.dashStyle = 5;
	}

	public float[] getCompoundArray()
	{
		return this.compoundArray;
	}

	public void setCompoundArray(float[] value)
	{
		if (value == null)
		{
			throw new ArgumentNullException2("value");
		}
		this.compoundArray = value;
	}

	protected Object cloneObject()
	{
		try
		{
			// Pen2 implements Cloneable, so Object.clone does not throw here, and the catch only
			// turns the checked exception into an unchecked one. The clone is shallow, so the copy
			// shares the brush, dash pattern and compound array objects with the original.
			return this.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			throw new IllegalStateException(ex);
		}
	}
}
