/*
 * Reads a run element from an XmlReader2 into fields and a list, and writes it back through an
 * OoxmlUriWriter. The constructor takes the three revision-id attributes first, then the child
 * elements. Each child is matched by its local name through one shared NameIndex and stored as a
 * name and parsed object, while rPr is held apart in its own field. writeElement writes the ids,
 * then rPr, then the stored children in list order. The read filter and the write switch both
 * depend on the same index numbers and object types, so any change to the name list or the types
 * must be made in both.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

/**
 * A text run (w:r). It keeps the revision ids, the run properties (w:rPr) and the run content as
 * named entries, in document order.
 */
public class TextRun3 extends TextElementBase {
    /**
     * Null unless the matching attribute was read; a null id is left out by writeElement. The same
     * holds for rsidDel and rsidR.
     */
    private String rsidRPr;
    private String rsidDel;
    private String rsidR;
    /**
     * Null until an rPr child is read. It is kept out of children so writeElement can put it
     * before the content.
     */
    private RunProperties2 runProperties;
    /**
     * Each entry pairs the child's local name with its parsed object. The name is both the key
     * writeElement switches on and the element name it writes, so entries round-trip under the
     * name they were read with.
     */
    private List<NamedObject> children;

    // Attribute names (indices 0-2), then rPr (3), then the run content names; the switch cases rely on these positions.
    private static final NameIndex childElementNames = new NameIndex("w_RsidRPr", "w_RsidDel", "w_RsidR", "rPr", "br", "t", "delText", "instrText", "delInstrText", "noBreakHyphen", "softHyphen", "dayShort", "monthShort", "yearShort", "dayLong", "monthLong", "yearLong", "annotationRef", "footnoteRef", "endnoteRef", "separator", "continuationSeparator", "sym", "pgNum", "cr", "tab", "object", "pict", "fldChar", "ruby", "footnoteReference", "endnoteReference", "commentReference", "drawing", "ptab", "lastRenderedPageBreak");

