package com.belvovio.editor.internal.layout4;

/*
* Holds placement properties of a drawing object.
*/
final class ShapeProperties
{
	/**
	* The drawing object.
	*/
	private Shape shape = null;
	/**
	* Whether the shape is behind text.
	*/
	private boolean behindText = false;
	/**
	* The width allocated for the drawing object.
	*/
	private double width = 0;
	/**
	* The height allocated for the drawing object.
	*/
	private double height = 0;
	/**
	* Whether the shape is allowed to overlap other objects.
	*/
	private boolean allowOverlap = false;
	/**
	* The distance from the left side.
	*/
	private float distanceLeft = 0;
	/**
	* The distance from the right side.
	*/
	private float distanceRight = 0;
	/**
	* The wrap type of the drawing object.
	*/
	private int wrapType = 0;
	/**
	* Whether the drawing object is laid out in its table cell.
	*/
	private boolean layoutInCell = false;
	/**
	* The type of drawing object positioning.
	*/
	private int positionType = 0;
	/**
	* Whether the shape is locked.
	*/
	private boolean locked = false;
	
	/**
	* Whether the given type code belongs to the inline group.
	*/
	static boolean isInlineCode(int type)
	{
		// Codes 87 and 88 also appear in isFloatingCode, so they count as both inline and
		// floating.
		switch (type)
		{
			
			case 4:
			
			case 5:
			
			case 6:
			
			case 7:
				
			case 8:
			
			case 9:
			
			case 12:
			
			case 18:
			
			case 41:
			
			case 42:
			
			case 43:
			
			case 44:
			
			case 45:
			
			case 46:
			
			case 47:
			case 48:
			
			case 49:
			
			case 50:
			
			case 51:
			case 52:
			
			case 56:
			
			case 58:
			
			case 59:
			case 60:
			
			case 71:
			
			case 72:
			
			case 73:
			
			case 87:
			
			case 88:
			
			case 92:
			
			case 110:
			
			case 111:
			case 114:
			
			case 117:
			
			case 118:
			
			case 119:
			
			case 121:
			
			case 122:
			
			case 127:
			
			case 128:
			
			case 130:
			
			case 134:
			
			case 177:
			
			case 178:
			case 179:
			
			case 180:
			case 181:
			case 187:
				
				return true;
			default:
				
				return false;
		}
	}
	
	/**
	* Whether the given type code belongs to the spacer group.
	*/
	static boolean isSpacerCode(int type)
	{
		// None of these codes appear in the inline or picture groups.
		switch (type)
		{
			case 3:
			
			case 23:
			
			case 57:
			
			case 63:
			
			case 96:
			
			case 120:
			
			case 123:
			case 124:
				return true;
			default:
				
				return false;
		}
	}
	
	/**
	* Whether the given type code belongs to the picture group.
	*/
	static boolean isPictureCode(int type)
	{
		switch (type)
		{
			case 20:
			
			case 32:
			case 222:
				return true;
			default:
				
				return false;
		}
	}
	
	/**
	* Whether the given position type counts as floating.
	*/
	private static boolean isFloatingCode(int type)
	{
		// The default position type 0 is not in this list, so a new instance is not floating.
		switch (type)
		{
			
			case 19:
				
			case 85:
				
			case 86:
				
			case 87:
				
			case 88:
				
			case 185:
			
			case 186:
				
				return true;
			default:
				
				return false;
		}
	}
	
	final Shape getShape()
	{
		return shape;
	}
	
	final void setShape(Shape value)
	{
		shape = value;
	}
	
	final boolean isBehindText()
	{
		return behindText;
	}
	
	final void setBehindText(boolean value)
	{
		behindText = value;
	}
	
	final double getWidth()
	{
		return width;
	}
	
	final void setWidth(double value)
	{
		width = value;
	}
	
	final double getHeight()
	{
		return height;
	}
	
	final void setHeight(double value)
	{
		height = value;
	}
	
	final boolean isAllowOverlap()
	{
		return allowOverlap;
	}
	
	final void setAllowOverlap(boolean value)
	{
		allowOverlap = value;
	}
	
	final float getDistanceLeft()
	{
		return distanceLeft;
	}
	
	final void setDistanceLeft(float value)
	{
		distanceLeft = value;
	}
	
	final float getDistanceRight()
	{
		return distanceRight;
	}
	
	final void setDistanceRight(float value)
	{
		distanceRight = value;
	}
	
	final int getWrapType()
	{
		return wrapType;
	}
	
	final void setWrapType(int value)
	{
		wrapType = value;
	}
	
	final boolean isLayoutInCell()
	{
		return layoutInCell;
	}
	
	final void setLayoutInCell(boolean value)
	{
		layoutInCell = value;
	}
	
	final int getPositionType()
	{
		return positionType;
	}
	
	final void setPositionType(int value)
	{
		positionType = value;
	}
	
	final boolean isLocked()
	{
		return locked;
	}
	
	final void setLocked(boolean value)
	{
		locked = value;
	}
	
	/**
	* Whether the position type counts as floating.
	*/
	final boolean isFloating()
	{
		ShapeProperties test = this;
		
		// Only positionType decides; wrap type and the other flags are ignored.
		return isFloatingCode(positionType);
	}
	
}
