/*
 * Wraps one optional rPr child. The XML constructor reads it into a CharacterProperties,
 * writeElement writes it back under prefix "a", and addRunProps creates it on demand.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class RunProperties extends TextElementBase {
    private CharacterProperties runProps;

    private static final NameIndex childNames = new NameIndex("rPr");

    public RunProperties(XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // A repeated rPr replaces the earlier one, so only the last is kept. Any other
                // child returns false.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        runProps = new CharacterProperties(reader);
                        return true;
                    default:
                        return false;
                }

            }
        });
    }

    public RunProperties() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        if (runProps != null) {
            // The child is always named "rPr" with prefix "a", whatever name it was read under.
            runProps.writeElement("a", writer, "rPr");
        }

        writer.endElement();
    }

    /**
     * Throws if rPr already exists, including one read from XML, so callers cannot replace it
     * through this method.
     */
    public final CharacterProperties addRunProps() {
        if (runProps != null) {
            throw new Exception("Only one <rPr> element can be added.");
        }
        runProps = new CharacterProperties();
        return runProps;
    }

    public final CharacterProperties getRunProps() {
        return runProps;
    }
}
