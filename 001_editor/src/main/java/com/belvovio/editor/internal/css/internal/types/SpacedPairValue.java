/*
 * Holds one or two values that render joined by a single space, and exposes them together through
 * getPair.
 */
package com.belvovio.editor.internal.css.internal.types;

import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.c.a.s.internal.values.ValuePair;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.XmlException2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class SpacedPairValue extends AbstractValue
{
	public SpacedPairValue(PropertyValue first, PropertyValue second)
	{
		super((short)29);
		
		this.first = first;
		this.second = second;
	}
	
	
	public static SpacedPairValue of(PropertyValue first, PropertyValue second)
	{
		return new SpacedPairValue(first, second);
	}
	
	@Override
	public String describe()
	{
		TextBuilder2 sb = new TextBuilder2();
		sb.append(first.describe());
		// Only second is optional, so a null second prints first alone while first must be
		// non-null; for first text 10px and second text auto the output is "10px auto".
		if (second != null)
		{
			sb.append(StringHelper.concat(new String[]{" ", second.describe()}));
		}
		
		return sb.toString();
	}
	
	@Override
	public void setLabel(String value){throw new XmlException2((byte)15);}
	
	@Override
	public ValuePair getPair()
	{
		// The pair is built from the current public fields, so it may carry a null second.
		return new ValuePair(first, second);
	}
	
	
	public PropertyValue first, second;
}
