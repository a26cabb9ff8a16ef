/*
 * Keeps an ordered list of sld child elements as RelationshipIdElement objects. The reading
 * constructor parses each sld child, addSlide appends an empty one for the caller to fill, and
 * getSlides exposes the list as an array. writeElement writes every entry in list order between
 * writeAttributeValue and endElement.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class SlideList extends TextElementBase {
    public SlideList(XmlReader2 reader) {
        initSlides();

        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childReader) {
                // Only sld, position 0 in slideKeys, is parsed; other children return false and
                // are left to readChildren.
                switch (slideKeys.indexOf(reader.getLocalName())) {
                    case 0:
                        RelationshipIdElement slide = new RelationshipIdElement(reader);
                        slides.addItem(slide);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public SlideList() {
        initSlides();
    }

    /**
     * Called by both constructors so slides exists before parsing or addSlide appends to it.
     */
    private void initSlides() {
        slides = new List<RelationshipIdElement>();
    }

    @Override
    public void writeElement(String elementName, OoxmlUriWriter writer, String value) {
        writer.writeAttributeValue(elementName, value, null);

        Iterator<RelationshipIdElement> iterator = slides.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeElement("p", writer, "sld");
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.endElement();
    }

    /**
     * The new element is appended before it is returned, so fields the caller sets on it later
     * still reach writeElement.
     */
    public final RelationshipIdElement addSlide() {
        RelationshipIdElement slide = new RelationshipIdElement();
        slides.addItem(slide);
        return slide;
    }

    public final RelationshipIdElement[] getSlides() {
        return slides.toArray(new RelationshipIdElement[0]);
    }

    private List<RelationshipIdElement> slides;
    private static final NameIndex slideKeys = new NameIndex(
            new String[]
                    {
                            "sld"
                    });
}
