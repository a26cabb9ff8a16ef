/*
 * Reads a sequence of child elements into an ordered list of name/value pairs and writes that list
 * back out in the same order. The constructor drives readChildren with a filter that looks up each
 * child's local name in the shared names index to get a case number. It picks the element class
 * for that case and appends a NamedObject carrying the matched name. writeElement walks the list,
 * looks each name up again in the same index, and casts the value back to the class the
 * constructor chose for that number, so the two switches and names must stay in step.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.common.engine.shared.internal.util.TypeUtils;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Items are the only state. An instance built with the no-argument constructor is filled through
 * the list that getItems returns.
 */
public class ColorTransformList extends TextElementBase
{
    /**
     * Kept in document order. Each entry's name is one of the 28 strings in names, and its value's
     * class is fixed by that name's position; for example "hue" at position 8 holds a
     * TimeOffsetValue.
     */
    private List<NamedObject> items;

    /**
     * initItems must run before readChildren, because the filter appends to items as each child is
     * accepted.
     */
    public ColorTransformList(XmlReader2 reader)
    {
        initItems();
        // The filter is called for each child. It returns true when it stored the child in items
        // and false otherwise.
        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 current)
            {
                // The case number is the local name's position in names. For example "lumMod"
                // gives 16, which builds a PercentValue4 stored under "lumMod".
                switch (names.indexOf(reader.getLocalName()))
                {
                    // Most cases build a PercentValue4. The exceptions are comp (SimpleElement),
                    // inv (PlainElement6), gray (PlaceholderElement4), hue and hueOff
                    // (TimeOffsetValue), gamma (GenericElement2) and invGamma (PlainElement3).
                    case 0:
                    {
                        PercentValue4 element = new PercentValue4(reader);
                        // The string given to NamedObject is the name at this index in names,
                        // which writeElement relies on to find the class again.
                        items.addItem(new NamedObject("tint", element));
                        break;
                    }

                    case 1:
                    {
                        PercentValue4 element = new PercentValue4(reader);
                        items.addItem(new NamedObject("shade", element));
                        break;
                    }

                    case 2:
                    {
                        // comp is the only entry read as a SimpleElement, and writeElement casts
                        // case 2 back to that class.
                        SimpleElement element = new SimpleElement(reader);
                        items.addItem(new NamedObject("comp", element));
                        break;
                    }

                    case 3:
                    {
                        PlainElement6 element = new PlainElement6(reader);
                        items.addItem(new NamedObject("inv", element));
                        break;
                    }

                    case 4:
                    {
                        PlaceholderElement4 element = new PlaceholderElement4(reader);
                        items.addItem(new NamedObject("gray", element));
                        break;
                    }

                    case 5:
                    {
                        PercentValue4 element = new PercentValue4(reader);
                        items.addItem(new NamedObject("alpha", element));
                        break;
                    }

                    case 6:
                    {
                        PercentValue4 element = new PercentValue4(reader);
                        items.addItem(new NamedObject("alphaOff", element));
                        break;
                    }

                    case 7:
                    {
                        PercentValue4 element = new PercentValue4(reader);
                        items.addItem(new NamedObject("alphaMod", element));
                        break;
                    }

                    case 8:
                    {
                        // hue is read as a TimeOffsetValue, unlike hueMod at 10, which is a
                        // PercentValue4; writeElement casts each to match.
                        TimeOffsetValue element = new TimeOffsetValue(reader);
                        items.addItem(new NamedObject("hue", element));
                        break;
                    }

                    case 9:
                    {
                        TimeOffsetValue element = new TimeOffsetValue(reader);
                        items.addItem(new NamedObject("hueOff", element));
                        break;
                    }

                    case 10:
                    {
                        PercentValue4 element = new PercentValue4(reader);
                        items.addItem(new NamedObject("hueMod", element));
                        break;
                    }

                    case 11:
                    {
                        PercentValue4 element = new PercentValue4(reader);
                        items.addItem(new NamedObject("sat", element));
                        break;
                    }

                    case 12:
                    {
                        PercentValue4 element = new PercentValue4(reader);
                        items.addItem(new NamedObject("satOff", element));
                        break;
                    }

                    case 13:
                    {
                        PercentValue4 element = new PercentValue4(reader);
                        items.addItem(new NamedObject("satMod", element));
                        break;
                    }

                    case 14:
                    {
                        PercentValue4 element = new PercentValue4(reader);
                        items.addItem(new NamedObject("lum", element));
                        break;
                    }

                    case 15:
                    {
                        PercentValue4 element = new PercentValue4(reader);
                        items.addItem(new NamedObject("lumOff", element));
                        break;
                    }

                    case 16:
                    {
                        PercentValue4 element = new PercentValue4(reader);
                        items.addItem(new NamedObject("lumMod", element));
                        break;
                    }

                    case 17:
                    {
                        PercentValue4 element = new PercentValue4(reader);
                        items.addItem(new NamedObject("red", element));
                        break;
                    }

                    case 18:
                    {
                        PercentValue4 element = new PercentValue4(reader);
                        items.addItem(new NamedObject("redOff", element));
                        break;
                    }

                    case 19:
                    {
                        PercentValue4 element = new PercentValue4(reader);
                        items.addItem(new NamedObject("redMod", element));
                        break;
                    }

                    case 20:
                    {
                        PercentValue4 element = new PercentValue4(reader);
                        items.addItem(new NamedObject("green", element));
                        break;
                    }

                    case 21:
                    {
                        PercentValue4 element = new PercentValue4(reader);
                        items.addItem(new NamedObject("greenOff", element));
                        break;
                    }

                    case 22:
                    {
                        PercentValue4 element = new PercentValue4(reader);
                        items.addItem(new NamedObject("greenMod", element));
                        break;
                    }

                    case 23:
                    {
                        PercentValue4 element = new PercentValue4(reader);
                        items.addItem(new NamedObject("blue", element));
                        break;
                    }

                    case 24:
                    {
                        PercentValue4 element = new PercentValue4(reader);
                        items.addItem(new NamedObject("blueOff", element));
                        break;
                    }

                    case 25:
                    {
                        PercentValue4 element = new PercentValue4(reader);
                        items.addItem(new NamedObject("blueMod", element));
                        break;
                    }

                    case 26:
                    {
                        // gamma and invGamma use two different classes, GenericElement2 here and
                        // PlainElement3 in case 27.
                        GenericElement2 element = new GenericElement2(reader);
                        items.addItem(new NamedObject("gamma", element));
                        break;
                    }

                    case 27:
                    {
                        PlainElement3 element = new PlainElement3(reader);
                        items.addItem(new NamedObject("invGamma", element));
                        break;
                    }

                    // Any local name not among the 28 returns false, so the child is not added to
                    // items and is left to readChildren.
                    default: return false;
                }
                // Reached only after one of the 28 cases has appended an item.
                return true;
            }
        });
    }

    /**
     * Starts with an empty list; entries can then be added through getItems.
     */
    public ColorTransformList()
    {
        initItems();
    }

    /**
     * Shared by both constructors, so items is set before either constructor body does anything
     * else.
     */
    private void initItems()
    {
        items = new List<NamedObject>();
    }

    /**
     * The list is read in order and not changed while writing.
     */
    @Override
    public void writeElement(String localName, OoxmlUriWriter writer, String prefix)
    {
        // Paired with writer.endElement() at the end, with the item writes in between. If a child
        // write throws, the finally block still runs but endElement is skipped.
        writer.writeAttributeValue(localName, prefix, null);
        // A raw Iterator, so each next() result is cast to NamedObject.
        Iterator iterator = items.iterator();
        try
        {
            while (iterator.hasNext())
            {
                NamedObject x = (NamedObject) iterator.next();
                // The name is looked up again instead of inspecting the value's class. The switch
                // has no default, so any index outside 0 to 27 matches no case and that item
                // writes nothing.
                switch (names.indexOf(x.getName()))
                {
                    // Every child is written with "a" as its local name and its own item name as
                    // the prefix argument; for example a "tint" item calls writeElement("a",
                    // writer, "tint").
                    case 0:
                        ((PercentValue4)x.getValue()).writeElement("a", writer, x.getName());
                        break;
                    case 1:
                        ((PercentValue4)x.getValue()).writeElement("a", writer, x.getName());
                        break;
                    // The cast must match the class stored at read time. A comp entry added
                    // through getItems whose value is not a SimpleElement throws
                    // ClassCastException here.
                    case 2:
                        ((SimpleElement)x.getValue()).writeElement("a", writer, x.getName());
                        break;
                    case 3:
                        ((PlainElement6)x.getValue()).writeElement("a", writer, x.getName());
                        break;
                    case 4:
                        ((PlaceholderElement4)x.getValue()).writeElement("a", writer, x.getName());
                        break;
                    case 5:
                        ((PercentValue4)x.getValue()).writeElement("a", writer, x.getName());
                        break;
                    case 6:
                        ((PercentValue4)x.getValue()).writeElement("a", writer, x.getName());
                        break;
                    case 7:
                        ((PercentValue4)x.getValue()).writeElement("a", writer, x.getName());
                        break;
                    // hue and hueOff are written back as TimeOffsetValue, matching cases 8 and 9
                    // of the constructor.
                    case 8:
                        ((TimeOffsetValue)x.getValue()).writeElement("a", writer, x.getName());
                        break;
                    case 9:
                        ((TimeOffsetValue)x.getValue()).writeElement("a", writer, x.getName());
                        break;
                    case 10:
                        ((PercentValue4)x.getValue()).writeElement("a", writer, x.getName());
                        break;
                    case 11:
                        ((PercentValue4)x.getValue()).writeElement("a", writer, x.getName());
                        break;
                    case 12:
                        ((PercentValue4)x.getValue()).writeElement("a", writer, x.getName());
                        break;
                    case 13:
                        ((PercentValue4)x.getValue()).writeElement("a", writer, x.getName());
                        break;
                    case 14:
                        ((PercentValue4)x.getValue()).writeElement("a", writer, x.getName());
                        break;
                    case 15:
                        ((PercentValue4)x.getValue()).writeElement("a", writer, x.getName());
                        break;
                    case 16:
                        ((PercentValue4)x.getValue()).writeElement("a", writer, x.getName());
                        break;
                    case 17:
                        ((PercentValue4)x.getValue()).writeElement("a", writer, x.getName());
                        break;
                    case 18:
                        ((PercentValue4)x.getValue()).writeElement("a", writer, x.getName());
                        break;
                    case 19:
                        ((PercentValue4)x.getValue()).writeElement("a", writer, x.getName());
                        break;
                    case 20:
                        ((PercentValue4)x.getValue()).writeElement("a", writer, x.getName());
                        break;
                    case 21:
                        ((PercentValue4)x.getValue()).writeElement("a", writer, x.getName());
                        break;
                    case 22:
                        ((PercentValue4)x.getValue()).writeElement("a", writer, x.getName());
                        break;
                    case 23:
                        ((PercentValue4)x.getValue()).writeElement("a", writer, x.getName());
                        break;
                    case 24:
                        ((PercentValue4)x.getValue()).writeElement("a", writer, x.getName());
                        break;
                    case 25:
                        ((PercentValue4)x.getValue()).writeElement("a", writer, x.getName());
                        break;
                    // gamma is cast to GenericElement2 and invGamma to PlainElement3, matching
                    // cases 26 and 27 of the constructor.
                    case 26:
                        ((GenericElement2)x.getValue()).writeElement("a", writer, x.getName());
                        break;
                    case 27:
                        ((PlainElement3)x.getValue()).writeElement("a", writer, x.getName());
                        break;
                }
            }
        }
        finally
        {
            // Release the iterator if it holds resources
            if (TypeUtils.isInstanceOf(iterator, IDisposable.class)) ((IDisposable) iterator).dispose();
        }
        // Called once, after all items have been written.
        writer.endElement();
    }

    /**
     * Returns the list itself, not a copy, so adding or removing entries changes what writeElement
     * emits. Added entries need a name from names and a value of the matching class.
     */
    public final List<NamedObject> getItems()
    {
        return items;
    }

    /**
     * A name's position here is its case number in both switches: tint is 0 and invGamma is 27.
     * Inserting or reordering a name shifts every case number after it.
     */
    private static final NameIndex names = new NameIndex(
        "tint", "shade", "comp", "inv", "gray", "alpha", "alphaOff", "alphaMod", 
        "hue", "hueOff", "hueMod", "sat", "satOff", "satMod", "lum", "lumOff", 
        "lumMod", "red", "redOff", "redMod", "green", "greenOff", "greenMod", "blue", 
        "blueOff", "blueMod", "gamma", "invGamma");

}
