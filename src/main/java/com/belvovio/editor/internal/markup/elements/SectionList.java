/*
 * Holds an ordered list of section children read from a p14 section list and writes them back.
 * Reading appends one SlideIdContainer per section child in document order, and addSection appends
 * a new empty one. Writing uses the p14 prefix and its fixed namespace whatever prefix is passed,
 * and declares the p prefix for the main presentation namespace only when the writer cannot
 * already resolve it.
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
 * &lt;p14:sectionLst&gt; element
 */
public class SectionList extends TextElementBase {
    private List<SlideIdContainer> sections;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "section"
    );


    public SectionList(final XmlReader2 reader) {
        // Allocated before reading because the child filter appends to it.
        initSections();

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                SlideIdContainer section;

                // Only section children are taken, and each one becomes a new entry even when it
                // repeats an earlier one.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        section = new SlideIdContainer(reader);
                        sections.addItem(section);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public SectionList() {
        initSections();
    }

    private void initSections() {
        sections = new List<SlideIdContainer>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // The prefix argument is ignored here; the element is always written as p14 in its fixed
        // namespace.
        writer.writeStartElement("p14", name, "http://schemas.microsoft.com/office/powerpoint/2010/main");
        // Declares xmlns:p only when no prefix is bound to that namespace yet, which avoids a
        // second declaration when an enclosing element already made one.
        if (writer.resolveUri("http://schemas.openxmlformats.org/presentationml/2006/main") == null)
            writer.writeNamespacedAttribute("xmlns", "p", null, "http://schemas.openxmlformats.org/presentationml/2006/main");

        Iterator iterator = sections.iterator();
        try {
            while (iterator.hasNext()) {
                ((SlideIdContainer) iterator.next()).writeElement("p14", writer, "section");
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable, and that happens even
            // if writing a section throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
    /**
     * Add new &lt;section&gt; element to collection
     * @return {@link SlideIdContainer}
     */
    public final SlideIdContainer addSection() {
        // The new section is both stored and returned, so the caller fills it in place and the
        // changes appear on write.
        SlideIdContainer section = new SlideIdContainer();
        sections.addItem(section);
        return section;
    }
    /**
     * Get collection of &lt;section&gt; elements
     * @return Array of {@link SlideIdContainer}
     */
    public final SlideIdContainer[] getSections() {
        return sections.toArray(new SlideIdContainer[0]);
    }
}
