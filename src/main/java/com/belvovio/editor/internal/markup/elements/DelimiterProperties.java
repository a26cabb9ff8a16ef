/*
 * Models the properties of a math delimiter: optional begin, separator and end characters, a grow
 * value, a shape value and run properties for the control character. Parsing maps each recognized
 * child name to its field through ELEMENT_NAMES. Writing emits the present fields under the "m"
 * prefix in the fixed order begChr, sepChr, endChr, grow, shp, ctrlPr, whatever order they were
 * read or set in.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DelimiterProperties extends TextElementBase {
    
    /**
     * Each field stays null until its child element is read or set, and null fields are omitted on
     * write.
     */
    private MathCharValue begChar;
    private MathCharValue sepChar;
    private MathCharValue endChar;
    private MathValue5 grow;
    private MathValElement shape;
    private RunElement ctrlProps;

    public DelimiterProperties(XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // Case numbers are positions in ELEMENT_NAMES, so reordering that array changes
                // which field each child fills.
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        begChar = new MathCharValue(reader);
                        break;
                    case 1:
                        sepChar = new MathCharValue(reader);
                        break;
                    case 2:
                        endChar = new MathCharValue(reader);
                        break;
                    case 3:
                        grow = new MathValue5(reader);
                        break;
                    case 4:
                        shape = new MathValElement(reader);
                        break;
                    case 5:
                        ctrlProps = new RunElement(reader);
                        break;
                    default:
                        return false;
                }
                // A repeated child of the same name overwrites the earlier one, so only the last
                // occurrence is kept.
                return true;
            }
        });
    }

    public DelimiterProperties() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        if (begChar != null) begChar.writeElement("m", writer, "begChr");
        if (sepChar != null) sepChar.writeElement("m", writer, "sepChr");
        if (endChar != null) endChar.writeElement("m", writer, "endChr");
        if (grow != null) grow.writeElement("m", writer, "grow");
        if (shape != null) shape.writeElement("m", writer, "shp");
        if (ctrlProps != null) ctrlProps.writeElement("m", writer, "ctrlPr");
        writer.writeEndElement();
    }

    /**
     * The setters accept null, which removes that child from the written output.
     */
    public final void setBegChar(MathCharValue begChar) {
        this.begChar = begChar;
    }

    public final void setSepChar(MathCharValue sepChar) {
        this.sepChar = sepChar;
    }

    public final void setEndChar(MathCharValue endChar) {
        this.endChar = endChar;
    }

    public final void setGrow(MathValue5 grow) {
        this.grow = grow;
    }

    public final void setShape(MathValElement shape) {
        this.shape = shape;
    }

    /**
     * Unlike the other children, ctrlPr can only be created here, and this throws if one is
     * already present.
     */
    public final RunElement addCtrlProps() {
        if (ctrlProps != null) throw new Exception("Only one <ctrlPr> element can be added.");
        ctrlProps = new RunElement();
        return ctrlProps;
    }

    public final MathCharValue getBegChar() {
        return begChar;
    }

    public final MathCharValue getSepChar() {
        return sepChar;
    }

    public final MathCharValue getEndChar() {
        return endChar;
    }

    public final MathValue5 getGrow() {
        return grow;
    }

    public final MathValElement getShape() {
        return shape;
    }

    public final RunElement getCtrlProps() {
        return ctrlProps;
    }

    private static final NameIndex ELEMENT_NAMES = new NameIndex(
            new String[] {"begChr", "sepChr", "endChr", "grow", "shp", "ctrlPr"});
}
