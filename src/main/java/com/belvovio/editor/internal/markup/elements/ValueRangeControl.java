package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Form value-range control (form:value-range): attributes and children. Attributes equal to their defaults are left out when
 * writing.
 */
public class ValueRangeControl extends TextElementBase {
    private String name;
    private String controlImplementation;
    private String id;
    private String bind;
    private boolean disabled;
    private boolean printable;
    private long tabIndex;
    private boolean tabStop;
    private String title;
    private String value;
    private String maxValue;
    private String minValue;
    private long stepSize;
    private long pageStepSize;
    private TimeSpan2 delayForRepeat;
    private int orientation;
    private FormProperties properties;
    private EventListeners eventListeners;

    public ValueRangeControl() {
        // delayForRepeat must exist before resetDefaults, because resetDefaults copies the default
        // into it rather than assigning it.
        this.delayForRepeat = new TimeSpan2();

        this.resetDefaults();
    }

    public ValueRangeControl(final XmlReader2 reader) {
        this.delayForRepeat = new TimeSpan2();
        // Defaults are applied before parsing, so attributes that are absent keep their default
        // values.
        this.resetDefaults();
        this.readAttributes(reader, new AttributeHandler() {
            public boolean handle(final String attrName, String attrValue) {
                switch (NAMES.indexOf(attrName)) {
                    case 0:
                        name = attrValue;
                        return true;
                    case 1:
                        controlImplementation = attrValue;
                        return true;
                    case 2:
                        id = attrValue;
                        return true;
                    case 3:
                        bind = attrValue;
                        return true;
                    case 4:
                        disabled = XmlConvert.parseBoolean(attrValue);
                        return true;
                    case 5:
                        printable = XmlConvert.parseBoolean(attrValue);
                        return true;
                    case 6:
                        // Unsigned values are held in a long so that the full 32-bit range fits.
                        tabIndex = parseUnsignedLong(attrValue);
                        return true;
                    case 7:
                        tabStop = XmlConvert.parseBoolean(attrValue);
                        return true;
                    case 8:
                        title = attrValue;
                        return true;
                    case 9:
                        value = attrValue;
                        return true;
                    case 10:
                        maxValue = attrValue;
                        return true;
                    case 11:
                        minValue = attrValue;
                        return true;
                    case 12:
                        stepSize = parseUnsignedLong(attrValue);
                        return true;
                    case 13:
                        pageStepSize = parseUnsignedLong(attrValue);
                        return true;
                    case 14:
                        // The parsed duration is copied into the existing instance, so the field
                        // keeps the same object.
                        TimeSpan2 duration = parseDuration(attrValue);
                        duration.copyTo(delayForRepeat);
                        return true;
                    case 15:
                        orientation = Direction3.parseDirection(attrValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.readChildren(reader, new NodeFilter2() {
            public boolean accept(final XmlReader2 node) {
                // Children use the same table; only indexes 16 and 17 are children, and the
                // attribute handler returns false for them.
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 16:
                        properties = new FormProperties(reader);
                        break;
                    case 17:
                        eventListeners = new EventListeners(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * The order here fixes the case numbers in both switches; "properties" and "event-listeners"
     * must stay at 16 and 17.
     */
    private static final NameIndex NAMES = new NameIndex("form:name", "form:control-implementation", "form:id",
            "xforms:bind", "form:disabled", "form:printable", "form:tab-index", "form:tab-stop", "form:title",
            "form:value", "form:max-value", "form:min-value", "form:step-size", "form:page-step-size",
            "form:delay-for-repeat", "form:orientation", "properties", "event-listeners");

    /**
     * These values match the checks in writeElement that leave attributes out, so a change here
     * needs the same change there.
     */
    private void resetDefaults() {
        this.disabled = false;
        this.printable = true;
        this.tabIndex = 0L;
        this.tabStop = true;
        // 4294967295 is 2^32 - 1, the largest unsigned 32-bit value.
        this.stepSize = 4294967295L;
        this.pageStepSize = 4294967295L;
        DEFAULT_DELAY_FOR_REPEAT.copyTo(this.delayForRepeat);
        this.orientation = 0;
    }

    @Override
    public void writeElement(String namespace, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(namespace, name, null);
        if (this.name != null) {
            writer.writeAttributeUri("form:name", this.name);
        }
        if (this.controlImplementation != null) {
            writer.writeAttributeUri("form:control-implementation", this.controlImplementation);
        }
        // id, value, max-value and min-value are written without a null check, unlike the other
        // string attributes.
        writer.writeAttributeUri("form:id", this.id);
        if (this.bind != null) {
            writer.writeAttributeUri("xforms:bind", this.bind);
        }
        if (this.disabled != false) {
            writer.writeAttributeUri("form:disabled", this.disabled ? "true" : "false");
        }
        if (this.printable != true) {
            writer.writeAttributeUri("form:printable", this.printable ? "true" : "false");
        }
        // the numeric attributes are unsigned 32-bit values
        if ((this.tabIndex & 0xffffffffL) != 0L) {
            writer.writeAttributeUri("form:tab-index", XmlConvert.toLongString(this.tabIndex));
        }
        if (this.tabStop != true) {
            writer.writeAttributeUri("form:tab-stop", this.tabStop ? "true" : "false");
        }
        if (this.title != null) {
            writer.writeAttributeUri("form:title", this.title);
        }
        writer.writeAttributeUri("form:value", this.value);
        writer.writeAttributeUri("form:max-value", this.maxValue);
        writer.writeAttributeUri("form:min-value", this.minValue);
        // Only the low 32 bits are compared, so a step size of 0xFFFFFFFF is treated as the
        // default and left out.
        if ((this.stepSize & 0xffffffffL) != 4294967295L) {
            writer.writeAttributeUri("form:step-size", XmlConvert.toLongString(this.stepSize));
        }
        if ((this.pageStepSize & 0xffffffffL) != 4294967295L) {
            writer.writeAttributeUri("form:page-step-size", XmlConvert.toLongString(this.pageStepSize));
        }
        if (TimeSpan2.notEqual(this.delayForRepeat, DEFAULT_DELAY_FOR_REPEAT) != false) {
            writer.writeAttributeUri("form:delay-for-repeat", formatDuration(this.delayForRepeat.copy()));
        }
        if (this.orientation != 0) {
            writer.writeAttributeUri("form:orientation", Direction3.formatDirection(this.orientation));
        }
        if (this.properties != null) {
            this.properties.writeElement("form", writer, "properties");
        }
        if (this.eventListeners != null) {
            this.eventListeners.writeElement("office", writer, "event-listeners");
        }
        writer.writeEndElement();
    }

    /**
     * resetDefaults copies this value, so instances never share this object.
     */
    public static final TimeSpan2 DEFAULT_DELAY_FOR_REPEAT = TimeSpan2.Zero.copy();

}
