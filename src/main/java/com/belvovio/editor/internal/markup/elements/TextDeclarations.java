/*
 * Reads and writes a text container element with one boolean attribute, six optional single
 * declaration blocks, an ordered list of mixed body elements and three optional region blocks.
 * Both constructors call initialize first, which sets the display default and creates the items
 * list that the reading filter appends to. Reading dispatches on a shared name index whose
 * position decides the target: positions 1–6 and 23–25 fill single fields, while 7–22 wrap a new
 * object with its element name and append it to items in document order. writeElement uses the
 * same positions to cast each stored item back to its type. It always writes in a fixed order:
 * attribute, declarations, items, then regions.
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

public class TextDeclarations extends TextElementBase {

    /**
     * Defaults to true; only false is written back.
     */
    private boolean display;

    private TrackChangesElement trackedChanges;

    private VariableDeclarations variableDecls;

    private SequenceDeclsElement sequenceDecls;

    private FieldDeclarations userFieldDecls;

    private DdeConnections ddeConnectionDecls;

    private HyperlinkRef autoMarkFileDecls;

    /**
     * Keeps body elements in input order, each paired with the name it was read under. That name,
     * not the object's type, later decides the cast and the element name written.
     */
    private List<NamedObject> items;

    /**
     * The three regions are held apart from items, so they are always written after every body
     * element.
     */
    private Paragraphs regionLeft;

    private Paragraphs regionCenter;

    private Paragraphs regionRight;

    /**
     * Index 0 is the only attribute; indices 1–25 are child elements. The read switch and the
     * write switch both hard-code these positions, so inserting or reordering a name here shifts
     * every case number.
     */
    private static final NameIndex elementNames = new NameIndex(
            "style:display",
            // 1
            "tracked-changes",
            // 2
            "variable-decls",
            // 3
            "sequence-decls",
            // 4
            "user-field-decls",
            // 5
            "dde-connection-decls",
            // 6
            "alphabetical-index-auto-mark-file",
            // 7
            "h",
            // 8
            "p",
            // 9
            "list",
            // 10
            "table",
            // 11
            "section",
            // 12
            "table-of-content",
            // 13
            "illustration-index",
            // 14
            "table-index",
            // 15
            "object-index",
            // 16
            "user-index",
            // 17
            "alphabetical-index",
            // 18
            "bibliography",
            // 19
            "index-title",
            // 20
            "change",
            // 21
            "change-start",
            // 22
            "change-end",
            // 23
            "region-left",
            // 24
            "region-center",
            // 25
            "region-right");

    /**
     * Creates a class from the source format.
     *
     * @param reader The reader used to read the class from the source format.
     */
    public TextDeclarations(final XmlReader2 reader) {
        // Must come first, because it creates the items list that the child filter appends to.
        initialize();
        // init attributes
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Only style:display is recognised; every other attribute returns false.
                switch (elementNames.indexOf(name)) {
                    case 0:
                        display = XmlConvert.toBoolean(value);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        // init content
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childNode) {
                // Single-valued fields (cases 1–6 and 23–25) are overwritten on repeats, so of two
                // tracked-changes elements only the last one is kept.
                switch (elementNames.indexOf(reader.getName())) {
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
                        autoMarkFileDecls = new HyperlinkRef(reader);
                        break;
                    // List-valued cases build the object from the reader and append it under the
                    // literal element name, so the write loop can recover the index from that
                    // name.
                    case 7: {
                        HeadingElement2 item = new HeadingElement2(reader);
                        items.addItem(new NamedObject("h", item));
                        break;
                    }
                    case 8: {
                        Paragraph2 item = new Paragraph2(reader);
                        items.addItem(new NamedObject("p", item));
                        break;
                    }
                    case 9: {
                        ListStyle3 item = new ListStyle3(reader);
                        items.addItem(new NamedObject("list", item));
                        break;
                    }
                    case 10: {
                        OdfTableElement item = new OdfTableElement(reader);
                        items.addItem(new NamedObject("table", item));
                        break;
                    }
                    case 11: {
                        SectionElement item = new SectionElement(reader);
                        items.addItem(new NamedObject("section", item));
                        break;
                    }
                    case 12: {
                        TocSection item = new TocSection(reader);
                        items.addItem(new NamedObject("table-of-content", item));
                        break;
                    }
                    case 13: {
                        // The stored name is what gets written back, so each entry comes out under
                        // the element name it was read from, whatever its class.
                        TableOfContents item = new TableOfContents(reader);
                        items.addItem(new NamedObject("illustration-index", item));
                        break;
                    }
                    case 14: {
                        IndexSection2 item = new IndexSection2(reader);
                        items.addItem(new NamedObject("table-index", item));
                        break;
                    }
                    case 15: {
                        IndexSource2 item = new IndexSource2(reader);
                        items.addItem(new NamedObject("object-index", item));
                        break;
                    }
                    case 16: {
                        TextSection2 item = new TextSection2(reader);
                        items.addItem(new NamedObject("user-index", item));
                        break;
                    }
                    case 17: {
                        AlphabeticalIndexSection item = new AlphabeticalIndexSection(reader);
                        items.addItem(new NamedObject("alphabetical-index", item));
                        break;
                    }
                    case 18: {
                        SlideSaveContext item = new SlideSaveContext(reader);
                        items.addItem(new NamedObject("bibliography", item));
                        break;
                    }
                    case 19: {
                        IndexTitle item = new IndexTitle(reader);
                        items.addItem(new NamedObject("index-title", item));
                        break;
                    }
                    // Three element names share the ChangeReference type and differ only by the
                    // name stored with each entry.
                    case 20: {
                        ChangeReference item = new ChangeReference(reader);
                        items.addItem(new NamedObject("change", item));
                        break;
                    }
                    case 21: {
                        ChangeReference item = new ChangeReference(reader);
                        items.addItem(new NamedObject("change-start", item));
                        break;
                    }
                    case 22: {
                        ChangeReference item = new ChangeReference(reader);
                        items.addItem(new NamedObject("change-end", item));
                        break;
                    }
                    case 23:
                        regionLeft = new Paragraphs(reader);
                        break;
                    case 24:
                        regionCenter = new Paragraphs(reader);
                        break;
                    case 25:
                        regionRight = new Paragraphs(reader);
                        break;
                    // Unknown children return false and are not stored; so would an element named
                    // like index 0.
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Creates a class.
     */
    public TextDeclarations() {
        initialize();
    }

    /**
     * Initializes internal content.
     */
    private void initialize() {
        // items is created here rather than at the field, so both constructors start with an empty
        // list.
        display = true;
        items = new List();
    }

    /**
     * Writes the class's content.
     *
     * @param ns     The namespace prefix associated with the element's namespace.
     * @param writer The writer used to write the class's content.
     * @param name   The node name.
     */
    @Override
    public void writeElement(String ns, OoxmlUriWriter writer, String name) {
        // element name
        writer.writeAttributeValue(ns, name, null);
        // element attributes
        if (display != true) {
            // Written as "true"/"false"; this line is reached only when display is false, so the
            // value is always "false".
            writer.writeAttributeUri("style:display", (display) ? "true" : "false");
        }
        // element elements
        if (trackedChanges != null) {
            // Declarations use the "text" prefix regardless of the ns argument and are written
            // before the items even if they appeared later in the input. For example, a p followed
            // by variable-decls comes out as variable-decls, then p.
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
        if (autoMarkFileDecls != null) {
            autoMarkFileDecls.writeElement("text", writer, "alphabetical-index-auto-mark-file");
        }
        // The loop writes the items in the order they were added.
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject entry = (NamedObject) iterator.next();
                // An entry whose name is outside 7–22 matches no case and is silently not written.
                switch (elementNames.indexOf(entry.getName())) {
                    case 7:
                        ((HeadingElement2) entry.getValue()).writeElement("text", writer, entry.getName());
                        break;
                    case 8:
                        ((Paragraph2) entry.getValue()).writeElement("text", writer, entry.getName());
                        break;
                    case 9:
                        ((ListStyle3) entry.getValue()).writeElement("text", writer, entry.getName());
                        break;
                    case 10:
                        ((OdfTableElement) entry.getValue()).writeElement("table", writer, entry.getName());
                        break;
                    case 11:
                        ((SectionElement) entry.getValue()).writeElement("text", writer, entry.getName());
                        break;
                    case 12:
                        ((TocSection) entry.getValue()).writeElement("text", writer, entry.getName());
                        break;
                    case 13:
                        ((TableOfContents) entry.getValue()).writeElement("text", writer, entry.getName());
                        break;
                    case 14:
                        ((IndexSection2) entry.getValue()).writeElement("text", writer, entry.getName());
                        break;
                    case 15:
                        ((IndexSource2) entry.getValue()).writeElement("text", writer, entry.getName());
                        break;
                    case 16:
                        ((TextSection2) entry.getValue()).writeElement("text", writer, entry.getName());
                        break;
                    case 17:
                        ((AlphabeticalIndexSection) entry.getValue()).writeElement("text", writer, entry.getName());
                        break;
                    case 18:
                        ((SlideSaveContext) entry.getValue()).writeElement("text", writer, entry.getName());
                        break;
                    case 19:
                        ((IndexTitle) entry.getValue()).writeElement("text", writer, entry.getName());
                        break;
                    case 20:
                        ((ChangeReference) entry.getValue()).writeElement("text", writer, entry.getName());
                        break;
                    case 21:
                        ((ChangeReference) entry.getValue()).writeElement("text", writer, entry.getName());
                        break;
                    case 22:
                        ((ChangeReference) entry.getValue()).writeElement("text", writer, entry.getName());
                        break;
                }
            }
        } finally {
            // Runs even if a child write throws, disposing the iterator when it implements
            // IDisposable.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Regions use the "style" prefix and follow every item.
        if (regionLeft != null) {
            regionLeft.writeElement("style", writer, "region-left");
        }
        if (regionCenter != null) {
            regionCenter.writeElement("style", writer, "region-center");
        }
        if (regionRight != null) {
            regionRight.writeElement("style", writer, "region-right");
        }
        // Closes the element only after the attribute, declarations, items and regions have all
        // been written.
        writer.writeEndElement();
    }

}
