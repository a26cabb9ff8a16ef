/*
 * Holds a pane's split offsets, top-left cell, active corner and state, read from attributes and
 * written back as an element with attributes only. resetDefaults sets the numeric defaults before
 * any attribute is read, and the handler then overwrites those that are present. skipElement then
 * moves past the element's content. writeElement omits each attribute equal to its default, and
 * omits topLeftCell when it is null.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class Pane extends TextElementBase
{
    private double xSplit;
    private double ySplit;
    private String topLeftCell;
    private int activePane;
    private int state;
    /**
     * Both defaults come from the same converters that parse attributes, so an attribute read with
     * the default name compares equal in writeElement and is omitted.
     */
    public static final int DEFAULT_ACTIVE_PANE = CornerTypes.parseCorner("topLeft");
    public static final int DEFAULT_STATE = PaneState.fromName("split");
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("xSplit", "ySplit", "topLeftCell", "activePane", "state");

    public Pane(XmlReader2 reader)
    {
        resetDefaults();
        readAttributes(reader, new AttributeHandler() {
        @Override
        public boolean handle(String name, String value)
        {
        // Names outside the five known attributes return false and leave the fields untouched.
        switch (ATTRIBUTE_NAMES.indexOf(name))
        {
        case 0:
        xSplit = parseDouble(value);
        return true;
        case 1:
        ySplit = parseDouble(value);
        return true;
        case 2:
        topLeftCell = value;
        return true;
        case 3:
        activePane = CornerTypes.parseCorner(value);
        return true;
        case 4:
        state = PaneState.fromName(value);
        return true;
        default:
        return false;
        }
        }
        });

        // Child content is not interpreted; skipping it leaves the reader past this element for
        // the caller.
        skipElement(reader);
    }

    public Pane()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        xSplit = 0;
        ySplit = 0;
        activePane = DEFAULT_ACTIVE_PANE;
        state = DEFAULT_STATE;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(prefix, name, null);
        // Zero is the default for each split offset and is never written.
        if (xSplit != 0)
        {
            writer.writeAttributeUri("xSplit", XmlConvert.toString(xSplit));
        }

        if (ySplit != 0)
        {
            writer.writeAttributeUri("ySplit", XmlConvert.toString(ySplit));
        }

        if (topLeftCell != null)
        {
            writer.writeAttributeUri("topLeftCell", topLeftCell);
        }

        if (activePane != DEFAULT_ACTIVE_PANE)
        {
            writer.writeAttributeUri("activePane", CornerTypes.formatCorner(activePane));
        }

        if (state != DEFAULT_STATE)
        {
            writer.writeAttributeUri("state", PaneState.toName(state));
        }

        writer.endElement();
    }
}
