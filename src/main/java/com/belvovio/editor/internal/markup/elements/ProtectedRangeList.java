/*
 * Keeps the protectedRange children of an element as a list of ProtectedRange objects and writes
 * them back in list order. The list exists before readChildren runs so its callback can add to it.
 * Both constructors create it, so it is never null.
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
 * A list of protected ranges.
 */
public class ProtectedRangeList extends TextElementBase
{
    private List<ProtectedRange> protectedRanges;

    private static final NameIndex childNames = new NameIndex(
        "protectedRange"
    );

    /*=================================== Constructors ====================================*/

    /**
     * Initializes an object using an XML reader.
     */
    
    public ProtectedRangeList(XmlReader2 reader)
    {
        // Called first because the readChildren callback adds to protectedRanges.
        initDefaults();

        // children
        readChildren(reader, new NodeFilter2()
        {
            @Override
            
            public boolean accept(XmlReader2 current)
            {
                // Each protectedRange child adds a new ProtectedRange, so repeats accumulate. Any
                // other name returns false and leaves the list unchanged.
                switch (childNames.indexOf(reader.getName()))
                {
                    case 0:
                        ProtectedRange protectedRange = new ProtectedRange(reader);
                        protectedRanges.addItem(protectedRange);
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
    public ProtectedRangeList()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        // An element with no protectedRange children ends with this empty list, and writeElement
        // then makes no child write calls.
        protectedRanges = new List<ProtectedRange>();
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
        Iterator iterator = protectedRanges.iterator();
        try
        {
            // Each range is written as protectedRange with the ssml prefix. The prefix argument is
            // used only for the list's own tag.
            while (iterator.hasNext())
            {
                ((ProtectedRange) iterator.next()).writeElement("ssml", writer, "protectedRange");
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
