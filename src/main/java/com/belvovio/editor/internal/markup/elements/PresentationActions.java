/*
 * Keeps an ordered list of presentation action children. Each one is wrapped in a NamedObject that
 * pairs the element's local name with the parsed object. Reading picks the element class from the
 * name's position in actionNames, and writing finds the same position from the stored name and
 * casts the value back to that class, so the two switches must stay in step. All children are
 * written under the "presentation" prefix in the order they were read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class PresentationActions extends TextElementBase
{
    /**
     * The list holds values of several classes; the stored name records which class each value is.
     */
    private List<NamedObject> items;

    /**
     * Positions 0 to 6 are used by both switches, so changing the order here changes the mapping
     * both ways.
     */
    private static final NameIndex actionNames = new NameIndex(
            "show-shape", "show-text", "hide-shape", "hide-text",
            "dim", "play", "animation-group");

    public PresentationActions(XmlReader2 reader)
    {
        resetItems();

        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 current)
            {
                // Each recognised child is appended, repeats included; for example "dim" is at
                // position 4 and becomes a ShapeSoundElement.
                switch (actionNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                        PresentationSettings3 showShape = new PresentationSettings3(reader);
                        items.addItem(new NamedObject("show-shape", showShape));
                        break;

                    case 1:
                        ShapeTransition2 showText = new ShapeTransition2(reader);
                        items.addItem(new NamedObject("show-text", showText));
                        break;

                    case 2:
                        ShapeTransition hideShape = new ShapeTransition(reader);
                        items.addItem(new NamedObject("hide-shape", hideShape));
                        break;

                    case 3:
                        ShapeAnimationElement hideText = new ShapeAnimationElement(reader);
                        items.addItem(new NamedObject("hide-text", hideText));
                        break;

                    case 4:
                        ShapeSoundElement dim = new ShapeSoundElement(reader);
                        items.addItem(new NamedObject("dim", dim));
                        break;

                    case 5:
                        Transition2 play = new Transition2(reader);
                        items.addItem(new NamedObject("play", play));
                        break;

                    case 6:
                        PresentationEventsElement animationGroup = new PresentationEventsElement(reader);
                        items.addItem(new NamedObject("animation-group", animationGroup));
                        break;

                    // An unknown child is not stored and is left to readChildren.
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public PresentationActions()
    {
        resetItems();
    }

    private void resetItems()
    {
        // Both constructors call this, so items is never null.
        items = new List<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(prefix, name, null);

        Iterator iterator = items.iterator();
        try
        {
            while (iterator.hasNext())
            {
                NamedObject x = (NamedObject) iterator.next();
                // The stored name picks the cast, so a value whose class does not match its name
                // throws ClassCastException, and a name not in actionNames matches no case and
                // writes nothing.
                switch (actionNames.indexOf(x.getName()))
                {
                    case 0:
                        ((PresentationSettings3) x.getValue()).writeElement("presentation", writer, x.getName());
                        break;

                    case 1:
                        ((ShapeTransition2) x.getValue()).writeElement("presentation", writer, x.getName());
                        break;

                    case 2:
                        ((ShapeTransition) x.getValue()).writeElement("presentation", writer, x.getName());
                        break;

                    case 3:
                        ((ShapeAnimationElement) x.getValue()).writeElement("presentation", writer, x.getName());
                        break;

                    case 4:
                        ((ShapeSoundElement) x.getValue()).writeElement("presentation", writer, x.getName());
                        break;

                    case 5:
                        ((Transition2) x.getValue()).writeElement("presentation", writer, x.getName());
                        break;

                    case 6:
                        ((PresentationEventsElement) x.getValue()).writeElement("presentation", writer, x.getName());
                        break;
                }
            }
        }
        finally
        {
            // Disposes the iterator when it implements IDisposable, even if a child's write
            // throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        writer.writeEndElement();
    }
}
