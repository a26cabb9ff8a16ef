/*
 * Keeps an ordered list of slide references read from sld children and lets callers add to it or
 * list it. Reading appends one RelationshipId for each sld child, and addSlide appends a new empty
 * one for the caller to fill. writeElement writes them back in list order under prefix p, then
 * closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class SlideIdList2 extends TextElementBase {
    /**
     * Set by both constructors through initSlides; duplicates are kept as separate entries.
     */
    private List<RelationshipId> slides;

    public SlideIdList2(final XmlReader2 reader) {
        initSlides();
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                switch (names.indexOf(reader.getName())) {
                    case /* 0UL = sld */0:
                        RelationshipId slide = new RelationshipId(reader);
                        // Children are appended in document order, which is also the order they
                        // are written in.
                        slides.addItem(slide);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public SlideIdList2() {
        initSlides();
    }

    private void initSlides() {
        slides = new List<>();
    }

    private static final NameIndex names = new NameIndex(
            "sld"
    );

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String uri) {
        writer.writeAttributeValue(prefix, uri, null);

        Iterator iterator = slides.iterator();
        // The finally block lets the dispose step run even when writing a child throws.
        try {
            while (iterator.hasNext()) {
                ((RelationshipId) iterator.next()).writeElement("p", writer, "sld");
            }
        } finally {
            // release the iterator if it holds resources
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * The returned object is the one stored in the list, so filling in its fields changes what
     * writeElement writes.
     */
    public final RelationshipId addSlide() {
        RelationshipId slide = new RelationshipId();
        slides.addItem(slide);
        return slide;
    }

    public final RelationshipId[] getSlides() {
        // Returns the current slides as an array in list order.
        return slides.toArray(new RelationshipId[0]);
    }
}
