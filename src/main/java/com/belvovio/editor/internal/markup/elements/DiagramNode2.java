/*
 * Models a diagram point: the reading constructor sets defaults, takes modelId, type and cxnId
 * from attributes, then builds up to four child objects from child elements by their local name.
 * One NameIndex serves both steps, with positions 0 to 2 for attributes and 3 to 6 for children.
 * writeElement writes only the values that differ from the defaults and only the children that
 * exist, all under the "dgm" prefix. The add methods create a child once and throw if one is
 * already there, while the setters replace it without any check.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/// <summary>
/// SmartArt point.
/// </summary>
public class DiagramNode2 extends TextElementBase
{
    private String modelId;
    private int type;
    private String cxnId;
    private PresentationPoint prSet;
    private ShapeProperties6 spPr;
    private TextBody t;
    private ExtensionList3 extLst;

    /**
     * Computed once at class load from the "node" name; resetState starts from it, and
     * writeElement leaves the type attribute out whenever type equals it.
     */
    public static final int defaultType = SmartArtPointTypeMapper.parse("node");

    /**
     * Attributes and child elements share this list, and each switch picks its own range, so
     * reordering the names changes which field each name fills.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "modelId", "type", "cxnId", "prSet",
            "spPr", "t", "extLst");

    public DiagramNode2(XmlReader2 reader)
    {
        resetState();

        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String itemName, String itemValue)
            {
                // A child element name found here falls to the default branch, so it is not taken
                // as an attribute.
                switch (attributeNames.indexOf(itemName))
                {
                    case 0:
                        modelId = itemValue;
                        return true;

                    case 1:
                        type = SmartArtPointTypeMapper.parse(itemValue);
                        return true;

                    case 2:
                        cxnId = itemValue;
                        return true;

                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 current)
            {
                // Attribute names in positions 0 to 2 fall to the default branch here, so they are
                // not consumed as child elements.
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case 3:
                        prSet = new PresentationPoint(reader);
                        break;

                    case 4:
                        spPr = new ShapeProperties6(reader);
                        break;

                    case 5:
                        t = new TextBody(reader);
                        break;

                    case 6:
                        extLst = new ExtensionList3(reader);
                        break;

                    default:
                        return false;
                }

                // Returning true marks the child as handled; an unknown child returns false and is
                // left to readChildren.
                return true;
            }
        });
    }

    public DiagramNode2()
    {
        resetState();
    }

    private void resetState()
    {
        // These defaults match the omission rules in writeElement, so a fresh node writes neither
        // type nor cxnId.
        type = defaultType;
        // Kept as the string "0", which writeElement compares by value with equals before leaving
        // the attribute out.
        cxnId = "0";
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(prefix, name, null);

        // modelId has no default and, unlike the other attributes, is written with no check.
        writer.writeAttributeString("modelId", modelId);
        if (type != defaultType) writer.writeAttributeString("type", SmartArtPointTypeMapper.format(type));
        if (!"0".equals(cxnId)) writer.writeAttributeString("cxnId", cxnId);
        // Children are written in the fixed order prSet, spPr, t, extLst, whatever order they were
        // read in.
        if (prSet != null) prSet.writeElement("dgm", writer, "prSet");
        if (spPr != null) spPr.writeElement("dgm", writer, "spPr");
        if (t != null) t.writeElement("dgm", writer, "t");
        if (extLst != null) extLst.writeElement("dgm", writer, "extLst");

        writer.writeEndElement();
    }

    /**
     * Throws if a prSet already exists, whether it was read from input or added earlier; otherwise
     * it returns the new empty child for the caller to fill.
     */
    public final PresentationPoint addPrSet()
    {
        if (prSet != null)
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <prSet> element can be added.");

        prSet = new PresentationPoint();
        return prSet;
    }

    public final ShapeProperties6 addSpPr()
    {
        if (spPr != null)
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <spPr> element can be added.");

        spPr = new ShapeProperties6();
        return spPr;
    }

    public final TextBody addT()
    {
        if (t != null)
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <t> element can be added.");

        t = new TextBody();
        return t;
    }

    /**
     * Unlike addT, replaces any existing body without a check; passing null drops the t child from
     * the output.
     */
    public final void setT(TextBody value)
    {
        t = value;
    }

    public final ItemGroup addExtLst()
    {
        if (extLst != null)
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <extLst> element can be added.");

        extLst = new ExtensionList3();
        return extLst;
    }

    /**
     * Casts to ExtensionList3, so an ItemGroup of any other class throws ClassCastException; null
     * is accepted and removes the child from the output.
     */
    public final void setExtLst(ItemGroup value)
    {
        extLst = (ExtensionList3) value;
    }

    public final String getModelId()
    {
        return modelId;
    }

    /**
     * Stores the given string unchanged as modelId, the value written back as the modelId
     * attribute.
     */
    public final void parseLong(String value)
    {
        modelId = value;
    }

    public final int getType()
    {
        return type;
    }

    /**
     * Setting defaultType makes writeElement leave the type attribute out.
     */
    public final void setType(int value)
    {
        type = value;
    }

    /**
     * Passing "0" makes writeElement leave the cxnId attribute out.
     */
    public final void setCxnId(String cxnId)
    {
        this.cxnId = cxnId;
    }

    public final PresentationPoint getPrSet()
    {
        return prSet;
    }

    public final ShapeProperties6 getSpPr()
    {
        return spPr;
    }

    public final TextBody getT()
    {
        return t;
    }

    public final ItemGroup getExtLst()
    {
        return extLst;
    }
}
