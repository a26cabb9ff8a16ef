/*
 * Models an OOXML table-cell properties element: four margins, text direction, anchor,
 * anchor-centre and overflow attributes, up to six border lines, a cell3D element, one fill choice
 * and an extension list. The reading constructor parses attributes, then walks child nodes in a
 * hand-written loop up to this element's own end tag, building one child object per recognised
 * name and skipping the rest. Margins are kept in points by dividing the attribute value by 12700
 * and multiplying it back on writing. Every attribute equal to its initDefaults value is left out
 * of the output. The add and create methods build the same content in code, and each refuses to
 * replace a child that is already set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 OOXML
 <p>Represents formatting of a table cell.</p>
 */
public class TableCellProperties extends TextElementBase
{
    /**
     * The margins are in points. Their defaults are 7.2 for left and right and 3.6 for top and
     * bottom, and writeElement compares against these to decide whether to write them.
     */
    private double marginLeft;
    private double marginRight;
    private double marginTop;
    private double marginBottom;
    /**
     * These byte codes come from the TextDirections, TextAlignment7 and OverflowConverter parsers,
     * and each is written only when it differs from its static default below.
     */
    private byte vertical;
    private byte anchor;
    private boolean anchorCenter;
    private byte horzOverflow;
    private LineProperties leftBorder;
    private LineProperties rightBorder;
    private LineProperties topBorder;
    private LineProperties bottomBorder;
    private LineProperties topLeftToBottomRightBorder;
    private LineProperties bottomLeftToTopRightBorder;
    private ContainerElement4 cell3D;
    /**
     * Holds at most one fill. The NamedObject's name, at table positions 15 to 20, records which
     * fill class its value holds.
     */
    private NamedObject fillProperties;
    private ExtensionList3 extensionList;

    /**
     * Parsed once when the class is initialised. Both initDefaults and writeElement use these, so
     * a value equal to its default is never written.
     */
    public static final byte defaultVertical = TextDirections.parse("horz");

    public static final byte defaultAnchor = TextAlignment7.parseAlignment("t");

    public static final byte defaultHorzOverflow = OverflowConverter.parse("clip");

    /**
     * Positions 0 to 7 are attributes and positions 8 to 21 are child elements. The case numbers
     * in the constructor, writeElement and createFillProperties all follow these positions.
     */
    private static final NameIndex attributeNames = new NameIndex("marL", "marR", "marT", "marB", "vert", "anchor", "anchorCtr", "horzOverflow", "lnL", "lnR", "lnT", "lnB", "lnTlToBr", "lnBlToTr", "cell3D", "noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill", "extLst");

