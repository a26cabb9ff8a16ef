/*
 * Collects the customPr children of one element as SheetReference objects and writes them back
 * out. The list is created before parsing so the readChildren callback can add to it. writeElement
 * writes every stored entry between the element's opening and end tags.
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
 * A list of custom properties.
 */
public class CustomPropertyList extends TextElementBase
{
    private List<SheetReference> customProperties;

    private static final NameIndex childNames = new NameIndex(
        "customPr"
    );

    /*=================================== Constructors ====================================*/

    /**
     * Initializes an object using an XML reader.
     */
    
    public CustomPropertyList(XmlReader2 reader)
    {
        // Must run before readChildren, because the callback adds each parsed child to this list.
        initDefaults();

        // children
        readChildren(reader, new NodeFilter2()
        {
            @Override
            
            public boolean accept(XmlReader2 current)
            {
                // Each customPr child adds one more entry. Any other child name makes the callback
                // return false and store nothing.
                switch (childNames.indexOf(reader.getName()))
                {
                    case 0:
                        SheetReference sheetReference = new SheetReference(reader);
                        customProperties.addItem(sheetReference);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Initializes a new empty object.
     */
    public CustomPropertyList()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        // Only this method assigns the list and both constructors call it, so it is never null. An
        // element without customPr children yields an empty list.
        customProperties = new List<SheetReference>();
    }

    /*================================== Public methods ===================================*/

    /**
     * Writes the element to the writer.
     *
     * @param prefix Namespace prefix.
     * @param writer Destination writer.
     * @param name   Element name.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        // tag name
        writer.writeAttributeValue(prefix, name, null);
        // elements
        Iterator iterator = customProperties.iterator();
        try
        {
            // Entries are written in the list's iteration order, each as customPr with the ssml
            // prefix. The prefix argument applies only to the outer tag.
            while (iterator.hasNext())
            {
                ((SheetReference) iterator.next()).writeElement("ssml", writer, "customPr");
            }
        }
        finally
        {
            // the iterator may hold resources
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        // end tag
        writer.writeEndElement();
    }
}
