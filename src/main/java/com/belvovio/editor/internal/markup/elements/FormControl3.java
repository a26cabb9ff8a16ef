/*
 * Holds form-control settings read from child elements: a size entry, which is either a size or a
 * sizeAuto child, and optional default and checked values. writeElement writes them back as
 * w-prefixed children in the fixed order size, default, checked, whatever order they were read in.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Form control properties
 * 
 */
public class FormControl3 extends TextElementBase {

    /**
     * Holds whichever of size or sizeAuto came last. Its name decides both the cast and the
     * element name on output.
     */
    private NamedObject sizeEntry; // w:size | w:sizeAuto
    private ValueElement2 defaultValue; // w:default
    private ValueElement2 checkedValue; // w:checked

    /**
     * Used for child element names, not attributes.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex("size", "sizeAuto", "default", "checked");


    public FormControl3(final XmlReader2 reader) {
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 n) {
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 0:
                        // The value types differ: size holds a LongValueElement, while sizeAuto
                        // holds a ValueElement2.
                        sizeEntry = new NamedObject("size", new LongValueElement(reader));
                        return true;
                    case 1:
                        sizeEntry = new NamedObject("sizeAuto", new ValueElement2(reader));
                        return true;
                    case 2:
                        defaultValue = new ValueElement2(reader);
                        return true;
                    case 3:
                        checkedValue = new ValueElement2(reader);
                        return true;
                }

                return false;
            }
        });
    }


    /**
     * Leaves every field null, so writeElement produces an empty element.
     */
    public FormControl3() {
    }


    @Override
    public void writeElement(String ns, com.belvovio.editor.internal.imaging.util.OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(ns, name, null);

        if (sizeEntry != null) {
            // A name other than size or sizeAuto matches no case and writes nothing.
            switch (ATTRIBUTES.indexOf(sizeEntry.getName())) {
                case 0:
                    ((LongValueElement) sizeEntry.getValue()).writeElement("w", writer, sizeEntry.getName());
                    break;
                case 1:
                    ((ValueElement2) sizeEntry.getValue()).writeElement("w", writer, sizeEntry.getName());
                    break;
            }
        }

        if (defaultValue != null) {
            defaultValue.writeElement("w", writer, "default");
        }
        if (checkedValue != null) {
            checkedValue.writeElement("w", writer, "checked");
        }

        writer.writeEndElement();
    }
}
