package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/** 
 <p>The ShapeLocks5 class allows you to specify the locks properties for a shape object.</p> 
*/
public class ShapeLocks5 extends TextElementBase
{
    private boolean noGroup;
    private boolean noSelect;
    private boolean noRotation;
    private boolean noChangeAspect;
    private boolean noMove;
    private boolean noResize;
    private boolean noEditPoints;
    private boolean noAdjustHandles;
    private boolean noChangeArrowheads;
    private boolean noChangeShapeType;
    private boolean noCrop;
    private ExtensionList3 extensionList;

    /**
     * Attributes and the child element share one index table: indices 0 to 10 are attributes and
     * 11 ("extLst") is matched only as a child element.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("noGrp", 
            "noSelect", "noRot", "noChangeAspect", "noMove", 
            "noResize", "noEditPoints", "noAdjustHandles", 
            "noChangeArrowheads", "noChangeShapeType", "noCrop", 
            "extLst");

    /** 
     <p>Initializes a new instance of the <see cref="ShapeLocks5"/> class.</p> 
    */
    public ShapeLocks5(final XmlReader2 reader)
    {
        initDefaults();
        readAttributes(
            reader, 
            new AttributeHandler()
            {
                @Override
                public boolean handle(String name, String value)
                {
                    // Any attribute outside 0 to 10 returns false and is left to readAttributes;
                    // "extLst" never arrives here as an attribute.
                    switch (ATTRIBUTE_NAMES.indexOf(name))
                    {
                        case 0:
                            noGroup = (XmlConvert.toBoolean(value));
                            return true;
                        case 1:
                            noSelect = (XmlConvert.toBoolean(value));
                            return true;
                        case 2:
                            noRotation = (XmlConvert.toBoolean(value));
                            return true;
                        case 3:
                            noChangeAspect = (XmlConvert.toBoolean(value));
                            return true;
                        case 4:
                            noMove = (XmlConvert.toBoolean(value));
                            return true;
                        case 5:
                            noResize = (XmlConvert.toBoolean(value));
                            return true;
                        case 6:
                            noEditPoints = (XmlConvert.toBoolean(value));
                            return true;
                        case 7:
                            noAdjustHandles = (XmlConvert.toBoolean(value));
                            return true;
                        case 8:
                            noChangeArrowheads = (XmlConvert.toBoolean(value));
                            return true;
                        case 9:
                            noChangeShapeType = (XmlConvert.toBoolean(value));
                            return true;
                        case 10:
                            noCrop = (XmlConvert.toBoolean(value));
                            return true;
                    }

                    return false;
                }
            }
        );

        readChildren(
            reader, 
            new NodeFilter2()
            {
                @Override
                public boolean accept(XmlReader2 xmlReader)
                {
                    // Only the "extLst" child is kept; a second "extLst" replaces the first.
                    switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
                    {
                        case 11:
                            extensionList = new ExtensionList3(reader);
                            return true;
                    }

                    return false;
                }
            }
        );
    }

    /** 
     <p>Initializes a new instance of the <see cref="ShapeLocks5"/> class.</p> 
    */
    public ShapeLocks5()
    {
        initDefaults();
    }

    /**
     * All flags default to false, which is also the state that writeElement leaves out of the
     * output.
     */
    private void initDefaults()
    {
        this.noGroup = false;
        this.noSelect = false;
        this.noRotation = false;
        this.noChangeAspect = false;
        this.noMove = false;
        this.noResize = false;
        this.noEditPoints = false;
        this.noAdjustHandles = false;
        this.noChangeArrowheads = false;
        this.noChangeShapeType = false;
        this.noCrop = false;
    }

