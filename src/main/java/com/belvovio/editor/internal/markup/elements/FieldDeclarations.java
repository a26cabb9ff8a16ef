package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/// <summary>
/// Represents a group of user field declarations.
/// </summary>
public class FieldDeclarations extends TextElementBase
{
    /**
     * Declarations are kept in input order, and writeElement emits them in that same order.
     */
    private List<OdfCellValue> declarations;
    private static final NameIndex elementName = new NameIndex("user-field-decl");

    public FieldDeclarations(final XmlReader2 reader)
    {
        initDeclarations();
        readChildren(reader, new TextElementBase.NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 some)
            {
                // Only user-field-decl children are kept; any other child is not stored and is
                // absent when written.
                switch (elementName.indexOf(reader.getLocalName()))
                {
                    case 0: {
                        OdfCellValue declaration = new OdfCellValue(reader);
                        declarations.addItem(declaration);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Starts empty; an empty group writes as an element with no children.
     */
    public FieldDeclarations()
    {
        initDeclarations();
    }

    private void initDeclarations()
    {
        declarations = new List<OdfCellValue>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, final String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);
        Iterator<OdfCellValue> iterator = declarations.iterator();
        try
        {
            while (iterator.hasNext())
            {
                // Each declaration is written as text:user-field-decl, whatever prefix and name the
                // group itself uses.
                iterator.next().writeElement("text", writer, "user-field-decl");
            }
        }
        finally
        {
            // release the iterator when it holds resources
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.endElement();
    }
}
