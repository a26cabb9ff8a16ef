package com.belvovio.editor.internal.c.a.pd.internal.version;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.resourceevent.ResourceEvent2;
import com.belvovio.editor.internal.c.a.pd.internal.xmlnodes.PrefixedAttributes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmpversions.VersionKeys;
import com.belvovio.editor.internal.encoding.TextBuilder2;

import java.util.Date;

/**
 * Version: Resource reference the namespace is
 * http://ns.adobe.com/xap/1.0/sType/Version#
 */
public final class Version2 extends PrefixedAttributes
{
    /**
     * Comments pertaining to this version.
     */
    private String comments;
    /**
     * Event
     */
    private ResourceEvent2 event;
    /**
     * Modifier
     */
    private String modifier;
    /**
     * Modify date
     */
    private DateTimeValue modifyDate;
    /**
     * Version id of the referenced resource .
     */
    private String version;

    /**
     * Initializes a new instance of the [#class] class.
     */
    public Version2()
    {
        // Fixes the "stVer" prefix and Version namespace for every instance.
        super("stVer", "http://ns.adobe.com/xap/1.0/sType/Version#");

        // Create default entities
        this.modifyDate = new DateTimeValue();
        this.event = new ResourceEvent2();
    }

    /**
     * Gets the comments pertaining to this version.
     */
    public String getComments() {
        return this.comments;
    }

    /**
     * Sets the comments pertaining to this version.
     */
    public void setComments(String value) {
        this.comments = value;
    }

    /**
     * Gets the event.
     */
    public ResourceEvent2 getEvent() {
        // Returns the stored event itself, not a copy, so changes through it change this version.
        return this.event;
    }

    /**
     * Sets the event.
     */
    public void setEvent(ResourceEvent2 value) {
        // The reference is kept, not copied. A null event makes toXmpString throw
        // NullPointerException.
        this.event = value;
    }

    /**
     * Gets the modifier.
     */
    public String getModifier() {
        return this.modifier;
    }

    /**
     * Sets the modifier.
     */
    public void setModifier(String value) {
        this.modifier = value;
    }

    /**
     * Gets the modification date.
     *
     * @return The modify date.
     */
    public Date getModifyDate() {
        return DateTimeValue.toDate(getModifyDateValue());
    }

    /**
     * Returns a copy so the stored date cannot be changed from outside.
     */
    DateTimeValue getModifyDateValue() {
        return this.modifyDate.copy();
    }

    /**
     * Sets the modification date.
     *
     * @param value The value.
     */
    public void setModifyDate(Date value) {
        setModifyDateValue(DateTimeValue.fromDate(value));
    }

    /**
     * Copies the argument so later changes to it do not affect this version; null throws
     * NullPointerException.
     */
    void setModifyDateValue(DateTimeValue value) {
        this.modifyDate = value.copy();
    }

    /**
     * Gets the version id pertaining to this version.
     */
    public String getVersion() {
        return this.version;
    }

    /**
     * Sets the version id pertaining to this version.
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Serializes the fields as XMP elements, one per line.
     */
    @Override
    public String toXmpString() {
        TextBuilder2 result = new TextBuilder2();

        final char LF = '\n';
        com.belvovio.editor.internal.c.a.pd.internal.typedvalues.DateTimeValue modifyDate =
                new com.belvovio.editor.internal.c.a.pd.internal.typedvalues.DateTimeValue(DateTimeValue.toDate(getModifyDateValue()));

        // Serialize
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{VersionKeys.comments, this.comments, LF});
        // The event's own XMP, several lines each ending in '\n', is nested inside the event
        // element.
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{VersionKeys.event, this.event.toXmpString(), LF});
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{VersionKeys.modifier, this.modifier, LF});
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{VersionKeys.modifyDate, modifyDate.toXmpString(), LF});
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{VersionKeys.version, this.version, LF});

        return result.toString();
    }
}
