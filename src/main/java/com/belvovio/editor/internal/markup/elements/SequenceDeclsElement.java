package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Holds the sequence-decl children in document order and writes them back in that order.
 */
public class SequenceDeclsElement extends TextElementBase
{

	// ctor

    /** 
     Loads element from XML.
     
     @param reader The XmlReader2.
    */
	public SequenceDeclsElement(XmlReader2 reader)
	{
		// The list is created before reading, because readChildren appends each child to it.
		this.initSequenceDecls();

		this.readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 childReader)
			{
				// Only sequence-decl children are accepted; this filter refuses any other child.
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
				{
					case 0: // sequence-decl
						final NamedOutlineLevel decl = new NamedOutlineLevel(reader);
						sequenceDecls.addItem(decl);
						return true;
					default:
						return false;
				}
			}
		});

	}

	/** 
     Initializes an new instance of the class.
    */
	public SequenceDeclsElement()
	{
		initSequenceDecls();
	}

	private void initSequenceDecls()
	{
		this.sequenceDecls = new List<NamedOutlineLevel>();
	}


    /** 
     Write this element data to XML.
     
     @param name The namespace prefix.
     @param writer The writer.
     @param xmlns The element local name.
    */
	@Override
	public void writeElement(String name, OoxmlUriWriter writer, String xmlns)
	{

		writer.writeAttributeValue(name, xmlns, null);
		Iterator iterator = sequenceDecls.iterator();
		try
		{
			// Each declaration is written with the "text" prefix, whatever prefix was read.
			while (iterator.hasNext())
				((NamedOutlineLevel) iterator.next()).writeElement("text", writer, "sequence-decl");
		}
		finally
		{
			// release the iterator if it holds resources
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

		writer.endElement();

	}

	// private

	private List<NamedOutlineLevel> sequenceDecls;

	private static final NameIndex ELEMENT_NAMES;

	static
	{

		ELEMENT_NAMES = new NameIndex("sequence-decl");

	}

}
