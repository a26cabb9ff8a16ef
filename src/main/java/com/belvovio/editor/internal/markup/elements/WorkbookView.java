/*
 * Holds a disablePrompts flag, three unsigned 32-bit counts kept in long fields and a list of
 * dataValidation children. These are read from an XmlReader2 and written back with unset values
 * left out. initDefaults runs before reading, so a missing attribute keeps the sentinel and
 * writeElement can tell it apart from a real value.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class WorkbookView extends TextElementBase
{
	
	private boolean disablePrompts;
	
	/**
	 * A long is used so unsigned 32-bit values above the int range fit without turning negative.
	 */
	private long xWindow;
	
	private long yWindow;
	
	private long count;
	
	private List<DataValidation> dataValidations;
	
	private static final NameIndex ATTRIBUTE_KEYS = new NameIndex(
		"disablePrompts", 
		"xWindow", 
		"yWindow", 
		"count", 
		"dataValidation"
	);
	
	public WorkbookView(final XmlReader2 reader)
	{
		initDefaults();
		readAttributes(reader, new TextElementBase.AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTRIBUTE_KEYS.indexOf(name))
				{
				case 0:
					disablePrompts = XmlConvert.toBoolean(value);
					return true;
				case 1:
					// parseUnsignedLong turns the text into a long; an attribute given as
					// 4294967295 equals the sentinel, so it is dropped on output.
					xWindow = TextElementBase.parseUnsignedLong(value);
					return true;
				case 2:
					yWindow = TextElementBase.parseUnsignedLong(value);
					return true;
				case 3:
					count = TextElementBase.parseUnsignedLong(value);
					return true;
				}
				return false;
			}
		});
		readChildren(reader, new TextElementBase.NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (ATTRIBUTE_KEYS.indexOf(reader.getLocalName()))
				{
				case 4: 
					DataValidation dataValidation = new DataValidation(reader);
					// Every dataValidation child is appended, so repeats are all kept in document
					// order.
					dataValidations.addItem(dataValidation);
					return true;
				}
				return false;
			}
		});
	}
	
	public WorkbookView()
	{
		initDefaults();
	}
	
	private void initDefaults()
	{
		disablePrompts = false;
		// 4294967295 (max unsigned 32-bit value) marks an attribute that is not set
		xWindow = 4294967295L;
		yWindow = 4294967295L;
		count = 4294967295L;
		dataValidations = new List();
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(prefix, elementName, null);
		// disablePrompts is written only when it is true, so its value here is always 1.
		if (disablePrompts) {
			writer.writeAttributeUri("disablePrompts", disablePrompts ? "1" : "0");
		}
		// Only the low 32 bits are compared with the sentinel: for example, an xWindow of 100 is
		// written as 100, while 4294967295 is omitted.
		if ((xWindow & 0xFFFFFFFFL) != 4294967295L) {
			writer.writeAttributeUri("xWindow", XmlConvert.toString(xWindow));
		}
		if ((yWindow & 0xFFFFFFFFL) != 4294967295L) {
			writer.writeAttributeUri("yWindow", XmlConvert.toString(yWindow));
		}
		if ((count & 0xFFFFFFFFL) != 4294967295L) {
			writer.writeAttributeUri("count", XmlConvert.toString(count));
		}
		Iterator localIterator = dataValidations.iterator();try
		{
			while (localIterator.hasNext())
			{
				DataValidation validation = (DataValidation)localIterator.next();
				// Each validation is written under the ssml prefix in list order, and the iterator
				// is disposed in finally if it is disposable.
				validation.writeElement("ssml", writer, "dataValidation");
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(localIterator, IDisposable.class)) {
				((IDisposable)localIterator).dispose();
			}
		}
		writer.writeEndElement();
	}
}
