package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/** 
 Processing context holding a matrix, a clip and the items to process.
*/
class ShapeContext2
{
	/** 
	 Transform matrix to apply for processing
	*/
	private PointF3 matrix = new PointF3();
	
	/** 
	 Transform matrix to apply for processing
	*/
	public final PointF3 getMatrix()
	{
		// Matrix and clip are copied on get and set, so changing a returned or supplied value
		// never changes the context.
		return this.matrix.copy();
	}
	public final void setMatrix(PointF3 value)
	{
		this.matrix = value.copy();
	}
	
	/** 
	 Clip rectangle to apply for processing
	*/
	private OffsetF clip = new OffsetF();
	
	/** 
	 Clip rectangle to apply for processing
	*/
	public final OffsetF getClip()
	{
		return this.clip.copy();
	}
	public final void setClip(OffsetF value)
	{
		this.clip = value.copy();
	}
	
	/** 
	 Items to be affected
	*/
	private List<LayoutItem> items;
	
	/** 
	 Items to be affected
	*/
	public final List<LayoutItem> getItems()
	{
		return items;
	}
	/**
	 * Stored by reference, unlike the matrix and clip.
	 */
	public final void setItems(List<LayoutItem> value)
	{
		items = value;
	}
	
	/** 
	 Initializes context properties using provided parameters
	 
	 @param matrix Transform matrix
	 @param clip Clip rectangle
	 @param items Source items
	*/
	public ShapeContext2(PointF3 matrix, OffsetF clip, List<LayoutItem> items)
	{
		this.setMatrix(matrix.copy());
		this.setClip(clip.copy());
		// The constructor copies the items into a new list, so later changes to the caller's list
		// are not seen; the items themselves are shared.
		this.setItems(new List<LayoutItem>());
		this.getItems().addRange(items);
	}
}
