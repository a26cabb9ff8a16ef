/*
 * Parses font property children such as name, color and sz into element objects, each wrapped in a
 * NamedObject that records the child's local name, and writes them back in the order they were
 * read. The reader constructor calls initItems and then readChildren, whose filter looks the local
 * name up in childNames and builds the element class for that position; writeElement walks the
 * list and uses the same lookup to choose the cast. Children are always written with the "ssml"
 * prefix, while the outer element uses the prefix passed in. Several names share a class, so the
 * stored name, not the type, decides which tag is emitted.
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
 * Represents a set of font properties whose children are written in the ssml namespace.
 */
public class RunFontProperties extends TextElementBase {
    /**
     * Initializes a new instance of the {@link RunFontProperties} class.
     *
     * @param reader The XmlReader2 that contains data to be read.
     */
    public RunFontProperties(final XmlReader2 reader) {
        // The list is created before readChildren because the filter adds to it for each
        // recognised child.
        initItems();
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // The index of the local name in childNames picks the case; "sz" is at index 11
                // and is parsed as a DoubleValElement.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        ValueElement17 element = new ValueElement17(reader);
                        // The stored name is the same literal as entry 0 of childNames, which
                        // writeElement relies on to reach case 0 again.
                        items.addItem(new NamedObject("name", element));
                        return true;
                    }

                    case 1: {
                        // charset and family both use BooleanValueElement; only the stored name
                        // tells them apart on output.
                        BooleanValueElement element = new BooleanValueElement(reader);
                        items.addItem(new NamedObject("charset", element));
                        return true;
                    }

                    case 2: {
                        BooleanValueElement element = new BooleanValueElement(reader);
                        items.addItem(new NamedObject("family", element));
                        return true;
                    }

                    case 3: {
                        // Cases 3 to 9 all build a FlagElement and differ only in the name
                        // recorded with it.
                        FlagElement element = new FlagElement(reader);
                        items.addItem(new NamedObject("b", element));
                        return true;
                    }

                    case 4: {
                        FlagElement element = new FlagElement(reader);
                        items.addItem(new NamedObject("i", element));
                        return true;
                    }

                    case 5: {
                        FlagElement element = new FlagElement(reader);
                        items.addItem(new NamedObject("strike", element));
                        return true;
                    }

                    case 6: {
                        FlagElement element = new FlagElement(reader);
                        items.addItem(new NamedObject("outline", element));
                        return true;
                    }

                    case 7: {
                        FlagElement element = new FlagElement(reader);
                        items.addItem(new NamedObject("shadow", element));
                        return true;
                    }

                    case 8: {
                        FlagElement element = new FlagElement(reader);
                        items.addItem(new NamedObject("condense", element));
                        return true;
                    }

                    case 9: {
                        FlagElement element = new FlagElement(reader);
                        items.addItem(new NamedObject("extend", element));
                        return true;
                    }

                    case 10: {
                        ColorSpec element = new ColorSpec(reader);
                        items.addItem(new NamedObject("color", element));
                        return true;
                    }

                    case 11: {
                        DoubleValElement element = new DoubleValElement(reader);
                        items.addItem(new NamedObject("sz", element));
                        return true;
                    }

                    case 12: {
                        SingleValueElement element = new SingleValueElement(reader);
                        items.addItem(new NamedObject("u", element));
                        return true;
                    }

                    case 13: {
                        IntegerValue element = new IntegerValue(reader);
                        items.addItem(new NamedObject("vertAlign", element));
                        return true;
                    }

                    case 14: {
                        ValueElement15 element = new ValueElement15(reader);
                        items.addItem(new NamedObject("scheme", element));
                        return true;
                    }

                    default:
                        // Unrecognised children are reported as not handled and leave the list
                        // unchanged.
                        return false;
                }
            }
        });
    }

    /**
     * Initializes a new instance of the {@link RunFontProperties} class.
     */
    public RunFontProperties() {
        // Starts with an empty list, so writing produces just the outer element until children are
        // present.
        initItems();
    }

    /**
     * Positions here are shared by both switch statements; the same index must map to the same
     * class when reading and when casting on output.
     */
    private static final NameIndex childNames = new NameIndex(
            "name",
            "charset",
            "family",
            "b",
            "i",
            "strike",
            "outline",
            "shadow",
            "condense",
            "extend",
            "color",
            "sz",
            "u",
            "vertAlign",
            "scheme");


    /**
     * Holds children in the order they were read, which is the order they are written back.
     */
    private List<NamedObject> items;

    private void initItems() {
        items = new List<NamedObject>();
    }

    /**
     * Writes the element and its child properties in their stored order.
     *
     * @param prefix  The namespace prefix.
     * @param writer  The writer.
     * @param element The element name.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String element) {
        // Opens the outer element with the caller's prefix; the children below use "ssml"
        // regardless of that prefix.
        writer.writeAttributeValue(prefix, element, null);
        // Any IDisposable iterator is released in the finally block, even if writing a child
        // fails.
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject index = (NamedObject) iterator.next();
                // With no default branch, the switch writes nothing for a name whose index falls
                // outside 0 to 14.
                switch (childNames.indexOf(index.getName())) {

                    // Each cast goes through Object to the class built for that index when
                    // reading, so a mismatched value raises ClassCastException here.
                    case 0:
                        ((ValueElement17)(Object)index.getValue()).writeElement("ssml", writer, index.getName());
                        break;
                    case 1:
                        ((BooleanValueElement)(Object)index.getValue()).writeElement("ssml", writer, index.getName());
                        break;
                    // Same class as case 1; the emitted tag comes from index.getName(), here
                    // "family".
                    case 2:
                        ((BooleanValueElement)(Object)index.getValue()).writeElement("ssml", writer, index.getName());
                        break;
                    // Cases 3 to 9 share FlagElement, and each writes the tag stored in its
                    // NamedObject.
                    case 3:
                        ((FlagElement)(Object)index.getValue()).writeElement("ssml", writer, index.getName());
                        break;
                    case 4:
                        ((FlagElement)(Object)index.getValue()).writeElement("ssml", writer, index.getName());
                        break;
                    case 5:
                        ((FlagElement)(Object)index.getValue()).writeElement("ssml", writer, index.getName());
                        break;
                    case 6:
                        ((FlagElement)(Object)index.getValue()).writeElement("ssml", writer, index.getName());
                        break;
                    case 7:
                        ((FlagElement)(Object)index.getValue()).writeElement("ssml", writer, index.getName());
                        break;
                    case 8:
                        ((FlagElement)(Object)index.getValue()).writeElement("ssml", writer, index.getName());
                        break;
                    case 9:
                        ((FlagElement)(Object)index.getValue()).writeElement("ssml", writer, index.getName());
                        break;
                    case 10:
                        ((ColorSpec)(Object)index.getValue()).writeElement("ssml", writer, index.getName());
                        break;
                    // "sz" is written through DoubleValElement, matching the class read at index
                    // 11 in the constructor.
                    case 11:
                        ((DoubleValElement)(Object)index.getValue()).writeElement("ssml", writer, index.getName());
                        break;
                    case 12:
                        ((SingleValueElement)(Object)index.getValue()).writeElement("ssml", writer, index.getName());
                        break;
                    case 13:
                        ((IntegerValue)(Object)index.getValue()).writeElement("ssml", writer, index.getName());
                        break;
                    case 14:
                        ((ValueElement15)(Object)index.getValue()).writeElement("ssml", writer, index.getName());
                        break;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Closes the outer element after all child properties have been written inside it.
        writer.writeEndElement();
    }
}
