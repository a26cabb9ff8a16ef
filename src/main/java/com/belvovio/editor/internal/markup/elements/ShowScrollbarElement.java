/*
 * Reads and writes an empty element with one boolean showScrollbar attribute, which defaults to
 * true and is written only when false.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ShowScrollbarElement extends TextElementBase
{
    private boolean showScrollbar;
    private static final NameIndex attributeNames;

    public ShowScrollbarElement(XmlReader2 xr)
    {
        // The default is set before reading, so a missing attribute leaves the flag true.
        this.initDefaults();
        this.readAttributes(xr, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String value)
            {
                switch (ShowScrollbarElement.attributeNames.indexOf(localName)) {
                    case 0:
                        // XmlConvert.toBoolean parses the attribute text; the parsed flag is all
                        // that is stored.
                        showScrollbar = XmlConvert.toBoolean(value);
                        return true;
                }
                return false;
            }
        });
        // Any content inside the element is passed over; only the attribute is kept.
        this.skipElement(xr);
    }

    public ShowScrollbarElement()
    {
        this.initDefaults();
    }

    private void initDefaults()
    {
        this.showScrollbar = true;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter xw, String localName)
    {
        xw.writeAttributeValue(prefix, localName, null);
        // Only the non-default value is written
        if (!this.showScrollbar) {
            // Inside this branch the flag is false, so the written value is always "0". A true
            // flag produces no attribute at all.
            xw.writeAttributeUri("showScrollbar", (this.showScrollbar ? "1" : "0"));
        }
        xw.writeEndElement();
    }

    public final boolean isShowScrollbar()
    {
        return this.showScrollbar;
    }

    public final void setShowScrollbar(boolean value)
    {
        this.showScrollbar = value;
    }

    static {
        attributeNames = new NameIndex("showScrollbar");
    }
}
