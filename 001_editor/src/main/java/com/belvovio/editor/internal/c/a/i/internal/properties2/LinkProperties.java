/*
 * Keeps two Geometry links and a link count alongside a link code that is read from the high byte
 * of the record flags.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.resample.Geometry;

public class LinkProperties extends LinkRecord {
    private Geometry firstLink;
    private Geometry secondLink;
    private int count;

    public LinkProperties(PropertyRecord record) {
        super(record);

        firstLink = new Geometry();
        secondLink = new Geometry();
    }

    public final int getLinkCode() {
        // The code comes from bits 8-15 of the flags, passed through TypeHelper.toInt.
        return TypeHelper.toInt(Byte.valueOf(getFlagsHigh()), 6);
    }

    public final Geometry getFirstLink() {
        // Each read and write of either link passes it through Geometry.duplicate, and setting a
        // null link throws NullPointerException.
        return firstLink.duplicate();
    }

    public final void setFirstLink(Geometry value) {
        firstLink = value.duplicate();
    }

    public final Geometry getSecondLink() {
        return secondLink.duplicate();
    }

    public final void setSecondLink(Geometry value) {
        secondLink = value.duplicate();
    }

    public final int getLinkCount() {
        return count;
    }

    public final void setLinkCount(int value) {
        count = value;
    }
}