    /**
     Reads markup from xml reader.
     @param xmlReader Xml reader.
     */
    public TableCellProperties(XmlReader2 xmlReader)
    {
        // Runs before the attributes are read, so any attribute that is absent keeps its default
        // value.
        initDefaults();

        readAttributes(xmlReader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch(attributeNames.indexOf(name))
                {
                    case 0:
                        // Dividing by 12700 converts to points. For example, marL="91440" gives
                        // 7.2, which equals the default, so writeElement leaves it out again.
                        marginLeft = XmlConvert.parseDouble(value) / 12700.0;
                        return true;

                    case 1:
                        marginRight = XmlConvert.parseDouble(value) / 12700.0;
                        return true;

                    case 2:
                        marginTop = XmlConvert.parseDouble(value) / 12700.0;
                        return true;

                    case 3:
                        marginBottom = XmlConvert.parseDouble(value) / 12700.0;
                        return true;

                    case 4:
                        vertical = TextDirections.parse(value);
                        return true;

                    case 5:
                        anchor = TextAlignment7.parseAlignment(value);
                        return true;

                    case 6:
                        anchorCenter = XmlConvert.parseBoolean(value);
                        return true;

                    case 7:
                        horzOverflow = OverflowConverter.parse(value);
                        return true;

                    // Returns false for attribute names outside positions 0 to 7.
                    default:
                        return false;
                }
            }
        });

        // No end tag follows an empty element, so the loop below would not meet its stop condition
        // inside this element.
        if (xmlReader.isEmptyElement())
        {
            return;
        }

        // The loop stops only at an end tag with this exact name.
        String tagName = xmlReader.getName();
        // When true, the reader already sits on the next unprocessed node. The loop condition then
        // skips read() for one pass, so that node is not stepped over.
        boolean isRead = false;

        // Reads child elements until the end tag of this element (node type 15) is reached.
        while ((isRead && !xmlReader.isEof()) || xmlReader.read())
        {
            if ((xmlReader.getNodeType() == 15) && StringHelper.equals(xmlReader.getName(), tagName))
            {
                break;
            }

            isRead = false;

            // Only nodes of type 1 are dispatched. Every other node type is passed over by the
            // next read().
            if (xmlReader.getNodeType() == 1)
            {
                switch(attributeNames.indexOf(xmlReader.getName()))
                {
                    case 8:
                        leftBorder = new LineProperties(xmlReader);
                        break;

                    case 9:
                        rightBorder = new LineProperties(xmlReader);
                        break;

                    case 10:
                        topBorder = new LineProperties(xmlReader);
                        break;

                    case 11:
                        bottomBorder = new LineProperties(xmlReader);
                        break;

                    case 12:
                        topLeftToBottomRightBorder = new LineProperties(xmlReader);
                        break;

                    case 13:
                        bottomLeftToTopRightBorder = new LineProperties(xmlReader);
                        break;

                    case 14:
                        cell3D = new ContainerElement4(xmlReader);
                        // isRead is set after ContainerElement4, so the node the reader is left on
                        // is examined next rather than skipped by another read().
                        isRead = true;
                        break;

                    case 15:
                        // Each fill branch overwrites fillProperties, so when several fill
                        // elements appear, the last one read wins.
                        fillProperties = new NamedObject("noFill", new DrawingMlNamespaceWriter(xmlReader));
                        break;

                    case 16:
                        fillProperties = new NamedObject("solidFill", new ColorChoiceElement(xmlReader));
                        break;

                    case 17:
                        fillProperties = new NamedObject("gradFill", new GradientFillProperties(xmlReader));
                        break;

                    case 18:
                        fillProperties = new NamedObject("blipFill", new BlipFill(xmlReader));
                        break;

                    case 19:
                        fillProperties = new NamedObject("pattFill", new PatternFill2(xmlReader));
                        break;

                    case 20:
                        fillProperties = new NamedObject("grpFill", new BareElement(xmlReader));
                        break;

                    case 21:
                        extensionList = new ExtensionList3(xmlReader);
                        break;

                    default:
                        // skip() moves the reader on by itself, so isRead stops the loop condition
                        // from calling read() as well.
                        xmlReader.skip();
                        isRead = true;
                        break;
                }
            }
        }
    }

    /**
     Creates new instance of TableCellProperties class.
     */
    public TableCellProperties()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        // These are the same constants writeElement compares against. Changing one here without
        // changing it there would make the default value appear in the output.
        marginLeft = 0.0 + 7.2;
        marginRight = 0.0 + 7.2;
        marginTop = 0.0 + 3.6;
        marginBottom = 0.0 + 3.6;
        vertical = defaultVertical;
        anchor = defaultAnchor;
        anchorCenter = false;
        horzOverflow = defaultHorzOverflow;
    }

    /**
     Writes markup into Xml writer.
     @param ns Namespace.
     @param xmlWriter Xml writer.
     @param tagName Tag name.
     */
    @Override
    public void writeElement(String ns, OoxmlUriWriter xmlWriter, String tagName)
    {
        xmlWriter.writeAttributeValue(ns, tagName, null);

        // The comparison is exact. For example, a marginLeft of 10 is written as round(10 * 12700)
        // = 127000, while 7.2 is left out.
        if (marginLeft != 7.2)
        {
            xmlWriter.writeAttributeUri("marL", XmlConvert.format(TypeHelper.toLong(MathHelper.round(marginLeft * 12700.0), 14)));
        }

        if (marginRight != 7.2)
        {
            xmlWriter.writeAttributeUri("marR", XmlConvert.format(TypeHelper.toLong(MathHelper.round(marginRight * 12700.0), 14)));
        }

        if (marginTop != 3.6)
        {
            xmlWriter.writeAttributeUri("marT", XmlConvert.format(TypeHelper.toLong(MathHelper.round(marginTop * 12700.0), 14)));
        }

        if (marginBottom != 3.6)
        {
            xmlWriter.writeAttributeUri("marB", XmlConvert.format(TypeHelper.toLong(MathHelper.round(marginBottom * 12700.0), 14)));
        }

        if (vertical != defaultVertical)
        {
            xmlWriter.writeAttributeUri("vert", TextDirections.format(vertical));
        }

        if (anchor != defaultAnchor)
        {
            xmlWriter.writeAttributeUri("anchor", TextAlignment7.formatAlignment(anchor));
        }

        // The attribute is written only when the value is true, so it always appears as "1"; false
        // leaves it out.
        if (anchorCenter)
        {
            xmlWriter.writeAttributeUri("anchorCtr", anchorCenter ? ("1") : ("0"));
        }

        if (horzOverflow != defaultHorzOverflow)
        {
            xmlWriter.writeAttributeUri("horzOverflow", OverflowConverter.format(horzOverflow));
        }

        // Children are written in a fixed order: left, right, top and bottom borders, then the two
        // diagonals, cell3D, the fill and extLst. This order is independent of the order they were
        // read in.
        if (leftBorder != null)
        {
            leftBorder.writeElement("a", xmlWriter, "lnL");
        }

        if (rightBorder != null)
        {
            rightBorder.writeElement("a", xmlWriter, "lnR");
        }

        if (topBorder != null)
        {
            topBorder.writeElement("a", xmlWriter, "lnT");
        }

        if (bottomBorder != null)
        {
            bottomBorder.writeElement("a", xmlWriter, "lnB");
        }

        if (topLeftToBottomRightBorder != null)
        {
            topLeftToBottomRightBorder.writeElement("a", xmlWriter, "lnTlToBr");
        }

        if (bottomLeftToTopRightBorder != null)
        {
            bottomLeftToTopRightBorder.writeElement("a", xmlWriter, "lnBlToTr");
        }

        if (cell3D != null)
        {
            cell3D.writeElement("a", xmlWriter, "cell3D");
        }

        if (fillProperties != null)
        {
            // The stored name picks the cast. For example, "gradFill" gives index 17 and a
            // GradientFillProperties value.
            switch(attributeNames.indexOf(fillProperties.getName()))
            {
                case 15:
                    ((DrawingMlNamespaceWriter)(fillProperties.getValue())).writeElement("a", xmlWriter, fillProperties.getName());
                    break;

                case 16:
                    ((ColorChoiceElement)(fillProperties.getValue())).writeElement("a", xmlWriter, fillProperties.getName());
                    break;

                case 17:
                    ((GradientFillProperties)(fillProperties.getValue())).writeElement("a", xmlWriter, fillProperties.getName());
                    break;

                case 18:
                    ((BlipFill)(fillProperties.getValue())).writeElement("a", xmlWriter, fillProperties.getName());
                    break;

                case 19:
                    ((PatternFill2)(fillProperties.getValue())).writeElement("a", xmlWriter, fillProperties.getName());
                    break;

                case 20:
                    ((BareElement)(fillProperties.getValue())).writeElement("a", xmlWriter, fillProperties.getName());
                    break;

            }
        }

        if (extensionList != null)
        {
            extensionList.writeElement("a", xmlWriter, "extLst");
        }

        xmlWriter.writeEndElement();
    }

    /**
     Adds &lt;lnL&gt; element.
     @return New empty added &lt;lnL&gt; element.
     */
    public final LineProperties addLeftBorder()
    {
        // Each add method throws if its border is already set. Otherwise it stores a new empty
        // LineProperties and returns that same object for the caller to fill in.
        if (leftBorder != null)
        {
            throw new Exception("Only one <lnL> element can be added.");
        }

        leftBorder = new LineProperties();
        return leftBorder;
    }

    /**
     Adds &lt;lnR&gt; element.
     @return New empty added &lt;lnR&gt; element.
     */
    public final LineProperties addRightBorder()
    {
        if (rightBorder != null)
        {
            throw new Exception("Only one <lnR> element can be added.");
        }

        rightBorder = new LineProperties();
        return rightBorder;
    }

    /**
     Adds &lt;lnT&gt; element.
     @return New empty added &lt;lnT&gt; element.
     */
    public final LineProperties addTopBorder()
    {
        if (topBorder != null)
        {
            throw new Exception("Only one <lnT> element can be added.");
        }

        topBorder = new LineProperties();
        return topBorder;
    }

    /**
     Adds &lt;lnB&gt; element.
     @return New empty added &lt;lnB&gt; element.
     */
    public final LineProperties addBottomBorder()
    {
        if (bottomBorder != null)
        {
            throw new Exception("Only one <lnB> element can be added.");
        }

        bottomBorder = new LineProperties();
        return bottomBorder;
    }

    /**
     Adds &lt;lnTlToBr&gt; element.
     @return New empty added &lt;lnTlToBr&gt; element.
     */
    public final LineProperties addTopLeftToBottomRightBorder()
    {
        if (topLeftToBottomRightBorder != null)
        {
            throw new Exception("Only one <lnTlToBr> element can be added.");
        }

        topLeftToBottomRightBorder = new LineProperties();
        return topLeftToBottomRightBorder;
    }

    /**
     Adds &lt;lnBlToTr&gt; element.
     @return New empty added &lt;lnBlToTr&gt; element.
     */
    public final LineProperties addBottomLeftToTopRightBorder()
    {
        if (bottomLeftToTopRightBorder != null)
        {
            throw new Exception("Only one <lnBlToTr> element can be added.");
        }

        bottomLeftToTopRightBorder = new LineProperties();
        return bottomLeftToTopRightBorder;
    }

    /**
     Sets &lt;cell3D&gt; element.
     @param value &lt;cell3D&gt; element.
     */
    public final void setCell3D(NamespaceDeclarations value)
    {
        // Passing null clears cell3D. Passing a non-null value that is not a ContainerElement4
        // throws ClassCastException.
        cell3D = (ContainerElement4)value;
    }

    /**
     Sets &lt;extLst&gt; element.
     @param value &lt;extLst&gt; element.
     */
    public final void setExtensionList(ItemGroup value)
    {
        // Passing null clears extLst. Passing a non-null value that is not an ExtensionList3
        // throws ClassCastException.
        extensionList = (ExtensionList3)value;
    }

    /**
     Creates and sets fill properties element.
     @param localName Element name.
     @return &lt;NamedObject&gt; element.
     */
    public final NamedObject createFillProperties(String localName)
    {
        // Only one fill may be created. A second call throws, even when it asks for the same fill
        // name.
        if (fillProperties != null)
        {
            throw new Exception("FillProperties already is initialized.");
        }

        // The name is looked up in the shared table. For example, "solidFill" gives 16 and a new
        // empty ColorChoiceElement, while "marL" gives 0 and reaches the default branch.
        switch(attributeNames.indexOf(localName))
        {
            case 15:
                fillProperties = new NamedObject("noFill", new DrawingMlNamespaceWriter());
                break;

            case 16:
                fillProperties = new NamedObject("solidFill", new ColorChoiceElement());
                break;

            case 17:
                fillProperties = new NamedObject("gradFill", new GradientFillProperties());
                break;

            case 18:
                fillProperties = new NamedObject("blipFill", new BlipFill());
                break;

            case 19:
                fillProperties = new NamedObject("pattFill", new PatternFill2());
                break;

            case 20:
                fillProperties = new NamedObject("grpFill", new BareElement());
                break;

            default:
                // Every name outside table positions 15 to 20 is rejected here.
                throw new Exception(StringHelper.concat("Wrong element: ", localName));
        }

        return fillProperties;
    }

    /**
     Gets or sets left margin size, in points.
     @return Left margin size, in points.
     */
    public final double getMarginLeft()
    {
        return marginLeft;
    }

    /**
     * Takes a value in points. writeElement multiplies it by 12700 and omits it when it equals
     * 7.2.
     */
    public final void setMarginLeft(double value)
    {
        marginLeft = value;
    }

    /**
     Gets or sets right margin size, in points.
     @return Right margin size, in points.
     */
    public final double getMarginRight()
    {
        return marginRight;
    }

    public final void setMarginRight(double value)
    {
        marginRight = value;
    }

    /**
     Gets or sets top margin size, in points.
     @return Top margin size, in points.
     */
    public final double getMarginTop()
    {
        return marginTop;
    }

    public final void setMarginTop(double value)
    {
        marginTop = value;
    }

    /**
     Gets or sets bottom margin size, in points.
     @return Bottom margin size, in points.
     */
    public final double getMarginBottom()
    {
        return marginBottom;
    }

    public final void setMarginBottom(double value)
    {
        marginBottom = value;
    }

    /**
     Gets or sets text direction.
     @return Text direction.
     */
    public final byte getVertical()
    {
        return vertical;
    }

    /**
     * Takes a TextDirections code. It is written through TextDirections.format only when it
     * differs from defaultVertical.
     */
    public final void setVertical(byte value)
    {
        vertical = value;
    }

    /**
     Gets or sets alignment.
     @return Alignment.
     */
    public final byte getAnchor()
    {
        return anchor;
    }

    public final void setAnchor(byte value)
    {
        anchor = value;
    }

    /**
     Gets or sets whether to center align the alignment box.
     @return True to center align the alignment box, otherwise false.
     */
    public final boolean getAnchorCenter()
    {
        return anchorCenter;
    }

    /**
     * Setting false removes anchorCtr from the output.
     */
    public final void setAnchorCenter(boolean value)
    {
        anchorCenter = value;
    }

    /**
     Gets or sets horizontal overflow.
     @return Horizontal overflow.
     */
    public final byte getHorzOverflow()
    {
        return horzOverflow;
    }

    public final void setHorzOverflow(byte value)
    {
        horzOverflow = value;
    }

    /**
     Gets &lt;lnL&gt; element.
     @return &lt;lnL&gt; element.
     */
    public final LineProperties getLeftBorder()
    {
        return leftBorder;
    }

    /**
     Gets &lt;lnR&gt; element.
     @return &lt;lnR&gt; element.
     */
    public final LineProperties getRightBorder()
    {
        return rightBorder;
    }

    /**
     Gets &lt;lnT&gt; element.
     @return &lt;lnT&gt; element.
     */
    public final LineProperties getTopBorder()
    {
        return topBorder;
    }

    /**
     Gets &lt;lnB&gt; element.
     @return &lt;lnB&gt; element.
     */
    public final LineProperties getBottomBorder()
    {
        return bottomBorder;
    }

    /**
     Gets &lt;lnTlToBr&gt; element.
     @return &lt;lnTlToBr&gt; element.
     */
    public final LineProperties getTopLeftToBottomRightBorder()
    {
        return topLeftToBottomRightBorder;
    }

    /**
     Gets &lt;lnBlToTr&gt; element.
     @return &lt;lnBlToTr&gt; element.
     */
    public final LineProperties getBottomLeftToTopRightBorder()
    {
        return bottomLeftToTopRightBorder;
    }

    /**
     Gets &lt;cell3D&gt; element.
     @return &lt;cell3D&gt; element.
     */
    public final ContainerElement4 getCell3D()
    {
        return cell3D;
    }

    /**
     Gets fill properties element.
     @return Fill properties.
     */
    public final NamedObject getFillProperties()
    {
        // Returns null until a fill is read or created. The name shows which fill class the value
        // holds.
        return fillProperties;
    }

    /**
     Gets &lt;extLst&gt; element.
     @return &lt;extLst&gt; element.
     */
    public final ItemGroup getExtensionList()
    {
        // Returns the ExtensionList3 typed as ItemGroup, or null when none is set.
        return extensionList;
    }
}
