/*
 * Reads and writes an element carrying a relationship id in its r:id attribute, plus an optional
 * extLst child. The constructor makes two passes over the reader, attributes first and then
 * children, sharing one NameIndex for both. When writing, it declares the relationships namespace
 * on the element if the writer cannot already resolve it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class RelationshipReference5 extends TextElementBase
{
    private String rId;
    private ExtensionList4 extensionList;
    /**
     * Index 0 is looked for only in the attribute pass, and index 1 only in the child pass.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("r:id", "extLst");


    public RelationshipReference5(XmlReader2 reader)
    {
        this.readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                // The name handed over by readAttributes must equal r:id exactly. Any other
                // attribute returns false and leaves rId null.
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0:
                        rId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        this.readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                // Only extLst is stored as a child; every other name returns false.
                String name = reader.getLocalName();
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 1:
                        extensionList = new ExtensionList4(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public RelationshipReference5()
    {}

    @Override
    public void writeElement(String localPrefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(localPrefix, localName, null);
        // The xmlns:r declaration is added only when the writer resolves no prefix for the
        // namespace, so an element inside a parent that already declared it gets no second
        // declaration.
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");

        // r:id is written on every call, unlike extLst, which is written only when present.
        writer.writeAttributeUri("r:id", this.rId);
        if (this.extensionList != null)
            this.extensionList.writeElement("p", writer, "extLst");

        writer.writeEndElement();
    }

    /**
     * The value must be an ExtensionList4 or null; any other ItemGroup fails the cast with
     * ClassCastException.
     */
    public final void setExtensionList(ItemGroup value)
    {
        this.extensionList = (ExtensionList4)value;
    }

    public final String getRId()
    {
        return this.rId;
    }

    public final void setRId(String value)
    {
        this.rId = value;
    }

    public final ItemGroup getExtensionList()
    {
        return this.extensionList;
    }
}
