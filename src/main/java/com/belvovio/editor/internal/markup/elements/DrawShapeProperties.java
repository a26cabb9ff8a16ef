/*
 * Parses and writes a shape element's 3D, drawing and presentation attributes. Each is kept as its
 * raw string, except the z-index, which is parsed as an unsigned number. The reader constructor
 * sets the z-index to its unset marker, maps each attribute name through attributeNames to an int
 * constant and then to a field, and finally calls skipElement. writeElement opens the tag, writes
 * each string attribute only when it is non-null and the z-index only when it is set, in a fixed
 * order, and closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Holds the drawing, presentation and 3D attributes of a shape element.
/// </summary>
public class DrawShapeProperties extends TextElementBase {

    /**
     * String fields stay null until their attribute is read, and null makes writeElement omit that
     * attribute.
     */
    private String minEdge;
    private String maxEdge;
    /**
     * Held in a long so that the full unsigned 32-bit range and the 0xFFFFFFFF marker both fit.
     */
    private long zIndex;
    private String drawId;
    private String layer;
    private String styleName;
    private String classNames;
    private String presentationStyleName;
    private String presentationClassNames;
    private String transform;

    /// <summary>
    /// Creates a new <b>DrawShapeProperties</b> instance based on the given reader.
    /// </summary>
    /// <param name="xml">
    /// The input <see cref="XmlReader2"/>.
    /// </param>
    public DrawShapeProperties(XmlReader2 xml) {
        initDefaults();
        readAttributes(
                xml,
                new AttributeHandler() {
                    @Override
                    public boolean handle(String attributeName, String value) {
                        // The case constants must equal positions in attributeNames. For example,
                        // "draw:layer" sits at position 4, which is Layer, so its value lands in
                        // the layer field.
                        switch (attributeNames.indexOf(attributeName)) {
                            case Minedge:
                                minEdge = value;
                                return true;

                            case Maxedge:
                                maxEdge = value;
                                return true;

                            case Zindex:
                                // A parsed value of 4294967295 cannot be told apart from the unset
                                // marker, so it is dropped on write.
                                zIndex = parseUnsignedLong(value);
                                return true;

                            case Drawid:
                                drawId = value;
                                return true;

                            case Layer:
                                layer = value;
                                return true;

                            case Stylename:
                                styleName = value;
                                return true;

                            case Classnames:
                                classNames = value;
                                return true;

                            case Presstylename:
                                presentationStyleName = value;
                                return true;

                            case Presclassnames:
                                presentationClassNames = value;
                                return true;

                            case Transform:
                                transform = value;
                                return true;

                            // Unrecognised attribute names are reported back to readAttributes by
                            // returning false.
                            default:
                                return false;
                        }
                    }
                });

        skipElement(xml);
    }

    /// <summary>
    /// Creates a new empty <b>DrawShapeProperties</b> instance.
    /// </summary>
    public DrawShapeProperties() {
        initDefaults();
    }

    /**
     * Only the z-index needs an explicit default, because the string fields already start as null.
     */
    private void initDefaults() {
        // 0xFFFFFFFF marks the z-index as not set
        zIndex = 4294967295L;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter xml, String tagName) {
        xml.writeAttributeValue(prefix, tagName, null);
        if (minEdge != null)
            xml.writeAttributeUri("dr3d:min-edge", minEdge);
        if (maxEdge != null)
            xml.writeAttributeUri("dr3d:max-edge", maxEdge);
        // Only the low 32 bits are compared. A z-index of 3 is written as "3", and the marker
        // value writes nothing.
        if ((zIndex & 0xFFFFFFFFL) != 4294967295L)
            xml.writeAttributeUri("draw:z-index", XmlConvert.toXmlUnsigned(zIndex));
        if (drawId != null)
            xml.writeAttributeUri("draw:id", drawId);
        if (layer != null)
            xml.writeAttributeUri("draw:layer", layer);
        if (styleName != null)
            xml.writeAttributeUri("draw:style-name", styleName);
        if (classNames != null)
            xml.writeAttributeUri("draw:class-names", classNames);
        if (presentationStyleName != null)
            xml.writeAttributeUri("presentation:style-name", presentationStyleName);
        if (presentationClassNames != null)
            xml.writeAttributeUri("presentation:class-names", presentationClassNames);

        // The transform attribute is written last, after all the drawing and presentation
        // attributes.
        if (transform != null)
            xml.writeAttributeUri("dr3d:transform", transform);

        xml.writeEndElement();
    }

    /// <summary>
    /// Attribute names in the order of constants declaration.
    /// </summary>
    private static final NameIndex attributeNames =
            new NameIndex(
                    "dr3d:min-edge",
                    "dr3d:max-edge",
                    "draw:z-index",
                    "draw:id",
                    "draw:layer",
                    "draw:style-name",
                    "draw:class-names",
                    "presentation:style-name",
                    "presentation:class-names",
                    "dr3d:transform");

    /**
     * These values must stay in step with the order of names in attributeNames; renumbering one
     * without moving its name sends values to the wrong field.
     */
    private final static int Minedge = 0;
    private final static int Maxedge = 1;
    private final static int Zindex = 2;
    private final static int Drawid = 3;
    private final static int Layer = 4;
    private final static int Stylename = 5;
    private final static int Classnames = 6;
    private final static int Presstylename = 7;
    private final static int Presclassnames = 8;
    private final static int Transform = 9;
}
