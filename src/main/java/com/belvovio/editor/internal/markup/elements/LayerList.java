/*
 * Reads and writes a container whose layer children are each parsed into a DrawingProperties and
 * kept in document order. Both constructors create the list first, so it is never null. The
 * default constructor leaves it empty, and getLayers exposes the items as an array.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Specifies the container for a list of draw:layer elements.
 */
public class LayerList extends TextElementBase
{
    /// <summary>
    /// The list of layer elements.
    /// </summary>
    private List<DrawingProperties> layers;

    private static final NameIndex CHILD_NAMES = new NameIndex("layer");

    /**
     * Initializes a new instance of the LayerList class.
     */
    public LayerList(final XmlReader2 reader)
    {
        this.initLayers();
        this.readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                // Only children named layer are taken; any other name returns false and is left
                // unhandled.
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        DrawingProperties layer = new DrawingProperties(reader);
                        LayerList.this.layers.addItem(layer);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Initializes a new instance of the LayerList class.
     */
    public LayerList()
    {
        this.initLayers();
    }

    private void  initLayers()
    {
        this.layers = new List<>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, final String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        java.util.Iterator iterator = this.layers.iterator();
       
        try
        {
            while (iterator.hasNext())
            {
                DrawingProperties item = (DrawingProperties)iterator.next();
                // Each layer is written as draw:layer regardless of the prefix given to this
                // container, which only affects the outer element.
                item.writeElement("draw", writer, "layer");
            }
        }
        finally
        {
            // Disposal runs in finally, so a failure while writing a layer still releases a
            // disposable iterator.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }
        writer.endElement();
    }

    /**
     * Gets list of layers.
     */
    public final DrawingProperties[] getLayers()
    {
        // Returns the layers in the order they were read.
        return this.layers.toArray(new DrawingProperties[0]);
    }
}
