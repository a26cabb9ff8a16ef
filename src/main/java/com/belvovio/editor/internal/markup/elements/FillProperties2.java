/*
 * Holds a blend mode plus at most one fill. The fill is stored as a NamedObject that pairs the
 * fill's element name with an object of the matching class. One name table serves both roles:
 * index 0 is the blend attribute and indices 1 to 6 are the fill child elements. The reading
 * constructor takes the blend from the attributes and the fill from the children, while createFill
 * builds an empty fill of a chosen kind. writeElement uses the stored name to pick the class it
 * casts to, so the name and the object class must stay paired.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Blend mode together with one fill choice.
 */
public class FillProperties2 extends TextElementBase {
    /**
     * Holds the integer code from BlendMode4.parseBlendMode; it stays 0 when no blend attribute is
     * read or set.
     */
    private int blend;
    /**
     * Null until a fill child is read or createFill is called; once set, its name is one of the
     * six fill names in attributeNames.
     */
    private NamedObject fill;
    private static final NameIndex attributeNames = new NameIndex(
            "blend",
            "noFill",
            "solidFill",
            "gradFill",
            "blipFill",
            "pattFill",
            "grpFill"
    );

    public FillProperties2(XmlReader2 reader) {
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Only "blend" is taken as an attribute here, because the fill names arrive as
                // children.
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        blend = BlendMode4.parseBlendMode(value);
                        return true;

                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Uses the outer reader's local name. When several fill children appear, each one
                // replaces the previous one, so the last is kept.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 1:
                        fill = new NamedObject(
                                "noFill",
                                new DrawingMlNamespaceWriter(reader)
                        );
                        break;

                    case 2:
                        fill = new NamedObject(
                                "solidFill",
                                new ColorChoiceElement(reader)
                        );
                        break;

                    case 3:
                        fill = new NamedObject(
                                "gradFill",
                                new GradientFillProperties(reader)
                        );
                        break;

                    case 4:
                        fill = new NamedObject(
                                "blipFill",
                                new BlipFill(reader)
                        );
                        break;

                    case 5:
                        fill = new NamedObject(
                                "pattFill",
                                new PatternFill2(reader)
                        );
                        break;

                    case 6:
                        fill = new NamedObject(
                                "grpFill",
                                new BareElement(reader)
                        );
                        break;

                    default:
                        return false;
                }
                return true;

            }
        });
    }

    public FillProperties2() {
    }

    @Override
    public void writeElement(String elementName, OoxmlUriWriter writer, String prefix) {
        writer.writeAttributeValue(elementName, prefix, null);

        // Blend is always written, even when it still holds 0 from an absent attribute, so
        // formatBlendMode decides what 0 becomes.
        writer.writeAttributeUri("blend", BlendMode4.formatBlendMode(this.blend));
        if (this.fill != null) {
            // The case comes from the stored name: a fill named "pattFill" maps to index 5 and is
            // cast to PatternFill2. A name outside the table matches no case and writes nothing.
            switch (attributeNames.indexOf(this.fill.getName())) {
                case 2:
                    ((ColorChoiceElement) this.fill.getValue()).writeElement(
                            "a", writer, this.fill.getName());
                    break;
                case 3:
                    ((GradientFillProperties) this.fill.getValue()).writeElement(
                            "a", writer, this.fill.getName());
                    break;
                case 4:
                    ((BlipFill) this.fill.getValue()).writeElement(
                            "a", writer, this.fill.getName());
                    break;
                case 5:
                    ((PatternFill2) this.fill.getValue()).writeElement(
                            "a", writer, this.fill.getName());
                    break;
                case 6:
                    ((BareElement) this.fill.getValue()).writeElement(
                            "a", writer, this.fill.getName());
                    break;
                case 1:
                    ((DrawingMlNamespaceWriter) this.fill.getValue()).writeElement(
                            "a", writer, this.fill.getName());
                    break;
            }
        }

        writer.writeEndElement();
    }

    /**
     * Builds an empty fill of the kind named by value and returns the wrapper, so the caller can
     * fill in the inner object.
     */
    public final NamedObject createFill(String value) {
        // Throws once any fill is present, whether it was read from XML or created earlier.
        if (fill != null) {
            throw new Exception("FillProperties already is initialized.");
        }

        switch (attributeNames.indexOf(value)) {
            case 1:
                this.fill = new NamedObject(
                        "noFill",
                        new DrawingMlNamespaceWriter()
                );
                break;

            case 2:
                this.fill = new NamedObject(
                        "solidFill",
                        new ColorChoiceElement()
                );
                break;

            case 3:
                this.fill = new NamedObject(
                        "gradFill",
                        new GradientFillProperties()
                );
                break;

            case 4:
                this.fill = new NamedObject(
                        "blipFill",
                        new BlipFill()
                );
                break;

            case 5:
                this.fill = new NamedObject(
                        "pattFill",
                        new PatternFill2()
                );
                break;

            case 6:
                this.fill = new NamedObject(
                        "grpFill",
                        new BareElement()
                );
                break;

            // Both unknown names and "blend", which maps to index 0, reach this branch and throw
            // with the given name.
            default:
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", value}));
        }

        return fill;
    }

    public final int getBlend() {
        return blend;
    }

    public final void setBlend(int value) {
        blend = value;
    }

    public final NamedObject getFill() {
        return fill;
    }
}
