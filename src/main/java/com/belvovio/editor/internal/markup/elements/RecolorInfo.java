/*
 * Models a recolor info element with a recolorstate flag, a numcolors count and a list of
 * recolorinfoentry children. One elementNames table serves both the attribute handler, at
 * positions 0 and 1, and the child filter, at position 2. Both constructors call initialize first
 * to set the default state and create the list, so absent attributes keep their defaults.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class RecolorInfo extends TextElementBase
{
    private int recolorState;
    /**
     * Read through parseUnsignedLong. It stays 0 when the numcolors attribute is absent, and
     * writeElement writes it either way.
     */
    private long numColors;
    private List<ColorRange> recolorInfoEntries;
    /**
     * Default for recolorState, the parsed form of "f". writeElement omits the recolorstate
     * attribute when the state equals it.
     */
    public static final int DEFAULT_RECOLOR_STATE = BooleanValues.parseBoolean("f");

    public final ColorRange createRecolorInfoEntry()
    {
        ColorRange entry = new ColorRange();
        this.recolorInfoEntries.addItem(entry);
        return entry;
    }

    public final int getRecolorState()
    {
        return this.recolorState;
    }

    public final void setRecolorState(int value)
    {
        this.recolorState = value;
    }

    public final void setNumColors(long value)
    {
        this.numColors = value;
    }

    public final ColorRange[] getRecolorInfoEntries()
    {
        return this.recolorInfoEntries.toArray(new ColorRange[0]);
    }

    public RecolorInfo(XmlReader2 reader)
    {
        this.initialize();
        TextElementBase.AttributeHandler handler = new TextElementBase.AttributeHandler()
        {
            @Override
            public boolean handle(String key, String value)
            {
                // An attribute named recolorinfoentry, or any unlisted name, returns false and is
                // not consumed here.
                switch (RecolorInfo.elementNames.indexOf(key))
                {
                    case 0:
                        RecolorInfo.this.recolorState = BooleanValues.parseBoolean(value);
                        return true;
                    case 1:
                        RecolorInfo.this.numColors = TextElementBase.parseUnsignedLong(value);
                        return true;
                    default:
                    return false;
                }
            }
        };
        this.readAttributes(reader, handler);
        TextElementBase.NodeFilter2 filter = new TextElementBase.NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 rdr)
            {
                // Only position 2 is accepted as a child, so elements named recolorstate or
                // numcolors are not consumed as children.
                switch (RecolorInfo.elementNames.indexOf(reader.getLocalName()))
                {
                    case 2:
                        ColorRange entry = new ColorRange(reader);
                        RecolorInfo.this.recolorInfoEntries.addItem(entry);
                        return true;
                    default:
                    return false;
                }
            }
        };
        this.readChildren(reader, filter);
    }

    public RecolorInfo()
    {
        this.initialize();
    }

    private void initialize()
    {
        this.recolorState = DEFAULT_RECOLOR_STATE;
        this.recolorInfoEntries = new List<ColorRange>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);
        // Leaving out the default means that a state read as "f", or never set, produces no
        // attribute on output.
        if (this.recolorState != DEFAULT_RECOLOR_STATE)
        {
            writer.writeAttributeUri("recolorstate", BooleanValues.formatBoolean(this.recolorState));
        }
        // numcolors is always written, so a count of 0 appears as numcolors="0".
        writer.writeAttributeUri("numcolors", XmlConvert.toString(this.numColors));
        // Entries are written in insertion order under the ppt prefix, and the iterator is
        // disposed in finally when it is IDisposable.
        Iterator iterator = this.recolorInfoEntries.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((ColorRange) iterator.next()).writeElement("ppt", writer, "recolorinfoentry");
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    private static final NameIndex elementNames = new NameIndex("recolorstate", "numcolors", "recolorinfoentry");
}
