package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Represents a key information element with an Id attribute and KeyName and X509Data children.
 */
public class KeyInfoElement extends TextElementBase
{
    private String id;
    private String keyName;
    private X509DataElement2 x509Data;
    
    /**
     * Shared by attributes and children. Index 0 is tested only as an attribute, and 1 and 2 only
     * as child names, so an attribute named KeyName is not taken.
     */
    private static final NameIndex keyInfoNames = new NameIndex("Id", "KeyName", "X509Data");

    /**
     * Initializes a new instance of the KeyInfoElement class.
     *
     * @param reader The reader.
     */
    public KeyInfoElement(XmlReader2 reader)
    {
    	readAttributes(reader, new AttributeHandler()
        {
            public boolean handle(String attrName, String attrValue)
            {
                switch (keyInfoNames.indexOf(attrName))
                {
                    case 0:
                        id = attrValue;
                        return true;
                }

                return false;
            }
        });
    	
        readChildren(reader, new TextElementBase.NodeFilter2()
        {
        	
        	public boolean accept(XmlReader2 child)
            {
        		
                switch (keyInfoNames.indexOf(reader.getName()))
                {
                    case 1:
                        // Takes the first text. For a self-closing KeyName nothing more is read.
                        keyName = reader.readString();
                        if (reader.isEmptyElement())
                            break;
                        // append text until the end element (node type 15)
                        while (reader.getNodeType() != 15)
                        {
                            // Each step appends the next node's text, so text split across several
                            // nodes is joined into one value.
                            reader.read();
                            keyName = StringHelper.concat(keyName, reader.readString());
                        }
                        break;
                    case 2:
                        x509Data = new X509DataElement2(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Initializes a new instance of the KeyInfoElement class from scratch. It can be written using the
     * {@link #writeElement(String, OoxmlUriWriter , String)} method.
     */
    public KeyInfoElement()
    {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);
        if (id != null)
            writer.writeAttributeUri("Id", id);
        
        // KeyName and X509Data are written with an empty prefix, regardless of the prefix this
        // element uses.
        if (keyName != null)
            writeTextElement("", writer, "KeyName",keyName, false);
        
        if (x509Data != null)
            x509Data.writeElement("", writer, "X509Data");
        
        writer.writeEndElement();
    }

    /**
     * Creates the {@code X509Data} property.
     *
     * @return {@link X509DataElement2} instance.
     */
    public final X509DataElement2 createX509Data()
    {
        // Only one X509Data is allowed; this throws if one was already read or created.
        if (x509Data != null)
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <x509Data> element can be added.");

        x509Data = new X509DataElement2();
        return x509Data;
    }

    /**
     * Gets the {@code X509Data} property.
     *
     * @return {@link X509DataElement2} instance.
     */
    public final X509DataElement2 getX509Data()
    {
        return x509Data;
    }
}
