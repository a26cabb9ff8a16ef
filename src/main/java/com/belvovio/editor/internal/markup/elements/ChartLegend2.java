/*
 * Holds a chart legend's position, alignment and overlay flag, plus optional shape, text and
 * extension children. The values are read from an XmlReader2 or built through the create and set
 * methods, then written back through an OoxmlUriWriter. Position is written on every call, while
 * alignment and overlay are written only when they differ from their defaults. Each of the three
 * children is written under the cx prefix when present.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Represents a chart legend element.
 */
public final class ChartLegend2 extends TextElementBase
{
   
    private int position = DEFAULT_POSITION;
    
    private int alignment = DEFAULT_ALIGNMENT;
    private boolean overlay = false;   
    private ShapeProperties6 shapeProperties; 
    private TextBody textProperties;
    private ExtensionList5 extensionList;
    
    public static final int DEFAULT_POSITION = MarginSide.parseSide("r");
    public static final int DEFAULT_ALIGNMENT = LegendAlignmentConverter.parse("ctr");

    /**
     * Initializes a new instance of the {@link ChartLegend2} class.
     *
     * @param reader The reader.
     */
    public ChartLegend2(XmlReader2 reader)
    {
        this();
        this.readAttributes(reader, new AttributeHandler() {
            public boolean handle(String name, String value) {
                // Attribute names match positions 0-2 of childNames; an unknown name returns false
                // so it is not consumed here.
                switch (childNames.indexOf(name))
                {
                    case 0:
                        position = MarginSide.parseSide(value);
                        break;
                    case 1:
                        alignment = LegendAlignmentConverter.parse(value);
                        break;
                    case 2:
                        overlay = XmlConvert.ToBoolean(value);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
        this.readChildren(reader, new NodeFilter2() {
            public boolean accept(XmlReader2 child) {
                // Child local names match positions 3-5. Each case assigns rather than adds, so a
                // repeated child replaces the earlier one.
                switch (childNames.indexOf(reader.getLocalName()))
                {
                    case 3:
                        shapeProperties = new ShapeProperties6(reader);
                        break;
                    case 4:
                        textProperties = new TextBody(reader);
                        break;
                    case 5:
                        extensionList = new ExtensionList5(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Attribute names sit at positions 0-2 and child element names at 3-5; these positions are the
     * case labels above, so the order must stay fixed.
     */
    private static final NameIndex childNames =
        new NameIndex("pos", "align", "overlay", "spPr", "txPr", "extLst");

    public ChartLegend2()
    {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);

        // No default check here, so pos is written even when position equals DEFAULT_POSITION.
        writer.writeAttributeUri("pos", MarginSide.sideName(this.position));

        // Both DEFAULT_ALIGNMENT and 0 suppress align, so a value of 0 is treated the same as the
        // default on write.
        if (this.alignment != DEFAULT_ALIGNMENT && this.alignment != 0)
        {
            writer.writeAttributeUri("align", LegendAlignmentConverter.format(this.alignment));
        }

        if (this.overlay)
        {
            // Reached only when overlay is true, so this always writes "1".
            writer.writeAttributeUri("overlay", overlay ? "1" : "0");
        }

        if (this.shapeProperties != null)
        {
            // Children use the cx prefix whatever prefix this element itself was written with.
            this.shapeProperties.writeElement("cx", writer, "spPr");
        }
        if (this.textProperties != null)
        {
            this.textProperties.writeElement("cx", writer, "txPr");
        }
        if (this.extensionList != null)
        {
            this.extensionList.writeElement("cx", writer, "extLst");
        }

        writer.endElement();
    }

    /**
     * Creates an empty spPr child on demand. It throws when one already exists, whether it was
     * created earlier or read from the input, so check getShapeProperties first to avoid the
     * exception.
     */
    public final ShapeProperties6 createShapeProperties()
    {
        if (this.shapeProperties != null)
        {
            throw new Exception("Only one <spPr> element can be added.");
        }

        this.shapeProperties = new ShapeProperties6();
        return this.shapeProperties;
    }

    /**
     * Same single-instance rule as createShapeProperties, applied to txPr.
     */
    public final TextBody createTextProperties()
    {
        if (this.textProperties != null)
        {
            throw new Exception("Only one <txPr> element can be added.");
        }

        this.textProperties = new TextBody();
        return this.textProperties;
    }

    

    /**
     * Unlike the create methods, this replaces any existing extension list without a check;
     * setting null drops extLst from the output.
     */
    public final void setExtensionList(ExtensionList5 value)
    {
        this.extensionList = value;
    }

    /**
     * Gets or sets the position.
     * Default or current value: "r".
     */
    public final int getPosition()
    {
        return this.position;
    }

    /**
     * No range check; the value is later turned back into text by MarginSide.sideName when
     * written.
     */
    public final void setPosition(int value)
    {
        this.position = value;
    }

    /**
     * Gets or sets the align.
     * Default or current value: "ctr".
     */
    public final int getAlignment()
    {
        return this.alignment;
    }

    public final void setAlignment(int value)
    {
        this.alignment = value;
    }

    /**
     * Gets or sets a value indicating whether [overlay].
     */
    public final boolean isOverlay()
    {
        return this.overlay;
    }

    public final void setOverlay(boolean value)
    {
        this.overlay = value;
    }

    public final ShapeProperties6 getShapeProperties()
    {
        return this.shapeProperties;
    }
    

    public final TextBody getTextProperties()
    {
        return this.textProperties;
    }
    

    public final ExtensionList5 getExtensionList()
    {
        return this.extensionList;
    }    
}
