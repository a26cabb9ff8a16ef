/*
 * Builds the workbook part of a spreadsheet package as a single XML string. addSheet appends one
 * sheet element to the accumulated sheets text and advances sheetId. getXml wraps that text in a
 * fixed workbook document, with path as the absPath url. Sheets must be added before getXml runs,
 * because it reads sheets as it stands at that moment. The overrides expose the fields and both
 * methods by name to the dynamic runtime, and pass other or null names to BaseObject.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.docprops.XmlNamespaces;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;

public class Workbook extends BaseObject
{
	/**
	 * Written unchanged into the url attribute of x15ac:absPath by getXml.
	 */
	public String path;
	/**
	 * Id the next addSheet call assigns; it also forms the rId number, so both go up together by
	 * one per sheet.
	 */
	public int sheetId;
	/**
	 * Sheet elements in the order addSheet was called; getXml places this text between the sheets
	 * tags.
	 */
	public String sheets;
	
	/**
	 * Does not run init, so path and sheets stay null and sheetId 0 until they are set as
	 * properties.
	 */
	public Workbook(Context context)
	{
	}
	
	public Workbook()
	{
		super();
		Workbook.init(this);
	}
	
	protected static void init(Workbook thisObj)
	{
		thisObj.path = "";
		thisObj.sheetId = 1;
		thisObj.sheets = "";
	}
	
	/**
	 * On a fresh workbook, addSheet("Data") appends a sheet element with name "Data", sheetId "1"
	 * and r:id "rId1", and sheetId becomes 2. The name is inserted as given, and a repeated name
	 * still gets a new id.
	 */
	public void addSheet(String name)
	{
		sheets = sheets + "<sheet name=\"" + name + "\" sheetId=\"" + sheetId + "\" r:id=\"rId" + sheetId + "\"/>";
		++ sheetId;
	}
	
	/**
	 * Reads path and sheets without changing any state, so repeated calls give the same text until
	 * a field changes.
	 */
	public String getXml()
	{
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\r\n" + "<workbook xmlns=\"" + XmlNamespaces.SPREADSHEETML + "\" xmlns:r=\"" + XmlNamespaces.RELATIONSHIPS + "\" xmlns:mc=\"" + XmlNamespaces.MARKUP_COMPATIBILITY + "\" mc:Ignorable=\"x15\" xmlns:x15=\"" + XmlNamespaces.X15 + "\">" + "<fileVersion appName=\"xl\" lastEdited=\"6\" lowestEdited=\"6\" rupBuild=\"14420\"/>" + "<workbookPr defaultThemeVersion=\"164011\"/>" + "<mc:AlternateContent xmlns:mc=\"" + XmlNamespaces.MARKUP_COMPATIBILITY + "\">" + "<mc:Choice Requires=\"x15\"><x15ac:absPath url=\"" + path + "\" xmlns:x15ac=\"" + XmlNamespaces.X15AC + "\"/></mc:Choice>" + "</mc:AlternateContent>" + "<bookViews><workbookView xWindow=\"0\" yWindow=\"0\" windowWidth=\"28260\" windowHeight=\"11385\"/></bookViews>" + "<sheets>";
		xml = xml + sheets + "</sheets>";
		xml = xml + "<calcPr calcId=\"162913\"/><extLst><ext uri=\"{140A7094-0E35-4892-8432-C4D2E57EDEB5}\" " + "xmlns:x15=\"http://schemas.microsoft.com/office/spreadsheetml/2010/11/main\">" + "<x15:workbookPr chartTrackingRefBase=\"1\"/>" + "</ext>" + "</extLst>" + "</workbook>";
		return xml;
	}
	
	/**
	 * The cast truncates toward zero, so 2.9 stores 2, but the caller gets back the original 2.9.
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
			case "sheetId":
				sheetId = (int) value;
				return value;
			default:
				return super.setNumber(name, value, strict);
		}
	}
	
	/**
	 * Returns the value as passed, not the converted string or int that was stored.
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
			case "path":
				this.path = ValueConverter.asString(value);
				return value;
			case "sheetId":
				this.sheetId = ValueConverter.asInt(value);
				return value;
			case "sheets":
				this.sheets = ValueConverter.asString(value);
				return value;
			default:
				return super.setProperty(name, value, strict);
		}
	}
	
	/**
	 * For "addSheet" and "XML" this returns an invoker bound to this object; calling it goes
	 * through invoke, where "XML" maps to getXml.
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
			case "path":
				return this.path;
			case "sheetId":
				return this.sheetId;
			case "sheets":
				return this.sheets;
			case "addSheet":
				return new DynamicInvoker(this, "addSheet");
			case "XML":
				return new DynamicInvoker(this, "XML");
			default:
				return super.getProperty(name, strict, silent, direct);
		}
	}
	
	@Override
	public double getNumber(String name, boolean strict, boolean silent)
	{
		if (name == null)
		{
			return super.getNumber(name, strict, silent);
		}
		switch (name)
		{
			case "sheetId":
				return (double) this.sheetId;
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
			// Reads args[0], so the call needs at least one argument; afterward control falls to
			// the null return below.
			case "addSheet":
				this.addSheet(ValueConverter.asString(args[0]));
				break;
			case "XML":
				return getXml();
			default:
				return super.invoke(name, args);
		}
		return null;
	}
	
	/**
	 * Lists only the three data fields, not the addSheet or XML entries that getProperty also
	 * answers.
	 */
	@Override
	public void collectNames(ObjectList<String> names)
	{
		names.add("path");
		names.add("sheetId");
		names.add("sheets");
		super.collectNames(names);
	}

}
