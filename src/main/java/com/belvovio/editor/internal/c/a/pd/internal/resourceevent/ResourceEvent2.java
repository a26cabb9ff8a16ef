package com.belvovio.editor.internal.c.a.pd.internal.resourceevent;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmpevents.ResourceEventKeys;
import com.belvovio.editor.internal.c.a.pd.internal.xmlnodes.PrefixedAttributes;
import com.belvovio.editor.internal.encoding.TextBuilder2;

import java.util.Date;
import java.util.UUID;

/**
 * Event-issuing resource.  Resource: Event-issuing resource the namespace is
 * http://ns.adobe.com/xap/1.0/sType/ResourceEvent#
 */
public final class ResourceEvent2 extends PrefixedAttributes
{
    private String instanceId;
    private String action;
    private Guid2 instanceUuid;
    private String softwareAgent;
    private String changed;
    private DateTimeValue when;

    /**
     * Initializes a new instance of the [#class] class.
     */
    public ResourceEvent2()
    {
        // Fixes the "stEvt" prefix and ResourceEvent namespace for every instance; the serialized
        // element names depend on them.
        super("stEvt", "http://ns.adobe.com/xap/1.0/sType/ResourceEvent#");
        // Defaults make instanceUuid and when non-null, so the getters and toXmpString never see a
        // missing value.
        instanceUuid = new Guid2();
        when = new DateTimeValue();
    }

    /**
     * Gets the instance id.
     */
    public String getInstanceId() {
        return this.instanceId;
    }

    /**
     * Sets the instance id.
     */
    public void setInstanceId(String value) {
        this.instanceId = value;
    }

    /**
     * Gets the action.
     */
    public String getAction() {
        return this.action;
    }

    /**
     * Sets the action.
     */
    public void setAction(String value) {
        this.action = value;
    }

    /**
     * Gets the instance uuid.
     *
     * @return The instance uuid.
     */
    public UUID getInstanceUuid() {
        return Guid2.toUuid(getInstanceUuidValue());
    }

    /**
     * Returns a copy so a caller cannot change this event's stored GUID through the result.
     */
    Guid2 getInstanceUuidValue() {
        return this.instanceUuid.copy();
    }

    /**
     * Sets the instance guid.
     *
     * @param value Value
     */
    public void setInstanceUuid(UUID value) {
        setInstanceUuidValue(Guid2.fromUuid(value));
    }

    /**
     * Stores a copy so later changes to the argument do not reach this event; a null argument
     * throws NullPointerException.
     */
    void setInstanceUuidValue(Guid2 value) {
        this.instanceUuid = value.copy();
    }

    /**
     * Gets the software agent.
     */
    public String getSoftwareAgent() {
        return this.softwareAgent;
    }

    /**
     * Sets the software agent.
     */
    public void setSoftwareAgent(String value) {
        this.softwareAgent = value;
    }

    /**
     * Gets the changed.
     */
    public String getChanged() {
        return this.changed;
    }

    /**
     * Sets the changed.
     */
    public void setChanged(String value) {
        this.changed = value;
    }

    /**
     * Gets the when in <see cref="System.DateTime"/> format.
     *
     * @return The when.
     */
    public Date getWhen() {
        return DateTimeValue.toDate(getWhenValue());
    }

    /**
     * Returns a copy so the stored timestamp cannot be changed from outside.
     */
    DateTimeValue getWhenValue() {
        return this.when.copy();
    }

    /**
     * Sets the when.
     */
    public void setWhen(Date value) {
        setWhenValue(DateTimeValue.fromDate(value));
    }

    /**
     * Copies the argument to keep ownership here; null throws NullPointerException.
     */
    void setWhenValue(DateTimeValue value) {
        this.when = value.copy();
    }

    /**
     * Serializes the fields as XMP elements, one per line.
     */
    @Override
    public String toXmpString() {
        // Each field becomes one <key>value</key> element followed by '\n'.
        TextBuilder2 result = new TextBuilder2();
        final char LF = '\n';

        // Built from a copy of the timestamp, so formatting it cannot change the stored value.
        com.belvovio.editor.internal.c.a.pd.internal.typedvalues.DateTimeValue when =
                new com.belvovio.editor.internal.c.a.pd.internal.typedvalues.DateTimeValue(DateTimeValue.toDate(getWhenValue()));

        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventKeys.action, this.instanceId, LF});
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventKeys.changed, this.action, LF});
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventKeys.instanceId, getInstanceUuidValue(), LF});
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventKeys.parameters, this.softwareAgent, LF});
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventKeys.softwareAgent, this.changed, LF});
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventKeys.when, when, LF});

        return result.toString();
    }
}
