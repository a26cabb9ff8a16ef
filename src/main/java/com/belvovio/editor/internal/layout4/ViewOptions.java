package com.belvovio.editor.internal.layout4;

/** 
 Specifies options for the document view.
*/
public class ViewOptions implements Cloneable 
{
	private int viewType;
	private int zoomType;
	private int zoomPercent;
	private boolean doNotDisplayPageBoundaries;
	private boolean displayBackgroundShape;
	private boolean formsDesign;

	/**
	 * Defaults are NORMAL view, zoom type 0, 100 percent zoom, and all flags off.
	 */
	ViewOptions()
	{
		viewType = ViewType.NORMAL;
		zoomType = 0;
		zoomPercent = 100;

		doNotDisplayPageBoundaries = false;
		displayBackgroundShape = false;
		formsDesign = false;
	} 

		
	/** 
	 Gets the type of the view.
	*/
	public int getViewType()
	{
		return viewType;
	}
	public void setViewType(int value)
	{
		viewType = value;
	}

	/** 
	 Gets the type of zoom.
	*/
	public int getZoomType()
	{
		return zoomType;
	}
	/**
	 * The zoom type is stored without validation.
	 */
	public void setZoomType(int value)
	{
		zoomType = value;
	}

	/** 
	 Gets the zoom percent value. A value of 0 is treated as 100; other values must lie between 10 and 500.
	*/
	public int getZoomPercent()
	{
		return zoomPercent;
	}
	public void setZoomPercent(int value)
	{
		// 0 means the default, so setZoomPercent(0) stores 100. Other values must lie in 10 to 500
		// inclusive: 10 and 500 are kept, while 9 or 501 throw and leave the old value.
		if (value == 0)
			value = 100;
		if (!isValidZoomPercent(value))
			throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
		zoomPercent = value;
	}

	/** 
	 Specifies whether page boundaries should not be displayed.
	*/
	public boolean getDoNotDisplayPageBoundaries()
	{
		return doNotDisplayPageBoundaries;
	}
	public void setDoNotDisplayPageBoundaries(boolean value)
	{
		doNotDisplayPageBoundaries = value;
	}

	/** 
	 Specifies whether the background shape should be displayed.
	*/
	public boolean getDisplayBackgroundShape()
	{
		return displayBackgroundShape;
	}
	public void setDisplayBackgroundShape(boolean value)
	{
		displayBackgroundShape = value;
	}

	/** 
	 Specifies whether forms design mode is on.
	*/
	public boolean getFormsDesign()
	{
		return formsDesign;
	}
	public void setFormsDesign(boolean value)
	{
		formsDesign = value;
	}

	/**
	 * The shallow clone is a full copy here, because every field is a primitive.
	 */
	final ViewOptions copy()
	{
		return (ViewOptions)memberwiseClone();
	} 

	static boolean isValidZoomPercent(int percent)
	{
		return percent >= 10 && percent <= 500;
	} 
	
	/** 
	 Creates a shallow clone of the current object.
	 
	 @return The cloned object.
	*/
	protected Object memberwiseClone() 
	{
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	} 

}
