/*
 * Models a WordML element holding at most one placeholder child and any number of attr children,
 * read from an XmlReader2 or built empty, and writes them back. A placeholder child replaces the
 * single field, so the last one read wins, while each attr is appended in document order.
 * writeElement emits the placeholder first and then the attr elements, all with the w prefix,
 * whatever order they were read in.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 WordML
 <p>Element holding an optional placeholder and a list of attr elements.</p>
 */
public class PlaceholderShapeProperties extends TextElementBase
{
    private WordValueElement placeholder;
    /**
     * Both constructors create this list, so it is never null and writeElement can iterate it
     * without a check.
     */
    private List<DataBindingElement> attributes;

    private static final NameIndex attributeNames = new NameIndex("placeholder", "attr");

    /**
     Reads markup from Xml Reader.
     @param xmlReader Xml reader.
     */
    public PlaceholderShapeProperties(XmlReader2 xmlReader)
    {
        initAttributes();

        readChildren(xmlReader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 reader)
            {
                // Returns false for any name other than placeholder or attr, so those children are
                // left to readChildren.
                switch(attributeNames.indexOf(xmlReader.getName()))
                {
                    case 0:
                        placeholder = new WordValueElement(xmlReader);
                        break;

                    case 1:
                        DataBindingElement attribute = new DataBindingElement(xmlReader);
                        attributes.addItem(attribute);
                        break;

                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     Creates new instance of the PlaceholderShapeProperties class.
     */
    public PlaceholderShapeProperties()
    {
        initAttributes();
    }

    private void initAttributes()
    {
        attributes = new List<DataBindingElement>();
    }

    /**
     Writes markup into Xml writer.
     @param ns Namespace
     @param xmlWriter Xml writer.
     @param localname Tag name.
     */
    @Override
    public void writeElement(String ns, OoxmlUriWriter xmlWriter, String localname)
    {
        xmlWriter.writeAttributeValue(ns, localname, null);

        if (placeholder != null)
        {
            placeholder.writeElement("w", xmlWriter, "placeholder");
        }

        // The iterator is disposed in finally only when it implements IDisposable, even if writing
        // an attr element throws.
        Iterator iterator = attributes.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((DataBindingElement)iterator.next()).writeElement("w", xmlWriter, "attr");
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }

        xmlWriter.writeEndElement();
    }
}
