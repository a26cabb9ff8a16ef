/*
 * Models an element that holds index-related declarations and body content, read from an
 * XmlReader2 and written back through OoxmlUriWriter. The reading constructor takes the
 * style:display attribute and sorts each child element by its position in elementNames.
 * Declaration blocks and the three region children fill single fields. Headings, paragraphs,
 * lists, tables, sections, indexes and change marks go, in order, into the children list, each
 * tagged with its element name. writeElement replays that state: the start tag, the display
 * attribute, the declarations, the children in stored order, the regions, and then the end tag.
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

public class IndexFieldSettings extends TextElementBase
{
	/**
	 * initDefaults must run before the child callback, because the callback appends to the
	 * children list that initDefaults creates.
	 */
	public IndexFieldSettings(XmlReader2 reader)
	{
		initDefaults();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value)
			{
				// Attribute names are looked up in the same table as child names. Only position 0,
				// style:display, is taken; any other attribute is reported as not handled by
				// returning false.
				switch (elementNames.indexOf(name))
				{
					case 0: /* style:display */
						{
							IndexFieldSettings.this.displayed = XmlConvert.toBoolean(value);
							return true;
						}
				}

				return false;
			}
		});

		// Children are read from the outer reader, which is positioned on the current child element.
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 current)
			{
				// The child's local name is mapped to its table position, for example "p" gives 8.
				// Cases 1 to 6 and 23 to 25 overwrite a single field, so when such an element
				// repeats, only the last one read is kept. Cases 7 to 22 append to children in
				// document order.
				switch (elementNames.indexOf(reader.getLocalName()))
				{
					case 1: /* tracked-changes */
						{
							IndexFieldSettings.this.trackedChanges = new TrackChangesElement(reader);
							break;
						}
					case 2: /* variable-decls */
						{
							IndexFieldSettings.this.variableDecls = new VariableDeclarations(reader);
							break;
						}
					case 3: /* sequence-decls */
						{
							IndexFieldSettings.this.sequenceDecls = new SequenceDeclsElement(reader);
							break;
						}
					case 4: /* user-field-decls */
						{
							IndexFieldSettings.this.userFieldDecls = new FieldDeclarations(reader);
							break;
						}
					case 5: /* dde-connection-decls */
						{
							IndexFieldSettings.this.ddeConnectionDecls = new DdeConnections(reader);
							break;
						}
					case 6: /* alphabetical-index-auto-mark-file */
						{
							IndexFieldSettings.this.alphabeticalIndexAutoMark = new HyperlinkRef(reader);
							break;
						}
					case 7: /* h */
						{
							HeadingElement2 heading = new HeadingElement2(reader);
							// Storing the element name with the object is what lets writeElement
							// choose the cast and the tag later. This matters because change,
							// change-start and change-end all build a ChangeReference and are told
							// apart only by this name.
							IndexFieldSettings.this.children.addItem(new NamedObject("h", heading));
							break;
						}
					case 8: /* p */
						{
							Paragraph2 paragraph = new Paragraph2(reader);
							IndexFieldSettings.this.children.addItem(new NamedObject("p", paragraph));
							break;
						}
					case 9: /* list */
						{
							ListStyle3 list = new ListStyle3(reader);
							IndexFieldSettings.this.children.addItem(new NamedObject("list", list));
							break;
						}
					case 10: /* table */
						{
							OdfTableElement table = new OdfTableElement(reader);
							IndexFieldSettings.this.children.addItem(new NamedObject("table", table));
							break;
						}
					case 11: /* section */
						{
							SectionElement section = new SectionElement(reader);
							IndexFieldSettings.this.children.addItem(new NamedObject("section", section));
							break;
						}
					case 12: /* table-of-content */
						{
							TocSection toc = new TocSection(reader);
							IndexFieldSettings.this.children.addItem(new NamedObject("table-of-content", toc));
							break;
						}
					case 13: /* illustration-index */
						{
							TableOfContents illustrationIndex = new TableOfContents(reader);
							IndexFieldSettings.this.children.addItem(new NamedObject("illustration-index", illustrationIndex));
							break;
						}
					case 14: /* table-index */
						{
							IndexSection2 tableIndex = new IndexSection2(reader);
							IndexFieldSettings.this.children.addItem(new NamedObject("table-index", tableIndex));
							break;
						}
					case 15: /* object-index */
						{
							IndexSource2 objectIndex = new IndexSource2(reader);
							IndexFieldSettings.this.children.addItem(new NamedObject("object-index", objectIndex));
							break;
						}
					case 16: /* user-index */
						{
							TextSection2 userIndex = new TextSection2(reader);
							IndexFieldSettings.this.children.addItem(new NamedObject("user-index", userIndex));
							break;
						}
					case 17: /* alphabetical-index */
						{
							AlphabeticalIndexSection alphabeticalIndex = new AlphabeticalIndexSection(reader);
							IndexFieldSettings.this.children.addItem(new NamedObject("alphabetical-index", alphabeticalIndex));
							break;
						}
					case 18: /* bibliography */
						{
							SlideSaveContext bibliography = new SlideSaveContext(reader);
							IndexFieldSettings.this.children.addItem(new NamedObject("bibliography", bibliography));
							break;
						}
					case 19: /* index-title */
						{
							IndexTitle indexTitle = new IndexTitle(reader);
							IndexFieldSettings.this.children.addItem(new NamedObject("index-title", indexTitle));
							break;
						}
					case 20: /* change */
						{
							ChangeReference changeReference = new ChangeReference(reader);
							IndexFieldSettings.this.children.addItem(new NamedObject("change", changeReference));
							break;
						}
					case 21: /* change-start */
						{
							ChangeReference changeReference = new ChangeReference(reader);
							IndexFieldSettings.this.children.addItem(new NamedObject("change-start", changeReference));
							break;
						}
					case 22: /* change-end */
						{
							ChangeReference changeReference = new ChangeReference(reader);
							IndexFieldSettings.this.children.addItem(new NamedObject("change-end", changeReference));
							break;
						}
					case 23: /* region-left */
						{
							IndexFieldSettings.this.regionLeft = new Paragraphs(reader);
							break;
						}
					case 24: /* region-center */
						{
							IndexFieldSettings.this.regionCenter = new Paragraphs(reader);
							break;
						}
					case 25: /* region-right */
						{
							IndexFieldSettings.this.regionRight = new Paragraphs(reader);
							break;
						}
					// Unrecognised child names return false, so the caller learns that this
					// element was not consumed here.
					default:
						return false;
				}

				return true;
			}
		});
	}

	/**
	 * Builds an empty instance with display true, an empty children list and every other field
	 * null, so writeElement emits just the bare element.
	 */
	public IndexFieldSettings()
	{
		initDefaults();
	}

	/**
	 * Display starts as true, matching the write-side rule that omits the attribute in that case.
	 */
	private void initDefaults()
	{/* style:display */
		this.displayed = true;this.children = new List<NamedObject>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		// Opens the element, so the display attribute has to be written next, before any child
		// content.
		writer.writeAttributeValue(prefix, localName, null);

		// The attribute is written only when display is false, so it always comes out as "false".
		// A read "false" survives a round trip, while a read "true" is dropped and restored by the
		// default.
		if (!this.displayed)
		{
			/* style:display */
			writer.writeAttributeUri("style:display", this.displayed ? "true" : "false");
		}

		// Declarations are written in this fixed order, whatever order they were read in.
		if (this.trackedChanges != null)
		{
			this.trackedChanges.writeElement("text", writer, "tracked-changes");
		}

		if (this.variableDecls != null)
		{
			this.variableDecls.writeElement("text", writer, "variable-decls");
		}

		if (this.sequenceDecls != null)
		{
			this.sequenceDecls.writeElement("text", writer, "sequence-decls");
		}

		if (this.userFieldDecls != null)
		{
			this.userFieldDecls.writeElement("text", writer, "user-field-decls");
		}

		if (this.ddeConnectionDecls != null)
		{
			this.ddeConnectionDecls.writeElement("text", writer, "dde-connection-decls");
		}

		if (this.alphabeticalIndexAutoMark != null)
		{
			this.alphabeticalIndexAutoMark.writeElement("text", writer, "alphabetical-index-auto-mark-file");
		}

		// Walks the children in the order they were added, which keeps mixed body content in its
		// original sequence.
		Iterator iterator = this.children.iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject entry = (NamedObject) iterator.next();
				// The table position of the stored name picks the cast, and the same name is
				// reused as the tag. Tables use the "table" prefix and every other child uses
				// "text". An entry named outside positions 7 to 22 writes nothing.
				switch (elementNames.indexOf(entry.getName()))
				{
					case 7: /* h */
						{
							((HeadingElement2) entry.getValue()).writeElement("text", writer, entry.getName());
							break;
						}
					case 8: /* p */
						{
							((Paragraph2) entry.getValue()).writeElement("text", writer, entry.getName());
							break;
						}
					case 9: /* list */
						{
							((ListStyle3) entry.getValue()).writeElement("text", writer, entry.getName());
							break;
						}
					case 10: /* table */
						{
							((OdfTableElement) entry.getValue()).writeElement("table", writer, entry.getName());
							break;
						}
					case 11: /* section */
						{
							((SectionElement) entry.getValue()).writeElement("text", writer, entry.getName());
							break;
						}
					case 12: /* table-of-content */
						{
							((TocSection) entry.getValue()).writeElement("text", writer, entry.getName());
							break;
						}
					case 13: /* illustration-index */
						{
							((TableOfContents) entry.getValue()).writeElement("text", writer, entry.getName());
							break;
						}
					case 14: /* table-index */
						{
							((IndexSection2) entry.getValue()).writeElement("text", writer, entry.getName());
							break;
						}
					case 15: /* object-index */
						{
							((IndexSource2) entry.getValue()).writeElement("text", writer, entry.getName());
							break;
						}
					case 16: /* user-index */
						{
							((TextSection2) entry.getValue()).writeElement("text", writer, entry.getName());
							break;
						}
					case 17: /* alphabetical-index */
						{
							((AlphabeticalIndexSection) entry.getValue()).writeElement("text", writer, entry.getName());
							break;
						}
					case 18: /* bibliography */
						{
							((SlideSaveContext) entry.getValue()).writeElement("text", writer, entry.getName());
							break;
						}
					case 19: /* index-title */
						{
							((IndexTitle) entry.getValue()).writeElement("text", writer, entry.getName());
							break;
						}
					case 20: /* change */
						{
							((ChangeReference) entry.getValue()).writeElement("text", writer, entry.getName());
							break;
						}
					case 21: /* change-start */
						{
							((ChangeReference) entry.getValue()).writeElement("text", writer, entry.getName());
							break;
						}
					case 22: /* change-end */
						{
							((ChangeReference) entry.getValue()).writeElement("text", writer, entry.getName());
							break;
						}
				}
			}
		}
		finally
		{
			// Runs in finally, so an iterator that supports IDisposable is released even if
			// writing a child throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		
		// Regions come after all children and use the "style" prefix; each is written only when it
		// was read or set.
		if (this.regionLeft != null)
		{
			this.regionLeft.writeElement("style", writer, "region-left");
		}

		if (this.regionCenter != null)
		{
			this.regionCenter.writeElement("style", writer, "region-center");
		}

		if (this.regionRight != null)
		{
			this.regionRight.writeElement("style", writer, "region-right");
		}
		
		// Closes the element opened by writeAttributeValue at the start of this method.
		writer.writeEndElement();
	}
      
	private boolean displayed;
	private TrackChangesElement trackedChanges;
	private VariableDeclarations variableDecls;
	private SequenceDeclsElement sequenceDecls;
	private FieldDeclarations userFieldDecls;
	private DdeConnections ddeConnectionDecls;
	private HyperlinkRef alphabeticalIndexAutoMark;
	/**
	 * Ordered name and value pairs for the mixed body content; it is created by initDefaults and
	 * is never null after construction.
	 */
	private List<NamedObject> children;
	private Paragraphs regionLeft;
	private Paragraphs regionCenter;
	private Paragraphs regionRight;
	/**
	 * The case numbers in both switches are positions in this list, so inserting or reordering a
	 * name shifts every case that follows it.
	 */
	private static final NameIndex elementNames = new NameIndex("style:display", "tracked-changes", "variable-decls", "sequence-decls", "user-field-decls", "dde-connection-decls", "alphabetical-index-auto-mark-file", "h", "p", "list", "table", "section", "table-of-content", "illustration-index", "table-index", "object-index", "user-index", "alphabetical-index", "bibliography", "index-title", "change", "change-start", "change-end", "region-left", "region-center", "region-right"); 
}
