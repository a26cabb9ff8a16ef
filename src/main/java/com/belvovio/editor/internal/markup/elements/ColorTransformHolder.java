/*
 * Holds at most one colour-transform child, either an 'rgb' or an 'hsl' element, as a NamedObject
 * pairing the child's name with its parsed value. It is filled in one of two ways: the reader
 * constructor parses the children, or parseLong creates an empty value of the named kind for the
 * caller to fill. writeElement writes the element and the stored child back out. Both paths pick
 * the kind by the child's position in attributeKeys.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Holds 'ColorTransform' element.
 */
public class ColorTransformHolder extends TextElementBase {
    /**
     * Content of 'ColorTransform' element.
     */
    private NamedObject transform;

    /**
     * Initializes new instance of ColorTransformHolder class.
     *
     * @param reader XML reader
     */
    public ColorTransformHolder(XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childReader) {
                // The case number is the child's position in attributeKeys, so 0 is 'rgb' and 1 is
                // 'hsl'. Any other child returns false and is not stored.
                switch (attributeKeys.indexOf(reader.getLocalName())) {
                    case 0:
                        // Each matching child replaces the field, so if both 'rgb' and 'hsl'
                        // appear, only the last one read is kept.
                        transform = new NamedObject("rgb", new RgbPercentColor(reader));
                        return true;

                    case 1:
                        transform = new NamedObject("hsl", new HslColor(reader));
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Initializes new instance of ColorTransformHolder class.
     */
    public ColorTransformHolder() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // Paired with the writeEndElement call at the end of the method, so the child is written
        // between them.
        writer.writeAttributeValue(prefix, name, null);

        if (transform != null) {
            // The stored name picks the cast, and the child is written under prefix "p" with that
            // name. For example, an 'hsl' transform is written as hsl through HslColor.
            switch (attributeKeys.indexOf(transform.getName())) {
                case 0:
                    RgbPercentColor rpc = (RgbPercentColor) transform.getValue();
                    rpc.writeElement("p", writer, transform.getName());
                    break;

                case 1:
                    HslColor hsl = (HslColor) transform.getValue();
                    hsl.writeElement("p", writer, transform.getName());
                    break;
            }
        }

        writer.writeEndElement();
    }

    public final NamedObject parseLong(String name) {
        // Only one transform is allowed per instance, so a second call throws, even with the same
        // name.
        if (transform != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("ColorTransform already is initialized.");
        }

        switch (attributeKeys.indexOf(name)) {
            case 0:
                transform = new NamedObject("rgb", new RgbPercentColor());
                break;

            case 1:
                transform = new NamedObject("hsl", new HslColor());
                break;

            default:
                // Any name other than 'rgb' or 'hsl' is rejected. For example, "cmyk" gives the
                // message "Wrong element: cmyk".
                throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concatArray(new String[]{"Wrong element: ", name}));
        }

        // The caller gets back the same NamedObject that is now stored, so filling in its value
        // also fills in this holder's content.
        return transform;
    }

    public final NamedObject getTransform() {
        return this.transform;
    }

    /**
     * Both the reader and writer switch on these positions, so the order "rgb", "hsl" must stay in
     * line with case 0 and case 1.
     */
    private final static NameIndex attributeKeys = new NameIndex("rgb", "hsl");
}
