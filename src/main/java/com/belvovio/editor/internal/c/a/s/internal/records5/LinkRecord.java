/*
 * Adds an RgbQuad and two shorts to the RecordBase offset, size and position; the RgbQuad is held
 * by reference and starts null, while the shorts start at 0.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

import com.belvovio.editor.internal.bmp2.RgbQuad;

public class LinkRecord extends RecordBase {
    private RgbQuad target;
    private short linkType;
    private short linkFlags;

    public LinkRecord(RecordBase value) {
        super(value);
    }

    public final RgbQuad getTarget() {
        return target;
    }

    /**
     * A caller changing the RgbQuad after this call changes this record too.
     */
    public final void setTarget(RgbQuad value) {
        target = value;
    }

    public final short getLinkType() {
        return linkType;
    }

    public final void setLinkType(short value) {
        linkType = value;
    }

    public final short getLinkFlags() {
        return linkFlags;
    }

    public final void setLinkFlags(short value) {
        linkFlags = value;
    }
}
