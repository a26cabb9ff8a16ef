package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Drawing Object Non-Visual Properties.
 */
public class NonVisualDrawingProps3 extends TextElementBase 
{
    /**
     * Element's attributes names.
     */
    private final static NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "id", "name", "descr", "title", "hidden",
            "hlinkClick", "hlinkHover", "extLst");
    private long shapeId;
    private String name;
    private String descr;
    private String title;
    private boolean hidden;
    private HyperlinkInfo hlinkClick;
    private HyperlinkInfo hlinkHover;
    private ExtensionList3 extLst;

    /**
     * Create an instance of NonVisualDrawingProps3.
     * @param reader Source reader
     */
    public NonVisualDrawingProps3(XmlReader2 reader)
    {
        // Defaults are set before reading so attributes missing from the markup keep descr "" and
        // hidden false.
        initDefaults();
        // Read attributes
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String attrName, String attrValue)
            {
                // ATTRIBUTE_NAMES holds the attribute names at 0-4 and the child element names at
                // 5-7, so these cases must follow that order.
                switch (ATTRIBUTE_NAMES.indexOf(attrName)) {
                    case 0: // id
                        shapeId = parseUnsignedLong(attrValue);
                        return true;
                    case 1: // name
                        name = attrValue;
                        return true;
                    case 2: // descr
                        descr = attrValue;
                        return true;
                    case 3: // title
                        title = attrValue;
                        return true;
                    case 4: // hidden
                        hidden = XmlConvert.parseBoolean(attrValue);
                        return true;
                    // Indices 5-7 land here too. A child element name used as an attribute is
                    // reported as not handled and never creates a child.
                    default:
                        return false;
                }
            }
        });
        // Read children           
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 candidate)
            {
                // Only indices 5-7 are accepted as children. A child carrying an attribute name
                // falls to default and is rejected.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    case 5: // hlinkClick
                        // A later hlinkClick child replaces an earlier one. The same holds for
                        // hlinkHover and extLst.
                        hlinkClick = new HyperlinkInfo(reader);
                        break;
                    case 6: // hlinkHover
                        hlinkHover = new HyperlinkInfo(reader);
                        break;
                    case 7: // extLst
                        extLst = new ExtensionList3(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }
    
    /**
     * Apart from descr and hidden, fields stay null or 0 until set. id and name are written
     * unconditionally even then.
     */
    public NonVisualDrawingProps3()
    {
        initDefaults();
    }

    /**
     * Set default element's attribute values.
     */
    private void initDefaults()
    {
        descr = "";
        hidden = false;
    }

    /**
     * Write element.
     *
     * @param writer Source writer
     */
    @Override
    public void writeElement(String namespaceId, OoxmlUriWriter writer, String tagName)
    {
        // Write <cNvPr>
        writer.writeAttributeValue(namespaceId, tagName, null);
        // Write attributes
        // Write 'id' 
        writer.writeAttributeUri("id", XmlConvert.formatLong(this.shapeId));
        // Write 'name' 
        writer.writeAttributeUri("name", this.name);
        // Write 'descr' 
        if (!"".equals(this.descr)) {
            // descr is left out when it equals the "" default, so an empty descr in the markup is
            // dropped on write.
            writer.writeAttributeUri("descr", this.descr);
        }
        // Write 'title' 
        if (this.title != null) {
            // title is left out only when null. An empty title is still written.
            writer.writeAttributeUri("title", this.title);
        }
        // Write 'hidden' 
        if (this.hidden) {
            // hidden is written only when true. False is expressed by leaving the attribute out.
            writer.writeAttributeUri("hidden", this.hidden ? "1" : "0");
        }
        // Write elements
        // Write 'hlinkClick'
        if (this.hlinkClick != null) {
            // Children follow all attributes in the fixed order hlinkClick, hlinkHover, extLst,
            // whatever order they were read in. They always use the "a" prefix, whatever
            // namespaceId is.
            this.hlinkClick.writeElement("a", writer, "hlinkClick");
        }
        // Write 'hlinkHover'
        if (this.hlinkHover != null) {
            this.hlinkHover.writeElement("a", writer, "hlinkHover");
        }
        // Write 'extLst'
        if (this.extLst != null) {
            this.extLst.writeElement("a", writer, "extLst");
        }
        // End element content
        writer.endElement();
    }

    /**
     * Add <hlinkClick> element.
     *
     * @return an item.
     */
    public final HyperlinkInfo addHlinkClick()
    {
        // At most one hlinkClick. A second add throws, whereas the reader constructor keeps the
        // last one read.
        if (this.hlinkClick != null) {
            throw new Exception(
                    "Only one <hlinkClick> element can be added.");
        }
        this.hlinkClick = new HyperlinkInfo();
        return this.hlinkClick;
    }

    /**
     * Add <hlinkHover> element.
     *
     * @return an item.
     */
    public final HyperlinkInfo addHlinkHover()
    {
        // At most one hlinkHover. A second add throws instead of replacing it.
        if (this.hlinkHover != null) {
            throw new Exception(
                    "Only one <hlinkHover> element can be added.");
        }
        this.hlinkHover = new HyperlinkInfo();
        return this.hlinkHover;
    }

    /**
     * Set <extLst> element.
     *
     * @param value Source value.
     */
    public final void setExtLst(ItemGroup value)
    {
        // An ItemGroup that is not an ExtensionList3 fails with ClassCastException. Null is
        // accepted and leaves extLst out of the output.
        this.extLst = ((ExtensionList3)(value));
    }

    /**
     * Gets the "id" attribute.
     *
     * @return the shapeId value.
     */
    public final long getShapeId()
    {
        return this.shapeId;
    }
    
    /**
     * Sets the "id" attribute.
     *
     * @param value the value.
     */
    public final void setShapeId(long value)
    {
        this.shapeId = value;
    }

    /**
     * Gets the "name" attribute.
     *
     * @return the name value.
     */
    public final String getName()
    {
        return this.name;
    }
    
    /**
     * Sets the "name" attribute.
     *
     * @param value the value.
     */
    public final void setName(String value)
    {
        this.name = value;
    }

    /**
     * Gets the "descr" attribute.
     *
     * @return the descr value.
     */
    public final String getDescr()
    {
        return this.descr;
    }
    
    /**
     * Sets the "descr" attribute.
     *
     * @param value the value.
     */
    public final void setDescr(String value)
    {
        this.descr = value;
    }

    /**
     * Gets the "title" attribute.
     *
     * @return the title value.
     */
    public final String getTitle()
    {
        return this.title;
    }
    
    /**
     * Sets the "title" attribute.
     *
     * @param value the value.
     */
    public final void setTitle(String value)
    {
        this.title = value;
    }

    /**
     * Gets the "hidden" attribute.
     *
     * @return the hidden value.
     */
    public final boolean isHidden()
    {
        return this.hidden;
    }
    
    /**
     * Sets the "hidden" attribute.
     *
     * @param value the value.
     */
    public final void setHidden(boolean value)
    {
        this.hidden = value;
    }

    /**
     * Gets the <hlinkClick> element value.
     *
     * @return the <hlinkClick> element value.
     */
    public final HyperlinkInfo getHlinkClick()
    {
        return this.hlinkClick;
    }

    /**
     * Gets the <hlinkHover> element value.
     *
     * @return the <hlinkHover> element value.
     */
    public final HyperlinkInfo getHlinkHover()
    {
        return this.hlinkHover;
    }

    /**
     * Gets the <extLst> element value.
     *
     * @return the <extLst> element value.
     */
    public final ItemGroup getExtLst()
    {
        // The object is exposed as ItemGroup; what is stored is always an ExtensionList3.
        return this.extLst;
    }
}
