/*
 * Holds an ordered sequence of build entries, each pairing one of four tag names with a parsed
 * child object of the type that tag maps to. The reading constructor appends one entry per
 * recognised child element, and createChild and addChild append entries in code. writeElement
 * replays the entries in stored order, casting each value by its name and writing it under the "p"
 * prefix, then closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * <para>Ordered list of build items (bldP, bldDgm, bldOleChart, bldGraphic).</para>
 *
 *
 * @see TextElementBase
 */
public class BuildList extends TextElementBase
{
    /**
     * Insertion order is also output order, and repeated tags are kept as separate entries.
     */
    private List<NamedObject> items;
    /**
     * Maps the four names to indexes 0 to 3; every switch in this class depends on that order to
     * pick the type each tag is built as and cast to.
     */
    private static final NameIndex TAG_NAMES;

    public BuildList(final XmlReader2 reader) {
        this.initItems();
        // The filter returns true for a child it consumed into a new entry and false for any other
        // tag, which leaves that tag to readChildren.
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 node) {
                // The name comes from the captured reader. For a child named bldOleChart, indexOf
                // gives 2, so a ShapeBuild2 is parsed and stored under "bldOleChart".
                switch (BuildList.TAG_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        final ShapeBuild value = new ShapeBuild(reader);
                        BuildList.this.items.addItem(new NamedObject("bldP", value));
                        return true;
                    }
                    case 1: {
                        final ShapeProperties value2 = new ShapeProperties(reader);
                        BuildList.this.items.addItem(new NamedObject("bldDgm", value2));
                        return true;
                    }
                    case 2: {
                        final ShapeBuild2 value3 = new ShapeBuild2(reader);
                        BuildList.this.items.addItem(new NamedObject("bldOleChart", value3));
                        return true;
                    }
                    case 3: {
                        final ShapeBuildInfo value4 = new ShapeBuildInfo(reader);
                        BuildList.this.items.addItem(new NamedObject("bldGraphic", value4));
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    public BuildList() {
        this.initItems();
    }

    private void initItems() {
        this.items = new List<NamedObject>();
    }

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String tagName) {
        writer.writeAttributeValue(prefix, tagName, null);
        final Iterator<NamedObject> iterator = this.items.iterator();
        try {
            while (iterator.hasNext()) {
                final NamedObject entry = iterator.next();
                // A name outside the four matches no case and is skipped without output, while a
                // known name holding a value of another type fails at its cast.
                switch (BuildList.TAG_NAMES.indexOf(entry.getName())) {
                    case 0: {
                        ((ShapeBuild)entry.getValue()).writeElement("p", writer, entry.getName());
                        continue;
                    }
                    case 1: {
                        ((ShapeProperties)entry.getValue()).writeElement("p", writer, entry.getName());
                        continue;
                    }
                    case 2: {
                        ((ShapeBuild2)entry.getValue()).writeElement("p", writer, entry.getName());
                        continue;
                    }
                    case 3: {
                        ((ShapeBuildInfo)entry.getValue()).writeElement("p", writer, entry.getName());
                        continue;
                    }
                }
            }
        }
        finally {
            // Runs even when a child write throws, and releases the iterator only if it implements
            // IDisposable.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        writer.endElement();
    }

    /**
     * Appends an empty child for a known tag name and returns the entry so the caller can fill it;
     * any other name throws. For example, createChild("bldDgm") gives index 1 and appends a new
     * ShapeProperties.
     */
    public final NamedObject createChild(final String tagName) {
        NamedObject element;
        switch (BuildList.TAG_NAMES.indexOf(tagName)) {
            case 0: {
                element = new NamedObject("bldP", new ShapeBuild());
                break;
            }
            case 1: {
                element = new NamedObject("bldDgm", new ShapeProperties());
                break;
            }
            case 2: {
                element = new NamedObject("bldOleChart", new ShapeBuild2());
                break;
            }
            case 3: {
                element = new NamedObject("bldGraphic", new ShapeBuildInfo());
                break;
            }
            default: {
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", tagName}));
            }
        }
        this.items.addItem(element);
        return element;
    }

    /**
     * Nothing is checked here, so writeElement emits the child only if its name is one of the four
     * and its value has the matching type.
     */
    public final void addChild(final NamedObject child) {
        this.items.addItem(child);
    }

    /**
     * Returns the live list, so changes made through it alter what writeElement emits.
     */
    public final List<NamedObject> getItems() {
        return this.items;
    }

    static {
        TAG_NAMES = new NameIndex("bldP", "bldDgm", "bldOleChart", "bldGraphic");
    }
}
