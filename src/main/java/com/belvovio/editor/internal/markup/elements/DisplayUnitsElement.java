/*
 * Holds a chart display-units element. It has one unit choice, either a custom numeric unit or a
 * built-in unit, plus an optional label and an optional extension list. The reading constructor
 * assigns each of these from the child callback. createUnit and addDispUnitsLabel let code build
 * them, each at most once. writeElement always writes the unit, then the label, then the extension
 * list, all with prefix "c", whatever order they had in the input.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DisplayUnitsElement extends TextElementBase
{
	/**
	 * Holds at most one of custUnit or builtInUnit. Its name says which one it is and selects the
	 * cast when writing.
	 */
	private NamedObject unit;
	private DataLabelProperties dispUnitsLabel;
	private ExtensionList2 extList;
	// -------------------------------------------------------------------------
	private static final NameIndex ELEMENT_NAMES = new NameIndex(
		"custUnit",
		"builtInUnit",
		"dispUnitsLbl",
		"extLst"
	);
	
	// -------------------------------------------------------------------------
	public DisplayUnitsElement(final XmlReader2 reader)
	{
		// There is no initDefaults here, so every field starts null. When reading, a second unit
		// child replaces the first one without error, unlike createUnit.
		this.readChildren(reader, new TextElementBase.NodeFilter2() 
		{
			@Override
			public boolean accept(XmlReader2 child) 
			{
				// Returning false for an unknown child reports it as not handled.
				switch (DisplayUnitsElement.ELEMENT_NAMES.indexOf(reader.getLocalName()))
				{
					case 0: unit = new NamedObject("custUnit", new DoubleValue2(reader));break;
					case 1: unit = new NamedObject("builtInUnit", new ValueElement16(reader));break;
					case 2: dispUnitsLabel = new DataLabelProperties(reader);break;
					case 3: extList = new ExtensionList2(reader);break;
					default: return false;
				}
				return true;
			}
		});
	}
	
	// -------------------------------------------------------------------------
	public DisplayUnitsElement()
	{
	}
	
	// -------------------------------------------------------------------------
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		if (this.unit != null)
		{
			// Only names at index 0 or 1 are written. Those are the only two that createUnit and
			// the reader store.
			switch (DisplayUnitsElement.ELEMENT_NAMES.indexOf(this.unit.getName()))
			{
				case 0: 
					((DoubleValue2)(this.unit.getValue())).writeElement("c", writer, this.unit.getName());
					break;
				case 1: 
					((ValueElement16)(this.unit.getValue())).writeElement("c", writer, this.unit.getName());
					break;
			}
		}
		// Each optional part is written only when present, after the unit.
		if (this.dispUnitsLabel!= null) this.dispUnitsLabel.writeElement("c", writer, "dispUnitsLbl");
		if (this.extList!= null) this.extList.writeElement("c", writer, "extLst");
		writer.endElement();
	}
	
	// -------------------------------------------------------------------------
	public final DataLabelProperties addDispUnitsLabel() 
	{
		// Allows only one label. To change an existing label, get it with getDispUnitsLabel and
		// edit it.
		if (this.dispUnitsLabel != null) throw new Exception("Only one <dispUnitsLbl> element can be added.");
		this.dispUnitsLabel = new DataLabelProperties();
		return this.dispUnitsLabel;
	}

	// -------------------------------------------------------------------------
	public final void setExtList(ItemGroup value) 
	{
		// The value is cast to ExtensionList2, so any other ItemGroup type throws
		// ClassCastException. Passing null clears the list.
		this.extList = (ExtensionList2)value;
	}

	// -------------------------------------------------------------------------
	public final NamedObject createUnit(String name) 
	{
		// Throws if a unit already exists. For example, createUnit("builtInUnit") stores an empty
		// ValueElement16 and returns the entry for the caller to fill. createUnit("dispUnitsLbl")
		// finds index 2 and throws "Wrong element".
		if (this.unit != null) throw new Exception("DisplayUnit already is initialized.");
		switch (DisplayUnitsElement.ELEMENT_NAMES.indexOf(name))
		{
			case 0: this.unit = new NamedObject("custUnit", new DoubleValue2()); break;
			case 1: this.unit = new NamedObject("builtInUnit", new ValueElement16()); break;
			default: throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
		}
		return this.unit;
	}

	// -------------------------------------------------------------------------
	public final NamedObject getUnit() 
	{
		return this.unit;
	}

	// -------------------------------------------------------------------------
	public final DataLabelProperties getDispUnitsLabel() 
	{
		return this.dispUnitsLabel;
	}

	// -------------------------------------------------------------------------
	public final ItemGroup getExtList() 
	{
		// Returned as ItemGroup, the same type that setExtList accepts.
		return this.extList;
	}

	
}
