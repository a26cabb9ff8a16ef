/*
 * Reads and writes a slide reference element with an unsigned sldId, an optional unsigned cId, and
 * zmPr and extLst children. Both constructors start cId at the all-ones 32-bit value, which
 * writeElement treats as unset and omits. The no-arg constructor also supplies empty zoom
 * properties, since zmPr is written on every call.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Slide reference with a slide id, an optional control id and zoom properties.
 */
public class SlideIdElement extends TextElementBase {
    /**
     * Parsed as unsigned and always written; it stays 0 when the attribute is missing.
     */
    private long slideId;
    private long controlId;
    private DrawingProperties2 zoomProperties;
    private ExtensionList4 extensionList;

    private static final NameIndex SLIDE_NAMES = new NameIndex("sldId", "cId", "zmPr", "extLst");

    public SlideIdElement() {
        this.initDefaults();
        this.zoomProperties = new DrawingProperties2();
    }

    private void initDefaults() {
        // 4294967295 is 0xFFFFFFFF. Leaving it here means no cId is written unless one is read or
        // set.
        this.controlId = 4294967295L;
    }

    /**
     * Initializes a new instance of the SlideIdElement class, based on XmlReader2 reader.
     * @param reader Reader
     */
    public SlideIdElement(XmlReader2 reader) {
        this.initDefaults();

        this.readAttributes(reader,new TextElementBase.AttributeHandler(){
            @Override
            public boolean handle(String name, String value) {
                switch(SlideIdElement.SLIDE_NAMES.indexOf(name)) {
                    case 0:
                        SlideIdElement.this.slideId = TextElementBase.parseUnsignedLong(value);
                        return true;
                    case 1:
                        SlideIdElement.this.controlId = TextElementBase.parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // A repeated zmPr or extLst child replaces the earlier one; other names return
                // false.
                switch (SlideIdElement.SLIDE_NAMES.indexOf(reader.getLocalName())) {
                    case 2:
                        SlideIdElement.this.zoomProperties = new DrawingProperties2(reader);
                        break;
                    case 3:
                        SlideIdElement.this.extensionList = new ExtensionList4(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, (String)null);
        // sldId has no sentinel, so the default 0 is written too.
        writer.writeAttributeUri("sldId", XmlConvert.toString(this.slideId));
        // Only the low 32 bits are compared. For example, 5 masks to 5 and is written, while
        // 4294967295, and also 8589934591 whose low 32 bits are all ones, is omitted.
        if ((this.controlId & 4294967295L) != 4294967295L) {
            writer.writeAttributeUri("cId", XmlConvert.toString(this.controlId));
        }

        // zmPr has no null check, so zoomProperties must be set before writing. The no-arg
        // constructor creates one; the reading constructor sets it only from a zmPr child.
        this.zoomProperties.writeElement("pslz", writer, "zmPr");
        // extLst is optional and, when present, follows zmPr.
        if (this.extensionList != null) {
            this.extensionList.writeElement("pslz", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final long getSlideId() {
        return this.slideId;
    }

    public final void setSlideId(long slideId) {
        this.slideId = slideId;
    }

    public final long getControlId() {
        return this.controlId;
    }

    /**
     * No range check; a value whose low 32 bits are all ones suppresses cId on write.
     */
    public final void setControlId(long controlId) {
        this.controlId = controlId;
    }

    /**
     * Returns the stored object itself, so changes made through it appear in the next write.
     */
    public final DrawingProperties2 getZoomProperties() {
        return this.zoomProperties;
    }
}
