package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Container for a set of control elements.
 */
public class ControlBlock extends TextElementBase
{
    /**
     * Filled in document order by the reading constructor and by nothing else shown; both
     * constructors create it, so it is never null.
     */
    private List<ShapeReferenceElement> controls;

    /**
     * Initializes a new instance of the {@cref ControlBlock} class.
     */
    public ControlBlock(XmlReader2 reader)
    {
        initChildren();
        readChildren(reader, new TextElementBase.NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 current)
            {
                // Only child elements named "control" are handled; each becomes a
                // ShapeReferenceElement appended to controls. Any other child returns false,
                // meaning not handled here.
                switch (ControlBlock.controlName.indexOf(reader.getLocalName()))
                {
                    case 0:
                        ShapeReferenceElement control = new ShapeReferenceElement(reader);
                        controls.addItem(control);
                        return true;
                }
                return false;
            }

        });
    }

    /**
     * Initializes a new instance of the {@cref ControlBlock} class.
     */
    public ControlBlock()
    {
        initChildren();
    }

    /**
     * Initializes the collection of {@cref ShapeReferenceElement} elements.
     */
    private void initChildren()
    {
        // Both constructors call this, so writeElement can iterate without a null check.
        controls = new List<ShapeReferenceElement>();
    }

    private static final NameIndex controlName = new NameIndex("control");

    /**
     * Write this <code>ControlBlock</code> object to XML using the specified
     * {@cref OoxmlUriWriter}.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);

        for (ShapeReferenceElement childControl : controls)
        {
			// Every child is written as "control" with prefix "ssml", whatever prefix this block
			// itself is written with.
			childControl.writeElement("ssml", writer, "control");
        }

        writer.writeEndElement();
    }
}
