package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Represents an object anchor element with optional move/resize flags and
 * "from"/"to" anchor points.
 */
public class ObjectAnchor extends TextElementBase {

    /** 
     Whether to move this object with the cells.
    */
    private boolean moveWithCells;

    /** 
     Whether to resize this object with the cells.
    */
    private boolean resizeWithCells;

    /** 
     Anchor information where the object is referenced from.
    */
    private AnchorPoint fromAnchor;

    /** 
     Anchor information where the object is referenced to.
    */
    private AnchorPoint toAnchor;

    /**
     * The first two names are attributes and the last two are child elements, so the case numbers
     * in both switches below depend on this exact order.
     */
    private static final NameIndex attributeNames = new NameIndex("fMove", "fResize", "from", "to"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

    /** 
     Creates a new instance and reads its attributes and child elements from
     <paramref name="reader"/>.
    */
    public ObjectAnchor(final XmlReader2 reader) {
        // Both flags start as false so an attribute that is missing reads the same as one set to
        // false.
        resetDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: // fMove
                        moveWithCells = XmlConvert.toBoolean(value);
                        return true;

                    case 1: // fResize
                        resizeWithCells = XmlConvert.toBoolean(value);
                        return true;

                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // The lookup uses the outer reader's local name, not the child parameter, and only
                // indices 2 and 3 are accepted here.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 2: // from
                        // A second "from" child replaces the first; only the last one is kept.
                        fromAnchor = new AnchorPoint(reader);
                        break;

                    case 3: // to
                        toAnchor = new AnchorPoint(reader);
                        break;

                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /** 
     Creates a new empty instance.
     */
    public ObjectAnchor()

    {
        resetDefaults();
        // writeElement dereferences both anchors without a null check, so the empty instance
        // creates them up front.
        fromAnchor = new AnchorPoint();
        toAnchor = new AnchorPoint();
    }

    private void resetDefaults() {
        moveWithCells = false;
        resizeWithCells = false;
    }

    @Override
    public void writeElement(final String ns, final OoxmlUriWriter writer, final String localName) {
        writer.writeAttributeValue(ns, localName, null);
        // False is the default and is never written, so only "1" is ever emitted for either flag.
        if (moveWithCells != false) {
            writer.writeAttributeUri("fMove", moveWithCells ? "1" : "0"); //$NON-NLS-1$
        }
        if (resizeWithCells != false) {
            writer.writeAttributeUri("fResize", resizeWithCells ? "1" : "0"); //$NON-NLS-1$
        }

        // The children always get the prefix "a", whatever ns the element itself was written with.
        fromAnchor.writeElement("a", writer, "from"); //$NON-NLS-1$
        toAnchor.writeElement("a", writer, "to"); //$NON-NLS-1$

        writer.writeEndElement();
    }
}
