/*
 * Reads and writes a text container element that holds optional declaration blocks, an ordered mix
 * of content children and three optional regions. The constructor sorts each child into a single
 * slot or into the ordered children list by its position in elementNames, and tags each list entry
 * with its element name. writeElement keeps the list's order but writes in fixed groups: the
 * display attribute, the declaration slots, the list, then the regions. writeElement uses the tag
 * on each list entry to choose the cast, so entries must keep the names the constructor gave them.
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

public class TextDeclarationsElement extends TextElementBase {
	/**
	 * Defaults to true in initialize and is written only when false.
	 */
	private boolean display;
	private TrackChangesElement trackedChanges;
	private VariableDeclarations variableDecls;
	private SequenceDeclsElement sequenceDecls;
	private FieldDeclarations userFieldDecls;
	private DdeConnections ddeConnectionDecls;
	private HyperlinkRef alphabeticalIndexAutoMark;
	/**
	 * Holds the elements at indices 7 to 22 as tag/value pairs in document order, so children of
	 * different types stay interleaved as they were read.
	 */
	private List<NamedObject> children;
	private Paragraphs regionLeft;
	private Paragraphs regionCenter;
	private Paragraphs regionRight;

	public TextDeclarationsElement(final XmlReader2 reader) {
		// initialize must run before readChildren because it creates the children list that cases
		// 7 to 22 append to.
		initialize();
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				// Only index 0 of elementNames is an attribute; any other match falls to default
				// and is reported as unhandled.
				switch (elementNames.indexOf(name)) {
				default:
					return false;
				case 0:
					TextDeclarationsElement.this.display = XmlConvert.toBoolean(value);
					return true;
				}
			}
		});

		// Child elements are read from the reader passed to the constructor.
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 current) {
				switch (elementNames.indexOf(reader.getName())) {
				// Cases 1 to 6 and 23 to 25 fill single slots, so a repeated element keeps only
				// its last occurrence, while cases 7 to 22 append.
				case 1:
					TextDeclarationsElement.this.trackedChanges = new TrackChangesElement(reader);
					break;
				case 2:
					TextDeclarationsElement.this.variableDecls = new VariableDeclarations(reader);
					break;
				case 3:
					TextDeclarationsElement.this.sequenceDecls = new SequenceDeclsElement(reader);
					break;
				case 4:
					TextDeclarationsElement.this.userFieldDecls = new FieldDeclarations(reader);
					break;
				case 5:
					TextDeclarationsElement.this.ddeConnectionDecls = new DdeConnections(reader);
					break;
				case 6:
					TextDeclarationsElement.this.alphabeticalIndexAutoMark = new HyperlinkRef(reader);
					break;
				case 7:
					HeadingElement2 heading = new HeadingElement2(reader);
					TextDeclarationsElement.this.children.addItem(new NamedObject("h", heading));
					break;
				case 8:
					Paragraph2 paragraph = new Paragraph2(reader);
					TextDeclarationsElement.this.children.addItem(new NamedObject("p", paragraph));
					break;
				case 9:
					ListStyle3 listStyle = new ListStyle3(reader);
					TextDeclarationsElement.this.children.addItem(new NamedObject("list", listStyle));
					break;
				case 10:
					OdfTableElement table = new OdfTableElement(reader);
					TextDeclarationsElement.this.children.addItem(new NamedObject("table", table));
					break;
				case 11:
					SectionElement section = new SectionElement(reader);
					TextDeclarationsElement.this.children.addItem(new NamedObject("section", section));
					break;
				case 12:
					TocSection tableOfContent = new TocSection(reader);
					TextDeclarationsElement.this.children.addItem(new NamedObject("table-of-content", tableOfContent));
					break;
				case 13:
					TableOfContents illustrationIndex = new TableOfContents(reader);
					TextDeclarationsElement.this.children.addItem(new NamedObject("illustration-index", illustrationIndex));
					break;
				case 14:
					IndexSection2 tableIndex = new IndexSection2(reader);
					TextDeclarationsElement.this.children.addItem(new NamedObject("table-index", tableIndex));
					break;
				case 15:
					IndexSource2 objectIndex = new IndexSource2(reader);
					TextDeclarationsElement.this.children.addItem(new NamedObject("object-index", objectIndex));
					break;
				case 16:
					TextSection2 userIndex = new TextSection2(reader);
					TextDeclarationsElement.this.children.addItem(new NamedObject("user-index", userIndex));
					break;
				case 17:
					AlphabeticalIndexSection alphabeticalIndex = new AlphabeticalIndexSection(reader);
					TextDeclarationsElement.this.children.addItem(new NamedObject("alphabetical-index", alphabeticalIndex));
					break;
				case 18:
					SlideSaveContext bibliography = new SlideSaveContext(reader);
					TextDeclarationsElement.this.children.addItem(new NamedObject("bibliography", bibliography));
					break;
				case 19:
					IndexTitle indexTitle = new IndexTitle(reader);
					TextDeclarationsElement.this.children.addItem(new NamedObject("index-title", indexTitle));
					break;
				case 20:
					ChangeReference change = new ChangeReference(reader);
					TextDeclarationsElement.this.children.addItem(new NamedObject("change", change));
					break;
				case 21:
					// change, change-start and change-end all parse to ChangeReference; only the
					// tag stored with each one tells them apart on output.
					ChangeReference changeStart = new ChangeReference(reader);
					TextDeclarationsElement.this.children.addItem(new NamedObject("change-start", changeStart));
					break;
				case 22:
					ChangeReference changeEnd = new ChangeReference(reader);
					TextDeclarationsElement.this.children.addItem(new NamedObject("change-end", changeEnd));
					break;
				case 23:
					TextDeclarationsElement.this.regionLeft = new Paragraphs(reader);
					break;
				case 24:
					TextDeclarationsElement.this.regionCenter = new Paragraphs(reader);
					break;
				case 25:
					TextDeclarationsElement.this.regionRight = new Paragraphs(reader);
					break;
				default:
					return false;
				}
				return true;
			}
		});
	}

	public TextDeclarationsElement() {
		initialize();
	}

	private void initialize() {
		display = true;
		children = new List<NamedObject>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		writer.writeAttributeValue(prefix, name, null);
		if (!display) {
			// Reached only when display is false, so "false" is always the value written.
			writer.writeAttributeUri("style:display", (display) ? ("true") : ("false"));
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
		if (alphabeticalIndexAutoMark != null) {
			alphabeticalIndexAutoMark.writeElement("text", writer, "alphabetical-index-auto-mark-file");
		}
		// Example: reading p, then h, then table stores [p, h, table], and this loop writes them
		// in that order, the table under prefix "table" and the others under "text".
		Iterator iterator = children.iterator();
		try {
			while (iterator.hasNext()) {
				NamedObject x = (NamedObject) iterator.next();
				// Every tag the constructor stores sits at index 7 to 22, so the cast chosen here
				// matches the type built for it; default passes over any other name.
				switch (elementNames.indexOf(x.getName())) {
				case 7:
					((HeadingElement2) x.getValue()).writeElement("text", writer, x.getName());
					continue;
				case 8:
					((Paragraph2) x.getValue()).writeElement("text", writer, x.getName());
					continue;
				case 9:
					((ListStyle3) x.getValue()).writeElement("text", writer, x.getName());
					continue;
				case 10:
					((OdfTableElement) x.getValue()).writeElement("table", writer, x.getName());
					continue;
				case 11:
					((SectionElement) x.getValue()).writeElement("text", writer, x.getName());
					continue;
				case 12:
					((TocSection) x.getValue()).writeElement("text", writer, x.getName());
					continue;
				case 13:
					((TableOfContents) x.getValue()).writeElement("text", writer, x.getName());
					continue;
				case 14:
					((IndexSection2) x.getValue()).writeElement("text", writer, x.getName());
					continue;
				case 15:
					((IndexSource2) x.getValue()).writeElement("text", writer, x.getName());
					continue;
				case 16:
					((TextSection2) x.getValue()).writeElement("text", writer, x.getName());
					continue;
				case 17:
					((AlphabeticalIndexSection) x.getValue()).writeElement("text", writer, x.getName());
					continue;
				case 18:
					((SlideSaveContext) x.getValue()).writeElement("text", writer, x.getName());
					continue;
				case 19:
					((IndexTitle) x.getValue()).writeElement("text", writer, x.getName());
					continue;
				case 20:
					((ChangeReference) x.getValue()).writeElement("text", writer, x.getName());
					continue;
				case 21:
					((ChangeReference) x.getValue()).writeElement("text", writer, x.getName());
					continue;
				case 22:
					((ChangeReference) x.getValue()).writeElement("text", writer, x.getName());
					continue;
				default:
					continue;
				}
			}
		} finally {
			// Release the iterator if it holds resources.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		// Regions are written after all list content, under prefix "style", so a region-left read
		// before a paragraph is written after it.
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

	/**
	 * Index positions are the case numbers in both the constructor and writeElement. Entry 0 is
	 * the only attribute and entries 1 to 25 are child names, so adding or reordering entries
	 * breaks both switches.
	 */
	private static final NameIndex elementNames = new NameIndex("style:display", "tracked-changes", "variable-decls",
			"sequence-decls", "user-field-decls", "dde-connection-decls", "alphabetical-index-auto-mark-file", "h", "p",
			"list", "table", "section", "table-of-content", "illustration-index", "table-index", "object-index",
			"user-index", "alphabetical-index", "bibliography", "index-title", "change", "change-start", "change-end",
			"region-left", "region-center", "region-right");
}
