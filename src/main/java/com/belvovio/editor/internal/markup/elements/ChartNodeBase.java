/*
 * Abstract base for elements that expose text and numeric properties plus a list of named entries.
 * Subclasses must implement the abstract accessors together with getEntries and findEntry. The
 * remaining properties have defaults that report no value and setters that ignore their input, so
 * a subclass overrides only the ones it stores. findElement searches getEntries by name, and
 * selectBoolean maps a small integer field to a boolean.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Base class for elements that keep named child entries and optional properties.
 */
public abstract class ChartNodeBase extends TextElementBase
{

	public abstract String getTitle();

	public abstract void setTitle(String value);

	public abstract String getSubtitle();

	public abstract void setSubtitle(String value);

	public abstract String getLabel();

	public abstract String getFormat();

	public abstract void setFormat(String value);

	public abstract int getStyle();

	public abstract void setStyle(int value);

	public abstract int getDecimals();

	public abstract void setDecimals(int value);

	public abstract int getPrecision();

	public abstract void setPrecision(int value);

	/**
	 * From here on the default accessors report nothing, returning 0, null or NaN, and the default
	 * setters discard the value.
	 */
	public int getOffset()
	{
		return 0;
	}

	public void setCount(int value)
	{
	}

	public int getDepth()
	{
		return 0;
	}

	public void setDepth(int value)
	{
	}

	public String getHref()
	{
		return null;
	}

	public void setHref(String value)
	{

	}

	public String getTarget()
	{
		return null;
	}

	public void setTarget(String value)
	{
	}

	public float getScale()
	{
		// NaN compares unequal to everything, itself included, so callers must test it with
		// Float.isNaN rather than ==.
		return Float.NaN;
	}

	public void setScale(float value)
	{
	}

	public void setWidth(int value)
	{
	}

	public void setHeight(int value)
	{
	}

	public String getAlias()
	{
		return null;
	}

	public void setAlias(String value)
	{
	}

	public String getCaption()
	{
		return null;
	}

	public void setCaption(String value)
	{
	}

	public String getSummary()
	{
		return null;
	}

	public void setSummary(String value)
	{
	}

	public String getFooter()
	{
		return null;
	}

	public void setFooter(String value)
	{
	}

	public String getHeader()
	{
		return null;
	}

	public void setHeader(String value)
	{
	}

	public abstract String getNote();

	public abstract void setNote(String value);

	/**
	 * Linear scan over getEntries in list order; the first entry whose name matches wins, so with
	 * duplicate names the later entries are never returned, and no match yields null.
	 */
	public final TextElementBase findElement(String name)
	{
		Iterator<NamedObject> iterator = getEntries().iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject entry = iterator.next();
				if (StringHelper.areEqual(entry.getName(), name))
					return entry.getElement();
			}

			return null;
		}
		finally
		{
			// Release the iterator when it holds resources.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	}

	/**
	 * Example: field 0 returns defaultValue, 1 and 3 return true, and 2, negative or larger values
	 * return false.
	 */
	public static boolean selectBoolean(int field, boolean defaultValue)
	{
		switch (field)
		{
			case 0:
				return defaultValue;
			case 1:
			case 3:
				return true;
			default:
				return false;
		}
	}

	public abstract List<NamedObject> getEntries();

	public abstract NamedObject findEntry(String name);
}
