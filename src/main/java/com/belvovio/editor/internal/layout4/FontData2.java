/*
 * Holds an angle as a double in 60,000ths of a degree; factories build it from degrees, a rounded
 * raw value or a value reduced into one turn, and equality and hashing both use the exact raw
 * value.
 */
package com.belvovio.editor.internal.layout4;

class FontData2 implements Cloneable
{
	// угол в 60 000-ных долях градуса
	private double rawValue; 
	
	FontData2()
	{	
		this(0.0);
	}
	
	FontData2(double value)
	{	
		rawValue = value;
	}
	
	final FontData2 copy()
	{	
		return (FontData2)memberwiseClone();
	}

	static FontData2 normalized(double value)
	{	
		FontData2 result = new FontData2(value);
		result.normalize(); // убираем полные обороты
		return result;
	}

	/**
	 * E.g. 1.5 degrees becomes 90,000; toDegrees divides back.
	 */
	static FontData2 fromDegrees(double degrees)
	{	
		// измеряем угол градусами
		// а храним его в виде числа кратного 60 000
		return new FontData2(degrees * 60_000.0d);
	}

	 static FontData2 fromRounded(double degrees60K)
	 {
		 return new FontData2(com.belvovio.editor.internal.support.internal.MapUtil.round(degrees60K));
	 }

	 public final boolean equalsAngle(FontData2 a)
	    {
	        if(com.belvovio.editor.internal.support.internal.MapUtil.referenceEquals(null, a))
	        	return false;
	        if(com.belvovio.editor.internal.support.internal.MapUtil.referenceEquals(this, a))
	        	return true;
	        if(a.rawValue == rawValue)
	        	return true;
	        else 
	        	return false;
	    }
	 
	 // переопределение объекта
	 @Override
	 public boolean equals(Object a)
	 {
	     if (com.belvovio.editor.internal.support.internal.MapUtil.referenceEquals(null, a))
	    	 return false;
	     if (com.belvovio.editor.internal.support.internal.MapUtil.referenceEquals(this, a))
	    	 return true;
	     // An exact class check, so instances of subclasses never equal a FontData2.
	     if (a.getClass() != FontData2.class)
	    	 return false;
	     FontData2 angle = (FontData2)a;
	     return equalsAngle(angle);
	  }
	 
	 @Override
	 public int hashCode()
	 {	
		 return com.belvovio.editor.internal.support.internal.HashUtil.hash(rawValue);
	 }

	// метод приведения угла в порядок
	private void normalize()
	{
		double full = 360.0d * 60_000.0d;
		// A full turn is 21,600,000; exactly one turn is kept because the test is strict, while
		// 450 degrees (27,000,000) becomes 5,400,000.
		if(Math.abs(rawValue) > full)
			rawValue %= full;
		// Negative values are lifted into range, e.g. -90 degrees (-5,400,000) becomes 16,200,000,
		// i.e. 270 degrees.
		while(rawValue < 0.0d)
			rawValue += full;
	}
	
	// угол в 60 000-ных долях градуса
	final double getValue()
	{	
		return rawValue;
	}

	final double toRadians()
	{	
		return com.belvovio.editor.internal.support.internal.MapUtil.toRadians(rawValue);
	}

	final double toDegrees()
	{	
		return rawValue / 60_000.0d;
	}
	
	// поверхностное копирование
	private Object memberwiseClone()
	{
		try
		{
			// FontData2 implements Cloneable, so Object.clone returns a shallow field copy and the
			// catch is not reached for this class.
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
