/*
 * Holds up to three list styles and an extension list found as child elements. It reads them in
 * any order and writes them back in a fixed order under prefix p: title, body, other, then the
 * extension list. The create methods let code build the same structure without XML, but each
 * refuses to overwrite a style that is already set, whether it was parsed or created earlier.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ChartTextStylesElement extends TextElementBase {

    private ListStyle titleStyle;
    private ListStyle bodyStyle;
    private ListStyle otherStyle;
    private ExtensionList4 extLst;
    /**
     * These are names of child elements, not attributes; their positions match the case numbers in
     * the constructor's switch.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex(
            "titleStyle",
            "bodyStyle",
            "otherStyle",
            "extLst"
    );

    public ChartTextStylesElement(final XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {


            @Override
            public boolean accept(XmlReader2 childReader) {
                String value = reader.getLocalName();

                // Unknown names return false so readChildren handles them; a repeated known child
                // replaces the earlier object rather than raising an error.
                switch (ATTRIBUTES.indexOf(value)) {
                    case 0:
                        titleStyle = new ListStyle(reader);
                        break;

                    case 1:
                        bodyStyle = new ListStyle(reader);
                        break;

                    case 2:
                        otherStyle = new ListStyle(reader);
                        break;

                    case 3:
                        extLst = new ExtensionList4(reader);
                        break;

                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public ChartTextStylesElement() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // Paired with writeEndElement below, so every child written in between is nested inside;
        // styles left null are omitted.
        writer.writeAttributeValue(prefix, name, null);

        if (titleStyle != null) {
            titleStyle.writeElement("p", writer, "titleStyle");
        }

        if (bodyStyle != null) {
            bodyStyle.writeElement("p", writer, "bodyStyle");
        }

        if (otherStyle != null) {
            otherStyle.writeElement("p", writer, "otherStyle");
        }

        if (extLst != null) {
            extLst.writeElement("p", writer, "extLst");
        }

        writer.writeEndElement();
    }

    //region Management of <titleStyle> element

    public final ListStyle createTitleStyle() {
        // The check makes creation one-shot: a second call, or a call after the constructor parsed
        // a titleStyle, throws instead of discarding the existing style.
        if (titleStyle != null)
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <titleStyle> element can be added.");

        titleStyle = new ListStyle();

        return titleStyle;
    }

    //endregion


    //region Management of <bodyStyle> element

    public final ListStyle createBodyStyle() {
        if (bodyStyle != null)
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <bodyStyle> element can be added.");

        bodyStyle = new ListStyle();

        return bodyStyle;
    }

    //endregion


    //region Management of <otherStyle> element

    public final ListStyle createOtherStyle() {
        if (otherStyle != null)
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <otherStyle> element can be added.");

        otherStyle = new ListStyle();

        return otherStyle;
    }

    //endregion



    public final void setExtLst(ItemGroup value) {
        // The cast throws ClassCastException for any ItemGroup that is not an ExtensionList4; null
        // passes the cast and clears the extension list.
        extLst = (ExtensionList4) value;
    }

    public final ListStyle getTitleStyle() {
        return titleStyle;
    }

    public final ListStyle getBodyStyle() {
        return bodyStyle;
    }

    public final ListStyle getOtherStyle() {
        return otherStyle;
    }

    public final ItemGroup getExtLst() {
        return extLst;
    }
}
