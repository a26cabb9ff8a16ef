/*
 * Models an element with four text: attributes and an ordered list of mixed child elements, read
 * from XML and written back. Both directions share elementNames: indices 0 to 3 are the attribute
 * names matched by the attribute handler, and 4 to 39 are child local names. Each child name
 * selects the class that parses the child and, later, the cast and prefix used to write it. Each
 * parsed child goes into children as a NamedObject pairing its name with its object, in document
 * order, and writeElement walks that list. initialize must run before reading, because the child
 * filter appends to children.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class IndexTitle extends TextElementBase {

    private String styleName;
    private String name;
    /**
     * A byte rather than a boolean so the attribute can also be absent. writeElement writes "true"
     * for 1, writes "false" for any other value except -1, and omits the attribute for -1.
     */
    private byte protectedFlag;
    private String protectionKey;
    /**
     * Child elements in the order read. Each NamedObject's name both selects the cast in
     * writeElement and becomes the written element name.
     */
    private List<NamedObject> children;

    /**
     * Positions here are the case numbers of all three switches, so entries 0 to 3 must remain the
     * attributes and 4 to 39 the children. Adding a child kind means appending a name here and
     * adding matching cases in both the child reader and writeElement.
     */
    private static final NameIndex elementNames = new NameIndex(
        "text:style-name",
        "text:name",
        "text:protected",
        "text:protection-key",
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
        "change-end",
        "index-title"
    );

    /**
     * Reads attributes first, then children. initialize runs before either because the child
     * filter appends to children, which is null until then.
     */
    public IndexTitle(XmlReader2 reader) {

        initialize();

        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Attribute names are matched with their text: prefix, so only indices 0 to 3 can
                // be stored here; any other name returns false and its value is dropped by this
                // handler.
                switch (elementNames.indexOf(name)) {
                    case 0: {
                        styleName = value;
                        return true;
                    }
                    case 1: {
                        IndexTitle.this.name = value;
                        return true;
                    }
                    case 2: {
                        // Stores whatever byte parseBoolean returns. writeElement treats only 1 as
                        // true, so this byte must keep that meaning for the attribute to be
                        // written back correctly.
                        protectedFlag = TextElementBase.parseBoolean(value);
                        return true;
                    }
                    case 3: {
                        protectionKey = value;
                        return true;
                    }
                }

                return false;
            }
        });

        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Dispatches on the enclosing reader's local name. Local names carry no prefix, so
                // the prefixed attribute entries at 0 to 3 never match and the cases start at 4.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    // Each case parses the child with its own class and appends it tagged with its
                    // name. For example, a child with local name "p" gives index 5 and is stored
                    // as NamedObject("p", TextParagraph).
                    case 4: {
                        HeadingElement2 heading = new HeadingElement2(reader);
                        children.addItem(new NamedObject("h", heading));
                        break;
                    }
                    case 5: {
                        TextParagraph paragraph = new TextParagraph(reader);
                        children.addItem(new NamedObject("p", paragraph));
                        break;
                    }
                    case 6: {
                        ListStyle3 listStyle = new ListStyle3(reader);
                        children.addItem(new NamedObject("list", listStyle));
                        break;
                    }
                    case 7: {
                        NumberedParagraph numberedParagraph = new NumberedParagraph(reader);
                        children.addItem(new NamedObject("numbered-paragraph", numberedParagraph));
                        break;
                    }
                    case 8: {
                        OdfTableElement table = new OdfTableElement(reader);
                        children.addItem(new NamedObject("table", table));
                        break;
                    }
                    // The "a" child is parsed as a HyperlinkElement; writeElement writes it back
                    // with the draw prefix rather than text.
                    case 9: {
                        HyperlinkElement drawLink = new HyperlinkElement(reader);
                        children.addItem(new NamedObject("a", drawLink));
                        break;
                    }
                    case 10: {
                        SectionElement section = new SectionElement(reader);
                        children.addItem(new NamedObject("section", section));
                        break;
                    }
                    case 11: {
                        SoftPageBreakElement softPageBreak = new SoftPageBreakElement(reader);
                        children.addItem(new NamedObject("soft-page-break", softPageBreak));
                        break;
                    }
                    case 12: {
                        TocSection toc = new TocSection(reader);
                        children.addItem(new NamedObject("table-of-content", toc));
                        break;
                    }
                    // Indices 13 to 18 each map to their own index or section class. The stored
                    // name, not the class, decides the written element name, so this child is
                    // written back as illustration-index even though its class is TableOfContents.
                    case 13: {
                        TableOfContents illustrationIndex = new TableOfContents(reader);
                        children.addItem(new NamedObject("illustration-index", illustrationIndex));
                        break;
                    }
                    case 14: {
                        IndexSection2 tableIndex = new IndexSection2(reader);
                        children.addItem(new NamedObject("table-index", tableIndex));
                        break;
                    }
                    case 15: {
                        IndexSource2 objectIndex = new IndexSource2(reader);
                        children.addItem(new NamedObject("object-index", objectIndex));
                        break;
                    }
                    case 16: {
                        TextSection2 userIndex = new TextSection2(reader);
                        children.addItem(new NamedObject("user-index", userIndex));
                        break;
                    }
                    case 17: {
                        AlphabeticalIndexSection alphabeticalIndex = new AlphabeticalIndexSection(reader);
                        children.addItem(new NamedObject("alphabetical-index", alphabeticalIndex));
                        break;
                    }
                    case 18: {
                        SlideSaveContext bibliography = new SlideSaveContext(reader);
                        children.addItem(new NamedObject("bibliography", bibliography));
                        break;
                    }
                    // Indices 19 to 35 are drawing shapes. Each keeps its own parsing class, and
                    // in writeElement they take the draw prefix, except scene, which takes dr3d.
                    case 19: {
                        RectShape rect = new RectShape(reader);
                        children.addItem(new NamedObject("rect", rect));
                        break;
                    }
                    case 20: {
                        LineShape line = new LineShape(reader);
                        children.addItem(new NamedObject("line", line));
                        break;
                    }
                    case 21: {
                        DrawingShape5 polyline = new DrawingShape5(reader);
                        children.addItem(new NamedObject("polyline", polyline));
                        break;
                    }
                    case 22: {
                        DrawPolygonShape polygon = new DrawPolygonShape(reader);
                        children.addItem(new NamedObject("polygon", polygon));
                        break;
                    }
                    case 23: {
                        RegularPolygonShape regularPolygon = new RegularPolygonShape(reader);
                        children.addItem(new NamedObject("regular-polygon", regularPolygon));
                        break;
                    }
                    case 24: {
                        DrawShape7 path = new DrawShape7(reader);
                        children.addItem(new NamedObject("path", path));
                        break;
                    }
                    case 25: {
                        DrawShape circle = new DrawShape(reader);
                        children.addItem(new NamedObject("circle", circle));
                        break;
                    }
                    case 26: {
                        EllipseShape2 ellipse = new EllipseShape2(reader);
                        children.addItem(new NamedObject("ellipse", ellipse));
                        break;
                    }
                    case 27: {
                        ShapeGroup group = new ShapeGroup(reader);
                        children.addItem(new NamedObject("g", group));
                        break;
                    }
                    case 28: {
                        PageThumbnailShape pageThumbnail = new PageThumbnailShape(reader);
                        children.addItem(new NamedObject("page-thumbnail", pageThumbnail));
                        break;
                    }
                    case 29: {
                        DrawShape8 frame = new DrawShape8(reader);
                        children.addItem(new NamedObject("frame", frame));
                        break;
                    }
                    case 30: {
                        DrawingShape4 measure = new DrawingShape4(reader);
                        children.addItem(new NamedObject("measure", measure));
                        break;
                    }
                    case 31: {
                        DrawShape6 caption = new DrawShape6(reader);
                        children.addItem(new NamedObject("caption", caption));
                        break;
                    }
                    case 32: {
                        ConnectorShape2 connector = new ConnectorShape2(reader);
                        children.addItem(new NamedObject("connector", connector));
                        break;
                    }
                    case 33: {
                        ControlShape control = new ControlShape(reader);
                        children.addItem(new NamedObject("control", control));
                        break;
                    }
                    case 34: {
                        Scene3D scene = new Scene3D(reader);
                        children.addItem(new NamedObject("scene", scene));
                        break;
                    }
                    case 35: {
                        CustomShape customShape = new CustomShape(reader);
                        children.addItem(new NamedObject("custom-shape", customShape));
                        break;
                    }
                    // change, change-start and change-end all parse as ChangeReference and differ
                    // only in the stored name. That name is what keeps them apart when written.
                    case 36: {
                        ChangeReference changeMarks = new ChangeReference(reader);
                        children.addItem(new NamedObject("change", changeMarks));
                        break;
                    }
                    case 37: {
                        ChangeReference changeMarks = new ChangeReference(reader);
                        children.addItem(new NamedObject("change-start", changeMarks));
                        break;
                    }
                    case 38: {
                        ChangeReference changeMarks = new ChangeReference(reader);
                        children.addItem(new NamedObject("change-end", changeMarks));
                        break;
                    }
                    // A nested index-title recurses into this constructor, so the child gets its
                    // own attributes, its own children list and its own initialize call.
                    case 39: {
                        IndexTitle indexTitle = new IndexTitle(reader);
                        children.addItem(new NamedObject("index-title", indexTitle));
                        break;
                    }
                    // Names outside 4 to 39 are not added to children, and the filter returns
                    // false for them.
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Creates an empty title: no attributes set, protectedFlag marked absent, and an empty
     * children list.
     */
    public IndexTitle() {

        initialize();
    }

    /**
     * Shared by both constructors so that the absent state of protectedFlag and the empty list
     * exist before any reading or writing.
     */
    private void initialize() {

        // -1 marks the text:protected attribute as absent
        protectedFlag = -1;
        children = new List<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {

        // Paired with writeEndElement after the children; all attributes are written right after
        // this call and before any child.
        writer.writeAttributeValue(prefix, name, null);

        // styleName, protectedFlag and protectionKey are written only when set. text:name is
        // written with no null check.
        if (styleName != null) {
            writer.writeAttributeUri("text:style-name", styleName);
        }

        writer.writeAttributeUri("text:name", this.name);

        // Example: protectedFlag 1 writes text:protected="true", 0 writes "false", and -1 writes
        // nothing.
        if (protectedFlag != -1) {
            writer.writeAttributeUri("text:protected", (protectedFlag == 1) ? "true" : "false");
        }

        if (protectionKey != null) {
            writer.writeAttributeUri("text:protection-key", protectionKey);
        }

        // Walks children in stored order, so the output keeps the order in which children were
        // read.
        Iterator<NamedObject> iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject entry = iterator.next();
                
                // The name's index picks both the cast and the prefix. The cast must match the
                // class the reader used for the same index, or a ClassCastException follows.
                // Entries whose names fall outside 4 to 39 write nothing.
                switch (elementNames.indexOf(entry.getName())) {
                    case 4: {
                        (((HeadingElement2)entry.getValue())).writeElement("text", writer, entry.getName());
                        break;
                    }
                    case 5: {
                        (((TextParagraph)entry.getValue())).writeElement("text", writer, entry.getName());
                        break;
                    }
                    case 6: {
                        (((ListStyle3)entry.getValue())).writeElement("text", writer, entry.getName());
                        break;
                    }
                    case 7: {
                        (((NumberedParagraph)entry.getValue())).writeElement("text", writer, entry.getName());
                        break;
                    }
                    // table is the one child written with the table prefix.
                    case 8: {
                        (((OdfTableElement)entry.getValue())).writeElement("table", writer, entry.getName());
                        break;
                    }
                    // The "a" child is written under the draw prefix, not text.
                    case 9: {
                        (((HyperlinkElement)entry.getValue())).writeElement("draw", writer, entry.getName());
                        break;
                    }
                    case 10: {
                        (((SectionElement)entry.getValue())).writeElement("text", writer, entry.getName());
                        break;
                    }
                    case 11: {
                        (((SoftPageBreakElement)entry.getValue())).writeElement("text", writer, entry.getName());
                        break;
                    }
                    case 12: {
                        (((TocSection)entry.getValue())).writeElement("text", writer, entry.getName());
                        break;
                    }
                    case 13: {
                        (((TableOfContents)entry.getValue())).writeElement("text", writer, entry.getName());
                        break;
                    }
                    case 14: {
                        (((IndexSection2)entry.getValue())).writeElement("text", writer, entry.getName());
                        break;
                    }
                    case 15: {
                        (((IndexSource2)entry.getValue())).writeElement("text", writer, entry.getName());
                        break;
                    }
                    case 16: {
                        (((TextSection2)entry.getValue())).writeElement("text", writer, entry.getName());
                        break;
                    }
                    case 17: {
                        (((AlphabeticalIndexSection)entry.getValue())).writeElement("text", writer, entry.getName());
                        break;
                    }
                    case 18: {
                        (((SlideSaveContext)entry.getValue())).writeElement("text", writer, entry.getName());
                        break;
                    }
                    // Cases 19 to 33 and 35 write drawing shapes, all with the draw prefix.
                    case 19: {
                        (((RectShape)entry.getValue())).writeElement("draw", writer, entry.getName());
                        break;
                    }
                    case 20: {
                        (((LineShape)entry.getValue())).writeElement("draw", writer, entry.getName());
                        break;
                    }
                    case 21: {
                        (((DrawingShape5)entry.getValue())).writeElement("draw", writer, entry.getName());
                        break;
                    }
                    case 22: {
                        (((DrawPolygonShape)entry.getValue())).writeElement("draw", writer, entry.getName());
                        break;
                    }
                    case 23: {
                        (((RegularPolygonShape)entry.getValue())).writeElement("draw", writer, entry.getName());
                        break;
                    }
                    case 24: {
                        (((DrawShape7)entry.getValue())).writeElement("draw", writer, entry.getName());
                        break;
                    }
                    case 25: {
                        (((DrawShape)entry.getValue())).writeElement("draw", writer, entry.getName());
                        break;
                    }
                    case 26: {
                        (((EllipseShape2)entry.getValue())).writeElement("draw", writer, entry.getName());
                        break;
                    }
                    case 27: {
                        (((ShapeGroup)entry.getValue())).writeElement("draw", writer, entry.getName());
                        break;
                    }
                    case 28: {
                        (((PageThumbnailShape)entry.getValue())).writeElement("draw", writer, entry.getName());
                        break;
                    }
                    case 29: {
                        (((DrawShape8)entry.getValue())).writeElement("draw", writer, entry.getName());
                        break;
                    }
                    case 30: {
                        (((DrawingShape4)entry.getValue())).writeElement("draw", writer, entry.getName());
                        break;
                    }
                    case 31: {
                        (((DrawShape6)entry.getValue())).writeElement("draw", writer, entry.getName());
                        break;
                    }
                    case 32: {
                        (((ConnectorShape2)entry.getValue())).writeElement("draw", writer, entry.getName());
                        break;
                    }
                    case 33: {
                        (((ControlShape)entry.getValue())).writeElement("draw", writer, entry.getName());
                        break;
                    }
                    // scene is the only child written with the dr3d prefix.
                    case 34: {
                        (((Scene3D)entry.getValue())).writeElement("dr3d", writer, entry.getName());
                        break;
                    }
                    case 35: {
                        (((CustomShape)entry.getValue())).writeElement("draw", writer, entry.getName());
                        break;
                    }
                    // All three change markers cast to ChangeReference; only entry.getName() makes
                    // the written elements differ.
                    case 36: {
                        (((ChangeReference)entry.getValue())).writeElement("text", writer, entry.getName());
                        break;
                    }
                    case 37: {
                        (((ChangeReference)entry.getValue())).writeElement("text", writer, entry.getName());
                        break;
                    }
                    case 38: {
                        (((ChangeReference)entry.getValue())).writeElement("text", writer, entry.getName());
                        break;
                    }
                    // A nested title recurses into this method with the text prefix, so its
                    // attributes and children are written before the outer element closes.
                    case 39: {
                        (((IndexTitle)entry.getValue())).writeElement("text", writer, entry.getName());
                        break;
                    }
                }
            }
        }
        finally {
            // Runs even if a child's writeElement throws. The iterator is disposed only when
            // TypeHelper reports it as an IDisposable; otherwise nothing is done.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                (((IDisposable)iterator)).dispose();
            }
        }

        // Closes this element only after every child has been written.
        writer.writeEndElement();
    }
}
