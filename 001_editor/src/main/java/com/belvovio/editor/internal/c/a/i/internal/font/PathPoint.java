package com.belvovio.editor.internal.c.a.i.internal.font;

/** 
 The path point inside the outline.
*/
public class PathPoint implements PathSegment
{
	/** 
	 The x coordinate.
	*/
	private double x;
	/** 
	 The y coordinate.
	*/
	private double y;
	/** 
	 The link to parent segment.
	*/
	private AdjustmentList parent;

	/** 
	 Initializes a new instance of the <see cref="PathPoint"/> class.
	 
	 @param x The x coordinate.
	 @param y The y coordinate.
	*/
	PathPoint(double x, double y)
	{
		this.x = x;
		this.y = y;
	}

	/** 
	 Gets the x coordinate.
	 
	 @return The x coordinate.
	*/
	public double getX()
	{
		return x;
	}

	void setX(double value)
	{
		this.x = value;
	}

	/** 
	 Gets the y coordinate.
	 
	 @return The y coordinate.
	*/
	public double getY()
	{
		return y;
	}

	void setY(double value)
	{
		this.y = value;
	}

	/** 
	 Gets the link to parent segment.
	 
	 @return The link to parent segment.
	*/
	AdjustmentList getParent()
	{
		return parent;
	}

	void setParent(AdjustmentList value)
	{
		parent = value;
	}

	/** 
	 Creates new copy of this <see cref="PathPoint"/> object.
	 
	 @return The new copy of <see cref="PathPoint"/> object.
	*/
	@Override
	public PathSegment copy()
	{
		// The copy takes only the coordinates; its parent link starts unset.
		return new PathPoint(this.x, this.y);
	}

	/** 
	 Translates the object position on specified distances.
	 
	 @param dx The x distance.
	 @param dy The y distance.
	*/
	@Override
	public void translate(double dx, double dy)
	{
		this.x = this.x + dx;
		this.y = this.y + dy;
	}

	/** 
	 Affines transformation of object.
	 
	 @param m Affinity matrix.
	*/
	@Override
	public void transform(Matrix2 m)
	{
		// The arrays are seeded with the current coordinates, and transformPoint reads this.x and
		// this.y before either field is overwritten, so both outputs come from the original point.
		double[] x = new double[] { this.x };
		double[] y = new double[] { this.y };
		m.transformPoint(this.x, this.y, x, y);
		this.x=x[0];
		this.y=y[0];
	}
	
	@Override
	public Object clone()
	{
		// Like copy, the clone has no parent link.
		return new PathPoint(x, y);
	}
}
