/*
 * Reads a text section element: a style:display flag, six optional declaration children, an
 * ordered run of content children and three optional region children. Content children include
 * headings, paragraphs, lists, tables, nested sections, indexes, index titles and change marks. It
 * writes everything back in that grouped order. Content children go into one list of NamedObject
 * pairs that keep each local name with its parsed object, which preserves document order.
 * writeElement looks each stored name up in the same ATTRIBUTE_KEYS table to choose the cast and
 * prefix. Both constructors run initFields first, so display starts true and the list is never
 * null.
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

public class TextSection extends TextElementBase
{
	
	private boolean display;
	
	private TrackChangesElement trackedChanges;
	
	private VariableDeclarations variableDecls;
	
	private SequenceDeclsElement sequenceDecls;
	
	private FieldDeclarations userFieldDecls;
	
	private DdeConnections ddeConnectionDecls;
	
	private HyperlinkRef alphabeticalIndexAutoMarkFile;
	
	/**
	 * Each entry pairs a local name from indices 7 to 22 of ATTRIBUTE_KEYS with the object parsed
	 * for it; writeElement relies on that name to know the object's type.
	 */
	private List<NamedObject> children;
	
	private Paragraphs regionLeft;
	
	private Paragraphs regionCenter;
	
	private Paragraphs regionRight;
	
	/**
	 * Index 0 is the only attribute. Indices 1 to 6 are single declaration children, 7 to 22 are
	 * repeatable content children, and 23 to 25 are the regions. Reading and writing both switch
	 * on these positions, so inserting or reordering a name shifts every case after it.
	 */
	private static final NameIndex ATTRIBUTE_KEYS = new NameIndex(
		"style:display", 
		"tracked-changes", 
		"variable-decls", 
		"sequence-decls", 
		"user-field-decls", 
		"dde-connection-decls", 
		"alphabetical-index-auto-mark-file", 
		"h", 
		"p", 
		"list", 
		"table", 
		"section", 
		"table-of-content", 
		"illustration-index", 
		"table-index", 
		"object-index", 
		"user-index", 
		"alphabetical-index", 
		"bibliography", 
		"index-title", 
		"change", 
		"change-start", 
		"change-end", 
		"region-left", 
		"region-center", 
		"region-right"
	);
	
	public TextSection(final XmlReader2 reader)
	{
		initFields();
		readAttributes(reader, new TextElementBase.AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				// Only style:display is recognised; any other attribute name returns false.
				switch (ATTRIBUTE_KEYS.indexOf(name))
				{
				case 0:
					display = XmlConvert.toBoolean(value);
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
				// Declarations are held in single fields, so a repeated declaration keeps only the
				// last one read.
				case 1:
					trackedChanges = new TrackChangesElement(reader);
					break;
				case 2:
					variableDecls = new VariableDeclarations(reader);
					break;
				case 3:
					sequenceDecls = new SequenceDeclsElement(reader);
					break;
				case 4:
					userFieldDecls = new FieldDeclarations(reader);
					break;
				case 5:
					ddeConnectionDecls = new DdeConnections(reader);
					break;
				case 6:
					alphabeticalIndexAutoMarkFile = new HyperlinkRef(reader);
					break;
				// Content children are appended and never replaced, so their order in the list
				// matches the order in which they appeared in the input.
				case 7:
					HeadingElement2 heading = new HeadingElement2(reader);
					children.addItem(new NamedObject("h", heading));
					break;
				case 8:
					TextParagraph paragraph = new TextParagraph(reader);
					children.addItem(new NamedObject("p", paragraph));
					break;
				case 9:
					ListStyle3 list = new ListStyle3(reader);
					children.addItem(new NamedObject("list", list));
					break;
				case 10:
					OdfTableElement table = new OdfTableElement(reader);
					children.addItem(new NamedObject("table", table));
					break;
				case 11:
					SectionElement section = new SectionElement(reader);
					children.addItem(new NamedObject("section", section));
					break;
				case 12:
					TocSection tocSection = new TocSection(reader);
					children.addItem(new NamedObject("table-of-content", tocSection));
					break;
				case 13:
					TableOfContents illustrationIndex = new TableOfContents(reader);
					children.addItem(new NamedObject("illustration-index", illustrationIndex));
					break;
				case 14:
					IndexSection2 tableIndex = new IndexSection2(reader);
					children.addItem(new NamedObject("table-index", tableIndex));
					break;
				case 15:
					IndexSource2 objectIndex = new IndexSource2(reader);
					children.addItem(new NamedObject("object-index", objectIndex));
					break;
				case 16:
					// The stored name, not the object's type, is what writeElement later uses as
					// the element name, so a user-index entry is written back as user-index.
					TextSection2 userIndex = new TextSection2(reader);
					children.addItem(new NamedObject("user-index", userIndex));
					break;
				case 17:
					AlphabeticalIndexSection alphabeticalIndex = new AlphabeticalIndexSection(reader);
					children.addItem(new NamedObject("alphabetical-index", alphabeticalIndex));
					break;
				case 18:
					SlideSaveContext bibliography = new SlideSaveContext(reader);
					children.addItem(new NamedObject("bibliography", bibliography));
					break;
				case 19:
					IndexTitle indexTitle = new IndexTitle(reader);
					children.addItem(new NamedObject("index-title", indexTitle));
					break;
				// change, change-start and change-end all parse to ChangeReference; only the
				// stored name tells them apart when writing.
				case 20:
					ChangeReference changeMarks = new ChangeReference(reader);
					children.addItem(new NamedObject("change", changeMarks));
					break;
				case 21:
					ChangeReference changeStart = new ChangeReference(reader);
					children.addItem(new NamedObject("change-start", changeStart));
					break;
				case 22:
					ChangeReference changeEnd = new ChangeReference(reader);
					children.addItem(new NamedObject("change-end", changeEnd));
					break;
				// Regions are single fields like the declarations, so a repeated region overwrites
				// the earlier value.
				case 23:
					regionLeft = new Paragraphs(reader);
					break;
				case 24:
					regionCenter = new Paragraphs(reader);
					break;
				case 25:
					regionRight = new Paragraphs(reader);
					break;
				default:
					return false;
				}
				return true;
			}
		});
	}
	
	public TextSection()
	{
		initFields();
	}
	
	private void initFields()
	{
		// display defaults to true, which matches writeElement: it emits the attribute only when
		// display is false.
		display = true;
		children = new List();
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(prefix, elementName, null);
		// Inside this branch display is false, so the value written is always false. A section
		// read with display true, or without the attribute, is written with no attribute.
		if (!display) {
			writer.writeAttributeUri("style:display", display ? "true" : "false");
		}
		if (trackedChanges != null) {
			trackedChanges.writeElement("text", writer, "tracked-changes");
		}
		if (variableDecls != null) {
			variableDecls.writeElement("text", writer, "variable-decls");
		}
		if (sequenceDecls != null) {
			sequenceDecls.writeElement("text", writer, "sequence-decls");
		}
		if (userFieldDecls != null) {
			userFieldDecls.writeElement("text", writer, "user-field-decls");
		}
		if (ddeConnectionDecls != null) {
			ddeConnectionDecls.writeElement("text", writer, "dde-connection-decls");
		}
		if (alphabeticalIndexAutoMarkFile != null) {
			alphabeticalIndexAutoMarkFile.writeElement("text", writer, "alphabetical-index-auto-mark-file");
		}
		// Content children are written after all declarations and before the regions, wherever the
		// declarations appeared among them in the input.
		Iterator localIterator = children.iterator();
		NamedObject entry;
		try
		{
			while (localIterator.hasNext())
			{
				entry = (NamedObject)localIterator.next();
				// The switch maps the stored name back to its index to choose the cast; the reader
				// stores only names from 7 to 22, so each entry it created matches one case.
				switch (ATTRIBUTE_KEYS.indexOf(entry.getName()))
				{
				case 7: 
					((HeadingElement2)entry.getValue()).writeElement("text", writer, entry.getName());
					break;
				case 8: 
					((TextParagraph)entry.getValue()).writeElement("text", writer, entry.getName());
					break;
				case 9: 
					((ListStyle3)entry.getValue()).writeElement("text", writer, entry.getName());
					break;
				case 10: 
					((OdfTableElement)entry.getValue()).writeElement("table", writer, entry.getName());
					break;
				case 11: 
					((SectionElement)entry.getValue()).writeElement("text", writer, entry.getName());
					break;
				case 12: 
					((TocSection)entry.getValue()).writeElement("text", writer, entry.getName());
					break;
				case 13: 
					((TableOfContents)entry.getValue()).writeElement("text", writer, entry.getName());
					break;
				case 14: 
					((IndexSection2)entry.getValue()).writeElement("text", writer, entry.getName());
					break;
				case 15: 
					((IndexSource2)entry.getValue()).writeElement("text", writer, entry.getName());
					break;
				case 16: 
					((TextSection2)entry.getValue()).writeElement("text", writer, entry.getName());
					break;
				case 17: 
					((AlphabeticalIndexSection)entry.getValue()).writeElement("text", writer, entry.getName());
					break;
				case 18: 
					((SlideSaveContext)entry.getValue()).writeElement("text", writer, entry.getName());
					break;
				case 19: 
					((IndexTitle)entry.getValue()).writeElement("text", writer, entry.getName());
					break;
				case 20: 
					((ChangeReference)entry.getValue()).writeElement("text", writer, entry.getName());
					break;
				case 21: 
					((ChangeReference)entry.getValue()).writeElement("text", writer, entry.getName());
					break;
				case 22: 
					((ChangeReference)entry.getValue()).writeElement("text", writer, entry.getName());
				}
			}
		}
		finally
		{
			// Disposal runs in finally, so a disposable iterator is still released when a child
			// writer throws.
			if (TypeHelper.isDisposableIterator(localIterator, IDisposable.class)) {
				((IDisposable)localIterator).dispose();
			}
		}
		// Regions come last, under the style prefix, in the order left, center, right.
		if (regionLeft != null) {
			regionLeft.writeElement("style", writer, "region-left");
		}
		if (regionCenter != null) {
			regionCenter.writeElement("style", writer, "region-center");
		}
		if (regionRight != null) {
			regionRight.writeElement("style", writer, "region-right");
		}
		writer.writeEndElement();
	}
}
