package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element with “spid”, “grpId”, “uiExpand” and “bld” attributes
 */
public class ShapeProperties extends TextElementBase {
 
    /**
     * Value of "whole"; "bld" is left off on write when the build equals this, and a later read
     * falls back to it.
     */
    public static final int DEFAULT_BUILD = TextBase.fromName("whole");

    private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex ATTRIBUTE_NAMES = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("spid", "grpId", "uiExpand", "bld");

    private String shapeId;
    private long groupId;

    private boolean uiExpand;

    private int build;

    /**
     * Initializes a new instance of ShapeProperties from the current element of a XmlReader2
     * @param element
     */
    public ShapeProperties(XmlReader2 element) {
        // Defaults are set before reading, so attributes missing from the element keep them:
        // uiExpand false and build "whole". shapeId stays null and groupId 0.
        this.resetDefaults();

        this.readAttributes(element, new AttributeHandler() {

            @Override
            public boolean handle(String name, String value)  {
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0: shapeId = value; return true; 
                    
                    // grpId is read as an unsigned number and held in a long.
                    case 1: groupId = parseUnsignedLong(value); return true; 
                    
                    case 2: uiExpand = XmlConvert.toBoolean(value); return true; 
                    
                    case 3: build = TextBase.fromName(value); return true; 
                    
                    default: return false; 
                }
            }
        });

        // Elements are ignored
        this.skipElement(element);

    }

    /**
     * Creates a shape with default properties 
     */
    public ShapeProperties()
    {
        this.resetDefaults();
    }

    private void resetDefaults()
    {
        this.uiExpand = false;
        this.build = DEFAULT_BUILD;
    } 

    /**
     * Writes the shape properties element
     * @param prefix
     * @param writer
     * @param localName
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        // All attributes below are written after this call and before endElement, so the order of
        // the calls matters.
        writer.writeAttributeValue(prefix, localName, null);

        writer.writeAttributeUri("spid", this.shapeId);

        // grpId is written every time, as 0 when it was never read or set.
        writer.writeAttributeUri("grpId", XmlConvert.toString(this.groupId));

        // Written only when true, so the branch below always yields "1". False is the default that
        // a read restores.
        if(this.uiExpand)
            writer.writeAttributeUri("uiExpand", this.uiExpand ? "1" : "0");

        // Omitted when equal to the default so that reading the output back gives the same build.
        if(this.build != DEFAULT_BUILD)
            writer.writeAttributeUri("bld", TextBase.toName(this.build));

        writer.endElement();
    }

    /**
     * Gets the ID of the shape
     * @return the shapeId
     */
    public final String getShapeId() {
        return shapeId;
    }

    /**
     * @param shapeId the shapeId to set
     */
    public final void setShapeId(String shapeId) {
        this.shapeId = shapeId;
    }

    public final int getBuild() {
        return build;
    }

    public final void setBuild(int build) {
        this.build = build;
    }
}
