package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element with “tocolor” and “fromcolor” attributes
 */
public class ColorRange extends TextElementBase
{
    private String toColor;
    private String fromColor;

    /**
     * Index 0 is "tocolor" and 1 is "fromcolor", matching the switch cases.
     */
    private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex ATTRIBUTE_NAMES = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("tocolor", "fromcolor");

    /**
     * Initializes a new instance of ColorRange from the current element of an XmlReader2
     *
     * @param reader
     */
    public ColorRange(XmlReader2 reader) {

        // No defaults are set, so both colours stay null unless the attribute is present.
        this.readAttributes(reader, new AttributeHandler() {

            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case  0 :  toColor = value;
                        return  true;

                    case  1 :  fromColor = value;
                        return  true;

                    default:
                        return  false;
                }
            }
        });

        // Child content is skipped so the reader moves past this element.
        this.skipElement(reader);
    }

    /**
     * Creates new ColorRange
     */
    public ColorRange()
    {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // Both attributes are written every time, even when null after the no-argument
        // constructor.
        writer.writeAttributeUri("tocolor", this.toColor);
        writer.writeAttributeUri("fromcolor", this.fromColor);
        writer.endElement();
    }

    /**
     * Gets the “tocolor” value
     * @return the target color
     */
    public final String getToColor() {
        return this.toColor;
    }

    /**
     * @param value the target color to set
     */
    public final void setToColor(String value) {
        this.toColor = value;
    }

    /**
     * Gets the “fromcolor” value
     * @return the source color
     */
    public final String getFromColor() {
        return this.fromColor;
    }

    /**
     * @param value the source color to set
     */
    public final void setFromColor(String value) {
        this.fromColor = value;
    }
}
