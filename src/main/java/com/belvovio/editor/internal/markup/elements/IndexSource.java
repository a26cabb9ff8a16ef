/*
 * Reads and writes an index source element. Nine attributes fill the scope, tab-stop, name and
 * inclusion flags, and three kinds of child fill the title template and the entry-template and
 * source-style lists. Both constructors start from the same defaults. writeElement leaves out each
 * attribute still at its default, so a value that was read in but equals the default is also left
 * out. Children are written in a fixed order, title template, then entry templates, then source
 * styles, whatever order they were read in.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

import java.util.Iterator;

public class IndexSource extends TextElementBase
{
	private int scope;

	private boolean relativeTabStopPosition;

	private String indexName;

	private boolean useIndexMarks;

	private boolean useGraphics;

	private boolean useTables;

	private boolean useFloatingFrames;

	private boolean useObjects;

	private boolean copyOutlineLevels;

	private TextStyleRef titleTemplate;

	private List<IndexSourceElement> entryTemplates;

	private List<TableOfContentLevel> sourceStyles;

	/**
	 * Resolved once at class load from the section type table. It is both the default scope and
	 * the value that keeps text:index-scope out of the output.
	 */
	public static final int DOCUMENT = SectionTypeMap.parseSectionType("document");

	/**
	 * One index serves both passes. Positions 0 to 8 are attribute names handled in
	 * readAttributes, and positions 9 to 11 are child element names handled in readChildren.
	 * Adding a name means keeping both switch statements in step with its position.
	 */
	private static final NameIndex ATTRIBUTES = new NameIndex("text:index-scope", "text:relative-tab-stop-position",
			"text:index-name", "text:use-index-marks", "text:use-graphics", "text:use-tables",
			"text:use-floating-frames", "text:use-objects", "text:copy-outline-levels", "index-title-template",
			"user-index-entry-template", "index-source-styles");

	public IndexSource(XmlReader2 reader)
	{
		initDefaults();

		readAttributes(reader, new TextElementBase.AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTRIBUTES.indexOf(name))
				{
					case 0:
						scope = SectionTypeMap.parseSectionType(value);
						return true;

					case 1:
						relativeTabStopPosition = XmlConvert.parseBoolean(value);
						return true;

					case 2:
						indexName = value;
						return true;

					case 3:
						useIndexMarks = XmlConvert.parseBoolean(value);
						return true;

					case 4:
						useGraphics = XmlConvert.parseBoolean(value);
						return true;

					case 5:
						useTables = XmlConvert.parseBoolean(value);
						return true;

					case 6:
						useFloatingFrames = XmlConvert.parseBoolean(value);
						return true;

					case 7:
						useObjects = XmlConvert.parseBoolean(value);
						return true;

					case 8:
						copyOutlineLevels = XmlConvert.parseBoolean(value);
						return true;

					default:
						return false;
				}
			}
		});

		readChildren(reader, new TextElementBase.NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (ATTRIBUTES.indexOf(reader.getName()))
				{
					// A second index-title-template child replaces the first, while the two list
					// cases append one entry per child.
					case 9:
						titleTemplate = new TextStyleRef(reader);
						break;

					case 10:
						final IndexSourceElement indexSourceElement = new IndexSourceElement(reader);
						entryTemplates.addItem(indexSourceElement);
						break;

					case 11:
						final TableOfContentLevel levels = new TableOfContentLevel(reader);
						sourceStyles.addItem(levels);
						break;

					default:
						return false;
				}
				return true;
			}
		});
	}

	public IndexSource()
	{
		initDefaults();
	}

	/**
	 * Called before attributes are read, so any attribute missing from the input keeps these
	 * values. indexName and titleTemplate stay null.
	 */
	private void initDefaults()
	{
		scope = DOCUMENT;
		relativeTabStopPosition = true;
		useIndexMarks = false;
		useGraphics = false;
		useTables = false;
		useFloatingFrames = false;
		useObjects = false;
		copyOutlineLevels = false;
		entryTemplates = new List<IndexSourceElement>();
		sourceStyles = new List<TableOfContentLevel>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(prefix, elementName, null);

		if (scope != DOCUMENT)
		{
			writer.writeAttributeUri("text:index-scope", SectionTypeMap.formatSectionType(scope));
		}

		// Only a false value gets past this test, so the attribute is always written as false. For
		// example, a read value of true is dropped on output.
		if (relativeTabStopPosition != true)
		{
			writer.writeAttributeUri("text:relative-tab-stop-position", relativeTabStopPosition ? "true" : "false");
		}

		// Written with no default check, whatever indexName holds.
		writer.writeAttributeUri("text:index-name", indexName);

		// Each of these six flags defaults to false, so only true reaches the writer and is
		// written as true.
		if (useIndexMarks != false)
		{
			writer.writeAttributeUri("text:use-index-marks", useIndexMarks ? "true" : "false");
		}

		if (useGraphics != false)
		{
			writer.writeAttributeUri("text:use-graphics", useGraphics ? "true" : "false");
		}

		if (useTables != false)
		{
			writer.writeAttributeUri("text:use-tables", useTables ? "true" : "false");
		}

		if (useFloatingFrames != false)
		{
			writer.writeAttributeUri("text:use-floating-frames", useFloatingFrames ? "true" : "false");
		}

		if (useObjects != false)
		{
			writer.writeAttributeUri("text:use-objects", useObjects ? "true" : "false");
		}

		if (copyOutlineLevels != false)
		{
			writer.writeAttributeUri("text:copy-outline-levels", copyOutlineLevels ? "true" : "false");
		}

		// The title template is optional and is written first, before any list entries.
		if (titleTemplate != null)
			titleTemplate.writeElement("text", writer, "index-title-template");

		// Entry templates and source styles are written in list order. Each iterator is disposed
		// in its own finally block when it implements IDisposable.
		Iterator<IndexSourceElement> templateIter = entryTemplates.iterator();
		try 
		{
			while (templateIter.hasNext())
			{
				IndexSourceElement nextTemplate = templateIter.next();
				nextTemplate.writeElement("text", writer, "user-index-entry-template");
			}
		} 
		finally 
		{
			if (TypeHelper.isDisposableIterator(templateIter, IDisposable.class))
	        {
				final IDisposable disposable = (IDisposable)templateIter;
	            disposable.dispose();
	        }
		}
		
		final Iterator<TableOfContentLevel> sourceIter = sourceStyles.iterator();
		try 
		{
			while (sourceIter.hasNext())
			{
				TableOfContentLevel sourceNext = sourceIter.next();
				sourceNext.writeElement("text", writer, "index-source-styles");
			}
		} 
		finally 
		{
			if (TypeHelper.isDisposableIterator(sourceIter, IDisposable.class))
	        {
				final IDisposable disposable = (IDisposable)sourceIter;
	            disposable.dispose();
	        }
		}

		writer.endElement();
	}
}
