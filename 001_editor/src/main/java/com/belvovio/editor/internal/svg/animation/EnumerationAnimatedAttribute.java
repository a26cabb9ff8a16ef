/*
 * Maps the keywords of an SVG attribute to integer codes through the subclass's getKeywordValues
 * table, and back again. parseEnumeration turns text into an SVGAnimatedEnumeration through
 * createValue and falls back to the default keyword. serializeValue looks up the keyword for the
 * current base code. setProperty and setBaseValue overwrite the base value of the wrapper held by
 * getValue() and do not replace the wrapper.
 */
package com.belvovio.editor.internal.svg.animation;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.pd.internal.svg.attributes.SimpleAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.converters.StyleOptions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public abstract class EnumerationAnimatedAttribute extends SimpleAttribute
{
	protected EnumerationAnimatedAttribute(SVGElement owner, String name, String defaultValue)
	{
		super(owner, name, defaultValue);
	}
	
	protected abstract Dictionary2<String, Integer> getKeywordValues();

	public SVGAnimatedEnumeration parseEnumeration(String string)
	{
		int adjustedValue;
		// A null or empty string is read as the default keyword. An unknown keyword also falls
		// back to the default, so the default must itself be a key in the table.
		if (StringUtil.isNullOrEmpty(string))
			string = getDefaultValue();

		if (getKeywordValues().containsKey(string))
			adjustedValue = (int)getKeywordValues().get_Item(string);
		else
			adjustedValue = (int)getKeywordValues().get_Item(getDefaultValue());

		return (SVGAnimatedEnumeration)createValue(adjustedValue);
	}

	protected SVGAnimatedEnumeration createAnimatedEnumeration(Integer baseValue, ResultDelegate<Integer, Integer> animationConverter)
	{
		return new SVGAnimatedEnumeration(baseValue, animationConverter);
	}

	protected void setBaseEnumeration(SVGAnimatedEnumeration value)
	{
		((SVGAnimatedEnumeration)getValue()).setBaseVal(value.getBaseVal());
	}

	@Override
	protected String serializeValue(StyleOptions options)
	{
		int intVal = ((SVGAnimatedEnumeration)getValue()).getBaseVal().intValue();
		String res = StringUtil.EMPTY;
		// A code whose low 16 bits are zero serializes to an empty string without a table lookup,
		// for example 0 or 0x10000.
		if ((intVal & 0xFFFF) == 0)
			return res;
		
		// Scans the table in order, and the first entry whose value equals the code gives the
		// keyword. A code with no entry leaves the empty string.
		Iterator it = getKeywordValues().iterator();
		try
		{
	        while (it.hasNext())
			{
				KeyValuePair kv = (KeyValuePair)it.next();
				if (((Integer)kv.getValue()).intValue() == intVal)
				{
					res = (String)kv.getKey();
					break;
				}
			}
		}
		finally
		{
	        // The iterator is disposed in finally when it implements Disposable, so it is released
	        // even if a cast inside the loop throws.
	        if (TypeHelper.is(it, Disposable.class))
                ((Disposable)it).dispose();
		}
		
		return res;
	}
	
	@Override
	protected void setProperty(SVGAnimatedValue propertyValue)
	{
		// Copies only the base value of the given enumeration into the held wrapper.
		setBaseEnumeration((SVGAnimatedEnumeration)propertyValue);
	}
	
	@Override
	protected SVGAnimatedValue createProperty(Object baseValue, ResultDelegate animationConverter)
	{
		return createAnimatedEnumeration((Integer)baseValue, animationConverter);
	}
	
	@Override
	public Object parseValue(String string)
	{
		return parseEnumeration(string);
	}
	
	@Override
	protected void setBaseValue(Object value)
	{
		((SVGAnimatedEnumeration)getValue()).setBaseVal((Integer)value);
	}
}
