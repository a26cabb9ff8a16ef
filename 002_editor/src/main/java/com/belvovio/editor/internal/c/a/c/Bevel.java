package com.belvovio.editor.internal.c.a.c;

//Represents a 3-D bevel effect.
public class Bevel
{
	/**
	 * Stored in internal units. The getter and setter convert through UnitConverter, so callers
	 * only ever see doubles.
	 */
	int width;
	
	//Specifies the height of the bevel.
	int height;
	
	//Specifies the preset bevel shape.
	int type;

	//Represents a 3-D bevel effect.
	Bevel()
	{
		// Starts with no preset shape. The first positive width or height then switches the shape
		// to 3.
		this.type = 0;
	}

	//Specifies the width of the bevel.
	public double getWidth()
	{
		return UnitConverter.fromUnits(this.width); 
	}
	public void setWidth(double value)
	{
		// A positive size on a bevel without a shape selects shape 3.
		if (value > 0 && this.type == 0)
			this.type = 3;
		this.width = UnitConverter.toUnits(value);
	}

	//Specifies the height of the bevel.
	public double getHeight()
	{
		return UnitConverter.fromUnits(this.height); 
	}
	public void setHeight(double value)
	{
		// A positive size on a bevel without a shape selects shape 3.
		if (value > 0 && this.type == 0)
			this.type = 3;
		this.height = UnitConverter.toUnits(value);
	}

	//Specifies the preset bevel shape.
	public int getType()
	{
		return this.type; 
	}
	public void setType(int value)
	{
		setTypeInternal(value);
	}

	int currentType()
	{
		return type;
	}

	void setTypeInternal(int value)
	{
		type = value;
	}

	/**
	 * Copies the stored internal units directly, with no conversion through UnitConverter.
	 */
	void copyFrom(Bevel value)
	{
		this.type = value.type;
		this.height = value.height;
		this.width = value.width;
	}

	/**
	 * Compares stored internal units, not the converted doubles the getters return.
	 */
	boolean equalsBevel(Bevel value)
	{
		if (this.type != value.type)
			return false;
		if (this.height != value.height)
			return false;
		if (this.width != value.width)
			return false;
		return true;
	}
}
