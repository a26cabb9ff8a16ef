/*
 * Produces the meta.xml part of an OpenDocument package. getXml joins fixed text constants around
 * a timestamp taken at call time, tableCount, cellCount and DocumentConverter.vendorName. The
 * counts start at 2 tables and 8 cells, and can be changed directly or through setNumber or
 * setProperty before getXml runs. getNumber, getProperty and invoke expose the counts and getXML
 * to the dynamic runtime, and send other or null names to BaseObject.
 */
package com.belvovio.editor.internal.opendocument;

import com.belvovio.editor.internal.c.a.pd.internal.conversion2.DocumentConverter;
import com.belvovio.editor.internal.c.a.pd.internal.builtins.DateFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.builtins.DateValue;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;

public class OdfMeta extends BaseObject
{
	/**
	 * Written as the meta:cell-count attribute of the document-statistic element.
	 */
	public int cellCount;
	/**
	 * Written as the meta:table-count attribute of the document-statistic element.
	 */
	public int tableCount;
	
	/**
	 * Skips init, so both counts stay 0 rather than the 8 and 2 set by the other constructor.
	 */
	public OdfMeta(Context context)
	{
	}
	
	public OdfMeta()
	{
		super();
		OdfMeta.init(this);
	}
	
	protected static void init(OdfMeta thisObj)
	{
		thisObj.cellCount = 8;
		thisObj.tableCount = 2;
	}
	
	/**
	 * The constants are pieces of the document in output order. getXml inserts the timestamp after
	 * META_HEADER and again after CREATION_DATE_END, tableCount after STATISTICS_START, cellCount
	 * after CELL_COUNT_ATTRIBUTE, and the vendor name after GENERATOR_START.
	 */
	private static final String META_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><office:document-meta xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:meta=\"urn:oasis:names:tc:opendocument:xmlns:meta:1.0\" xmlns:ooo=\"http://openoffice.org/2004/office\" xmlns:grddl=\"http://www.w3.org/2003/g/data-view#\" office:version=\"1.2\"><office:meta><meta:creation-date>";
	private static final String CREATION_DATE_END = "</meta:creation-date><dc:date>";
	/**
	 * The editing-duration and editing-cycles values are fixed text here, and object-count is
	 * fixed at 0 in GENERATOR_START; only the two counts vary.
	 */
	private static final String STATISTICS_START = "</dc:date><meta:editing-duration>PT1M27S</meta:editing-duration><meta:editing-cycles>1</meta:editing-cycles><meta:document-statistic meta:table-count=\"";
	private static final String CELL_COUNT_ATTRIBUTE = "\" meta:cell-count=\"";
	private static final String GENERATOR_START = "\" meta:object-count=\"0\"/><meta:generator>";
	private static final String META_FOOTER = "</meta:generator></office:meta></office:document-meta>";
	
	public String getXml()
	{
		// The clock is read once, so creation-date and dc:date carry the same value; each call
		// produces a fresh timestamp.
		String timestamp = DateFormatter.format(DateValue.now(), "%Y-%m-%dT%H:%M:%S");
		return META_HEADER + timestamp + CREATION_DATE_END + timestamp + STATISTICS_START + tableCount + CELL_COUNT_ATTRIBUTE + cellCount + GENERATOR_START + DocumentConverter.vendorName + META_FOOTER;
	}
	
	/**
	 * The cast truncates toward zero, so 3.7 stores 3, while the original 3.7 is returned.
	 */
	@Override
	public double setNumber(String name, double value, boolean strict)
	{
		if (name == null)
		{
			return super.setNumber(name, value, strict);
		}
		switch (name)
		{
			case "cellCount":
				cellCount = (int) value;
				return value;
			case "tableCount":
				tableCount = (int) value;
				return value;
			default:
				return super.setNumber(name, value, strict);
		}
	}
	
	/**
	 * Converts with ValueConverter.asInt but returns the unconverted value to the caller.
	 */
	@Override
	public Object setProperty(String name, Object value, boolean strict)
	{
		if (name == null)
		{
			return super.setProperty(name, value, strict);
		}
		switch (name)
		{
			case "cellCount":
				cellCount = ValueConverter.asInt(value);
				return value;
			case "tableCount":
				tableCount = ValueConverter.asInt(value);
				return value;
			default:
				return super.setProperty(name, value, strict);
		}
	}
	
	/**
	 * "getXML" yields an invoker bound to this object; calling it reaches getXml through invoke.
	 */
	@Override
	public Object getProperty(String name, boolean strict, boolean silent, boolean direct)
	{
		if (name == null)
		{
			return super.getProperty(name, strict, silent, direct);
		}
		switch (name)
		{
			case "cellCount":
				return cellCount;
			case "tableCount":
				return tableCount;
			case "getXML":
				return new DynamicInvoker(this, "getXML");
			default:
				return super.getProperty(name, strict, silent, direct);
		}
	}
	
	/**
	 * The int counts are widened to double, so no precision is lost.
	 */
	@Override
	public double getNumber(String name, boolean strict, boolean silent)
	{
		if (name == null)
		{
			return super.getNumber(name, strict, silent);
		}
		switch (name)
		{
			case "cellCount":
				return cellCount;
			case "tableCount":
				return tableCount;
			default:
				return super.getNumber(name, strict, silent);
		}
	}
	
	@Override
	public Object invoke(String name, Object[] args)
	{
		if (name == null)
		{
			return super.invoke(name, args);
		}
		switch (name)
		{
			// Ignores any arguments passed.
			case "getXML":
				return getXml();
			default:
				return super.invoke(name, args);
		}
	}
	
	/**
	 * Lists only the two counts, not the getXML name that getProperty also answers.
	 */
	@Override
	public void collectNames(ObjectList<String> names)
	{
		names.add("cellCount");
		names.add("tableCount");
		super.collectNames(names);
	}

}
