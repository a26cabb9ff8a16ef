/*
 * Parses a section's property element: six attributes, three named child elements kept in order as
 * name/value pairs, and any other child element collected as a header/footer element. NAME_INDEX
 * serves both stages: positions 0–5 are attribute names and 6–8 are child element names. The same
 * positions drive the write switch, so inserting a name shifts every case number. writeElement
 * emits the attributes, then the named children with a "style" or "text" prefix, then all
 * header/footer elements, and finally closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class SectionProperties extends TextElementBase
{
	private String backgroundColor;
	private String marginLeft;
	private String marginRight;
	/**
	 * Has no unset state, so it is always written, as "false" when the attribute was missing.
	 */
	private boolean protect;
	/**
	 * Three states: -1 means absent (set by init), 1 is written as "true", and any other value as
	 * "false".
	 */
	private byte dontBalanceColumns;
	/**
	 * 0 means not set; only a non-zero parsed direction is written.
	 */
	private int writingMode;
	private List<NamedObject> namedChildren;
	private List<HeaderFooterElement> headerFooters;

	private static final NameIndex NAME_INDEX = new NameIndex("fo:background-color", "fo:margin-left",
			"fo:margin-right",
			"style:protect",
			"text:dont-balance-text-columns",
			"style:writing-mode",
			"background-image",
			"columns",
			"notes-configuration");

	/**
	 * Initializes a new instance of the {@link SectionProperties} class.
	 */
	public SectionProperties()
	{

		this.init();
	}

	/**
	 * Initializes a new instance of the {@link SectionProperties} class.
	 * 
	 * @param reader
	 *            XML reader.
	 */
	public SectionProperties(XmlReader2 reader)
	{
		this.init();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value)
			{
				// Only positions 0–5 are attributes; the element names at 6–8 fall to the default
				// case and are reported unhandled.
				switch (NAME_INDEX.indexOf(name))
				{
					case 0:
						backgroundColor = value;
						return true;
					case 1:
						marginLeft = value;
						return true;
					case 2:
						marginRight = value;
						return true;
					case 3:
						protect = XmlConvert.toBoolean(value);
						return true;
					case 4:
						dontBalanceColumns = TextElementBase.parseBoolean(value);
						return true;
										case 5: // style:writing-mode
											writingMode = TextDirectionMapper.parseTextDirection(value);
											return true;
					default:
						return false;
				}
			}
		});

		// A self-closing element has no children or end tag, so the loop below must not run.
		if (reader.isEmptyElement())
		{
			return;
		}

		String localName = reader.getLocalName();
		// Only the default branch sets this, after building a HeaderFooterElement, so the loop
		// condition tests the current node without another read().
		boolean emptyRead = false;
		// Read until the end element with the same local name (15 = end element)
		while ((emptyRead && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), localName)))
		{
			emptyRead = false;

			if (reader.getNodeType() == 1)
			{
				// Children are matched by local name against positions 6–8; every other element,
				// including unknown ones, becomes a header/footer element.
				switch (NAME_INDEX.indexOf(reader.getLocalName()))
				{
					case 6:
						ImageFill backgroundImage = new ImageFill(reader);
						namedChildren.addItem(new NamedObject("background-image", backgroundImage));
						break;
					case 7:
						ColumnLayout columns = new ColumnLayout(reader);
						namedChildren.addItem(new NamedObject("columns", columns));
						break;
					case 8:
						NotesConfiguration notesConfiguration = new NotesConfiguration(reader);
						namedChildren.addItem(new NamedObject("notes-configuration", notesConfiguration));
						break;
					default:
						HeaderFooterElement headerFooter = new HeaderFooterElement(reader);
						headerFooters.addItem(headerFooter);
						emptyRead = true;
						break;
				}
				// Only element nodes are handled; text and other node kinds are ignored.
				continue;
			}
		}
	}

	private void init()
	{
		this.dontBalanceColumns = -1;
		this.writingMode = 0;
		this.namedChildren = new List<NamedObject>();
		this.headerFooters = new List<HeaderFooterElement>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String uri)
	{
		writer.writeAttributeValue(prefix, uri, null);
		if (this.backgroundColor != null)
		{
			writer.writeAttributeUri("fo:background-color", this.backgroundColor);
		}
		if (this.marginLeft != null)
		{
			writer.writeAttributeUri("fo:margin-left", this.marginLeft);
		}
		if (this.marginRight != null)
		{
			writer.writeAttributeUri("fo:margin-right", this.marginRight);
		}
		writer.writeAttributeUri("style:protect", this.protect ? "true" : "false");
		if (this.dontBalanceColumns != -1)
		{
			writer.writeAttributeUri("text:dont-balance-text-columns", this.dontBalanceColumns == 1 ? "true" : "false");
		}
		if (this.writingMode != 0)
		{
			writer.writeAttributeUri("style:writing-mode", TextDirectionMapper.formatTextDirection(this.writingMode));
		}
		// Named children are written in list order, which is the order they were read, each under
		// its stored name.
		Iterator iterator = this.namedChildren.iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject child = (NamedObject) iterator.next();
				switch (NAME_INDEX.indexOf(child.getName()))
				{
					case 6:
						((ImageFill) child.getValue()).writeElement("style", writer, child.getName());
						break;
					case 7:
						((ColumnLayout) child.getValue()).writeElement("style", writer, child.getName());
						break;
					case 8:
						((NotesConfiguration) child.getValue()).writeElement("text", writer, child.getName());
						break;
				}
			}
		}
		finally
		{
			// Runs even if a child's write throws, and disposes the iterator only when it
			// implements IDisposable.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		// Header/footer elements always follow all named children and are given an empty prefix
		// and name.
		Iterator headerFooterIterator = this.headerFooters.iterator();
		try
		{
			while (headerFooterIterator.hasNext())
			{
				((HeaderFooterElement) headerFooterIterator.next()).writeElement("", writer, "");
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(headerFooterIterator, IDisposable.class))
			{
				((IDisposable) headerFooterIterator).dispose();
			}
		}
		writer.endElement();
	}
}
