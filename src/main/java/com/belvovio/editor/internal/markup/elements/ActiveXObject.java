/*
 * Holds an ActiveX object element: a class id, an optional license and relationship id, a
 * persistence code and an ordered list of ActiveXControl children. The reading constructor walks
 * the attributes first, storing each known one and throwing on any other. It then returns to the
 * element and hands each child named ocxPr to an ActiveXControl. writeElement emits the same data
 * under the ax prefix, declaring the relationships namespace as r when the writer has no binding
 * for it, and writes each control in list order as ax:ocxPr.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public final class ActiveXObject extends TextElementBase
{
	private String classId;
	private String license;
	private String relId;
	/**
	 * -1 marks a persistence that was never read or set; it is passed to PersistenceTypes.toName
	 * unchanged when written.
	 */
	private int persistence = -1;
	private List<ActiveXControl> controls = new List<ActiveXControl>();
	
	public ActiveXObject(final XmlReader2 reader)
	{
		this();
		String ns = reader.getNamespaceUri();
		while (reader.moveToNextAttribute())
		{
			// Namespace declarations are skipped so the default branch does not take them for data
			// attributes and reject them.
			if ("xmlns".equals(reader.getLocalName())) continue;
			
			String uri = StringHelper.areEqual(reader.lookupNamespace(reader.getLocalName()), ns) ? reader.getValue() : reader.getName();
			// Indexes 0 to 3 are attribute names; index 4, ocxPr, is a child name, so it lands in
			// the default branch here and is matched only by the child filter below.
			switch (ATTRIBUTE_NAMES.indexOf(uri))
			{
				case 0: 
					classId = reader.readString();
					break;
				
				case 1: 
					license = reader.readString();
					break;
				
				case 2: 
					relId = reader.readString();
					break;
				
				case 3: 
					persistence = PersistenceTypes.fromName(reader.readString());
					break;						
				
				default: 
					throw new Exception(StringHelper.concat(new String[]{"Unknown attribute \"", reader.getName(), "\""}));
			}
		}
		
		// Returns the reader from the last attribute to the element node before the children are
		// read.
		reader.moveToElement();
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (ATTRIBUTE_NAMES.indexOf(reader.getValue()))
				{
					case 4: 
						ActiveXControl item = new ActiveXControl(reader);
						controls.addItem(item);
						return true;
				
					default: return false;
				}
			}
		});
	}
	
	public ActiveXObject() 
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String nsUri)
	{
		writer.writeAttributeValue("ax", nsUri, "http://schemas.microsoft.com/office/2006/activeX");
		
		if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
			writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		
		writer.writeAttributeUri("ax:classid", classId);
		// license and r:id are optional and left out when null, while classid and persistence are
		// always written.
		if (license != null) writer.writeAttributeUri("license", license);
		if (relId != null) writer.writeAttributeUri("r:id", relId);
		writer.writeAttributeUri("ax:persistence", PersistenceTypes.toName(persistence));		
		
		Iterator iterator = controls.iterator();
		try
		{
			while (iterator.hasNext())
			{
				((ActiveXControl) iterator.next()).writeElement("ax", writer, "ocxPr");
			}
		}
		finally
		{
			// The iterator is disposed when it implements IDisposable, even if writing a control
			// throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		
		writer.endElement();
	}

	/** 
	 Adds a new control. 
	*/
	public final ActiveXControl addControl()
	{
		// The new control is appended, so it is written after every existing control.
		ActiveXControl control = new ActiveXControl();
		controls.addItem(control);
		return control;
	}

	public final String getClassId()
	{
		return classId;
	}
	
	public final void setClassId(String value)
	{
		classId = value;
	}

	public final String getLicense()
	{
		return license;
	}
	
	public final void setLicense(String value)
	{
		license = value;
	}

	public final String getRelId()
	{
		return relId;
	}
	
	public final void setRelId(String value)
	{
		relId = value;
	}

	public final int getPersistence()
	{
		return persistence;
	}
	
	public final void setPersistence(int value)
	{
		persistence = value;
	}

	public final ActiveXControl[] getControls()
	{
		return controls.toArray(new ActiveXControl[0]);
	}

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("classid",
		"license",
		"r:id",
		"persistence",
		"ocxPr"
	);
}
