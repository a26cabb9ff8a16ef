package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 Represents an element whose content is skipped when read and which is
 written back as an empty element.
 
*/
public class GenericElement2 extends TextElementBase {

    /**
     Creates a new instance and skips the element represented by
     <paramref name="reader" />.
    */
    public GenericElement2(final XmlReader2 reader) {
        // The element's attributes and content are consumed and discarded, leaving the reader past
        // this element.
        skipElement(reader);
    }

    /// <summary>
    /// Creates a new empty instance.
    /// </summary>
    public GenericElement2() {
    }

    /**
     Writes the element represented by this instance to <paramref name="writer" />.
     
     The namespace prefix associated with this element.
     An <see cref="OoxmlUriWriter" /> object.
     The local-name of this element.
    */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // Only the element name is written, so any content that was read is dropped on output.
        writer.writeAttributeValue(prefix, localName, null);
        writer.writeEndElement();
    }
}
