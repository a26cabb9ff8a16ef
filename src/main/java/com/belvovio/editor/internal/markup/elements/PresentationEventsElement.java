/*
 * Holds the child elements of an event container in document order and writes them back in that
 * order. Reading sends each child name found in EVENT_NAMES to its own element class and stores
 * the result in items, tagged with that name; duplicates are kept. Writing looks up each stored
 * name again and casts the value to the class used when reading, so the two switches must pair
 * names and classes the same way. Names not in the list are left unhandled when reading.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class PresentationEventsElement extends TextElementBase{
    /**
     * Name-tagged values in the order they were read; the name selects the cast used by
     * writeElement.
     */
    private List<NamedObject> items;

    /**
     * The order of names must match the case numbers in both the reading and writing switches.
     */
    private static final NameIndex EVENT_NAMES = new NameIndex("show-shape","show-text","hide-shape","hide-text","dim","play");


    public PresentationEventsElement(final XmlReader2 reader) {
        initDefaults();
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Looks up the captured reader's current name, not the node parameter; returning
                // false leaves an unknown child unhandled.
                switch (EVENT_NAMES.indexOf(reader.getName())) {
                    case 0: {




                        PresentationSettings3 showShape = new PresentationSettings3(reader);
                        items.addItem(new NamedObject("show-shape", showShape));
                        return true;



                    }
                    case 1: {




                        ShapeTransition2 showText = new ShapeTransition2(reader);
                        items.addItem(new NamedObject("show-text", showText));
                        return true;



                    }
                    case 2: {




                        ShapeTransition hideShape = new ShapeTransition(reader);
                        items.addItem(new NamedObject("hide-shape", hideShape));
                        return true;



                    }
                    case 3: {




                        ShapeAnimationElement hideText = new ShapeAnimationElement(reader);
                        items.addItem(new NamedObject("hide-text", hideText));
                        return true;



                    }
                    case 4: {




                        ShapeSoundElement dim = new ShapeSoundElement(reader);
                        items.addItem(new NamedObject("dim", dim));
                        return true;



                    }
                    case 5: {




                        Transition2 play = new Transition2(reader);
                        items.addItem(new NamedObject("play", play));
                        return true;



                    }
                    default:
                        return false;
                }
            }

        });


    }

    public PresentationEventsElement() {
        initDefaults();
    }

    private void initDefaults() {
        // Starts empty for both constructors, so an element with no children writes just its start
        // and end.
        items = new List<>();
    }

    @Override
    public void writeElement(String moduleName, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(moduleName, elementName, null);
        // The finally block disposes the iterator when it is disposable, even if a child's write
        // throws.
        Iterator iterator = this.items.iterator();
        try {
            while(iterator.hasNext()) {
                NamedObject item = (NamedObject)iterator.next();
                // Only names from EVENT_NAMES are ever stored, and each maps back to the class it
                // was read with; a name paired with the wrong class would fail the cast.
                switch(EVENT_NAMES.indexOf(item.getName())) {
                    case 0:
                        ((PresentationSettings3)item.getValue()).writeElement("presentation", writer, item.getName());
                        break;
                    case 1:
                        ((ShapeTransition2)item.getValue()).writeElement("presentation", writer, item.getName());
                        break;
                    case 2:
                        ((ShapeTransition)item.getValue()).writeElement("presentation", writer, item.getName());
                        break;
                    case 3:
                        ((ShapeAnimationElement)item.getValue()).writeElement("presentation", writer, item.getName());
                        break;
                    case 4:
                        ((ShapeSoundElement)item.getValue()).writeElement("presentation", writer, item.getName());
                        break;
                    case 5:
                        ((Transition2)item.getValue()).writeElement("presentation", writer, item.getName());
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        // Closes the element opened at the start, after every item has been written.
        writer.writeEndElement();
    }
}
