/*
 * Models a reference field with optional ref-name and reference-format attributes and text
 * content. The reader constructor reads the attributes and then walks the element's nodes by hand.
 * It joins the text nodes and skips every child element until it reaches the matching end tag.
 * writeElement emits the attributes that are set, followed by the collected text.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ReferenceField2 extends TextElementBase
{
    private String refName;
    
    private int referenceFormat;
    
    private String text;
    
    public ReferenceField2(XmlReader2 reader)
    {
        initFields();
        
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (childNames.indexOf(name))
                {
                    case 0:
                        ReferenceField2.this.refName = value;
                        return true;
                        
                    case 1:
                        // TextSourceKinds converts the attribute text to the stored int and back
                        // on write; 0 counts as unset.
                        referenceFormat = TextSourceKinds.parseSourceKind(value);
                        return true;
                        
                    default:
                        return false;
                }
            }
        });
        
        // An empty element has no end tag, and the loop below stops only at that end tag or at the
        // end of input, so it must not run.
        if (reader.isEmptyElement())
        {
            return;
        }

        // Saved so the loop can recognise the end tag of this element.
        String startName = reader.getLocalName();
        boolean skipped = false;
        
        // a skipped child already moved the reader forward, so no further read is needed then
        while ((skipped && !reader.isEof()) || reader.read())
        {
            // node type 15: end of the element that was started
            if ((reader.getNodeType() == 15) && StringHelper.areEqual(reader.getLocalName(), startName))
            {
                // Each child element is skipped whole, so an inner end tag never reaches this
                // check; matching by local name alone therefore stops at this element's own end.
                break;
            }
            
            // Reset so the next turn calls read again unless this turn skips a child.
            skipped = false;
            
            // node type 1: child element
            if (reader.getNodeType() == 1)
            {
                // childNames holds only attribute names, so every child element falls to the
                // default and is skipped.
                switch (childNames.indexOf(reader.getLocalName()))
                {
                    default:
						reader.skip();
						skipped = true;
						break;
                }
            }
            // node types 3, 13 and 14: text and whitespace
            else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
            {
                // Text from several text and whitespace nodes is joined in order into one string.
                text = StringHelper.concat(text, reader.getValue());
            }
        }
    }
    
    public ReferenceField2()
    {
        initFields();
    }
    
    private void initFields()
    {
        this.referenceFormat = 0;        
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);

        // Attributes and text are each written only when set, so an object built with the
        // no-argument constructor writes an empty element.
        if (this.refName != null)
        {
            writer.writeAttributeUri("text:ref-name", this.refName);
        }

        if (this.referenceFormat != 0)
        {
            writer.writeAttributeUri("text:reference-format", TextSourceKinds.formatSourceKind(this.referenceFormat));
        }

        if (text != null)
        {
            writer.writeText(text);
        }

        writer.writeEndElement();
    }

    private static final NameIndex childNames = new NameIndex(
        "text:ref-name", 
        "text:reference-format");
}