    /**
     * The attribute pass runs before the child pass. Attribute values are fixed before any child
     * is parsed.
     */
    public TextRun3(final XmlReader2 reader) {
        // The list must exist before readChildren runs, because the filter appends to it.
        init();
        // Returns true only for the three id names. Any other attribute gets false and is handled
        // as readAttributes decides.
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // The ids are long hex numbers, kept as read so they are written back unchanged.
                switch (childElementNames.indexOf(name)) {
                    case 0:
                        rsidRPr = value;
                        return true;
                    case 1:
                        rsidDel = value;
                        return true;
                    case 2:
                        rsidR = value;
                        return true;
                    // Any other index is refused here, including the child names from rPr onward,
                    // so a child name used as an attribute is not taken as an id.
                    default:
                        return false;
                }
            }
        });
        // Each call handles one child. The switch reads the name from the reader captured by the
        // constructor, not from the node argument.
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Indexes 0 to 2 are attribute names. A child with one of those names falls to the
                // default case and is refused.
                switch (childElementNames.indexOf(reader.getLocalName())) {
                    case 3: {
                        // A repeated rPr replaces the one read before it.
                        runProperties = new RunProperties2(reader);
                        break;
                    }
                    // br is the only child read as RunBreakElement.
                    case 4: {
                        RunBreakElement brChild = new RunBreakElement(reader);
                        children.addItem(new NamedObject("br", brChild));
                        break;
                    }
                    // t, delText, instrText and delInstrText share XmlSpaceElement2. Only the
                    // stored name tells them apart when written.
                    case 5: {
                        XmlSpaceElement2 tChild = new XmlSpaceElement2(reader);
                        children.addItem(new NamedObject("t", tChild));
                        break;
                    }
                    case 6: {
                        XmlSpaceElement2 delTextChild = new XmlSpaceElement2(reader);
                        children.addItem(new NamedObject("delText", delTextChild));
                        break;
                    }
                    case 7: {
                        XmlSpaceElement2 instrTextChild = new XmlSpaceElement2(reader);
                        children.addItem(new NamedObject("instrText", instrTextChild));
                        break;
                    }
                    case 8: {
                        XmlSpaceElement2 delInstrTextChild = new XmlSpaceElement2(reader);
                        children.addItem(new NamedObject("delInstrText", delInstrTextChild));
                        break;
                    }
                    // This and the other single-name marker children are read as PlainElement5.
                    // The object holds no trace of which name it came from, so the name in the
                    // entry is what decides what gets written.
                    case 9: {
                        PlainElement5 noBreakHyphenChild = new PlainElement5(reader);
                        children.addItem(new NamedObject("noBreakHyphen", noBreakHyphenChild));
                        break;
                    }
                    case 10: {
                        PlainElement5 softHyphenChild = new PlainElement5(reader);
                        children.addItem(new NamedObject("softHyphen", softHyphenChild));
                        break;
                    }
                    case 11: {
                        PlainElement5 dayShortChild = new PlainElement5(reader);
                        children.addItem(new NamedObject("dayShort", dayShortChild));
                        break;
                    }
                    case 12: {
                        PlainElement5 monthShortChild = new PlainElement5(reader);
                        children.addItem(new NamedObject("monthShort", monthShortChild));
                        break;
                    }
                    case 13: {
                        PlainElement5 yearShortChild = new PlainElement5(reader);
                        children.addItem(new NamedObject("yearShort", yearShortChild));
                        break;
                    }
                    case 14: {
                        PlainElement5 dayLongChild = new PlainElement5(reader);
                        children.addItem(new NamedObject("dayLong", dayLongChild));
                        break;
                    }
                    case 15: {
                        PlainElement5 monthLongChild = new PlainElement5(reader);
                        children.addItem(new NamedObject("monthLong", monthLongChild));
                        break;
                    }
                    case 16: {
                        PlainElement5 yearLongChild = new PlainElement5(reader);
                        children.addItem(new NamedObject("yearLong", yearLongChild));
                        break;
                    }
                    case 17: {
                        PlainElement5 annotationRefChild = new PlainElement5(reader);
                        children.addItem(new NamedObject("annotationRef", annotationRefChild));
                        break;
                    }
                    case 18: {
                        PlainElement5 footnoteRefChild = new PlainElement5(reader);
                        children.addItem(new NamedObject("footnoteRef", footnoteRefChild));
                        break;
                    }
                    case 19: {
                        PlainElement5 endnoteRefChild = new PlainElement5(reader);
                        children.addItem(new NamedObject("endnoteRef", endnoteRefChild));
                        break;
                    }
                    case 20: {
                        PlainElement5 separatorChild = new PlainElement5(reader);
                        children.addItem(new NamedObject("separator", separatorChild));
                        break;
                    }
                    case 21: {
                        PlainElement5 continuationSeparatorChild = new PlainElement5(reader);
                        children.addItem(new NamedObject("continuationSeparator", continuationSeparatorChild));
                        break;
                    }
                    // sym is read as FontCharacter. Case 22 in writeElement casts back to that
                    // same type.
                    case 22: {
                        FontCharacter symChild = new FontCharacter(reader);
                        children.addItem(new NamedObject("sym", symChild));
                        break;
                    }
                    case 23: {
                        PlainElement5 pgNumChild = new PlainElement5(reader);
                        children.addItem(new NamedObject("pgNum", pgNumChild));
                        break;
                    }
                    case 24: {
                        PlainElement5 crChild = new PlainElement5(reader);
                        children.addItem(new NamedObject("cr", crChild));
                        break;
                    }
                    case 25: {
                        PlainElement5 tabChild = new PlainElement5(reader);
                        children.addItem(new NamedObject("tab", tabChild));
                        break;
                    }
                    // object is read as FormControlProperties3 and pict as MovieControl.
                    // writeElement casts back to exactly these types, so changing either class
                    // here means changing the matching write case too.
                    case 26: {
                        FormControlProperties3 objectChild = new FormControlProperties3(reader);
                        children.addItem(new NamedObject("object", objectChild));
                        break;
                    }
                    case 27: {
                        MovieControl pictChild = new MovieControl(reader);
                        children.addItem(new NamedObject("pict", pictChild));
                        break;
                    }
                    case 28: {
                        FieldCharacter fldCharChild = new FieldCharacter(reader);
                        children.addItem(new NamedObject("fldChar", fldCharChild));
                        break;
                    }
                    case 29: {
                        RubyProperties rubyChild = new RubyProperties(reader);
                        children.addItem(new NamedObject("ruby", rubyChild));
                        break;
                    }
                    // footnoteReference and endnoteReference both use CustomMarkElement, and only
                    // their entry names differ.
                    case 30: {
                        CustomMarkElement footnoteReferenceChild = new CustomMarkElement(reader);
                        children.addItem(new NamedObject("footnoteReference", footnoteReferenceChild));
                        break;
                    }
                    case 31: {
                        CustomMarkElement endnoteReferenceChild = new CustomMarkElement(reader);
                        children.addItem(new NamedObject("endnoteReference", endnoteReferenceChild));
                        break;
                    }
                    // commentReference is read as WordIdElement, drawing as DrawingPlacementList
                    // and ptab as TabPosition. Each has a matching cast in writeElement.
                    case 32: {
                        WordIdElement commentReferenceChild = new WordIdElement(reader);
                        children.addItem(new NamedObject("commentReference", commentReferenceChild));
                        break;
                    }
                    case 33: {
                        DrawingPlacementList drawingChild = new DrawingPlacementList(reader);
                        children.addItem(new NamedObject("drawing", drawingChild));
                        break;
                    }
                    case 34: {
                        TabPosition ptabChild = new TabPosition(reader);
                        children.addItem(new NamedObject("ptab", ptabChild));
                        break;
                    }
                    // Index 35 is the last name in childElementNames. A new child name appended to
                    // the index needs a case here and in writeElement, or it is refused here and
                    // never stored.
                    case 35: {
                        PlainElement5 lastRenderedPageBreakChild = new PlainElement5(reader);
                        children.addItem(new NamedObject("lastRenderedPageBreak", lastRenderedPageBreakChild));
                        break;
                    }
                    // Unrecognised children return false and are left to readChildren; they are
                    // not written back.
                    default:
                        return false;
                }
                // True tells readChildren the child was consumed by the constructor called above.
                return true;
            }
        });
    }

    /**
     * Builds an empty run with no attributes, no properties and no content.
     */
    public TextRun3() {
        init();
    }

    /**
     * Only the list is created. The ids and runProperties stay null, which writeElement reads as
     * "not present".
     */
    private void init() {
        children = new List<NamedObject>();
    }

    /**
     * The output order is fixed as the start tag, present ids, rPr, then the children in stored
     * order, then the end tag. For example, input with t, rPr and tab children in that order is
     * written as rPr, t, tab.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // The null third argument means no namespace declaration is written on this element.
        writer.writeAttributeValue(prefix, name, null);
        // In this class the ids are set only by the constructor, so only ids found in the input
        // are written back, in the fixed order rsidRPr, rsidDel, rsidR.
        if (rsidRPr != null) {
            writer.writeAttributeUri("w:rsidRPr", rsidRPr);
        }
        if (rsidDel != null) {
            writer.writeAttributeUri("w:rsidDel", rsidDel);
        }
        if (rsidR != null) {
            writer.writeAttributeUri("w:rsidR", rsidR);
        }
        // The properties always come first, whatever their position in the input.
        if (runProperties != null) {
            // The prefix and name are fixed as "w" and "rPr" rather than taken from the input.
            runProperties.writeElement("w", writer, "rPr");
        }
        // Entries come out in the order addItem stored them, so the content keeps its input
        // sequence apart from rPr.
        Iterator<NamedObject> iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject entry = iterator.next();
                // Each case casts the value to the type the constructor built for the same index.
                // In this class entries are added only by that filter, so a name and its type
                // always match. An entry's name is reused as the local name it is written under.
                switch (childElementNames.indexOf(entry.getName())) {
                    case 4: {
                        ((RunBreakElement) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 5: {
                        ((XmlSpaceElement2) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 6: {
                        ((XmlSpaceElement2) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 7: {
                        ((XmlSpaceElement2) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 8: {
                        ((XmlSpaceElement2) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 9: {
                        ((PlainElement5) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 10: {
                        ((PlainElement5) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 11: {
                        ((PlainElement5) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 12: {
                        ((PlainElement5) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 13: {
                        ((PlainElement5) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 14: {
                        ((PlainElement5) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 15: {
                        ((PlainElement5) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 16: {
                        ((PlainElement5) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 17: {
                        ((PlainElement5) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 18: {
                        ((PlainElement5) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 19: {
                        ((PlainElement5) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 20: {
                        ((PlainElement5) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 21: {
                        ((PlainElement5) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    // sym has its own case because its value is a FontCharacter, not a
                    // PlainElement5.
                    case 22: {
                        ((FontCharacter) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 23: {
                        ((PlainElement5) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 24: {
                        ((PlainElement5) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 25: {
                        ((PlainElement5) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    // Cases 26 to 34 each cast to a distinct type. Reordering childElementNames
                    // without renumbering these cases would send a value to the wrong cast.
                    case 26: {
                        ((FormControlProperties3) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 27: {
                        ((MovieControl) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 28: {
                        ((FieldCharacter) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 29: {
                        ((RubyProperties) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 30: {
                        ((CustomMarkElement) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 31: {
                        ((CustomMarkElement) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 32: {
                        ((WordIdElement) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 33: {
                        ((DrawingPlacementList) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 34: {
                        ((TabPosition) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 35: {
                        ((PlainElement5) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    // Indexes 0 to 3 and unknown names land here and write nothing. The
                    // constructor never stores entries under those names.
                    default:
                        break;
                }
            }
        }
        finally {
            // Runs even when a child's write throws, so a disposable iterator is always released.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // The end tag is written after the finally block, so it is reached only when every child
        // wrote without throwing.
        writer.writeEndElement();
    }
}
