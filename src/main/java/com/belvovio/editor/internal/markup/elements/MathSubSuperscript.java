/*
 * Models a math element made of optional pre-properties plus sub, sup and e parts. The reading
 * constructor fills whichever sPrePr, sub, sup and e children appear, and writeElement emits them
 * in that fixed order under prefix m, whatever the input order. The no-argument constructor
 * creates empty sub, sup and base parts but no pre-properties; addPreProperties creates those
 * once, on demand.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MathSubSuperscript extends TextElementBase {
    private ControlProperties preProperties;
    private AccentElement subscript;
    private AccentElement superscript;
    private AccentElement base;
    private static final NameIndex elementNames = new NameIndex("sPrePr", "sub", "sup", "e");


    public MathSubSuperscript(XmlReader2 reader) {
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current) {
                // A child that repeats a name replaces the part read earlier; unknown names return
                // false and are left to readChildren.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0:
                        preProperties = new ControlProperties(reader);
                        break;
                    case 1:
                        subscript = new AccentElement(reader);
                        break;
                    case 2:
                        superscript = new AccentElement(reader);
                        break;
                    case 3:
                        base = new AccentElement(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }


    public MathSubSuperscript() {
        subscript = new AccentElement();
        superscript = new AccentElement();
        base = new AccentElement();
    }


    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // Pre-properties are optional and written only when present.
        if (preProperties != null) {
            preProperties.writeElement("m", writer, "sPrePr");
        }


        subscript.writeElement("m", writer, "sub");
        superscript.writeElement("m", writer, "sup");
        base.writeElement("m", writer, "e");
        writer.writeEndElement();
    }


    /**
     * Throws when pre-properties already exist, whether read from input or added earlier, so at
     * most one sPrePr is written.
     */
    public final ControlProperties addPreProperties() {
        if (preProperties != null) {
            throw new Exception("Only one <sPrePr> element can be added.");
        }


        preProperties = new ControlProperties();
        return preProperties;
    }


    /**
     * Returns null until sPrePr is read or addPreProperties is called.
     */
    public final ControlProperties getPreProperties() {
        return preProperties;
    }


    /**
     * Returns the stored part itself, so edits to it appear in the next write; the same holds for
     * the superscript and base getters.
     */
    public final AccentElement getSubscript() {
        return subscript;
    }


    public final AccentElement getSuperscript() {
        return superscript;
    }


    public final AccentElement getBase() {
        return base;
    }
}
