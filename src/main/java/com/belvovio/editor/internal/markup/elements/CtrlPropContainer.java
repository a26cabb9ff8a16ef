/*
 * Reads and writes an element whose only recognised child is a single ctrlPr, held as a
 * RunElement. The reading constructor builds that child from the reader, the empty constructor
 * leaves it absent until addCtrlPr creates it, and writeElement emits the start tag, the child if
 * present, then the end tag.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class CtrlPropContainer
        extends TextElementBase {

    /**
     * Null until read from markup or created by addCtrlPr; writeElement omits it while null.
     */
    private RunElement ctrlPr;

    private static final NameIndex elementNames = new NameIndex(
            "ctrlPr");

    public CtrlPropContainer(XmlReader2 reader) {
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 node) {
                // Only ctrlPr children are claimed here; any other child name returns false and is
                // reported as not handled.
                switch (elementNames.indexOf(reader.getName())) {
                    case 0:
                        ctrlPr = new RunElement(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public CtrlPropContainer() {
    }

    @Override
    public void writeElement(String elementName, OoxmlUriWriter writer, String namespaceUri) {
        writer.writeAttributeValue(elementName, namespaceUri, null);

        if (ctrlPr != null) {
            ctrlPr.writeElement("m", writer, "ctrlPr");
        }

        writer.writeEndElement();
    }

    public final RunElement addCtrlPr() {
        if (ctrlPr != null) {
            throw new Exception("Only one <ctrlPr> element can be added.");
        }

        ctrlPr = new RunElement();
        return ctrlPr;
    }

    public final RunElement getCtrlPr() {
        return ctrlPr;
    }
}
