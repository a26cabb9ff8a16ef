/*
 * Collects embeddedFont child elements as EmbeddedFontList objects, either parsed from the reader
 * or created through addEmbeddedFont. It writes them back in list order as p:embeddedFont elements
 * inside this element. The filter declines child elements with any other local name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class EmbeddedFontsElement extends TextElementBase {
    /**
     * Filled by the reading constructor or by addEmbeddedFont; it is never null once a constructor
     * has run.
     */
    private List<EmbeddedFontList> embeddedFonts;
    private final static com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex elementNames = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("embeddedFont");
    
    public EmbeddedFontsElement(final XmlReader2 reader) {
        this.initItems();
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 node) {
                // Matches the reader's local name, so only embeddedFont children become entries.
                switch (EmbeddedFontsElement.elementNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        final EmbeddedFontList font = new EmbeddedFontList(reader);
                        EmbeddedFontsElement.this.embeddedFonts.addItem(font);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }
     
    public EmbeddedFontsElement() {
        this.initItems();
    }
    
    /**
     * Both constructors call this, so the list exists before any child is added.
     */
    private void initItems() {
        this.embeddedFonts = new List<EmbeddedFontList>();
    }
    
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        final Iterator<EmbeddedFontList> iterator = this.embeddedFonts.iterator();
        try {
            while (iterator.hasNext()) {
                // Each font writes its own element with the fixed prefix p, whatever prefix was
                // passed to this method.
                iterator.next().writeElement("p", writer, "embeddedFont");
            }
        } finally {
            // Disposes the iterator when it supports that, even if a write fails.
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
    
    /**
     * Returns the new empty entry so the caller can fill it in; it is then written along with the
     * others.
     */
    public final EmbeddedFontList addEmbeddedFont() {
        final EmbeddedFontList font = new EmbeddedFontList();
        this.embeddedFonts.addItem(font);
        return font;
    }
    
    public final EmbeddedFontList[] getEmbeddedFonts() {
        return this.embeddedFonts.toArray(new EmbeddedFontList[0]);
    }

}
