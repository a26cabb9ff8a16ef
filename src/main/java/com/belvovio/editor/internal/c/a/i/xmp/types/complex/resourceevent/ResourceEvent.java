/*
 * Models one resource event as an XMP complex value bound to the "stEvt" prefix and its namespace
 * URI, and serializes it as XMP text. String fields are stored as given. The instance ID and
 * action date are kept as internal Guid2 and DateTimeValue values, copied on every read and write,
 * and converted to UUID and Date at the public accessors. getXmpRepresentation writes one element
 * per field in a fixed order.
 */
package com.belvovio.editor.internal.c.a.i.xmp.types.complex.resourceevent;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.i.internal.xmpevent.XmpEventProperties;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.i.xmp.types.basic.XmpDate;
import com.belvovio.editor.internal.thirdparty.lib.imaging.xmp.types.complex.ComplexTypeBase;

import java.util.Date;
import java.util.UUID;

public final class ResourceEvent extends ComplexTypeBase {
    private String action;
    private String changed;
    private Guid2 instanceId;
    private String parameters;
    private String softwareAgent;
    private DateTimeValue actionDate;

    /**
     * Both internal values start non-null, so the copying accessors and getXmpRepresentation can
     * call copy before any setter runs.
     */
    public ResourceEvent() {
        super("stEvt", "http://ns.adobe.com/xap/1.0/sType/ResourceEvent#");
        instanceId = new Guid2();
        actionDate = new DateTimeValue();
    }

    public java.lang.String getAction() {
        return action;
    }

    public void setAction(java.lang.String value) {
        action = value;
    }

    public java.lang.String getChanged() {
        return changed;
    }

    public void setChanged(java.lang.String value) {
        changed = value;
    }

    /**
     * Converts a fresh copy to UUID, so the stored Guid2 is not exposed through this getter.
     */
    public java.util.UUID getInstanceId() {
        return Guid2.toUuid(getInstanceId_internalized());
    }

    Guid2 getInstanceId_internalized() {
        return instanceId.copy();
    }

    public void setInstanceId(java.util.UUID value) {
        setInstanceId_internalized(Guid2.fromUuid(value));
    }

    /**
     * Stores a copy, so later changes to the caller's Guid2 do not reach this event; a null value
     * fails at copy.
     */
    void setInstanceId_internalized(Guid2 value) {
        instanceId = value.copy();
    }

    public java.lang.String getParameters() {
        return parameters;
    }

    public void setParameters(java.lang.String value) {
        parameters = value;
    }

    public java.lang.String getSofwareAgentName() {
        return softwareAgent;
    }

    public void setSofwareAgentName(java.lang.String value) {
        softwareAgent = value;
    }

    public java.util.Date getActionDate() {
        return DateTimeValue.toDate(getActionDate_internalized());
    }

    DateTimeValue getActionDate_internalized() {
        return actionDate.copy();
    }

    public void setActionDate(java.util.Date value) {
        setActionDate_internalized(DateTimeValue.fromDate(value));
    }

    /**
     * Copies the incoming value for the same reason as the instance ID setter.
     */
    void setActionDate_internalized(DateTimeValue value) {
        actionDate = value.copy();
    }

    @Override
    public java.lang.String getXmpRepresentation() {
        TextBuilder2 sb = new TextBuilder2();
        XmpDate actionDateXmp = XmpDate.fromDateTimeValue(getActionDate_internalized());
        // Each line has the shape <name>value</name> followed by a newline, with {0} used for both
        // tags. For example, a name n and action "saved" give "<n>saved</n>\n".
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[] {XmpEventProperties.eventAction, action, '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[] {XmpEventProperties.eventChanged, changed, '\n'});
        // The Guid2 copy, and the XmpDate further down, are passed as objects, so their text is
        // whatever the formatter produces from them.
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[] {XmpEventProperties.eventInstanceId, getInstanceId_internalized(), '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[] {XmpEventProperties.eventParameters, parameters, '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[] {XmpEventProperties.eventSoftwareAgent, softwareAgent, '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[] {XmpEventProperties.eventWhen, actionDateXmp, '\n'});
        return sb.toString();
    }

}
