/*
 * Models a gradient fill: flip and rotWithShape attributes plus an optional stop list, one shading
 * child (linear or path) and a tile rectangle. Data comes either from the reading constructor or
 * from the create methods, and each create method allows only one instance of its part.
 * writeElement emits only the parts that are set, with children always in the order gsLst, shade,
 * tileRect, whatever order they were read or created in.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class GradientFillProperties extends TextElementBase
{

    /**
     * -1 means no flip attribute; other values come from and go back through XyAxisMode.
     */
    private int flipMode;
    /**
     * Tri-state: -1 is unset, 1 is true, and any other value is written as 0.
     */
    private byte rotWithShape;
    private GroupCollection gradientStops;
    /**
     * Holds either a linear or a path shade under its element name; that name picks the cast used
     * when writing.
     */
    private NamedObject shadeProperties;
    private Insets2 tileRect;

    /**
     * Attribute names sit at indices 0 and 1 and child element names at 2 to 5; the attribute
     * handler tests only 0 and 1, and the child filter only 2 to 5.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "flip", // 0
            "rotWithShape", // 1
            "gsLst", // 2
            "lin", // 3
            "path", // 4
            "tileRect" // 5
    );

    public GradientFillProperties(XmlReader2 reader)
    {
        this.initialize();
        this.readAttributes(reader, new AttributeHandler()
        {
            public boolean handle(String name, String value)
            {
                switch (GradientFillProperties.attributeNames.indexOf(name))
                {
                    case 0:
                        GradientFillProperties.this.flipMode = XyAxisMode.parse(value);
                        return true;

                    case 1:
                        GradientFillProperties.this.rotWithShape = parseBoolean(value);
                        return true;
                }
                return false;
            }
        });
        this.readChildren(reader, new NodeFilter2()
        {
            public boolean accept(XmlReader2 x)
            {
                switch (GradientFillProperties.attributeNames.indexOf(reader.getLocalName()))
                {
                    case 2:
                        GradientFillProperties.this.gradientStops = new GroupCollection(reader);
                        break;

                    case 3:
                        // Both lin and path go into the same field, so if both appear the later
                        // one replaces the earlier.
                        GradientFillProperties.this.shadeProperties = new NamedObject("lin", new LinearGradient(reader));
                        break;

                    case 4:
                        GradientFillProperties.this.shadeProperties = new NamedObject("path", new PathFill(reader));
                        break;

                    case 5:
                        GradientFillProperties.this.tileRect = new Insets2(reader);
                        break;

                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public GradientFillProperties()
    {
        this.initialize();
    }

    private void initialize()
    {
        this.flipMode = -1;
        this.rotWithShape = -1;
    }

    @Override
    public void writeElement(String nsPrefix, OoxmlUriWriter writer, String name)
    {
        // If the writer already resolves the DrawingML namespace to prefix a, no namespace is
        // passed; otherwise the URI is given with the opening call.
        if (!"a".equals(writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main")))
        {
            writer.writeAttributeValue(nsPrefix, name, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        else
        {
            writer.writeAttributeValue(nsPrefix, name, (String)null);
        }
        if (this.flipMode != -1)
        {
            writer.writeAttributeUri("flip", XyAxisMode.format(this.flipMode));
        }
        if (this.rotWithShape != -1)
        {
            writer.writeAttributeUri("rotWithShape", this.rotWithShape == 1 ? "1" : "0");
        }
        if (this.gradientStops != null)
        {
            this.gradientStops.writeElement("a", writer, "gsLst");
        }
        if (this.shadeProperties != null)
        {
            // Looks the stored name up in the same table again: lin maps to 3 and path to 4, and
            // any other name writes nothing.
            switch (GradientFillProperties.attributeNames.indexOf(this.shadeProperties.getName()))
            {
                case 3:
                    ((LinearGradient) this.shadeProperties.getValue()).writeElement("a", writer, this.shadeProperties.getName());
                    break;
                case 4:
                    ((PathFill) this.shadeProperties.getValue()).writeElement("a", writer, this.shadeProperties.getName());
                    break;
            }
        }
        if (this.tileRect != null)
        {
            this.tileRect.writeElement("a", writer, "tileRect");
        }
        writer.endElement();
    }

    /**
     * Throws when a stop list already exists, whether it was read or created earlier; otherwise
     * returns the new empty list for the caller to fill.
     */
    public final GroupCollection createGradientStops()
    {
        if (this.gradientStops != null)
        {
            throw new Exception("Only one <gsLst> element can be added.");
        }
        this.gradientStops = new GroupCollection();
        return this.gradientStops;
    }

    /**
     * Same one-only rule as createGradientStops, applied to tileRect.
     */
    public final Insets2 createTileRect()
    {
        if (this.tileRect != null)
        {
            throw new Exception("Only one <tileRect> element can be added.");
        }
        this.tileRect = new Insets2();
        return this.tileRect;
    }

    public final NamedObject createShadeProperties(String name)
    {
        if (this.shadeProperties != null)
        {
            throw new Exception("ShadeProperties already is initialized.");
        }
        // Only lin and path are accepted; for example, tileRect maps to 5 and flip maps to 0, and
        // both reach the default branch and throw.
        switch (GradientFillProperties.attributeNames.indexOf(name))
        {
            case 3:
                this.shadeProperties = new NamedObject("lin", new LinearGradient());
                break;

            case 4:
                this.shadeProperties = new NamedObject("path", new PathFill());
                break;

            default:
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }
        return this.shadeProperties;
    }

    public final int getFlipMode()
    {
        return this.flipMode;
    }

    public final void setFlipMode(int value)
    {
        this.flipMode = value;
    }

    public final byte getRotWithShape()
    {
        return this.rotWithShape;
    }

    public final void setRotWithShape(byte value)
    {
        this.rotWithShape = value;
    }

    public final GroupCollection getGradientStops()
    {
        return this.gradientStops;
    }

    public final NamedObject getShadeProperties()
    {
        return this.shadeProperties;
    }

    public final Insets2 getTileRect()
    {
        return this.tileRect;
    }
}
