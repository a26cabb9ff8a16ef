package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Up to four optional children, each held at most once; all are null until read or added.
 */
public class ConnectionShapeLocksElement extends TextElementBase {
    private ShapeLocks6 cxnSpLocks;

    private ElementRef stCxn;

    private ElementRef endCxn;

    private ExtensionList3 extLst;

    public ConnectionShapeLocksElement(final XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // A repeated child in the input replaces the earlier one rather than throwing as
                // the add methods do.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0/* cxnSpLocks */: {
                        cxnSpLocks = new ShapeLocks6(reader);
                        break;
                    }
                    case 1/* stCxn */: {
                        stCxn = new ElementRef(reader);
                        break;
                    }
                    case 2/* endCxn */: {
                        endCxn = new ElementRef(reader);
                        break;
                    }
                    case 3/* extLst */: {
                        extLst = new ExtensionList3(reader);
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /// Creates an initial version of the object.
    public ConnectionShapeLocksElement() {
    }

    //
    // Child element names.
    //
    private static final NameIndex childNames = new NameIndex(
            "cxnSpLocks",
            "stCxn",
            "endCxn",
            "extLst"
    );

    ///
    // Writes the element to an XML writer.
    // @param prefix   The namespace prefix for the element.
    // @param writer   The XML writer.
    // @param localName The local name.
    ///
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // Children are written in the fixed order cxnSpLocks, stCxn, endCxn, extLst with prefix a,
        // whatever order they were read in; unset ones are skipped.
        writer.writeAttributeValue(prefix, localName, null);

        if (cxnSpLocks != null) {
            cxnSpLocks.writeElement("a", writer, "cxnSpLocks");
        }

        if (stCxn != null) {
            stCxn.writeElement("a", writer, "stCxn");
        }

        if (endCxn != null) {
            endCxn.writeElement("a", writer, "endCxn");
        }

        if (extLst != null) {
            extLst.writeElement("a", writer, "extLst");
        }

        writer.endElement();
    }

    /**
     * Adds the connection shape locks.
     *
     * @return Returns the generated object.
     */
    public final ShapeLocks6 addCxnSpLocks() {
        // Throws on a second call, whether the existing value came from reading or from an earlier
        // add.
        if (cxnSpLocks != null) {
            throw new Exception("Only one <cxnSpLocks> element can be added.");
        }

        cxnSpLocks = new ShapeLocks6();
        return cxnSpLocks;
    }

    /**
     * Adds the start connection reference.
     *
     * @return Returns the generated reference.
     */
    public final ElementRef addStCxn() {
        if (stCxn != null) {
            throw new Exception("Only one <stCxn> element can be added.");
        }

        stCxn = new ElementRef();
        return stCxn;
    }

    /**
     * Adds the end connection reference.
     *
     * @return the added reference.
     */
    public final ElementRef addEndCxn() {
        if (endCxn != null) {
            throw new Exception("Only one <endCxn> element can be added.");
        }

        endCxn = new ElementRef();
        return endCxn;
    }

    /**
     * Sets the extension list.
     *
     * @param value The new value.
     */
    public final void setExtLst(ItemGroup value) {
        // The value must be an ExtensionList3 or null; any other ItemGroup fails this cast.
        // Passing null drops the extension list from output.
        extLst = (ExtensionList3) value;
    }

    ////
    // Gets the connection shape locks.
    ////
    public final ShapeLocks6 getCxnSpLocks() {
        return cxnSpLocks;
    }

    ////
    // Gets the start connection reference.
    ////
    public final ElementRef getStCxn() {
        return stCxn;
    }

    ////
    // Gets the end connection reference.
    ////
    public final ElementRef getEndCxn() {
        return endCxn;
    }

    ////
    // Gets the extension list.
    ////
    public final ItemGroup getExtLst() {
        return extLst;
    }

}
