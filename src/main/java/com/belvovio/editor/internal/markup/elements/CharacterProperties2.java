/*
 * Models a math character-properties element with an optional chr child and an optional ctrlPr
 * run-properties child. The reading constructor walks the child elements and builds each
 * recognized one from the reader. writeElement emits them under the "m" prefix in a fixed order,
 * chr before ctrlPr, and skips any that are absent.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class CharacterProperties2 extends TextElementBase {

    public CharacterProperties2(XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // Indices follow ELEMENT_NAMES order, 0 for chr and 1 for ctrlPr. Returning false
                // for any other name reports that child as not consumed.
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        chr = new MathCharValue(reader);
                        break;
                    case 1:
                        ctrlProps = new RunElement(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public CharacterProperties2() {
    }

    private MathCharValue chr;

    private RunElement ctrlProps;

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        if (chr != null) chr.writeElement("m", writer, "chr");
        if (ctrlProps != null) ctrlProps.writeElement("m", writer, "ctrlPr");
        writer.writeEndElement();
    }

    public final void setChr(MathCharValue chr) {
        this.chr = chr;
    }

    /**
     * Creates the ctrlPr child on demand. It throws if one already exists, whether read from XML
     * or added earlier, so a second call never silently replaces it.
     */
    public final RunElement addCtrlProps() {
        if (ctrlProps != null) throw new Exception("Only one <ctrlPr> element can be added.");
        ctrlProps = new RunElement();
        return ctrlProps;
    }

    public final MathCharValue getChr() {
        return chr;
    }

    public final RunElement getCtrlProps() {
        return ctrlProps;
    }

    private static final NameIndex ELEMENT_NAMES = new NameIndex(
            new String[] {"chr", "ctrlPr"});
}
