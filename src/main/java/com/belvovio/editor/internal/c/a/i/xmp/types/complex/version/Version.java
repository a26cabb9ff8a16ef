/*
 * Models a version entry as an XMP complex value under the "stVer" prefix and namespace, and
 * writes it as XMP text. The modification date is kept as an internal DateTimeValue that is copied
 * on each read and write. The nested ResourceEvent is held by reference. getXmpRepresentation
 * emits five elements in a fixed order and embeds the event's own XMP text inside its element.
 */
package com.belvovio.editor.internal.c.a.i.xmp.types.complex.version;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.i.internal.xmpversion.XmpVersionProperties;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.i.xmp.types.basic.XmpDate;
import com.belvovio.editor.internal.thirdparty.lib.imaging.xmp.types.complex.ComplexTypeBase;
import com.belvovio.editor.internal.c.a.i.xmp.types.complex.resourceevent.ResourceEvent;

import java.util.Date;

public final class Version extends ComplexTypeBase {
    private String comments;
    private ResourceEvent versionEvent;
    private String modifier;
    private DateTimeValue modifiedDate;
    private String versionText;

    /**
     * Starts with a default date and an empty event, so getXmpRepresentation can run before any
     * setter.
     */
    public Version() {
        super("stVer", "http://ns.adobe.com/xap/1.0/sType/Version#");
        modifiedDate = new DateTimeValue();
        versionEvent = new ResourceEvent();
    }

    public java.lang.String getComments() {
        return comments;
    }

    public void setComments(java.lang.String value) {
        comments = value;
    }

    /**
     * Returns the held event itself, not a copy, so changes made through it show up in this
     * Version's output.
     */
    public ResourceEvent getVersionEvent() {
        return versionEvent;
    }

    /**
     * The event is stored by reference. A null value makes getXmpRepresentation throw, since that
     * method calls the event's getXmpRepresentation.
     */
    public void setVersionEvent(ResourceEvent value) {
        versionEvent = value;
    }

    public java.lang.String getModifier() {
        return modifier;
    }

    public void setModifier(java.lang.String value) {
        modifier = value;
    }

    public java.util.Date getModifiedDate() {
        return DateTimeValue.toDate(getModifiedDateInternal());
    }

    DateTimeValue getModifiedDateInternal() {
        return modifiedDate.copy();
    }

    public void setModifiedDate(java.util.Date value) {
        setModifiedDateInternal(DateTimeValue.fromDate(value));
    }

    /**
     * A copy is kept so the caller's DateTimeValue can change without affecting this entry.
     */
    void setModifiedDateInternal(DateTimeValue value) {
        modifiedDate = value.copy();
    }

    public java.lang.String getVersionText() {
        return versionText;
    }

    public void setVersionText(java.lang.String value) {
        versionText = value;
    }

    @Override
    public java.lang.String getXmpRepresentation() {
        TextBuilder2 sb = new TextBuilder2();
        XmpDate modifiedDateXmp = XmpDate.fromDateTimeValue(getModifiedDateInternal());
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[] {XmpVersionProperties.versionComments, comments, '\n'});
        // The nested event's lines, each ending in a newline, sit between the event tags, so the
        // event element spans several lines.
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[] {XmpVersionProperties.versionEvent, versionEvent.getXmpRepresentation(), '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[] {XmpVersionProperties.versionModifier, modifier, '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[] {XmpVersionProperties.versionModifyDate, modifiedDateXmp.getXmpRepresentation(), '\n'});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[] {XmpVersionProperties.versionNumber, versionText, '\n'});
        return sb.toString();
    }

}
