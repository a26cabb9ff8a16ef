/*
 * Represents a metadata property element: a name attribute, a value-type code, and the element's
 * text as its content. The reading constructor takes the attributes first. Then, unless the
 * element is empty, it walks the following nodes up to the matching end element, appending text
 * and whitespace and skipping nested elements. writeElement writes the name, the value type when
 * one is set, and the collected text.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MetaProperty extends TextElementBase
{
    private String metaName;
    /**
     * Zero means no value type; nonzero codes come from CellValueType2.parse and are written back
     * through CellValueType2.toName.
     */
    private int valueType;
    private String content;

    private static final NameIndex attributeNames =
        new NameIndex(
            "meta:name",                        //  0
            "meta:value-type");                 //  1

    public MetaProperty(XmlReader2 reader)
    {
        initFields();

        readAttributes(reader,
            new AttributeHandler()
            {
                @Override
                public boolean handle(String name, String value)
                {
                    switch (attributeNames.indexOf(name))
                    {
                        case 0:
                            metaName = value;
                            return true;
                        case 1:
                            valueType = CellValueType2.parse(value);
                            return true;
                        default:
                            return false;
                    }
                }
            });

        // An empty element has no text, so content stays null and no text is written back.
        if (reader.isEmptyElement())
        {
            return;
        }

        // The loop stops only at an end element with this name, so reaching the end of nested
        // markup does not end the collection early.
        String startName = reader.getName();

        // After a skip the reader already stands on the next node, so it is read again only at the end of input
        boolean moveToAttribute = false;
        while ((moveToAttribute && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15
                        || !StringHelper.isEqual(reader.getName(), startName)))
        {
            moveToAttribute = false;

            // 1 = element
            if (reader.getNodeType() == 1)
            {
                // This switch has only a default branch, so every nested element is skipped, not
                // parsed, and the loop carries on with the node after it.
                switch (attributeNames.indexOf(reader.getName()))
                {
                    default:
                        reader.skip();
                        moveToAttribute = true;
                        continue;
                }
            }

            // 3 = text, 13 = whitespace, 14 = significant whitespace
            if (reader.getNodeType() == 3
                || reader.getNodeType() == 13
                || reader.getNodeType() == 14)
            {
                // Text, whitespace and significant-whitespace pieces are appended in document
                // order, so spaces and line breaks inside the property are kept.
                content = StringHelper.concat(content, reader.getValue());
            }
        }
    }

    public MetaProperty()
    {
        initFields();
    }

    private void initFields()
    {
        valueType = 0;
    }

    @Override
    public void writeElement(
        String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);

        // meta:name is written with no null check, while the value type and the content are left
        // out when they are unset.
        writer.writeAttributeUri("meta:name", metaName);

        if (valueType != 0)
        {
            writer.writeAttributeUri("meta:value-type", CellValueType2.toName(valueType));
        }

        if (content != null)
        {
            writer.writeText(content);
        }

        writer.writeEndElement();
    }

    public final String getMetaName()
    {
        return metaName;
    }

    public final void setMetaName(String value)
    {
        metaName = value;
    }

    public final int getValueType()
    {
        return valueType;
    }

    public final void setValueType(int value)
    {
        valueType = value;
    }

    public final String getContent()
    {
        return content;
    }

    public final void setContent(String value)
    {
        content = value;
    }
}
