/*
 * Reads and writes a picture shape made of macro and fPublished attributes and four children:
 * non-visual properties, blip fill, shape properties and an optional style reference. One
 * NameIndex holds both the attribute names (indices 0 and 1) and the child names (2 to 5), and
 * each switch answers only its own range. The inherited ChartAxesBase accessors are overridden to
 * hand out these children, and getSecondaryAxis creates the style child at most once. writeElement
 * always uses the cdr prefix for the children.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

// -------------------------------------------------------------------------------------------------
// <summary>
// Picture shape element.
/// </summary>
// -------------------------------------------------------------------------------------------------
public class PictureShape4 extends ChartAxesBase
{
    private String macro;
    private boolean published;
    private PictureNonVisualNode nonVisualProps;
    private BlipFill blipFill;
    private ShapeProperties6 shapeProps;
    private StyleReferences style;

    public PictureShape4(XmlReader2 reader)
    {
        // Defaults must be set before attributes are read, so that an absent macro or fPublished
        // keeps its default and is skipped on write.
        resetDefaults();

        this. readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                // Attributes:

                    case 0: // macro
                        macro = value;
                        return true;
                    case 1: // fPublished
                        published = XmlConvert.toBoolean(value);
                        return true;

                    default:
                        return false;
                }
            }
        });

        this. readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    // Child elements:

                    case 2: // nvPicPr
                        nonVisualProps = new PictureNonVisualNode(reader);
                        break;

                    case 3: // blipFill
                        blipFill = new BlipFill(reader);
                        break;

                    case 4: // spPr
                        shapeProps = new ShapeProperties6(reader);
                        break;

                    case 5: // style
                        style = new StyleReferences(reader);
                        break;

                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public PictureShape4()
    {
        resetDefaults();
        // writeElement writes nvPicPr, blipFill and spPr without null checks, so a shape built in
        // code gets all three here. A parsed shape has them only if the source contained them.
        nonVisualProps = new PictureNonVisualNode();
        blipFill = new BlipFill();
        shapeProps = new ShapeProperties6();
    }

    private void resetDefaults()
    {
        macro = "";
        published = false;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);

        // macro is written only when it differs from its default, and fPublished only when true,
        // so defaults produce no attributes.
        if (!"".equals(macro)) writer.writeAttributeUri("macro", macro);
        if (published) writer.writeAttributeUri("fPublished", published ? "1" : "0");

        // Children are written in the fixed order nvPicPr, blipFill, spPr, style under the cdr
        // prefix, regardless of the prefix passed in.
        nonVisualProps.writeElement("cdr", writer, "nvPicPr");
        blipFill.writeElement("cdr", writer, "blipFill");
        shapeProps.writeElement("cdr", writer, "spPr");
        if (this. style != null) style.writeElement("cdr", writer, "style");

        writer.endElement();
    }

    @Override
    public StyleReferences getSecondaryAxis()
    {
        // Throws once a style child exists, whether parsed or created earlier. Otherwise it
        // creates an empty style, stores it and returns it.
        if (style != null)
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <style> element can be added.");

        style = new StyleReferences();
        return style;
    }

    @Override
    public BaseShapeElement getTitle()
    {
        // Returns the non-visual properties, typed as BaseShapeElement.
        return nonVisualProps;
    }

    @Override
    public BlipFill getPlotArea()
    {
        return blipFill;
    }

    @Override
    public ShapeProperties6 getLegend()
    {
        return shapeProps;
    }

    @Override
    public StyleReferences getPrimaryAxis()
    {
        // Returns the style child without creating it, so the result is null until a style is
        // parsed or created by getSecondaryAxis.
        return style;
    }

    private static final NameIndex ATTRIBUTE_NAMES;

    static
    {
        ATTRIBUTE_NAMES = new NameIndex(

            // Attributes:

            "macro", "fPublished",

            // Child elements:

            "nvPicPr", "blipFill", "spPr", "style");
    }
}
