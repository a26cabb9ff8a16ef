/*
 * Wraps one math child, either an oMathPara or an oMath, stored in a NamedObject tagged with its
 * element name. Reading stores whichever of the two appears, and writing dispatches on the stored
 * name to cast the value back and write it under the m prefix. createMathContent builds an empty
 * child of the requested kind when there is no content yet.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MathContent extends TextElementBase {
    private NamedObject mathContent;


    private static final NameIndex MATH_ELEMENT_NAMES =
            new NameIndex(
                    "oMathPara",
                    "oMath"
            );

    public MathContent(XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept (XmlReader2 child) {
                // Each match assigns the field, so when several math children appear only the last
                // one is kept.
                switch (MATH_ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        mathContent =new NamedObject("oMathPara", new OMathParagraph(reader));
                        break;
                    case 1:
                        mathContent =  new NamedObject("oMath", new MathElement2(reader));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public MathContent() {

    }

    @Override
    public void writeElement(String uri, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(uri, name, null);

        // With no content, the element is started and closed with nothing inside.
        if (mathContent != null)
            switch (MATH_ELEMENT_NAMES.indexOf(mathContent.getName())) {
                case 0:
                    // This cast matches the name because every NamedObject stored here pairs
                    // oMathPara with OMathParagraph and oMath with MathElement2.
                    OMathParagraph oMathPara = ((OMathParagraph) mathContent.getValue());
                    oMathPara.writeElement("m", writer, mathContent.getName());
                    break;
                case 1 :
                    MathElement2 oMathEL= ((MathElement2) mathContent.getValue());
                    oMathEL.writeElement("m", writer, mathContent.getName());
                    break;
            }
        writer.writeEndElement();
    }


    /**
     * Creates the math content.
     *     @param elementType The math elem type
     * @return The created {@link NamedObject} mathContent
     * @exception Exception The mathContent already is initialized.
     */
    public final NamedObject createMathContent(String elementType) {
        // Only one content may exist; a second call throws even when it asks for the same element
        // type.
        if (mathContent != null)
            throw new Exception("MathContent already is initialized.");

        switch (MATH_ELEMENT_NAMES.indexOf(elementType)) {
            case 0:
                mathContent = new NamedObject("oMathPara", new OMathParagraph());
                break;
            case 1:
                mathContent = new NamedObject("oMath", new MathElement2());
                break;
            default:
                // Any name other than the two in MATH_ELEMENT_NAMES throws, leaving mathContent
                // null.
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", elementType}));
        }
        return mathContent;
    }

    public final NamedObject getMathContent() {
        return mathContent;
    }

}
