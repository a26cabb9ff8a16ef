/*
 * Holds an element with three optional parts, sdtPr, sdtEndPr and sdtContent, built by the reader
 * constructor from matching child elements and written back in that fixed order with prefix w. The
 * fields are only ever set by reading; the no-argument constructor leaves all three null, so
 * writeElement then emits an empty element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;

public class StructuredDocumentTag2 extends TextElementBase
{
    private StructuredDocumentTagProperties properties;
    private RunPropertiesContainer endProperties;
    private SdtContentBlock content;

    public StructuredDocumentTag2(com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2 reader)
    {
        this.readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2 child)
            {
                // A child whose name is not in CHILD_NAMES is declined; a repeated known child
                // replaces the earlier one.
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                    {
                        properties = new StructuredDocumentTagProperties(reader);
                        break;
                    }
                    case 1:
                    {
                        endProperties = new RunPropertiesContainer(reader);
                        break;
                    }
                    case 2:
                    {
                        content = new SdtContentBlock(reader);
                        break;
                    }
                    default:
                    {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    public StructuredDocumentTag2()
    {
    }

    @Override
    public void writeElement(String prefix, com.belvovio.editor.internal.imaging.util.OoxmlUriWriter writer, String localName)
    {
        // Null parts are skipped, and parts go out in CHILD_NAMES order no matter how they were
        // read.
        writer.writeAttributeValue(prefix, localName, null);

        if (this.properties != null)
        {
            this.properties.writeElement("w", writer, "sdtPr");
        }

        if (this.endProperties != null)
        {
            this.endProperties.writeElement("w", writer, "sdtEndPr");
        }

        if (this.content != null)
        {
            this.content.writeElement("w", writer, "sdtContent");
        }

        writer.endElement();
    }

    /**
     * The order here fixes the case numbers in the child filter.
     */
    private static final NameIndex CHILD_NAMES = new NameIndex(
            "sdtPr",
            "sdtEndPr",
            "sdtContent"
    );
}