    @Override
    public void writeElement(String uri, OoxmlUriWriter writer, String name)
    {
        // If the writer already maps the DrawingML namespace to prefix "a", no namespace is
        // passed; otherwise the element carries that namespace explicitly.
        if (!"a".equals(writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main")))
            writer.writeAttributeValue(uri, name, "http://schemas.openxmlformats.org/drawingml/2006/main");
        else
            writer.writeAttributeValue(uri, name, null);

        // Only true flags are written, so each ternary always yields "1"; a false flag is
        // expressed by omitting its attribute. Reading the element back therefore restores the
        // same values.
        if (this.noGroup)
            writer.writeAttributeUri("noGrp", this.noGroup ? "1" : "0");

        if (this.noSelect)
            writer.writeAttributeUri("noSelect", this.noSelect ? "1" : "0");

        if (this.noRotation)
            writer.writeAttributeUri("noRot", this.noRotation ? "1" : "0");

        if (this.noChangeAspect)
            writer.writeAttributeUri("noChangeAspect", this.noChangeAspect ? "1" : "0");

        if (this.noMove)
            writer.writeAttributeUri("noMove", this.noMove ? "1" : "0");

        if (this.noResize)
            writer.writeAttributeUri("noResize", this.noResize ? "1" : "0");

        if (this.noEditPoints)
            writer.writeAttributeUri("noEditPoints", this.noEditPoints ? "1" : "0");

        if (this.noAdjustHandles)
            writer.writeAttributeUri("noAdjustHandles", this.noAdjustHandles ? "1" : "0");

        if (this.noChangeArrowheads)
            writer.writeAttributeUri("noChangeArrowheads", this.noChangeArrowheads ? "1" : "0");

        if (this.noChangeShapeType)
            writer.writeAttributeUri("noChangeShapeType", this.noChangeShapeType ? "1" : "0");

        if (this.noCrop)
            writer.writeAttributeUri("noCrop", this.noCrop ? "1" : "0");

        // The extension list is written last, after all attributes, with the "a" prefix.
        if (this.extensionList != null)
            extensionList.writeElement("a", writer, "extLst");

        writer.writeEndElement();
    }

    /**
     * The group must actually be an ExtensionList3; any other ItemGroup fails the cast with a
     * ClassCastException.
     */
    public final void setExtensionList(ItemGroup group)
    {
        this.extensionList = (ExtensionList3)group;
    }

    /** 
     <p>Gets or sets a value indicating whether [no group].</p> 
     <value><c>true</c> if [no group]; otherwise, <c>false</c>.</value> 
    */
    public final boolean getNoGroup()
    {
        return noGroup;
    }

    /**
     * Setting false removes "noGrp" from the written element.
     */
    public final void setNoGroup(boolean value)
    {
        noGroup = value;
    }

    /** 
     <p>Gets or sets a value indicating whether [no select].</p> 
     <value><c>true</c> if [no select]; otherwise, <c>false</c>.</value> 
    */
    public final boolean getNoSelect()
    {
        return noSelect;
    }

    /**
     * Setting false removes "noSelect" from the written element.
     */
    public final void setNoSelect(boolean value)
    {
        noSelect = value;
    }

    /** 
     <p>Gets or sets a value indicating whether [no rotation].</p> 
     <value><c>true</c> if [no rotation]; otherwise, <c>false</c>.</value> 
    */
    public final boolean getNoRotation()
    {
        return noRotation;
    }

    /**
     * Setting false removes "noRot" from the written element.
     */
    public final void setNoRotation(boolean value)
    {
        noRotation = value;
    }

    /** 
     <p>Gets or sets a value indicating whether [no change aspect].</p> 
     <value><c>true</c> if [no change aspect]; otherwise, <c>false</c>.</value> 
    */
    public final boolean getNoChangeAspect()
    {
        return noChangeAspect;
    }

    /**
     * Setting false removes "noChangeAspect" from the written element.
     */
    public final void setNoChangeAspect(boolean value)
    {
        noChangeAspect = value;
    }

    /** 
     <p>Gets or sets a value indicating whether [no move].</p> 
     <value><c>true</c> if [no move]; otherwise, <c>false</c>.</value> 
    */
    public final boolean getNoMove()
    {
        return noMove;
    }

    /**
     * Setting false removes "noMove" from the written element.
     */
    public final void setNoMove(boolean value)
    {
        noMove = value;
    }

    /** 
     <p>Gets or sets a value indicating whether [no resize].</p> 
     <value><c>true</c> if [no resize]; otherwise, <c>false</c>.</value> 
    */
    public final boolean getNoResize()
    {
        return noResize;
    }

    /**
     * Setting false removes "noResize" from the written element.
     */
    public final void setNoResize(boolean value)
    {
        noResize = value;
    }

    /** 
     <p>Gets or sets a value indicating whether [no edit points].</p> 
     <value><c>true</c> if [no edit points]; otherwise, <c>false</c>.</value> 
    */
    public final boolean getNoEditPoints()
    {
        return noEditPoints;
    }

    /**
     * Setting false removes "noEditPoints" from the written element.
     */
    public final void setNoEditPoints(boolean value)
    {
        noEditPoints = value;
    }

    /** 
     <p>Gets or sets a value indicating whether [no adjust handles].</p> 
     <value><c>true</c> if [no adjust handles]; otherwise, <c>false</c>.</value> 
    */
    public final boolean getNoAdjustHandles()
    {
        return noAdjustHandles;
    }

    /**
     * Setting false removes "noAdjustHandles" from the written element.
     */
    public final void setNoAdjustHandles(boolean value)
    {
        noAdjustHandles = value;
    }

    /** 
     <p>Gets or sets a value indicating whether [no change arrowheads].</p> 
     <value><c>true</c> if [no change arrowheads]; otherwise, <c>false</c>.</value> 
    */
    public final boolean getNoChangeArrowheads()
    {
        return noChangeArrowheads;
    }

    /**
     * Setting false removes "noChangeArrowheads" from the written element.
     */
    public final void setNoChangeArrowheads(boolean value)
    {
        noChangeArrowheads = value;
    }

    /** 
     <p>Gets or sets a value indicating whether [no change shape type].</p> 
     <value><c>true</c> if [no change shape type]; otherwise, <c>false</c>.</value> 
    */
    public final boolean getNoChangeShapeType()
    {
        return noChangeShapeType;
    }

    /**
     * Setting false removes "noChangeShapeType" from the written element.
     */
    public final void setNoChangeShapeType(boolean value)
    {
        noChangeShapeType = value;
    }

    /** 
     <p>Gets or sets a value indicating whether [no crop].</p> 
     <value><c>true</c> if [no crop]; otherwise, <c>false</c>.</value> 
    */
    public final boolean getNoCrop()
    {
        return noCrop;
    }

    /**
     * Setting false removes "noCrop" from the written element.
     */
    public final void setNoCrop(boolean value)
    {
        noCrop = value;
    }

    /** 
     <p>Gets or sets the extension list.</p> 
     <value>The extension list.</value> 
    */
    public final ItemGroup getExtensionList()
    {
        // Returns null when no "extLst" child was read or set.
        return extensionList;
    }
}
