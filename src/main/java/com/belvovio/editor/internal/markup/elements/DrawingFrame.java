/*
 * Wraps a single frame shape: reading keeps the frame child found through readChildren and
 * declines any other child, and writing emits the wrapper with the caller's prefix around the
 * frame under the draw prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DrawingFrame extends TextElementBase {

    private DrawShape8 frame;

    private static final NameIndex NAMES = new NameIndex(new String[]{ "frame" });

    public DrawingFrame(final XmlReader2 reader) {
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                int elementId = NAMES.indexOf(reader.getLocalName());

                switch (elementId) {
                case 0:
                    frame = new DrawShape8(reader);
                    return true;
                default:
                    return false;
                }
            }
        });
    }

    public DrawingFrame() {
        this.frame = new DrawShape8();
    }
    
    @Override
    public void writeElement(String prefix, final OoxmlUriWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // There is no null check here; the frame must exist, either from the no-argument
        // constructor or from a frame child in the input.
        this.frame.writeElement("draw", writer, "frame");

        writer.writeEndElement();
    }
 
}
