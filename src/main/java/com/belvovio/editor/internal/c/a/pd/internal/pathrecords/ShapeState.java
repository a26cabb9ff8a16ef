package com.belvovio.editor.internal.c.a.pd.internal.pathrecords;

/** 
 <summary>
 Stores state of shape to which path component is added.
 </summary>
*/
public final class ShapeState
{
	/** 
	 <summary>
	 Indicates if shape is invalidated when changing path 
	 </summary>
	*/
	public final static String keyShapeInvalidated = "keyShapeInvalidated";

	/** 
	 <summary>
	 Stores index of original subpath in which path component is defined in the source path   </summary>
	*/
	public final static String keyOriginIndex = "keyOriginIndex";

	/** 
	Gets or sets the value indicating if shape is invalidated.
*/
	private boolean shapeInvalidated;
	public final boolean getShapeInvalidated()
	{
		return shapeInvalidated;
	}
	public final void setShapeInvalidated(boolean value)
	{
		shapeInvalidated = value;
	}

	/** 
	Gets or sets index of subpath in which current component was defined in the origin path.
*/
	private int originIndex;
	public final int getOriginIndex()
	{
		return originIndex;
	}
	public final void setOriginIndex(int value)
	{
		originIndex = value;
	}

	/**
	 * Both values are stored exactly as given, with no range check on originIndex, and both stay
	 * mutable through their setters.
	 */
	public ShapeState(boolean shapeInvalidated, int originIndex)
	{
		this.shapeInvalidated = shapeInvalidated;
		this.originIndex = originIndex;
	}
}
