/*
 * Holds a list of strings and writes them as an RDF container element whose tag name is looked up
 * from an XmpArrayType constant. Items are stored as given and XML-escaped only when getXmlValue
 * renders them, each inside rdf:li. toString gives a plain text form, and getValues returns the
 * items as an array.
 */
package com.belvovio.editor.internal.c.a.i.xmp;

import com.belvovio.editor.internal.bundled.lib.graphics.internal.markup.XmlEscaper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class XmpArray implements IXmlValue
{
	protected String arrayType;
	private final List<String> items;

	public XmpArray(int arrayType, String[] values)
	{
		this.arrayType = com.belvovio.editor.internal.c.a.s.internal.xmp.XmpArrayType.getArrayTypeName(arrayType);
		// A null values array gives an empty list, so the one-argument constructor starts empty
		// and addItem fills it.
		items = values == null ? new List<String>() : new List<String>(ArrayHelper.asEnumerable(values));
	}

	public XmpArray(int arrayType)
	{
		this(arrayType, null);
	}

	public void addItem(String item)
	{
		items.addItem(item);
	}

	@Override
	public String getXmlValue()
	{
		// If the type name is rdf:Seq and the items are a and b, the result is
		// <rdf:Seq><rdf:li>a</rdf:li><rdf:li>b</rdf:li></rdf:Seq>.
		TextBuilder sb = new TextBuilder("<");
		sb.append(arrayType);
		sb.append('>');

		Iterator<String> str$enumerator = items.iterator();
		try
		{
			while (str$enumerator.hasNext())
			{
				String str = str$enumerator.next();
				sb.appendFormat("<{0}>", new Object[]{"rdf:li"});
				sb.append(XmlEscaper.escape(str, false));
				sb.appendFormat("</{0}>", new Object[]{"rdf:li"});
			}
		}
		finally
		{
			if (Operators.is(str$enumerator, IDisposable.class))
			{
				((IDisposable)str$enumerator).dispose();
			}
		}

		sb.append("</");
		sb.append(arrayType);
		sb.append('>');
		return sb.toString();
	}

	@Override
	public String toString()
	{
		TextBuilder str = new TextBuilder();
		// Values are written unescaped here, each after a space, so a type name rdf:Bag with items
		// x and y gives type: rdf:Bag| x y.
		str.append(StringHelper.concat(new String[]{"type: ", arrayType, "|"}));

		Iterator<String> it = items.iterator();
		try
		{
			while (it.hasNext())
			{
				String value = it.next();
				str.appendFormat(" {0}", new Object[]{value});
			}
		}
		finally
		{
			if (Operators.is(it, IDisposable.class))
			{
				((IDisposable)it).dispose();
			}
		}

		return str.toString();
	}

	public String[] getValues()
	{
		// Builds a new list and a new array, so changing the returned array leaves the stored
		// items unchanged.
		List<String> lst = new List<String>();
		Iterator<String> en = items.iterator();
		try
		{
			while (en.hasNext())
			{
				lst.addItem(en.next());
			}
		}
		finally
		{
			if (Operators.is(en, IDisposable.class))
			{
				((IDisposable)en).dispose();
			}
		}

		return lst.toArray(new String[0]);
	}
}
