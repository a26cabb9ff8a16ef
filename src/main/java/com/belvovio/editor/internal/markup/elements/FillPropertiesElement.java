/*
 * Holds at most one fill choice, stored as a NamedObject that pairs the child's element name with
 * its parsed object, and writes it back under the DrawingML "a" prefix. The reading constructor
 * and addFill both map a name through fillNames to one of six element types. writeElement uses the
 * same index to cast the stored value back to its type before writing it. Because the name drives
 * both creation and output, the name list and the three switches must stay in the same order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// Fill properties element holding one choice of fill.
public class FillPropertiesElement extends TextElementBase {
    /// An element entry.
    private NamedObject fill;

    public FillPropertiesElement(final XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Every recognised child overwrites fill, so when several fill children appear
                // only the last one is kept.
                switch (fillNames.indexOf(reader.getLocalName())) {
                    case 0/* noFill */: {
                        fill = (new NamedObject("noFill", new DrawingMlNamespaceWriter(reader)));
                        break;
                    }
                    case 1/* solidFill */: {
                        fill = (new NamedObject("solidFill", new ColorChoiceElement(reader)));
                        break;
                    }
                    case 2/* gradFill */: {
                        fill = (new NamedObject("gradFill", new GradientFillProperties(reader)));
                        break;
                    }
                    case 3/* blipFill */: {
                        fill = (new NamedObject("blipFill", new BlipFill(reader)));
                        break;
                    }
                    case 4/* pattFill */: {
                        fill = (new NamedObject("pattFill", new PatternFill2(reader)));
                        break;
                    }
                    case 5/* grpFill */: {
                        fill = (new NamedObject("grpFill", new BareElement(reader)));
                        break;
                    }
                    default:
                        // Unknown children return false and are not stored.
                        return false;
                }
                return true;
            }
        });
    }

    /// Creates an initial version of the object.
    public FillPropertiesElement() {
    }

    /// Choice of fill property elements.
    private static final NameIndex fillNames = new NameIndex(
            "noFill",
            "solidFill",
            "gradFill",
            "blipFill",
            "pattFill",
            "grpFill"
    );

    ///
    // Writes the element to an XML writer.
    // @param prefix   The namespace prefix for the element.
    // @param writer   The XML writer.
    // @param localName The local name.
    ///
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // When the writer resolves the DrawingML URI to a prefix other than "a", or to none, the
        // element starts with that namespace URI. When "a" is already bound, no URI is passed.
        if (!"a".equals(writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
            writer.writeAttributeValue(prefix, localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
        } else {
            writer.writeAttributeValue(prefix, localName, null);
        }

        // With no fill, only an empty element is written.
        if (fill != null) {
            // The stored name, always taken from fillNames in this class, selects the cast. For
            // example, a "pattFill" entry gives index 4, so its value is written as a PatternFill2
            // child named "pattFill".
            switch (fillNames.indexOf(fill.getName())) {
                case 0/* noFill */: {
                    ((DrawingMlNamespaceWriter) (fill.getValue())).writeElement("a", writer, fill.getName());
                    break;
                }
                case 1/* solidFill */: {
                    ((ColorChoiceElement) (fill.getValue())).writeElement("a", writer, fill.getName());
                    break;
                }
                case 2/* gradFill */: {
                    ((GradientFillProperties) (fill.getValue())).writeElement("a", writer, fill.getName());
                    break;
                }
                case 3/* blipFill */: {
                    ((BlipFill) (fill.getValue())).writeElement("a", writer, fill.getName());
                    break;
                }
                case 4/* pattFill */: {
                    ((PatternFill2) (fill.getValue())).writeElement("a", writer, fill.getName());
                    break;
                }
                case 5/* grpFill */: {
                    ((BareElement) (fill.getValue())).writeElement("a", writer, fill.getName());
                    break;
                }
            }
        }

        writer.endElement();
    }

    /**
     * Creates an empty fill of the named kind and returns the NamedObject, so the caller can reach
     * the new value object.
     */
    public final NamedObject addFill(String name) {
        // Only one fill may be set. A second call throws, even for the same name.
        if (fill != null) {
            throw new Exception("FillProperties already is initialized.");
        }

        switch (fillNames.indexOf(name)) {
            case 0/* noFill */: {
                fill = (new NamedObject("noFill", new DrawingMlNamespaceWriter()));
                break;
            }
            case 1/* solidFill */: {
                fill = (new NamedObject("solidFill", new ColorChoiceElement()));
                break;
            }
            case 2/* gradFill */: {
                fill = (new NamedObject("gradFill", new GradientFillProperties()));
                break;
            }
            case 3/* blipFill */: {
                fill = (new NamedObject("blipFill", new BlipFill()));
                break;
            }
            case 4/* pattFill */: {
                fill = (new NamedObject("pattFill", new PatternFill2()));
                break;
            }
            case 5/* grpFill */: {
                fill = (new NamedObject("grpFill", new BareElement()));
                break;
            }
            default:
                // An unknown name throws with the name appended, and fill is left unchanged.
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }

        return fill;
    }

    public final NamedObject getFill() {
        return fill;
    }

}
