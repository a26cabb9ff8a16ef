/*
 * Holds an ordered run of color elements, pairing each of six element names with the object that
 * reads and writes it. Reading appends one pair for each recognised child element, in document
 * order. addChild appends a new default pair for code that builds a choice by hand. writeElement
 * walks the list and casts each value back to the type its name implies. The name table and the
 * three switches that read, write and add must agree index by index for a round trip to work.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class ColorChoice5 extends TextElementBase
{
    /**
     * Each entry keeps the element name beside its value, and the name alone decides which type
     * the value is cast to when writing.
     */
    private List<NamedObject> children;

    /**
     * The index order here drives all three switches. schemeClr and prstClr, at 4 and 5, both map
     * to ColorTransformList2.
     */
    private static final NameIndex colorChoiceNames =
        new NameIndex(
            "scrgbClr",  "srgbClr",   "hslClr",    "sysClr",    "schemeClr", "prstClr");

    public ColorChoice5(XmlReader2 reader)
    {
        initChildren();

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node)
            {
                // Duplicates are not merged: two srgbClr children produce two list entries, which
                // are written back in the same order.
                switch (colorChoiceNames.indexOf(reader.getName()))
                {
                    case 0:
                        RgbColor rgb = new RgbColor(reader);
                        children.addItem(new NamedObject("scrgbClr", rgb));
                        return true;
                    case 1:
                        ColorTransform2 srgb = new ColorTransform2(reader);
                        children.addItem(new NamedObject("srgbClr", srgb));
                        return true;
                    case 2:
                        ColorTransforms hsl = new ColorTransforms(reader);
                        children.addItem(new NamedObject("hslClr", hsl));
                        return true;
                    case 3:
                        ColorValue sys = new ColorValue(reader);
                        children.addItem(new NamedObject("sysClr", sys));
                        return true;
                    case 4:
                        ColorTransformList2 scheme = new ColorTransformList2(reader);
                        children.addItem(new NamedObject("schemeClr", scheme));
                        return true;
                    case 5:
                        ColorTransformList2 prst = new ColorTransformList2(reader);
                        children.addItem(new NamedObject("prstClr", prst));
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ColorChoice5()
    {
        initChildren();
    }

    private void initChildren()
    {
        children = new List<NamedObject>();
    }

    @Override
    public void writeElement(
        String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);

        // Iterators that hold resources are disposed after use
        Iterator iterator = children.iterator();
        try
        {
            while (iterator.hasNext())
            {
                NamedObject item = (NamedObject) iterator.next();
                // An entry added through getChildren with a name outside the table matches no case
                // and is skipped without output. An entry whose value does not fit its name's type
                // fails the cast with ClassCastException.
                switch (colorChoiceNames.indexOf(item.getName()))
                {
                    case 0:
                        ((RgbColor) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    case 1:
                        ((ColorTransform2) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    case 2:
                        ((ColorTransforms) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    case 3:
                        ((ColorValue) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    case 4:
                        ((ColorTransformList2) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    case 5:
                        ((ColorTransformList2) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                }
            }
        }
        finally
        {
            // Disposal runs in finally, so it happens even when a child's writeElement throws
            // partway through the list.
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * Builds a default child for a known name, appends it and returns the pair so the caller can
     * fill in the value. For example, addChild("hslClr") appends a new ColorTransforms. An unknown
     * name throws before anything is appended.
     */
    public final NamedObject addChild(String name)
    {
        NamedObject child;
        switch (colorChoiceNames.indexOf(name))
        {
            case 0:
                child = new NamedObject("scrgbClr", new RgbColor());
                break;
            case 1:
                child = new NamedObject("srgbClr", new ColorTransform2());
                break;
            case 2:
                child = new NamedObject("hslClr", new ColorTransforms());
                break;
            case 3:
                child = new NamedObject("sysClr", new ColorValue());
                break;
            case 4:
                child = new NamedObject("schemeClr", new ColorTransformList2());
                break;
            case 5:
                child = new NamedObject("prstClr", new ColorTransformList2());
                break;
            default:
                throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception(
                    StringHelper.concat(new String[]{"Wrong element: ", name}));
        }
        children.addItem(child);
        return child;
    }

    /**
     * Returns the live list, not a copy; whatever it holds is what writeElement later writes.
     */
    public final List<NamedObject> getChildren()
    {
        return children;
    }
}
