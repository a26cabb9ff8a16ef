/*
 * Supplies a base for the editor's CSS value types in which every typed getter and setter, and
 * getPair, throws XmlException2 with code 15. Each subclass overrides only the accessors that fit
 * its own shape. Asking a value for a form it does not hold therefore fails with that exception
 * rather than returning a default.
 */
package com.belvovio.editor.internal.css.internal.types;

import com.belvovio.editor.internal.c.a.s.internal.values.RgbColor;
import com.belvovio.editor.internal.c.a.s.internal.values.Rect;
import com.belvovio.editor.internal.css.internal.values.NumberFormat2;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.c.a.s.internal.values.ValuePair;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.XmlException2;

public abstract class AbstractValue extends PropertyValue
{
	/**
	 * The type code is handed unchanged to PropertyValue, and each subclass passes its own fixed
	 * code here.
	 */
	protected AbstractValue(short type)
	{
		super(type);
	}
	
	@Override
	public int getIntValue(short unit)
	{
		throw new XmlException2((byte)15);
	}
	
	@Override
	public float getFloatValue(short unit)
	{
		throw new XmlException2((byte)15);
	}
	
	@Override
	public NumberFormat2 getNumberFormat()
	{
		throw new XmlException2((byte)15);
	}
	
	@Override
	public Rect getSides()
	{
		throw new XmlException2((byte)15);
	}
	
	@Override
	public RgbColor getRgbColor()
	{
		throw new XmlException2((byte)15);
	}
	
	@Override
	public String getText()
	{
		throw new XmlException2((byte)15);
	}
	
	@Override
	public void setFloatValue(short unit, float value)
	{
		throw new XmlException2((byte)15);
	}

	@Override
	public void setStringValue(short unit, String value)
	{
		throw new XmlException2((byte)15);
	}
	
	
	/**
	 * Declared here rather than inherited, so SpacedPairValue can override it while the other
	 * value types keep the throwing behaviour.
	 */
	public ValuePair getPair()
	{
		throw new XmlException2((byte)15);
	}
}
