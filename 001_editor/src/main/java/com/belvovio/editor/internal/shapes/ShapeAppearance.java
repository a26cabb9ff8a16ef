/*
 * Presents a shape's fill, line, text inset, coordinate system, shadow and visibility settings as
 * typed values. These are read from and written to the property table of the shape's record. Every
 * accessor fetches that table through getProperties and looks up an integer option id from the
 * constants at the end. When the option is absent, it falls back to a fixed default. Lengths are
 * stored as integer EMU and divided by UnitConverter.emuPerPoint to give points. The hidden and
 * locked flags are bits of one shared boolean option.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Represents the appearance of the shape.
 */
class ShapeAppearance
{
    /**
     * The wrapped shape. Nothing is cached here, so every accessor goes back to the shape's
     * record.
     */
    private Shape shape;
    
	public ShapeAppearance(Shape shape)
	{
        this.shape = shape;
	}

    PropertyTable getProperties()
    {
        return this.shape.getShapeRecord().getPropertyTable();
    }

	/**
	 * Specifies the fill type of the shape.
	 */
	public int getFillType()
	{
		// Returns 0 when the table holds no fill type.
		return getProperties().getInt(FillTypeOpt, 0); 
	}
	
	/**
	 * Specifies the ForeColor of the shape.
	 */
	Color getForeColor()
	{
		// The fixed fallback colour is used only when the option is missing; a stored colour takes
		// precedence.
		Color defColor = Color.fromArgb(8421504); 
		return getProperties().getColor(ForeColorOpt, defColor); 
	}
	
	void setForeColor(Color value)
	{
		getProperties().setProperty(ForeColorOpt, 1, value);
	}
    	
	/**
	 * Specifies the BackColor of the shape.
	 */
	Color getBackColor()
	{
		Color defColor = Color.fromArgb(13355979);
		return getProperties().getColor(BackColorOpt, defColor); 
	}
	
	/**
	 * Specifies the opacity of the shape.
	 */
	double getOpacity()
	{
		return getProperties().getFloat(OpacityOpt, 1f); 
	}
	
	void setOpacity(double value)
	{
		// Narrows the value to float, so precision beyond float is lost once stored.
		getProperties().setFloat(OpacityOpt, (float)value);
	}
	
	/**
	 * Specifies line weight. in points
	 */
	double getWeight()
	{
		// The value is stored as integer EMU with a default of 25400, and dividing by emuPerPoint
		// gives points. The three text insets below use the same default and conversion.
		return getProperties().getInt(LineWeightOpt, 25400) / UnitConverter.emuPerPoint;
	}

	void setWeight(double value)
	{
        // Converts points to a whole number of EMU, so getWeight returns the value at that
        // granularity.
        int emu = UnitConverter.pointsToEmu(value);
        
		getProperties().setProperty(LineWeightOpt, 0, emu);
	}
	
	/**
	 * Specifies the left inset of the text. in points
	 */
	double getInsetLeft()
	{
		return getProperties().getInt(LeftInsetOpt, 25400) / UnitConverter.emuPerPoint; 
	}

    /**
     * Specifies the top inset of the text. in points
     */
    double getInsetTop()
    {
        return getProperties().getInt(TopInsetOpt, 25400) / UnitConverter.emuPerPoint; 
    }

    /**
     * Specifies the right inset of the text. in points
     */
    double getInsetRight()
    {
        return getProperties().getInt(RightInsetOpt, 25400) / UnitConverter.emuPerPoint; 
    }
    
    /**
     * The coordinate system values are stored as floats. Scale defaults to 1, and origin and skew
     * default to 0.
     */
    double getScaleX()
    {
    	return  getProperties().getFloat(CoordinateSystemScaleX, 1F);
    }
    
    double getOffsetX()
    {
    	return  getProperties().getFloat(CoordinateSystemOriginX, 0F);
    }

    double getOffsetY()
    {
    	return  getProperties().getFloat(CoordinateSystemOriginY, 0F);
    }
    
    double getScaleY()
    {
    	return  getProperties().getFloat(CoordinateSystemScaleY, 1F);
    }
    
    double getSkewX()
    {
    	return  getProperties().getFloat(CoordinateSystemSkewX, 0F);
    }
    
    double getSkewY()
    {
    	return  getProperties().getFloat(CoordinateSystemSkewY, 0F);
    }
    
    double getRotation()
    {
    	// Read as an integer and widened to double; when absent it gives 0x100.
    	return  getProperties().getInt(TextRotation, 0x100);
    }
    
    double getShadowOffsetX()
    {
    	// Shadow offsets default to 0 and are converted from EMU to points like the line weight.
    	return  getProperties().getInt(ShadowOffsetX, 0) / UnitConverter.emuPerPoint;
    }
    
    double getShadowOffsetY()
    {
    	return  getProperties().getInt(ShadowOffsetY, 0) / UnitConverter.emuPerPoint;
    }
    
    boolean isHidden()
    {
    	// Hidden and locked both address option 575 and differ only in the bit index passed.
    	return  getProperties().getFlag(ShapeBooleanProperties, HiddenBit, false);
    }
    
    void setHidden(boolean value)
    {
    	getProperties().setFlag(ShapeBooleanProperties, HiddenBit, value);
    }
	
    boolean isLocked()
    {
    	return  getProperties().getFlag(ShapeBooleanProperties, LockedBit, false);
    }
    
    void setLocked(boolean value)
    {
    	getProperties().setFlag(ShapeBooleanProperties, LockedBit, value);
    }
    
	/**
	 * Option ids used as keys into the property table. Fill, colour, opacity, line and inset ids
	 * run from 512 to 520, and coordinate, rotation and shadow ids from 521 to 529.
	 */
	private final int BackColorOpt = 514;
	private final int FillTypeOpt = 512;
	private final int ForeColorOpt = 513;
    private final int LeftInsetOpt = 518;
    private final int TopInsetOpt = 519;
    private final int RightInsetOpt = 520;
	private final int LineWeightOpt = 517;
	private final int OpacityOpt = 516;
	
	private final int CoordinateSystemScaleX = 521;
	private final int CoordinateSystemOriginX = 522;
	private final int CoordinateSystemOriginY = 523;
	private final int CoordinateSystemScaleY = 524;
	private final int CoordinateSystemSkewX = 525;
	private final int CoordinateSystemSkewY = 526;
	private final int TextRotation = 527;
	private final int ShadowOffsetX = 528;
	private final int ShadowOffsetY = 529;

	// boolean property set and the bits used inside it
	private final int ShapeBooleanProperties = 575;
	/**
	 * These are bit positions passed to getFlag and setFlag, not option ids.
	 */
	private final int HiddenBit = 1;
	private final int LockedBit = 0;
}
