/*
 * Models a text run whose only recognised child is "rPr", parsed into CharacterProperties; on
 * write it is emitted with the "a" prefix when present.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class RunElement extends TextElementBase {
    private CharacterProperties runProperties;
    private static final NameIndex CHILD_NAMES = new NameIndex("rPr");

    public RunElement(XmlReader2 reader) {
        this.readChildren(reader, new NodeFilter2() {
            public boolean accept(XmlReader2 node) {
                // Any child other than rPr makes the filter return false, so nothing else from the
                // run is stored; a repeated rPr replaces the earlier one.
                switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    runProperties = new CharacterProperties(reader);
                    return true;
                default:
                    return false;
                }
            }
        });
    }

    public RunElement() {
    }

    @Override
    public void writeElement(String ns, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(ns, name, null);
        if (this.runProperties != null)
            this.runProperties.writeElement("a", writer, "rPr");
        writer.writeEndElement();
    }

    /**
     * Creates empty run properties and returns the stored instance, so edits through the returned
     * object change what writeElement emits; it throws if rPr already exists from parsing or a
     * previous call.
     */
    public final CharacterProperties addRunProperties() {
        if (this.runProperties != null)
            throw new Exception("Only one <rPr> element can be added.");
        else {
            this.runProperties = new CharacterProperties();
            return this.runProperties;
        }
    }

    public final CharacterProperties getRunProperties() {
        return this.runProperties;
    }
}
