/*
 * Holds a timestamp element made of an id, a numeric time, a reference, a parsed date-time and an
 * offset. Both constructors create timeValue and then apply defaults. The reading constructor then
 * overwrites the defaults from the attributes and skips the rest of the element. writeElement
 * always writes xml:id and writes the other attributes only when they differ from their defaults;
 * MIN_DATE marks a timeValue that was never set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * <timestamp>
 */
public class Timestamp extends TextElementBase {
    private String xmlId;
    private long time;
    private String timestampRef;
    /**
     * The field is never reassigned after construction; parsing, initDefaults and setTimeValue all
     * copy into this one instance.
     */
    private DateTime timeValue;
    private String timeOffset;
    private static final NameIndex attributeNames = new NameIndex(
            "xml:id",
            "time",
            "timestampRef",
            "timeString",
            "timeOffset"
    );

    public Timestamp(XmlReader2 reader) {
        // Must exist before initDefaults runs, because initDefaults copies MIN_DATE into it.
        timeValue = new DateTime();
        initDefaults();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: // xml:id
                        xmlId = value;
                        return true;

                    case 1: // time
                        time = XmlConvert.toInt64(value);
                        return true;

                    case 2: // timestampRef
                        timestampRef = value;
                        return true;

                    case 3: // timeString
                        BindingContext context = BindingContext.getDefault();
                        int styles = 16; // DateTimeStyles.AdjustToUniversal
                        DateTime.parse(value, context, styles).copyTo(timeValue);
                        return true;

                    case 4: // timeOffset
                        timeOffset = value;
                        return true;

                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    public Timestamp() {
        timeValue = new DateTime();
        initDefaults();
    }

    private void initDefaults() {
        time = 0;
        // A timeValue still equal to MIN_DATE at write time means no timeString is written.
        MIN_DATE.copyTo(timeValue);
        timeOffset = "0";
    }

    @Override
    public void writeElement(String elementName, OoxmlUriWriter writer, String prefix) {
        writer.writeAttributeValue(elementName, prefix, null);

        writer.writeAttributeUri("xml:id", this.xmlId);
        // A time of 0 is treated as unset, so an actual time of 0 is never written.
        if (this.time != 0L) {
            writer.writeAttributeUri("time", XmlConvert.toString(this.time));
        }
        if (this.timestampRef != null) {
            writer.writeAttributeUri("timestampRef", this.timestampRef);
        }
        // Written only when timeValue differs from MIN_DATE.
        if (DateTime.notEquals(this.timeValue, MIN_DATE)) {
            writer.writeAttributeUri(
                    "timeString",
                    this.timeValue.copy().toString("yyyy-MM-ddTHH:mm:ss.fffffffK")
            );
        }
        // Only the exact string "0" is left out.
        if (!"0".equals(this.timeOffset)) {
            writer.writeAttributeUri("timeOffset", this.timeOffset);
        }

        writer.writeEndElement();
    }

    public final String getXmlId() {
        return xmlId;
    }

    public final void setXmlId(String value) {
        xmlId = value;
    }

    public final long getTime() {
        return time;
    }

    public final void setTime(long value) {
        time = value;
    }

    public final String getTimestampRef() {
        return timestampRef;
    }

    public final void setTimestampRef(String value) {
        timestampRef = value;
    }

    public final DateTime getTimeValue() {
        return timeValue;
    }

    /**
     * Copies the argument's contents into the instance already held, rather than storing the
     * argument itself.
     */
    public final void setTimeValue(DateTime value) {
        value.copyTo(timeValue);
    }

    public final String getTimeOffset() {
        return timeOffset;
    }

    public final void setTimeOffset(String value) {
        timeOffset = value;
    }

    /**
     * Java initializes this static field before any constructor runs, so initDefaults can read it
     * even though it is declared last.
     */
    public static final DateTime MIN_DATE = DateTime.MinValue.copy();
}
