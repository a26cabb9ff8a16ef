/*
 * Builds an ordered list of child elements from markup and writes it back out. The reading
 * constructor walks the current element's children. Each child whose local name appears in
 * ELEMENT_NAMES is built by its own class and stored with that name. writeElement walks the list
 * in the same order, picks the cast and the output prefix from the stored name, and delegates to
 * the child's own writeElement. ELEMENT_NAMES is the single name table shared by reading and
 * writing, so a child's position in it ties the two switch statements together.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

/**
 * A container element holding mixed text, index, drawing and change-tracking children, kept in
 * document order.
 */
public class ContentList extends TextElementBase {
    /**
     * Ordered name/value pairs. The name is the child's local name and later selects both the cast
     * and the prefix on write. Both constructors create the list, so it is never null. Entries are
     * only added by the reading constructor's callback.
     */
    private List<NamedObject> children;

    /**
     * The list is created before readChildren runs, because the callback adds to it on every
     * accepted child.
     */
    public ContentList(final XmlReader2 reader) {
        initChildren();

        // Called once per child node. Returning true marks the node as handled; returning false
        // passes it back to readChildren without storing anything.
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // The index is looked up from the constructor's reader, not from the node
                // argument. A local name that does not map to 0 through 34 falls through to
                // default.
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    // Example: a child with local name "p" gives index 1, so a Paragraph2 is built
                    // from the reader and stored under "p". On write, index 1 sends it to
                    // Paragraph2.writeElement with the "text" prefix.
                    case 0: { // h
                        HeadingElement2 child = new HeadingElement2(reader);
                        children.addItem(new NamedObject("h", child));
                        break;
                    }

                    case 1: { // p
                        Paragraph2 child = new Paragraph2(reader);
                        children.addItem(new NamedObject("p", child));
                        break;
                    }

                    case 2: { // list
                        ListStyle3 child = new ListStyle3(reader);
                        children.addItem(new NamedObject("list", child));
                        break;
                    }

                    case 3: { // numbered-paragraph
                        NumberedParagraph child = new NumberedParagraph(reader);
                        children.addItem(new NamedObject("numbered-paragraph", child));
                        break;
                    }

                    case 4: { // table
                        OdfTableElement child = new OdfTableElement(reader);
                        children.addItem(new NamedObject("table", child));
                        break;
                    }

                    case 5: { // a
                        HyperlinkElement child = new HyperlinkElement(reader);
                        children.addItem(new NamedObject("a", child));
                        break;
                    }

                    case 6: { // section
                        SectionElement child = new SectionElement(reader);
                        children.addItem(new NamedObject("section", child));
                        break;
                    }

                    case 7: { // soft-page-break
                        BareElement2 child = new BareElement2(reader);
                        children.addItem(new NamedObject("soft-page-break", child));
                        break;
                    }

                    // The index-type cases each pair a literal name with the class built for it.
                    // The stored name, not the class, decides the write branch later, so the
                    // pairing here must match the pairing in writeElement.
                    case 8: { // table-of-content
                        TocSection child = new TocSection(reader);
                        children.addItem(new NamedObject("table-of-content", child));
                        break;
                    }

                    case 9: { // illustration-index
                        TableOfContents child = new TableOfContents(reader);
                        children.addItem(new NamedObject("illustration-index", child));
                        break;
                    }

                    case 10: { // table-index
                        IndexSection2 child = new IndexSection2(reader);
                        children.addItem(new NamedObject("table-index", child));
                        break;
                    }

                    case 11: { // object-index
                        IndexSource2 child = new IndexSource2(reader);
                        children.addItem(new NamedObject("object-index", child));
                        break;
                    }

                    case 12: { // user-index
                        TextSection2 child = new TextSection2(reader);
                        children.addItem(new NamedObject("user-index", child));
                        break;
                    }

                    case 13: { // alphabetical-index
                        AlphabeticalIndexSection child = new AlphabeticalIndexSection(reader);
                        children.addItem(new NamedObject("alphabetical-index", child));
                        break;
                    }

                    case 14: { // bibliography
                        SlideSaveContext child = new SlideSaveContext(reader);
                        children.addItem(new NamedObject("bibliography", child));
                        break;
                    }

                    // Cases 15 through 31 are drawing shapes. They are read the same way as text
                    // children, but are written with a drawing prefix.
                    case 15: { // rect
                        RectShape child = new RectShape(reader);
                        children.addItem(new NamedObject("rect", child));
                        break;
                    }

                    case 16: { // line
                        LineShape child = new LineShape(reader);
                        children.addItem(new NamedObject("line", child));
                        break;
                    }

                    case 17: { // polyline
                        DrawingShape5 child = new DrawingShape5(reader);
                        children.addItem(new NamedObject("polyline", child));
                        break;
                    }

                    case 18: { // polygon
                        DrawPolygonShape child = new DrawPolygonShape(reader);
                        children.addItem(new NamedObject("polygon", child));
                        break;
                    }

                    case 19: { // regular-polygon
                        RegularPolygonShape child = new RegularPolygonShape(reader);
                        children.addItem(new NamedObject("regular-polygon", child));
                        break;
                    }

                    case 20: { // path
                        DrawShape7 child = new DrawShape7(reader);
                        children.addItem(new NamedObject("path", child));
                        break;
                    }

                    case 21: { // circle
                        DrawShape child = new DrawShape(reader);
                        children.addItem(new NamedObject("circle", child));
                        break;
                    }

                    case 22: { // ellipse
                        EllipseShape2 child = new EllipseShape2(reader);
                        children.addItem(new NamedObject("ellipse", child));
                        break;
                    }

                    case 23: { // g
                        ShapeGroup child = new ShapeGroup(reader);
                        children.addItem(new NamedObject("g", child));
                        break;
                    }

                    case 24: { // page-thumbnail
                        PageThumbnailShape child = new PageThumbnailShape(reader);
                        children.addItem(new NamedObject("page-thumbnail", child));
                        break;
                    }

                    case 25: { // frame
                        DrawShape8 child = new DrawShape8(reader);
                        children.addItem(new NamedObject("frame", child));
                        break;
                    }

                    case 26: { // measure
                        DrawingShape4 child = new DrawingShape4(reader);
                        children.addItem(new NamedObject("measure", child));
                        break;
                    }

                    case 27: { // caption
                        DrawShape6 child = new DrawShape6(reader);
                        children.addItem(new NamedObject("caption", child));
                        break;
                    }

                    case 28: { // connector
                        ConnectorShape2 child = new ConnectorShape2(reader);
                        children.addItem(new NamedObject("connector", child));
                        break;
                    }

                    case 29: { // control
                        ControlShape child = new ControlShape(reader);
                        children.addItem(new NamedObject("control", child));
                        break;
                    }

                    case 30: { // scene
                        Scene3D child = new Scene3D(reader);
                        children.addItem(new NamedObject("scene", child));
                        break;
                    }

                    case 31: { // custom-shape
                        CustomShape child = new CustomShape(reader);
                        children.addItem(new NamedObject("custom-shape", child));
                        break;
                    }

                    // Cases 32 to 34 share ChangeReference. Only the stored name keeps "change",
                    // "change-start" and "change-end" apart, and that name is written back as the
                    // element name.
                    case 32: { // change
                        ChangeReference child = new ChangeReference(reader);
                        children.addItem(new NamedObject("change", child));
                        break;
                    }

                    case 33: { // change-start
                        ChangeReference child = new ChangeReference(reader);
                        children.addItem(new NamedObject("change-start", child));
                        break;
                    }

                    case 34: { // change-end
                        ChangeReference child = new ChangeReference(reader);
                        children.addItem(new NamedObject("change-end", child));
                        break;
                    }

                    // An unrecognised child is not stored, so it is absent from the list and is
                    // not written out again.
                    default:
                        return false;
                }
                // Reached only after one of the cases above has built and stored a child.
                return true;
            }
        });
    }

    /**
     * Creates an empty container. writeElement then produces only the element's opening and
     * closing, with no children.
     */
    public ContentList() {
        initChildren();
    }


    /**
     * Shared by both constructors so the list exists before any add or write.
     */
    private void initChildren() {
        children = new List<NamedObject>();
    }

    /**
     * Writes the element header with the given prefix and name, then each child in list order,
     * then endElement. Every child is written between the header and the close.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String baseName) {
        writer.writeAttributeValue(prefix, baseName, null);

        // A raw Iterator is used, so each element is cast to NamedObject below.
        Iterator iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject child = (NamedObject) iterator.next();
                // The stored name is looked up again in ELEMENT_NAMES, giving the same index the
                // reader used. That index selects the cast to the concrete class.
                switch (ELEMENT_NAMES.indexOf(child.getName())) {
                    // Text-structure children are written with the "text" prefix and their stored
                    // name as the element name.
                    case 0: { // h
                        ((HeadingElement2) child.getValue()).writeElement("text", writer, child.getName());
                        break;
                    }

                    case 1: { // p
                        ((Paragraph2) child.getValue()).writeElement("text", writer, child.getName());
                        break;
                    }

                    case 2: { // list
                        ((ListStyle3) child.getValue()).writeElement("text", writer, child.getName());
                        break;
                    }

                    case 3: { // numbered-paragraph
                        ((NumberedParagraph) child.getValue()).writeElement("text", writer, child.getName());
                        break;
                    }

                    // Tables are the only children written with the "table" prefix.
                    case 4: { // table
                        ((OdfTableElement) child.getValue()).writeElement("table", writer, child.getName());
                        break;
                    }

                    // "a" children are written with the "draw" prefix, not "text".
                    case 5: { // a
                        ((HyperlinkElement) child.getValue()).writeElement("draw", writer, child.getName());
                        break;
                    }

                    case 6: { // section
                        ((SectionElement) child.getValue()).writeElement("text", writer, child.getName());
                        break;
                    }

                    case 7: { // soft-page-break
                        ((BareElement2) child.getValue()).writeElement("text", writer, child.getName());
                        break;
                    }

                    case 8: { // table-of-content
                        ((TocSection) child.getValue()).writeElement("text", writer, child.getName());
                        break;
                    }

                    case 9: { // illustration-index
                        ((TableOfContents) child.getValue()).writeElement("text", writer, child.getName());
                        break;
                    }

                    case 10: { // table-index
                        ((IndexSection2) child.getValue()).writeElement("text", writer, child.getName());
                        break;
                    }

                    case 11: { // object-index
                        ((IndexSource2) child.getValue()).writeElement("text", writer, child.getName());
                        break;
                    }

                    case 12: { // user-index
                        ((TextSection2) child.getValue()).writeElement("text", writer, child.getName());
                        break;
                    }

                    case 13: { // alphabetical-index
                        ((AlphabeticalIndexSection) child.getValue()).writeElement("text", writer, child.getName());
                        break;
                    }

                    case 14: { // bibliography
                        ((SlideSaveContext) child.getValue()).writeElement("text", writer, child.getName());
                        break;
                    }

                    // Shape children from rect through custom-shape are written with "draw",
                    // except scene.
                    case 15: { // rect
                        ((RectShape) child.getValue()).writeElement("draw", writer, child.getName());
                        break;
                    }

                    case 16: { // line
                        ((LineShape) child.getValue()).writeElement("draw", writer, child.getName());
                        break;
                    }

                    case 17: { // polyline
                        ((DrawingShape5) child.getValue()).writeElement("draw", writer, child.getName());
                        break;
                    }

                    case 18: { // polygon
                        ((DrawPolygonShape) child.getValue()).writeElement("draw", writer, child.getName());
                        break;
                    }

                    case 19: { // regular-polygon
                        ((RegularPolygonShape) child.getValue()).writeElement("draw", writer, child.getName());
                        break;
                    }

                    case 20: { // path
                        ((DrawShape7) child.getValue()).writeElement("draw", writer, child.getName());
                        break;
                    }

                    case 21: { // circle
                        ((DrawShape) child.getValue()).writeElement("draw", writer, child.getName());
                        break;
                    }

                    case 22: { // ellipse
                        ((EllipseShape2) child.getValue()).writeElement("draw", writer, child.getName());
                        break;
                    }

                    case 23: { // g
                        ((ShapeGroup) child.getValue()).writeElement("draw", writer, child.getName());
                        break;
                    }

                    case 24: { // page-thumbnail
                        ((PageThumbnailShape) child.getValue()).writeElement("draw", writer, child.getName());
                        break;
                    }

                    case 25: { // frame
                        ((DrawShape8) child.getValue()).writeElement("draw", writer, child.getName());
                        break;
                    }

                    case 26: { // measure
                        ((DrawingShape4) child.getValue()).writeElement("draw", writer, child.getName());
                        break;
                    }

                    case 27: { // caption
                        ((DrawShape6) child.getValue()).writeElement("draw", writer, child.getName());
                        break;
                    }

                    case 28: { // connector
                        ((ConnectorShape2) child.getValue()).writeElement("draw", writer, child.getName());
                        break;
                    }

                    case 29: { // control
                        ((ControlShape) child.getValue()).writeElement("draw", writer, child.getName());
                        break;
                    }

                    // scene is the only child written with the "dr3d" prefix.
                    case 30: { // scene
                        ((Scene3D) child.getValue()).writeElement("dr3d", writer, child.getName());
                        break;
                    }

                    case 31: { // custom-shape
                        ((CustomShape) child.getValue()).writeElement("draw", writer, child.getName());
                        break;
                    }

                    case 32: { // change
                        ((ChangeReference) child.getValue()).writeElement("text", writer, child.getName());
                        break;
                    }

                    case 33: { // change-start
                        ((ChangeReference) child.getValue()).writeElement("text", writer, child.getName());
                        break;
                    }

                    case 34: { // change-end
                        ((ChangeReference) child.getValue()).writeElement("text", writer, child.getName());
                        break;
                    }

                    // A name outside the table writes nothing. The reader only stores names it
                    // matched, so no entry added by the constructor reaches this branch.
                    default:
                        break;
                }
            }
        } finally {
            // Runs even if a child's writeElement throws. The iterator is disposed only when it
            // implements IDisposable.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Closes this element after all children, matching the header written at the start.
        writer.endElement();
    }

    /**
     * The order here is a contract. Each name's position is its case number in both switch
     * statements. Inserting or removing a name shifts every later index, so both switches must be
     * renumbered with it.
     */
    private static final NameIndex ELEMENT_NAMES;

    static {
        ELEMENT_NAMES = new NameIndex(
                "h",
                "p",
                "list",
                "numbered-paragraph",
                "table",
                "a",
                "section",
                "soft-page-break",
                "table-of-content",
                "illustration-index",
                "table-index",
                "object-index",
                "user-index",
                "alphabetical-index",
                "bibliography",
                "rect",
                "line",
                "polyline",
                "polygon",
                "regular-polygon",
                "path",
                "circle",
                "ellipse",
                "g",
                "page-thumbnail",
                "frame",
                "measure",
                "caption",
                "connector",
                "control",
                "scene",
                "custom-shape",
                "change",
                "change-start",
                "change-end");
    }

}
