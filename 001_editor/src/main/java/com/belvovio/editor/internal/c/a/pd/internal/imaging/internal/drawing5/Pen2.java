package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class Pen2
{
	/**
	 * Each pattern alternates dash and gap lengths: 3 then 1 is a long dash and a short gap. These
	 * arrays are shared by every pen that uses the style, and getDashArray returns them directly,
	 * so they must not be modified.
	 */
	private static final float[] DASH = new float[]{3, 1};
	private static final float[] DASH_DOT = new float[]{3, 1, 1, 1};
	private static final float[] DASH_DOT_DOT = new float[]{3, 1, 1, 1, 1, 1};
	private static final float[] DOT = new float[]{1, 1};
	/**
	 * A zero-length array stands for a solid line, so dashArray and compoundArray are never null.
	 */
	private static final float[] EMPTY_PATTERN = new float[0];

	///	<summary>
	///	The type of this pen.
	///	</summary>
	private int penType;
	///	<summary>
	///	The brush used to draw lines.
	///	</summary>
	private Brush2 brush;
	///	<summary>
	///	The compound array.
	///	</summary>
	private float[] compoundArray = EMPTY_PATTERN;
	///	<summary>
	///	The alignment of this pen.
	///	</summary>
	private int alignment = PenAlignment.CENTER;
	///	<summary>
	///	The dash offset.
	///	</summary>
	private float dashOffset;
	///	<summary>
	///	Dash pattern.
	///	</summary>
	private float[] dashArray = EMPTY_PATTERN;
	///	<summary>
	///	The dash style.
	///	</summary>
	private int dashStyle = 0;
	///	<summary>
	///	The end cap style for this pen.
	///	</summary>
	private int endCap = 0;
	///	<summary>
	///	The join style for the ends of the line.
	///	</summary>
	private int lineJoin = 0;
	///	<summary>
	///	The miter limit.
	///	</summary>
	private float miterLimit = 10.0f;
	///	<summary>
	///	The start cap style for this pen.
	///	</summary>
	private int startCap = 0;
	///	<summary>
	///	The width of this pen.
	///	</summary>
	private float width = 1.0f;

	/**
	 * Not carried over by copy(), so a copied pen starts with 0 here.
	 */
	private float compoundOffset = 0;

	public Pen2(DrawingColor color)
	{
		this(color, 1.0f);
	}

	public Pen2(DrawingColor color, float width)
	{
		// Wrapping the color in a new SolidBrush2 means these constructors always pass a non-null
		// brush to the checking constructor.
		this(new SolidBrush2(color), width);
	}

	public Pen2(DrawingColor color, float width, int lineJoin)
	{
		this(new SolidBrush2(color), width);
		this.lineJoin = lineJoin;
	}

	public Pen2(DrawingColor color, float width, int start_cap, int end_cap)
	{
		this(new SolidBrush2(color), width);
		this.startCap = start_cap;
		this.endCap = end_cap;
	}

	public Pen2(DrawingColor color, float width, int startCap, int endCap, int lineJoin)
	{
		this(new SolidBrush2(color), width);
		this.startCap = startCap;
		this.endCap = endCap;
		this.lineJoin = lineJoin;
	}

	public Pen2(Brush2 brush)
	{
		this(brush, 1.0f);
	}

	public Pen2(Brush2 brush, int start_cap, int end_cap)
	{
		this(brush, 1.0f);
		this.startCap = start_cap;
		this.endCap = end_cap;
	}

	///	<summary>
	///	Initializes a new instance of the <see cref="Pen2"/> class.
	///	</summary>
	///	<param name="brush">The brush to set.</param>
	///	<param name="width">The width which pen should have.</param>
	///	<exception cref="ArgumentNullException">
	///	Thrown if the brush is <see langword="null" />.
	///	</exception>
	public Pen2(Brush2 brush, float width)
	{
		// Only this constructor checks the brush. setBrush accepts null.
		if (brush == null)
		{
			throw new ArgumentNullException("brush");
		}

		this.brush = brush;
		this.width = width;
	}

	/**
	 * Leaves every field at its initializer, with brush null. Only copy() uses it, and copy()
	 * fills the fields in.
	 */
	private Pen2()
	{
	}

	///	<summary>
	///	Gets or sets the type of this pen.
	///	</summary>
	///	<value>The type of this pen.</value>
	public int getPenType()
	{
		return this.penType;
	}

	public void setPenType(int value)
	{
		this.penType = value;
	}

	///	<summary>
	///	Gets or sets a value indicating the width of this pen.
	///	</summary>
	///	<value>The width of this pen.</value>
	public float getWidth()
	{
		return this.width;
	}

	public void setWidth(float value)
	{
		this.width = value;
	}

	public float getCompoundOffset()
	{
		return this.compoundOffset;
	}

	public void setCompoundOffset(float value)
	{
		this.compoundOffset = value;
	}

	///	<summary>
	///	Gets or sets a value indicating the cap style used at the beginning of lines drawn with this pen.
	///	</summary>
	public int getStartCap()
	{
		return this.startCap;
	}

	public void setStartCap(int value)
	{
		this.startCap = value;
	}

	///	<summary>
	///	Gets or sets a value indicating the cap style used at the end of lines drawn with this pen.
	///	</summary>
	public int getEndCap()
	{
		return this.endCap;
	}

	public void setEndCap(int value)
	{
		this.endCap = value;
	}

	///	<summary>
	///	Gets or sets a value that determines how line joins are drawn.
	///	</summary>
	public int getLineJoin()
	{
		return this.lineJoin;
	}

	public void setLineJoin(int value)
	{
		this.lineJoin = value;
	}

	///	<summary>
	///	Gets or sets the brush used to determine the color of this pen.
	///	</summary>
	///	<value>The brush used to determine the color of this pen.</value>
	public Brush2 getBrush()
	{
		return this.brush;
	}

	public void setBrush(Brush2 value)
	{
		this.brush = value;
	}

	///	<summary>
	///	Gets or sets the miter limit.
	///	</summary>
	///	<value>Miter limit.</value>
	public float getMiterLimit()
	{
		return this.miterLimit;
	}

	public void setMiterLimit(float value)
	{
		this.miterLimit = value;
	}

	///	<summary>
	///	Gets or sets a dash offset.
	///	</summary>
	///	<value>Dash offset.</value>
	public float getDashOffset()
	{
		return this.dashOffset;
	}

	public void setDashOffset(float value)
	{
		this.dashOffset = value;
	}

	public int getAlignment()
	{
		return this.alignment;
	}

	public void setAlignment(int value)
	{
		this.alignment = value;
	}

	///	<summary>
	///	Gets or sets a value containing the style dashes used for drawing lines.
	///	</summary>
	///	<value>Value containing the style dashes used for drawing lines.</value>
	///	<exception cref="ArgumentException">
	///	Thrown if the dash style is unknown.
	///	</exception>
	public int getDashStyle()
	{
		return this.dashStyle;
	}

	/**
	 * Styles 0 to 4 replace dashArray with a shared pattern. Style 5 keeps whatever array is
	 * already set, so call setDashArray to define a custom pattern.
	 */
	public void setDashStyle(int value)
	{
		this.dashStyle = value;

		switch (this.dashStyle)
		{
			case 0:
				this.dashArray = EMPTY_PATTERN;
				break;
			case 1:
				this.dashArray = DASH;
				break;
			case 2:
				this.dashArray = DOT;
				break;
			case 3:
				this.dashArray = DASH_DOT;
				break;
			case 4:
				this.dashArray = DASH_DOT_DOT;
				break;
			case 5:
				// custom pattern, set through setDashArray
				return;
			default:
				throw new ArgumentException("Unknown dash style.");
		}
	}

	public float[] getDashArray()
	{
		return this.dashArray;
	}

	public void setDashArray(float[] value)
	{
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}

		// The caller's array is kept by reference, not copied. Marking the style as 5 stops a
		// later setDashStyle(5) from overwriting it.
		this.dashArray = value;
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
			throw new ArgumentNullException("value");
		}

		// Stored by reference. null is refused, so the field keeps its non-null invariant.
		this.compoundArray = value;
	}

	@Override
	public String toString()
	{
		return StringUtils.format("DrPen, Brush = \"{0}\", width = \"{1}\"", this.brush, this.width);
	}

	protected Object copy()
	{
		// This is a shallow copy: the brush, dashArray and compoundArray are shared with the
		// original.
		Pen2 result = new Pen2();

		result.penType = this.penType;
		result.brush = this.brush;
		result.compoundArray = this.compoundArray;
		result.alignment = this.alignment;
		result.dashOffset = this.dashOffset;
		result.dashArray = this.dashArray;
		result.dashStyle = this.dashStyle;
		result.endCap = this.endCap;
		result.lineJoin = this.lineJoin;
		result.miterLimit = this.miterLimit;
		result.startCap = this.startCap;
		result.width = this.width;

		return result;
	}
}
