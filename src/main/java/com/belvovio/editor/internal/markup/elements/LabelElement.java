/*
 * Reads an element and keeps its form:label attribute and its text content, while skipping each
 * child element whole. The constructor handles the attributes first. It then walks the nodes
 * inside the element until it meets an end node with the same name, appending text and whitespace
 * nodes to text. writeElement writes the label and the text back, each only when it is non-null.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class LabelElement extends TextElementBase
{
    private String label;
    private String text;
    private static final NameIndex ELEMENT_KEYS = new NameIndex("form:label");
    
    public LabelElement(XmlReader2 reader)
    {
        readAttributes(reader, new AttributeHandler() {
        @Override
        public boolean handle(String name, String value)
        {
            switch (ELEMENT_KEYS.indexOf(name))
            {
                case 0:
                {
                    LabelElement.this.label = value;
                    return true;
                }
                default:
                    return false;
            }
        }});
        
        // An empty element has no end node, so the loop below, which waits for a matching end
        // node, must not start.
        if (reader.isEmptyElement())
            return;
        
        final String name = reader.getName();
        // Set after reader.skip(), which leaves the reader already on the following node. The loop
        // condition then processes that node without calling read, so the node is not stepped
        // over.
        boolean skip = false;
        while ((skip && !reader.isEof()) || reader.read())
        {
            // Node type 15 is an end element
            if (reader.getNodeType() == 15 && StringHelper.areEqual(reader.getName(), name))
                return;
            
            skip = false;
            // Node type 1 is an element
            if (reader.getNodeType() == 1)
            {
                // The switch has only a default branch, so every child element, including one
                // named form:label, is skipped together with its content.
                switch (ELEMENT_KEYS.indexOf(reader.getName()))
                {
                    default:
                    {
                        skip = true;
                        reader.skip();
                        break;
                    }
                }
            }
            // Node types 3, 14 and 13 are text, significant whitespace and whitespace
            else if (reader.getNodeType() == 3 || reader.getNodeType() == 14 || reader.getNodeType() == 13)
            {
                this.text = StringHelper.concat(this.text, reader.getValue());
            }
        }
    }
    
    public LabelElement()
    {
    }
    
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName)
    {
        writer.writeAttributeValue(prefix, elementName, null);
        
        if (this.label != null)
            writer.writeAttributeUri("form:label", this.label);
        
        if (this.text != null)
            writer.writeText(this.text);
        
        writer.writeEndElement();
    }
}
