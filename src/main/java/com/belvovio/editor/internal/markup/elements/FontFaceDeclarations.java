package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 Represents the font declarations used in this particular document.
 
*/
public class FontFaceDeclarations extends TextElementBase {

    /// <summary>
    /// The list of font face declarations found in this document.
    /// </summary>
    private List<FontFace> fontFaces;

    /**
     * This table has a single entry, so index 0 is the only accepted child.
     */
    private static final NameIndex attributeName = new NameIndex("font-face"); //$NON-NLS-1$

    /// <summary>
    /// Creates a new instance and reads its attributes and child elements
    /// from <paramref name="reader" />.
    /// </summary>
    /// <param name="reader">An <see cref="XmlReader2" /> object.</param>
    public FontFaceDeclarations(final XmlReader2 reader) {
        super();

        // The list must exist before readChildren runs, because the callback appends to it.
        resetFontFaces();

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // Each font-face child is appended in document order, and duplicates are kept.
                switch (attributeName.indexOf(reader.getLocalName())) {
                    case 0: // style:font-face
                        FontFace fontFace = new FontFace(reader);
                        fontFaces.addItem(fontFace);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    /**
     Creates a new empty instance.
     */
    public FontFaceDeclarations() {
        resetFontFaces();
    }

    private void resetFontFaces() {
        fontFaces = new List<FontFace>();
    }

    @Override
    public void writeElement(final String ns, final OoxmlUriWriter writer, final String localName) {
        writer.writeAttributeValue(ns, localName, null);

        // Faces are written in list order; an empty list produces an element with no children.
        Iterator<FontFace> iterator = fontFaces.iterator();
        try {
            while (iterator.hasNext()) {
                // Children always use the "style" prefix, independent of ns.
                iterator.next().writeElement("style", writer, "font-face"); //$NON-NLS-1$
            }
        } finally {
            // the iterator may hold resources that must be released
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
