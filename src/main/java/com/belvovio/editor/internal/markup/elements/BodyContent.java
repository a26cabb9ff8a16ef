/*
 * Parses a body element's children from an XML reader into an ordered list of name-tagged objects
 * and one change-info block, then writes them back out in that order. The constructor's filter
 * looks up each child's local name in ELEMENT_NAMES, builds the element type that goes with that
 * index from the reader, and stores it under the same name. writeElement looks up the stored name
 * in the same table to get back the type and to choose the namespace prefix. Both switches and the
 * name list share one numbering, so inserting a name anywhere but at the end shifts every later
 * case in both places.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class BodyContent extends TextElementBase {
	/**
	 * Positions in this table are the case labels in both the reading filter and writeElement; for
	 * example, "polygon" is 19 in all three. The change-info name at 0 is kept out of items and is
	 * written separately.
	 */
	private static final NameIndex ELEMENT_NAMES = new NameIndex("change-info", "h", "p", "list", "numbered-paragraph",
			"table", "a", "section", "soft-page-break", "table-of-content", "illustration-index", "table-index",
			"object-index", "user-index", "alphabetical-index", "bibliography", "rect", "line", "polyline", "polygon",
			"regular-polygon", "path", "circle", "ellipse", "g", "page-thumbnail", "frame", "measure", "caption",
			"connector", "control", "scene", "custom-shape", "change", "change-start", "change-end");
	/**
	 * Children in the order they were read. Each NamedObject pairs the element's local name with
	 * the parsed object, and writeElement uses that name both to pick the cast and as the output
	 * element name.
	 */
	private List<NamedObject> items;
	/**
	 * Only one change-info block is held, so a later change-info child replaces an earlier one.
	 * writeElement calls into it without a null check, so it must be set before writing: the
	 * no-argument constructor always sets it, but the reader constructor sets it only when such a
	 * child appears.
	 */
	private CoreProperties changeInfo;

	/**
	 * readChildren hands each child element to the filter below, which passes the reader to the
	 * constructor of the element type that matches the child's name.
	 */
	public BodyContent(final XmlReader2 reader) {
		this.initItems();
		readChildren(reader, new TextElementBase.NodeFilter2() {

			@Override
			public boolean accept(XmlReader2 current) {
				Object element;
				// A local name not in ELEMENT_NAMES falls to the default branch, so nothing is
				// added for it.
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
				case 0:
					BodyContent.this.changeInfo = new CoreProperties(reader);
					break;
				case 1:
					element = new HeadingElement2(reader);
					// Every item is stored under the literal name that matched, so the stored name
					// always equals the ELEMENT_NAMES entry at the same index.
					BodyContent.this.items.addItem(new NamedObject("h", element));
					break;
				case 2:
					element = new Paragraph2(reader);
					BodyContent.this.items.addItem(new NamedObject("p", element));
					break;
				case 3:
					element = new ListStyle3(reader);
					BodyContent.this.items.addItem(new NamedObject("list", element));
					break;
				case 4:
					element = new NumberedParagraph(reader);
					BodyContent.this.items.addItem(new NamedObject("numbered-paragraph", element));
					break;
				case 5:
					element = new OdfTableElement(reader);
					BodyContent.this.items.addItem(new NamedObject("table", element));
					break;
				case 6:
					element = new HyperlinkElement(reader);
					BodyContent.this.items.addItem(new NamedObject("a", element));
					break;
				case 7:
					element = new SectionElement(reader);
					BodyContent.this.items.addItem(new NamedObject("section", element));
					break;
				case 8:
					element = new BareElement2(reader);
					BodyContent.this.items.addItem(new NamedObject("soft-page-break", element));
					break;
				case 9:
					element = new TocSection(reader);
					BodyContent.this.items.addItem(new NamedObject("table-of-content", element));
					break;
				case 10:
					element = new TableOfContents(reader);
					// The type built for each name must equal the cast at the same index in
					// writeElement; for example, illustration-index at 10 is built and cast as
					// TableOfContents.
					BodyContent.this.items.addItem(new NamedObject("illustration-index", element));
					break;
				case 11:
					element = new IndexSection2(reader);
					BodyContent.this.items.addItem(new NamedObject("table-index", element));
					break;
				case 12:
					element = new IndexSource2(reader);
					BodyContent.this.items.addItem(new NamedObject("object-index", element));
					break;
				case 13:
					element = new TextSection2(reader);
					BodyContent.this.items.addItem(new NamedObject("user-index", element));
					break;
				case 14:
					element = new AlphabeticalIndexSection(reader);
					BodyContent.this.items.addItem(new NamedObject("alphabetical-index", element));
					break;
				case 15:
					element = new SlideSaveContext(reader);
					BodyContent.this.items.addItem(new NamedObject("bibliography", element));
					break;
				case 16:
					element = new RectShape(reader);
					BodyContent.this.items.addItem(new NamedObject("rect", element));
					break;
				case 17:
					element = new LineShape(reader);
					BodyContent.this.items.addItem(new NamedObject("line", element));
					break;
				case 18:
					element = new DrawingShape5(reader);
					BodyContent.this.items.addItem(new NamedObject("polyline", element));
					break;
				case 19:
					element = new DrawPolygonShape(reader);
					BodyContent.this.items.addItem(new NamedObject("polygon", element));
					break;
				case 20:
					element = new RegularPolygonShape(reader);
					BodyContent.this.items.addItem(new NamedObject("regular-polygon", element));
					break;
				case 21:
					element = new DrawShape7(reader);
					BodyContent.this.items.addItem(new NamedObject("path", element));
					break;
				case 22:
					element = new DrawShape(reader);
					BodyContent.this.items.addItem(new NamedObject("circle", element));
					break;
				case 23:
					element = new EllipseShape2(reader);
					BodyContent.this.items.addItem(new NamedObject("ellipse", element));
					break;
				case 24:
					element = new ShapeGroup(reader);
					BodyContent.this.items.addItem(new NamedObject("g", element));
					break;
				case 25:
					element = new PageThumbnailShape(reader);
					BodyContent.this.items.addItem(new NamedObject("page-thumbnail", element));
					break;
				case 26:
					element = new DrawShape8(reader);
					BodyContent.this.items.addItem(new NamedObject("frame", element));
					break;
				case 27:
					element = new DrawingShape4(reader);
					BodyContent.this.items.addItem(new NamedObject("measure", element));
					break;
				case 28:
					element = new DrawShape6(reader);
					BodyContent.this.items.addItem(new NamedObject("caption", element));
					break;
				case 29:
					element = new ConnectorShape2(reader);
					BodyContent.this.items.addItem(new NamedObject("connector", element));
					break;
				case 30:
					element = new ControlShape(reader);
					BodyContent.this.items.addItem(new NamedObject("control", element));
					break;
				case 31:
					element = new Scene3D(reader);
					BodyContent.this.items.addItem(new NamedObject("scene", element));
					break;
				case 32:
					element = new CustomShape(reader);
					BodyContent.this.items.addItem(new NamedObject("custom-shape", element));
					break;
				case 33:
					// The three change names all build a ChangeReference, and only the stored name
					// tells them apart. That name is passed back as the local name on write, so a
					// change-start item is written as change-start again.
					element = new ChangeReference(reader);
					BodyContent.this.items.addItem(new NamedObject("change", element));
					break;
				case 34:
					element = new ChangeReference(reader);
					BodyContent.this.items.addItem(new NamedObject("change-start", element));
					break;
				case 35:
					element = new ChangeReference(reader);
					BodyContent.this.items.addItem(new NamedObject("change-end", element));
					break;
				default:
					// not a child element this type handles
					return false;
				}

				// Reached by every matched case, telling readChildren that this child was handled.
				return true;
			}
		});
	}

	/**
	 * Creates an empty body with a fresh CoreProperties, so writeElement can be called right away
	 * and emits only the change-info block.
	 */
	public BodyContent() {
		this.initItems();
		this.changeInfo = new CoreProperties();
	}

	/**
	 * Shared by both constructors so that items is never null.
	 */
	private void initItems() {
		this.items = new List();
	}

	/**
	 * Output starts with writeAttributeValue for the given prefix and local name. Next comes
	 * change-info, always first and always under office:change-info wherever it appeared in the
	 * input. Then each item follows in list order, and writeEndElement comes last.
	 */
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);
		this.changeInfo.writeElement("office", writer, "change-info");
		Iterator iterator = this.items.iterator();
		try {
			while (iterator.hasNext()) {
				NamedObject item = (NamedObject) iterator.next();
				// An item named "polygon" gives 19, is cast to DrawPolygonShape and is written as
				// draw:polygon. The prefix depends on the group: text for text and index elements,
				// table for the table, draw for the shapes and for "a", and dr3d for scene. Index
				// 0 has no case because no item is ever stored under change-info.
				switch (ELEMENT_NAMES.indexOf(item.getName())) {
				case 1:
					((HeadingElement2) item.getValue()).writeElement("text", writer, item.getName());
					break;
				case 2:
					((Paragraph2) item.getValue()).writeElement("text", writer, item.getName());
					break;
				case 3:
					((ListStyle3) item.getValue()).writeElement("text", writer, item.getName());
					break;
				case 4:
					((NumberedParagraph) item.getValue()).writeElement("text", writer, item.getName());
					break;
				case 5:
					((OdfTableElement) item.getValue()).writeElement("table", writer, item.getName());
					break;
				case 6:
					((HyperlinkElement) item.getValue()).writeElement("draw", writer, item.getName());
					break;
				case 7:
					((SectionElement) item.getValue()).writeElement("text", writer, item.getName());
					break;
				case 8:
					((BareElement2) item.getValue()).writeElement("text", writer, item.getName());
					break;
				case 9:
					((TocSection) item.getValue()).writeElement("text", writer, item.getName());
					break;
				case 10:
					((TableOfContents) item.getValue()).writeElement("text", writer, item.getName());
					break;
				case 11:
					((IndexSection2) item.getValue()).writeElement("text", writer, item.getName());
					break;
				case 12:
					((IndexSource2) item.getValue()).writeElement("text", writer, item.getName());
					break;
				case 13:
					((TextSection2) item.getValue()).writeElement("text", writer, item.getName());
					break;
				case 14:
					((AlphabeticalIndexSection) item.getValue()).writeElement("text", writer, item.getName());
					break;
				case 15:
					((SlideSaveContext) item.getValue()).writeElement("text", writer, item.getName());
					break;
				case 16:
					((RectShape) item.getValue()).writeElement("draw", writer, item.getName());
					break;
				case 17:
					((LineShape) item.getValue()).writeElement("draw", writer, item.getName());
					break;
				case 18:
					((DrawingShape5) item.getValue()).writeElement("draw", writer, item.getName());
					break;
				case 19:
					((DrawPolygonShape) item.getValue()).writeElement("draw", writer, item.getName());
					break;
				case 20:
					((RegularPolygonShape) item.getValue()).writeElement("draw", writer, item.getName());
					break;
				case 21:
					((DrawShape7) item.getValue()).writeElement("draw", writer, item.getName());
					break;
				case 22:
					((DrawShape) item.getValue()).writeElement("draw", writer, item.getName());
					break;
				case 23:
					((EllipseShape2) item.getValue()).writeElement("draw", writer, item.getName());
					break;
				case 24:
					((ShapeGroup) item.getValue()).writeElement("draw", writer, item.getName());
					break;
				case 25:
					((PageThumbnailShape) item.getValue()).writeElement("draw", writer, item.getName());
					break;
				case 26:
					((DrawShape8) item.getValue()).writeElement("draw", writer, item.getName());
					break;
				case 27:
					((DrawingShape4) item.getValue()).writeElement("draw", writer, item.getName());
					break;
				case 28:
					((DrawShape6) item.getValue()).writeElement("draw", writer, item.getName());
					break;
				case 29:
					((ConnectorShape2) item.getValue()).writeElement("draw", writer, item.getName());
					break;
				case 30:
					((ControlShape) item.getValue()).writeElement("draw", writer, item.getName());
					break;
				case 31:
					((Scene3D) item.getValue()).writeElement("dr3d", writer, item.getName());
					break;
				case 32:
					((CustomShape) item.getValue()).writeElement("draw", writer, item.getName());
					break;
				case 33:
					((ChangeReference) item.getValue()).writeElement("text", writer, item.getName());
					break;
				case 34:
					((ChangeReference) item.getValue()).writeElement("text", writer, item.getName());
					break;
				case 35:
					((ChangeReference) item.getValue()).writeElement("text", writer, item.getName());
				}
			}
		} finally {
			// Runs even when a child write throws, and disposes the iterator only when TypeHelper
			// reports it as disposable.
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}

		}

		// Sits after the finally block, so it is not reached if writing any child throws.
		writer.writeEndElement();
	}
}
