/*
 * Reads the attributes r, deleted, undone, val and numFmtId of one element into fields and writes
 * them back; the element's content is skipped on read. The defaults from resetDefaults decide what
 * writeElement leaves out: false flags and a numFmtId of 0xFFFFFFFF are omitted, while r and val
 * are passed to the writer on every call.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Represents an OOXML element with r, deleted, undone, val and numFmtId attributes.
 */
public class FormulaResultElement extends TextElementBase
{
    private String relationshipRef;
    private boolean deleted;
    private boolean undone;
    private String value;
    private long numFmtId;
    
    /**
     * Positions 0 to 4 match the cases of the attribute switch in the constructor.
     */
    private static final NameIndex attributeNames = new NameIndex("r", "deleted", "undone", "val", "numFmtId");

    /**
     * Initializes a new instance of the FormulaResultElement class.
     *
     * @param reader The reader.
     */
    public FormulaResultElement(XmlReader2 reader)
    {
        // Defaults come first so that attributes present in the input override them.
        resetDefaults();
        
        readAttributes(reader, new TextElementBase.AttributeHandler()
        {
            public boolean handle(String attrName, String attrValue)
            {
                switch (attributeNames.indexOf(attrName))
                {
                    case 0:
                        relationshipRef = attrValue;
                        return true;
                    case 1:
                        deleted = XmlConvert.toBoolean(attrValue);
                        return true;
                    case 2:
                        undone = XmlConvert.toBoolean(attrValue);
                        return true;
                    case 3:
                        value = attrValue;
                        return true;
                    case 4:
                        // A long holds the marker value 4294967295, which does not fit in a signed
                        // int.
                        numFmtId = parseUnsignedLong(attrValue);
                        return true;
                }

                return false;
            }
        });
       
        skipElement(reader);
    }

    /**
     * Initializes a new instance of the FormulaResultElement class from scratch. It can be written using the
     * {@link #writeElement(String, OoxmlUriWriter , String)} method.
     */
    public FormulaResultElement()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
    	deleted = false;
    	undone = false;
    	// 0xFFFFFFFF marks numFmtId as not set
    	numFmtId = 4294967295L;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);
        writer.writeAttributeUri("r", relationshipRef);
        // A deleted flag is written only when it is true, so it always appears as "1"; false is
        // left out, the same as a missing attribute.
        if (deleted != false)
            writer.writeAttributeUri("deleted", deleted ? "1" : "0");
        
        if (undone != false)
            writer.writeAttributeUri("undone", undone ? "1" : "0");
        
        writer.writeAttributeUri("val", value);
        // Masking compares only the low 32 bits with the marker: for example 164 differs and is
        // written as "164", while a value read as 4294967295 matches and is omitted, just like a
        // missing attribute.
        if ((numFmtId & 0xFFFFFFFFL) != 4294967295L)
            writer.writeAttributeUri("numFmtId", XmlConvert.toString(numFmtId));
        
        writer.writeEndElement();
    }

    
}
